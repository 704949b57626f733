/*
 * An IOException subtype that carries only a detail message.
 */
package com.chuanglan.shanyan_sdk.codec;

import java.io.IOException;

public class EncodingException extends IOException {
    public EncodingException(String s) {
        super(s);
    }
}
