/*
 * Response model that fastjson fills from the command 10012 reply in ActInformation. Page index,
 * page size and total count arrive as strings, alongside the page's list of InformationReturn
 * entries.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model;

import java.util.List;

public class InfoThe {
    
   private String pageIndex;
   
   private String pageSize;
   
   private String totalityCount;
   
   /**
    * Left null when the reply has no list field, which is why ActInformation checks for null as
    * well as for an empty list.
    */
   private List<InformationReturn> list;

   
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

   
   public String getTotalityCount() {
       return totalityCount;
   }

   
   public void setTotalityCount(String totalityCount) {
       this.totalityCount = totalityCount;
   }

   
   public List<InformationReturn> getList() {
       return list;
   }

   
   public void setList(List<InformationReturn> list) {
       this.list = list;
   }


@Override
public String toString() {
	return "InfoThe [pageIndex=" + pageIndex + ", pageSize=" + pageSize
			+ ", totalityCount=" + totalityCount + ", list=" + list + "]";
}
   
}
