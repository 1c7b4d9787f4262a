/*
 * A serializable wrapper that adds only a list of PackageReturn entries to BaseBean; the list
 * stays null until setList is called.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/**
 * 包外记录
 * 
 * 
 */
public class PackageAbroad extends BaseBean{

	private static final long serialVersionUID = 1L;

	// 结果集<包外消费详细信息> 
	private List<PackageReturn> list;
	
	public List<PackageReturn> getList() {
		return list;
	}

	public void setList(List<PackageReturn> list) {
		this.list = list;
	}

}
