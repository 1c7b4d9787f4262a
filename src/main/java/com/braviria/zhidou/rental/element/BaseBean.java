/*
 * Empty serializable base type that only fixes a serialization version id.
 */
package com.braviria.zhidou.rental.element;

import java.io.Serializable;

public class BaseBean implements Serializable{
	private static final long serialVersionUID = 1047049862992454564L;

}
