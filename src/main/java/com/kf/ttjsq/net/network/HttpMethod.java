/*
 * Lists the four HTTP verbs a request can use.
 */
package com.kf.ttjsq.net.network;

/**
 * HTTP方法枚举
 * 定义支持的HTTP请求方法
 */
enum HttpMethod {
    GET,    // GET请求方法
    POST,
    PUT,
    DELETE
}
