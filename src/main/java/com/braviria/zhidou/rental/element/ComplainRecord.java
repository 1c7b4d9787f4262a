/*
 * Holds one complaint as seven strings: id, creation time, SouceNum, review text, IsHandle,
 * handling time and reply. Accessors store and return values unchanged, and IsHandle stays text
 * with no boolean conversion. No toString override exists, so logging shows Object's
 * class-and-hash form. It extends the BaseBean in this package.
 */
package com.braviria.zhidou.rental.element;

public class ComplainRecord extends BaseBean {
	private static final long serialVersionUID = -1094286174080433851L;
	
	private String Id;

	private String CreateDT;

	private String SouceNum;

	private String ReViewTxt;

	private String IsHandle;

	private String HandleDT;

	private String HandleReply;

	public final String getId() {
		return Id;
	}

	public final void setId(String id) {
		Id = id;
	}

	public final String getCreateDT() {
		return CreateDT;
	}

	public final void setCreateDT(String createDT) {
		CreateDT = createDT;
	}

	public final String getSouceNum() {
		return SouceNum;
	}

	public final void setSouceNum(String souceNum) {
		SouceNum = souceNum;
	}

	public final String getReViewTxt() {
		return ReViewTxt;
	}

	public final void setReViewTxt(String reViewTxt) {
		ReViewTxt = reViewTxt;
	}

	public final String getIsHandle() {
		return IsHandle;
	}

	public final void setIsHandle(String isHandle) {
		IsHandle = isHandle;
	}

	public final String getHandleDT() {
		return HandleDT;
	}

	public final void setHandleDT(String handleDT) {
		HandleDT = handleDT;
	}

	public final String getHandleReply() {
		return HandleReply;
	}

	public final void setHandleReply(String handleReply) {
		HandleReply = handleReply;
	}

}
