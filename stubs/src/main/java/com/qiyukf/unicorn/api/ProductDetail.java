// Stand-in for the Qiyu customer-service SDK's ProductDetail (com.qiyukf.unicorn.api): the product a consultation is
// about, carried by ConsultSource.productDetail.
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
