// Stand-in for the Qiyu customer-service SDK's ConsultSource (com.qiyukf.unicorn.api): where a consultation comes from
// (page URI and title, custom text) and the product it is about.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
