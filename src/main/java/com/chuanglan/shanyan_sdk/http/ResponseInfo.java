/*
 * Carries the MIME type and content length of a successful response, which ResponseHandler builds
 * and passes to onResponseInfo before the body.
 */
package com.chuanglan.shanyan_sdk.http;

public class ResponseInfo {
    //内容长度
    private int contentLength = -1;
    //文档类型
    private String contentType = null;
    
    /**
     * Leaves contentLength at -1 and contentType null until the setters run.
     */
    public ResponseInfo(){}
    
    public ResponseInfo(String contentType, int contentLength){
        this.contentType = contentType;
        this.contentLength = contentLength;
    }
    
    /**
     * 获取内容长度
     *
     * @return 内容长度
     */
    public int getContentLength(){
        // Returns -1 when the length is unknown, as HttpURLConnection.getContentLength reports it.
        return this.contentLength;
    }
    
    /**
     * 设置内容长度
     *
     * @param contentLength 内容长度
     */
    public void setContentLength(int contentLength){
        this.contentLength = contentLength;
    }

    /**
     * 设置文档类型
     */
    public void setContentType(String contentType){
        this.contentType = contentType;
    }
    /**
     * 获取文档类型
     *
     * @return 文档类型
     */
    public String getContentType(){
        return contentType;
    }
}
