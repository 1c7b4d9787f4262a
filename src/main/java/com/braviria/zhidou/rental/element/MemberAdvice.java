/*
 * Holds one member's feedback entry: member id, nickname, VIN, plate, creation time, review value
 * and review text, all as strings. Unlike most beans here, its accessors are not final, and it
 * declares an explicit no-argument constructor that leaves every field null. It extends the
 * BaseBean from the mobile helper package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class MemberAdvice extends BaseBean {

	private static final long serialVersionUID = -7802641386385421317L;

	private String MemberId ;
	
	private String NickName ;
	
	private String VIN ;
	
	private String NumberPlate ;
	
	private String CreateDT ;
	
	private String ReViewValue ;
	
	private String ReViewTxt; 
	
	public MemberAdvice(){}

	public String getMemberId() { return MemberId; }

	public void setMemberId(String memberId) { MemberId = memberId; }

	public String getNickName() { return NickName; }

	public void setNickName(String nickName) { NickName = nickName; }

	public String getVIN() { return VIN; }

	public void setVIN(String vIN) { VIN = vIN; }

	public String getNumberPlate() { return NumberPlate; }

	public void setNumberPlate(String numberPlate) { NumberPlate = numberPlate; }

	public String getCreateDT() { return CreateDT; }

	public void setCreateDT(String createDT) { CreateDT = createDT; }

	public String getReViewValue() { return ReViewValue; }

	public void setReViewValue(String reViewValue) { ReViewValue = reViewValue; }

	public String getReViewTxt() { return ReViewTxt; }

	public void setReViewTxt(String reViewTxt) { ReViewTxt = reViewTxt; }
	
	/**
	 * Prints all seven fields in declaration order; unset fields appear as null.
	 */
	@Override
	public String toString(){
		return "MemberAdvice [MemberId=" + MemberId + ", NickName=" + NickName + ", "
				+ "VIN=" + VIN + ", NumberPlate=" + NumberPlate + ", "
				+ "CreateDT=" + CreateDT + ", ReViewValue=" + ReViewValue + ", ReViewTxt=" + ReViewTxt + "]";
		
	}
}
