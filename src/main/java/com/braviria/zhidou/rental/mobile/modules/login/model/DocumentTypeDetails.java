/*
 * Holds one document type as an id and a display name, both Strings.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * One ID document type of the 10017 reply.
 */
public class DocumentTypeDetails {

	private String id;
	private String name;

	public DocumentTypeDetails() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
