/*
 * Checked exception for failed HTTP requests that carries a changeable integer error code beside
 * the usual message and cause; ERROR_CODE_1 and ERROR_CODE_2 are its predefined codes.
 */
package com.kf.ttjsq.net.network;

/**
 * HTTP请求错误类
 */
  public class HttpRequestError extends Exception {
    private int errorCode;

    public static final int ERROR_CODE_1 = 1;
    public static final int ERROR_CODE_2 = 2;

    public HttpRequestError(String message , int errorCode) {
      super(message);
      this.errorCode = errorCode;
    }

    public HttpRequestError(String message , int errorCode , Throwable cause) {
      super(message , cause);
      this.errorCode = errorCode;
    }

    /**
     * With only a cause, the message is taken from the cause, as Exception(Throwable) does.
     */
    public HttpRequestError(int errorCode , Throwable cause) {
      super(cause);
      this.errorCode = errorCode;
    }

    public int getErrorCode() {
      return errorCode;
    }

    public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
    }
  }
