/*
 * Wraps a list of PackageReturn packages in a BaseBean, the type that Fileutil serializes to and
 * from files.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 * @Description 套餐列表
 */
public class PackageAbroad extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<PackageReturn> list;

	public List<PackageReturn> getList() {
		return list;
	}

	public void setList(List<PackageReturn> list) {
		this.list = list;
	}
	
}
