package com.kf.ttjsq.net.network;

/**
 * Xml Post Body
 */
public class XmlBody extends BaseBody{
	private org.dom4j.f xml ;
	
	public XmlBody(org.dom4j.f xml) {
		this.xml = xml ;
	}

	@Override
	protected String content() {
		return xml.d();
	}

	@Override
	public String contentType() {
		return "text/xml";
	}	
}
