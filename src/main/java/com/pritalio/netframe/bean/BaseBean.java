/*
 * Serializable root for record classes; it adds no fields or methods.
 */
package com.pritalio.netframe.bean;

import java.io.Serializable;

/**
 * 实体类基类
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1047049862992454564L;
	
}
