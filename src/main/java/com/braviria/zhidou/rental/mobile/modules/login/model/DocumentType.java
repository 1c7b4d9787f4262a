/*
 * Holds a list of DocumentTypeDetails items behind a plain getter and setter pair.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

import java.util.List;

public class DocumentType {
	private List<DocumentTypeDetails> list;

	public List<DocumentTypeDetails> getList() {
		return list;
	}

	public void setList(List<DocumentTypeDetails> list) {
		this.list = list;
	}
	
}
