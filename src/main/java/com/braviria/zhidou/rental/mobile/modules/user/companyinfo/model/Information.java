/*
 * Request body for command 10012, turned into JSON by fastjson through its getters. Every field is
 * a string, including the numeric paging values, so they are sent as JSON strings.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model;

public class Information {
    
    /**命令头*/
    private String cmd;
    
    /**城市ID*/
    private String areaId;
    
    /**是否分页*/
    private String paging;
    
    /**每页显示第多少页*/
    private String pageIndex;
    
    /**显示多少条*/
    private String pageSize;
    
    /**区域Id*/
    private String areaSysId;

    
    public Information() {
    }


    /**
     * Arguments follow the field order: cmd, areaId, paging, pageIndex, pageSize, areaSysId.
     * ActInformation uses the no-argument constructor and setters instead, leaving areaId and
     * areaSysId null, and fastjson's default serialization omits null fields from the JSON.
     */
    public Information(String cmd, String areaId, String paging, String pageIndex, String pageSize, String areaSysId) {
        this.cmd = cmd;
        this.areaId = areaId;
        this.paging = paging;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.areaSysId = areaSysId;
    }


    
    public String getCmd() {
        return cmd;
    }


    
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }


    
    public String getAreaId() {
        return areaId;
    }


    
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    
    public String getPaging() {
        return paging;
    }


    
    public void setPaging(String paging) {
        this.paging = paging;
    }


    
    public String getPageIndex() {
        return pageIndex;
    }


    
    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }


    
    public String getPageSize() {
        return pageSize;
    }


    
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


    
    public String getAreaSysId() {
        return areaSysId;
    }


    
    public void setAreaSysId(String areaSysId) {
        this.areaSysId = areaSysId;
    }


    /**
     * Prints all six fields, with unset ones shown as null.
     */
    @Override
    public String toString() {
        return "Information [cmd=" + cmd + ", areaId=" + areaId + ", paging=" + paging + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize
                + ", areaSysId=" + areaSysId +"]";
    }
    
}
