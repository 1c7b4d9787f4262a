/*
 * Holds the avatar image as a single string with one getter and setter. It is null until set.
 */
package com.braviria.zhidou.rental.mobile.bean;

/** 
 * @ClassName: UploadHead 上传头像提交数据模型
 */
public class UploadHead {

	private String imgPhoto;

	public String getImgPhoto() {
		return imgPhoto;
	}

	public void setImgPhoto(String imgPhoto) {
		this.imgPhoto = imgPhoto;
	}
}
