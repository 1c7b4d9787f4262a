/*
 * Reply body holding the service phone list; FragmentServicePhone parses the 40001 reply into this
 * class and passes getList() to the adapter.
 */
package com.braviria.zhidou.rental.mobile.modules.phone.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 * 服务电话
 *
 */
public class PhoneNum extends BaseBean{
	 
	private static final long serialVersionUID = 593596656245102110L;
	private List<ServicePhone> list; 
	
	/**
	 * Leaves list null, which the adapter treats as no rows.
	 */
	public PhoneNum(){
		
	}
	
	public PhoneNum(List<ServicePhone> list){
		 this.list =list; 
	 }

	public List<ServicePhone> getList() {
		return list;
	}

	public void setList(List<ServicePhone> list) {
		this.list = list;
	}
	
	
}
