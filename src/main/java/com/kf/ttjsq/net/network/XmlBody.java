/*
 * Supplies a dom4j document's asXML text as a request body labelled text/xml.
 */
package com.kf.ttjsq.net.network;

/**
 * Xml Post Body
 */
public class XmlBody extends BaseBody{
	private org.dom4j.Document xml ;
	
	public XmlBody(org.dom4j.Document xml) {
		this.xml = xml ;
	}

	@Override
	protected String getContent() {
		return xml.asXML();
	}

	@Override
	public String contentType() {
		return "text/xml";
	}	
}
