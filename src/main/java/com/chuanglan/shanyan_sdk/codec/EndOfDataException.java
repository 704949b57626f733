/*
 * An IOException with no detail message, which CharacterDecoder.decodeStream catches as its signal
 * to stop reading lines and finish decoding.
 */
package com.chuanglan.shanyan_sdk.codec;

import java.io.IOException;

/**
 * Signals that no more data is left to decode.
 */
public class EndOfDataException extends IOException {

    /**
     * Create an exception without detail message.
     */
    public EndOfDataException(){
        super();
    }

}
