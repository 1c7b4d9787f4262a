/*
 * Empty Serializable class with a fixed serialVersionUID, usable as a base for beans.
 */
package com.braviria.zhidou.rental.mobile.helper.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1047049862992454564L;
}
