/*
 * Turns encoded text back into bytes by driving a fixed series of hooks: decodeStream calls
 * decodeBufferPrefix once, then, for each line, readLineLength, decodeAtom for each atom and
 * decodeLineSuffix, and finally decodeBufferSuffix. Subclasses supply bytesPerAtom and
 * bytesPerLine and override decodeAtom. Decoding ends only when a hook throws EndOfDataException,
 * which the default decodeAtom does at once. All hooks share one PushbackInputStream, so a
 * subclass can peek at a byte and unread it. The decodeBytes and decodeToBuffer overloads are
 * wrappers that collect the output of decodeStream in memory.
 */
package com.chuanglan.shanyan_sdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

/**
 * Base class for decoders that turn a textual representation of binary
 * data back into bytes, atom by atom and line by line.
 */
public abstract class CharacterDecoder {

    /**
     * Returns the number of bytes decoded from each atom.
     *
     * @return The number of bytes per atom.
     */
    protected abstract int bytesPerAtom();

    /**
     * Reads up to <i>len</i> bytes from the stream into <i>buf</i>, starting at offset <i>i</i>.
     *
     * @return The number of bytes read, or -1 if the stream ended before the first byte.
     */
    protected int readBytes(final InputStream is, final byte[] buf, final int i, int len) throws IOException {
        // Stops at the first -1 from the stream, so buf is filled from offset i only as far as
        // data lasts.
        for (int c = 0; c < len; c++) {
            int ch = is.read();
            if (ch == -1) {
                // -1 is returned only when not a single byte was read; a short read returns its
                // partial count, e.g. 2 of 4.
                return c == 0 ? -1 : c;
            }
            buf[i + c] = (byte) ch;
        }
        return len;
    }

    /**
     * Decode the text in the InputStream and write the decoded
     * bytes to the OutputStream. Decoding goes on line by line until
     * decodeAtom throws an EndOfDataException.
     *
     * @param aStream The input stream to use as the encoded data.
     * @param bos     The output stream to write the decoded bytes to.
     * @throws IOException If an I/O error occurs.
     */
    public void decodeStream(InputStream aStream,
                             OutputStream bos) throws IOException {
        // Wrapping the input lets subclass hooks unread bytes they peek at; every hook receives
        // this same wrapper, never the raw stream.
        PushbackInputStream ps = new PushbackInputStream(aStream);
        decodeBufferPrefix(ps, bos);
        while (true) {
            try {
                // A subclass may return a different count per line here, for example one read from
                // a line header.
                int length = readLineLength(ps, bos);
                int i = 0;
                // Decodes every full atom that still leaves some bytes in the line. With
                // bytesPerAtom 3 and length 8, it decodes at i = 0 and 3, then stops at i = 6
                // because 9 is not below 8.
                while ((i + bytesPerAtom()) < length) {
                    decodeAtom(ps, bos, bytesPerAtom());
                    i += bytesPerAtom();
                }

                // The last atom is full or partial. For length 8 and i = 6, 9 != 8, so decodeAtom
                // gets len 2. For length 9, 9 == 9, so it gets a full 3. A length of 0 still
                // reaches here, and decodeAtom is called with len 0.
                if ((i + bytesPerAtom()) == length) {
                    decodeAtom(ps, bos, bytesPerAtom());
                } else {
                    decodeAtom(ps, bos, (length - i));
                }
                decodeLineSuffix(ps, bos);
            } catch (EndOfDataException ex) {
                // Only EndOfDataException ends the loop normally. Any other IOException leaves the
                // method, and decodeBufferSuffix is then skipped.
                break;
            }
        }
        decodeBufferSuffix(ps, bos);
    }

    /**
     * Called before decoding starts. Subclasses may override it to
     * strip away a header of the encoded buffer.
     *
     * @param ps  The InputStream arriving data to decode
     * @param bos the OutputStream where decoded data is written to
     */
    protected void decodeBufferPrefix(final PushbackInputStream ps, final OutputStream bos) {
    }

    /**
     * Called once the data is exhausted. Subclasses may override it to
     * strip away a footer of the encoded buffer.
     *
     * @param ps  The InputStream arriving data to decode
     * @param bos the OutputStream where decoded data is written to
     */
    protected void decodeBufferSuffix(PushbackInputStream ps, OutputStream bos) {
    }

    /**
     * Returns the number of bytes decoded from each line.
     * By default this is bytesPerLine().
     *
     * @return The number of bytes produced in each line.
     */
    protected int readLineLength(PushbackInputStream ps, OutputStream bos) {
        // The default treats every line as full length. A short final line then relies on
        // decodeAtom throwing EndOfDataException when the data runs out.
        return bytesPerLine();
    }

    protected abstract int bytesPerLine();

    /**
     * Called after each decoded line. Subclasses may override it to
     * strip away a line suffix.
     *
     * @param ps  The InputStream arriving data to decode
     * @param bos the OutputStream where decoded data is written to
     */
    protected void decodeLineSuffix(PushbackInputStream ps, OutputStream bos) {
    }

    protected void decodeAtom(final PushbackInputStream ps, final OutputStream bos, final int len) throws IOException {
        throw new EndOfDataException();        // Subclasses override this; the default signals the end of the data
    }

    /**
     * Decodes the given InputStream and returns the decoded bytes.
     *
     * @param aStream The input stream used to read the encoded data.
     * @return The decoded bytes.
     * @throws IOException If an I/O error occurs.
     */
    public byte[] decodeBytes(final InputStream aStream) throws IOException {
        // Decodes the whole stream into memory and returns one array of all bytes written.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        decodeStream(aStream, bos);
        return bos.toByteArray();
    }

    /**
     * Decodes the given String and returns the decoded bytes.
     * @param aString the buffer to be decoded.
     * @return The newly created byte[] containing the decoded bytes.
     * @throws IOException If an I/O error occurs.
     */
    public byte[] decodeBytes(final String aString) throws IOException {
        // The deprecated String.getBytes(int, int, byte[], int) keeps only the low eight bits of
        // each char, so one byte stands for each character and no charset is applied.
        byte stringArray[] = new byte[aString.length()];
        aString.getBytes(0, aString.length(), stringArray, 0);
        ByteArrayInputStream inStream = new ByteArrayInputStream(stringArray);
        return decodeBytes(inStream);
    }

    /**
     * Decodes the given InputStream and returns the decoded bytes as a new ByteBuffer.
     * @param aStream The input stream used to read the encoded data.
     * @return The newly created ByteBuffer containing the decoded bytes.
     * @throws IOException If an I/O error occurs.
     */
    public ByteBuffer decodeToBuffer(final InputStream aStream) throws IOException {
        // The returned buffer wraps the decoded array at position 0, with its limit at the decoded
        // length.
        return ByteBuffer.wrap(decodeBytes(aStream));
    }

    /**
     * Decodes the given String and returns the decoded bytes as a new ByteBuffer.
     * @param aString the buffer to be decoded.
     * @return The newly created ByteBuffer containing the decoded bytes.
     * @throws IOException If an I/O error occurs.
     */
    public ByteBuffer decodeToBuffer(final String aString) throws IOException {
        return ByteBuffer.wrap(decodeBytes(aString));
    }
}
