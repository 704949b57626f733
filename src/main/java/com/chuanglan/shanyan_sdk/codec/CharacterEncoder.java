/*
 * Turns binary data into printable text one line at a time. encode and encodeBuffer read up to
 * bytesPerLine bytes per line, split them into atoms of bytesPerAtom bytes for the abstract
 * encodeAtom, and call the prefix and suffix hooks in a fixed order: encodeBufferPrefix once, then
 * encodeLinePrefix, the atoms and encodeLineSuffix per line, then encodeBufferSuffix. The two
 * loops differ only at the last short line: encode omits its line suffix and encodeBuffer prints
 * it. The ByteBuffer, byte[] and String overloads all reduce to the InputStream versions. The
 * printStream field is state shared between the buffer prefix hook and the line suffix hook.
 */
package com.chuanglan.shanyan_sdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Base class for encoders that transform binary data into a
 * printable format, atom by atom and line by line.
 */
public abstract class CharacterEncoder {

    /**
     * Created by encodeBufferPrefix and used by encodeLineSuffix. A subclass that overrides the
     * prefix without calling super must set it itself, or the line suffix will find it null.
     */
    protected PrintStream printStream;

    /**
     * Return the number of bytes to be grouped together in each
     * atomic unit before encoding them.
     *
     * @return The number of bytes to be formatted together before
     * printing.
     */
    protected abstract int bytesPerAtom();

    protected abstract int bytesPerLine();

    protected abstract void encodeAtom(OutputStream outStream,
                                       byte data[], int offset, int len) throws IOException;

    /**
     * Runs once at the start of every encode and encodeBuffer call, so each call wraps its own
     * output stream in a new PrintStream.
     */
    protected void encodeBufferPrefix(OutputStream outStream) {
        printStream = new PrintStream(outStream);
    }

    protected void encodeLinePrefix(OutputStream outStream, int lineLength) {
    }

    /**
     * Ends an encoded line by printing a line separator.
     *
     * @param outStream the output stream the line was written to.
     */
    protected void encodeLineSuffix(OutputStream outStream) {
        // Prints the platform line separator through printStream, which then holds the output
        // stream set by encodeBufferPrefix for this call.
        printStream.println();
    }

    /**
     * Called after all data has been encoded. Subclasses may override
     * it to write a trailer.
     */
    protected void encodeBufferSuffix(OutputStream aStream) {
    }

    /**
     * Read bytes from an input stream into an array until the array is
     * full or the input stream runs out of bytes.
     * @param is  Input stream to read bytes from
     * @param buf Input buffer to read bytes into
     * @return  number of bytes read
     */
    protected int readBytes(final InputStream is, final byte[] buf) throws IOException {
        // Reads one byte at a time until buf is full or the stream returns -1. An empty stream
        // gives 0, which the encode loops take as the end of input.
        int c = 0;
        for (int k = 0; k < buf.length; k++) {
            int c2 = is.read();
            if (c2 != -1) {
                c++;
                buf[k] = (byte) c2;
            } else {
                break;
            }
        }
        return c;
    }

    /**
     * Encode the remaining bytes in <i>aBuffer</i>.
     * @param aBuffer The buffer of binary data to encode.
     * @return The encoded String.
     */
    public String encode(ByteBuffer aBuffer) {
        return encode(toByteArray(aBuffer));
    }

    /**
     * Gets the remaining bytes and leaves the buffer consumed. The backing array is shared, not
     * copied, only when the buffer has an accessible array and both its capacity and remaining
     * count equal the array length; the position is then moved to the limit as if the bytes had
     * been read.
     */
    private byte[] toByteArray(final ByteBuffer buffer) {
        byte[] data = null;
        if (buffer.hasArray()) {
            byte[] array = buffer.array();
            if (array.length == buffer.capacity() && array.length == buffer.remaining()) {
                data = array;
                buffer.position(buffer.limit());
            }
        }
        // Otherwise the remaining bytes are copied with get, which advances the position to the
        // limit.
        if (data == null) {
            data = new byte[buffer.remaining()];
            buffer.get(data);
        }
        return data;
    }

    /**
     * Encode the bytes in <i>aBuffer</i>.
     * @param aBuffer The array of binary data to encode.
     * @return The encoded String, read as ISO-8859-1.
     */
    public String encode(final byte[] aBuffer) {
        // Any failure is rethrown as an Error. Reading with ISO-8859-1 maps each output byte to
        // exactly one char.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(aBuffer);
        try {
            encode(inStream, outStream);
            return outStream.toString("8859_1");
        } catch (Exception ex) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encode(final ByteBuffer aBuffer, final OutputStream aStream)
            throws IOException {
        encode(toByteArray(aBuffer), aStream);
    }

    public void encode(final byte[] aBuffer, final OutputStream aStream)
            throws IOException {
        encode(new ByteArrayInputStream(aBuffer), aStream);
    }

    /**
     * Encode the remaining bytes in <i>aBuffer</i>, ending every line
     * with a line separator.
     * @param aBuffer The buffer of binary data to encode.
     * @return The encoded String.
     */
    public String encodeBuffer(ByteBuffer aBuffer) {
        return encodeBuffer(toByteArray(aBuffer));
    }

    /**
     * Encode bytes from the input stream, and write them as text characters
     * to the output stream. This method will run until it exhausts the
     * input stream, but does not print the line suffix for a final
     * line that is shorter than bytesPerLine().
     * @param inStream  Input stream, read raw bytes from here.
     * @param outStream Output stream, write character bytes here.
     * @throws IOException If an I/O error occurs.
     */
    public void encode(final InputStream inStream, final OutputStream outStream)
            throws IOException {
        // Holds one line of input, so each pass of the loop encodes at most bytesPerLine bytes.
        byte[] tmpBuffer = new byte[bytesPerLine()];
        int length;
        int offset;
        encodeBufferPrefix(outStream);
        while (true) {
            // Returns fewer than bytesPerLine only when the input has run out, so a short read
            // marks the last line.
            length = readBytes(inStream, tmpBuffer);
            if (length == 0) {
                break;
            }
            encodeLinePrefix(outStream, length);
            // With bytesPerLine 6, bytesPerAtom 3 and 8 input bytes, the first line encodes atoms
            // at offsets 0 and 3. The second line has 2 bytes, and since 0 + 3 > 2, it encodes a
            // single partial atom of len 2.
            for (offset = 0; offset < length; offset += bytesPerAtom()) {
                if ((offset + bytesPerAtom()) <= length) {
                   encodeAtom(outStream, tmpBuffer, offset, bytesPerAtom());
                } else {
                   encodeAtom(outStream, tmpBuffer, offset, (length - offset));
                }
            }
            // A short line is last and gets no line suffix, while a full line does. Input of
            // exactly 6 bytes with bytesPerLine 6 gets a suffix and then stops on the next read of
            // 0.
            if (length < bytesPerLine()) {
                break;
            } else {
                encodeLineSuffix(outStream);
            }
        }
        encodeBufferSuffix(outStream);
    }

    /**
     * Encode the bytes in <i>aBuffer</i>, ending every line with a
     * line separator.
     * @param aBuffer The array of binary data to encode.
     * @return The encoded String, read in the platform's default charset.
     */
    public String encodeBuffer(final byte[] aBuffer) {
        // Exceptions are rethrown as an Error, as in encode(byte[]).
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(aBuffer);
        try {
            encodeBuffer(inStream, outStream);
        } catch (Exception ex) {
            throw new Error("CharacterEncoder.encodeBuffer internal error");
        }
        // Unlike encode(byte[]), which reads its output as ISO-8859-1, this reads it in the
        // platform default charset.
        return outStream.toString();
    }

    public void encodeBuffer(final ByteBuffer aBuffer, final OutputStream aStream)
            throws IOException {
        encodeBuffer(toByteArray(aBuffer), aStream);
    }

    public void encodeBuffer(final byte[] aBuffer, final OutputStream aStream)
            throws IOException {
        encodeBuffer(new ByteArrayInputStream(aBuffer), aStream);
    }

    /**
     * Encode bytes from the input stream, and write them as text characters
     * to the output stream. This method will run until it exhausts the
     * input stream, and ends every encoded line with a line suffix.
     * @param inStream  Input stream, read raw bytes from here.
     * @param outStream Output stream, write character bytes here.
     * @throws IOException If an I/O error occurs.
     */
    public void encodeBuffer(final InputStream inStream, final OutputStream outStream)
            throws IOException {
        // The same loop as encode(InputStream, OutputStream), except that the line suffix comes
        // before the short-line check.
        byte[] tmpBuffer = new byte[bytesPerLine()];
        int length;
        int offset;
        encodeBufferPrefix(outStream);
        while (true) {
            length = readBytes(inStream, tmpBuffer);
            if (length == 0) {
                break;
            }
            encodeLinePrefix(outStream, length);
            for (offset = 0; offset < length; offset += bytesPerAtom()) {
                if ((offset + bytesPerAtom()) <= length) {
                    encodeAtom(outStream, tmpBuffer, offset, bytesPerAtom());
                } else {
                    encodeAtom(outStream, tmpBuffer, offset, (length - offset));
                }
            }
            // Printed for every line, including a short final one, so the text always ends with a
            // line separator unless the input was empty.
            encodeLineSuffix(outStream);
            if (length < bytesPerLine()) {
                break;
            }
        }
        encodeBufferSuffix(outStream);
    }
}
