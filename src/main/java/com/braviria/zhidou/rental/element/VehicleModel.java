/*
 * Describes a vehicle model as nine text fields: id, name, cartons, capacity, image, image type,
 * remark, creation date and creator. Each field has a final get/set pair that stores the string
 * unchanged, and toString lists all nine in declaration order.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/** 车辆型号 */
/** 字符串格式:
[Id]=8&
[Name]=C8&
[Cartons]=4&
[Capacity]=&
[Img]=&
[ImgStream]=&
[ImgType]=png&
[Remark]=&
[CreateDate]=&
[PKID]=&
 */

public class VehicleModel extends BaseBean {
	private static final long serialVersionUID = 4466384102353966921L;
	
	private String Id;
	private String Name;
	/**
	 * Cartons and Capacity look numeric but are stored as text. No conversion happens here, so an
	 * empty string and null stay distinct values.
	 */
	private String Cartons;
	private String Capacity;
	private String Img;
	private String ImgType;
	private String Remark;
	private String CreateDate;
	private String PKID;
	
	/** 图标编号 */
	public final String getId() {
		return Id;
	}
	
	/** 图标编号 */
	public final void setId(String id) {
		Id = id;
	}
	

	/** 车辆名称 */
	public final String getName() {
		return Name;
	}
	
	/** 车辆名称 */
	public final void setName(String name) {
		Name = name;
	}
	

	/** 厢数 */
	public final String getCartons() {
		return Cartons;
	}
	
	/** 厢数 */
	public final void setCartons(String cartons) {
		Cartons = cartons;
	}
	

	/** 容量 */
	public final String getCapacity() {
		return Capacity;
	}
	
	/** 容量 */
	public final void setCapacity(String capacity) {
		Capacity = capacity;
	}
	

	/** 车辆图片 */
	public final String getImg() {
		return Img;
	}
	
	/** 车辆图片 */
	public final void setImg(String img) {
		Img = img;
	}
	

	/** 图片类型 */
	public final String getImgType() {
		return ImgType;
	}
	
	/** 图片类型 */
	public final void setImgType(String imgType) {
		ImgType = imgType;
	}
	

	/** 备注 */
	public final String getRemark() {
		return Remark;
	}
	
	/** 备注 */
	public final void setRemark(String remark) {
		Remark = remark;
	}
	

	/** 创建日期 */
	public final String getCreateDate() {
		return CreateDate;
	}
	
	/** 创建日期 */
	public final void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	

	/** 创建人编号 */
	public final String getPKID() {
		return PKID;
	}
	
	/** 创建人编号 */
	public final void setPKID(String pKID) {
		PKID = pKID;
	}
	
	public String toString()
	{
		// For a model set as in the sample above, the result starts "VehicleModel (Id 8,Name
		// C8,Cartons 4,Capacity ,". Unset fields print as null.
		return "VehicleModel (Id " + Id + ",Name " + Name + ",Cartons " + Cartons + ",Capacity " + Capacity + ",Img " + Img + ",ImgType " + ImgType + ",Remark " + Remark + 
				",CreateDate " + CreateDate + ",PKID " + PKID + ")";
	}

}
