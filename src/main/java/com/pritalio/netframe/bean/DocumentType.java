/*
 * Wraps a list of DocumentTypeDetails, stored and returned by reference and null until set.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/**
 * 证件类型
 *
 */
public class DocumentType {

	private List<DocumentTypeDetails> list;

	public List<DocumentTypeDetails> getList() {
		return list;
	}

	public void setList(List<DocumentTypeDetails> list) {
		this.list = list;
	}
}
