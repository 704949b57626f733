/*
 * Supplies a caller-encoded form string, unchanged, as a request body labelled
 * application/x-www-form-urlencoded.
 */
package com.kf.ttjsq.net.network;

/**
 * Form data
 * X-Www-Form-UrlEncoded
 */
public class FormBody extends BaseBody{
	private final String form ;
	
	@Override
	protected String getContent() {
		return form;
	}

	public FormBody(String form) {
		this.form = form;
	}
	@Override
	public String contentType() {
		return "application/x-www-form-urlencoded";
	}
}
