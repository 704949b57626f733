/*
 * Encodes bytes as standard Base64 text with '=' padding and decodes such text back to bytes,
 * returning null instead of throwing when the text is malformed. A static initializer builds two
 * lookup tables once, and both public methods use them: ENCODE_TABLE turns a six-bit value into a
 * character, and DECODE_TABLE turns a character back into its value. encode works through whole
 * three-byte groups and then pads the last one or two bytes. decode first strips whitespace in
 * place, then checks every character against DECODE_TABLE, and checks the padding rules only on
 * the final four-character group.
 */
package com.kf.ttjsq.net.utils;

public final class Base64Codec {
    private static final int TABLE_SIZE = 128;
    private static final int SIX_BIT_SIZE = 64;
    private static final int BITS_PER_BLOCK = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int HALF_BLOCK = 16;
    private static final int NIBBLE_BITS = 4;
    private static final int SIGN_BIT_MASK = -128;
    private static char PAD_CHAR = '=';
    /**
     * Indexed by character code below 128; holds the six-bit value of an alphabet character and -1
     * for everything else, so '=', whitespace and stray symbols are rejected by isValidBase64Char.
     */
    private static byte[] DECODE_TABLE = new byte[TABLE_SIZE];
    /**
     * Reverse of DECODE_TABLE: six-bit value 0-63 to its alphabet character.
     */
    private static char[] ENCODE_TABLE = new char[SIX_BIT_SIZE];

    static {
        int i, j = 0;
        // Every slot starts at -1 before the alphabet ranges are written, giving 'A'-'Z' 0-25,
        // 'a'-'z' 26-51, '0'-'9' 52-61, '+' 62 and '/' 63; j separately counts the digits 0-9 for
        // slots 52-61.
        for (i = 0; i < TABLE_SIZE; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 90; i >= 65 && i <= 90; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97 && i <= 122; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48 && i <= 57; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        i = 26;
        while (i <= 51) {
            ENCODE_TABLE[i] = (char) ((i + 97) - 26);
            i++;
        }
        i = 52;
        while (i <= 61) {
            ENCODE_TABLE[i] = (char) (j + 48);
            i++;
            j++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isPadChar(char pad) {
        return pad == PAD_CHAR;
    }

    private static boolean isValidBase64Char(char ch) {
        // The range test runs first so a character at or above 128 never indexes past the end of
        // DECODE_TABLE.
        return ch < TABLE_SIZE && DECODE_TABLE[ch] != -1;
    }

    /**
     * Null input gives null and an empty array gives "", otherwise the output is always a multiple
     * of four characters.
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;
        int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
        // For example 5 bytes are 40 bits: one full triplet plus a 16-bit remainder, so two
        // quartets and 8 output characters.
        int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
        char[] encoded = new char[(numberQuartet * 4)];
        int i = 0;
        int dataIndex = 0;
        int encodedIndex = 0;
        while (i < numberTriplets) {
            byte byte1 = binaryData[dataIndex++];
            byte byte2 = binaryData[dataIndex++];
            byte byte3 = binaryData[dataIndex++];
            byte low4 = (byte) (byte2 & 15);
            byte b1 = (byte) (byte1 & 3);
            // negative bytes: clear the sign-extended bits to emulate an unsigned shift
            byte b2 = (byte) ((byte1 & SIGN_BIT_MASK) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
            // The same trick with 240 clears four sign-extended bits: byte2 = -16 shifts to -1,
            // and -1 ^ 240 cast to byte is 15, the high nibble.
            byte b3 = (byte) ((byte2 & SIGN_BIT_MASK) == 0 ? byte2 >> NIBBLE_BITS : (byte2 >> NIBBLE_BITS) ^ 240);
            byte b4 = (byte) ((byte3 & SIGN_BIT_MASK) == 0 ? byte3 >> 6 : (byte3 >> 6) ^ 252);
            encoded[encodedIndex++] = ENCODE_TABLE[b2];
            // The second character joins byte1's low two bits with byte2's high nibble, and the
            // third joins byte2's low nibble with byte3's top two bits.
            encoded[encodedIndex++] = ENCODE_TABLE[b3 | (b1 << NIBBLE_BITS)];
            encoded[encodedIndex++] = ENCODE_TABLE[(low4 << 2) | b4];
            encoded[encodedIndex++] = ENCODE_TABLE[byte3 & 63];
            i++;
        }
        // Trace for "Ma" (77, 97), a 16-bit remainder: 77 >> 2 = 19 gives 'T', (1 << 4) | 6 = 22
        // gives 'W', (97 & 15) << 2 = 4 gives 'E', then one '=', so "TWE=". A single leftover byte
        // instead gets two characters and two '='.
        if (fewerThan24bits == 8) {
            byte byte1 = binaryData[dataIndex];
            byte b5 = (byte) (byte1 & 3);
            byte b6 = (byte) ((byte1 & SIGN_BIT_MASK) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
            encoded[encodedIndex++] = ENCODE_TABLE[b6];
            encoded[encodedIndex++] = ENCODE_TABLE[b5 << NIBBLE_BITS];
            encoded[encodedIndex] = PAD_CHAR;
            encoded[encodedIndex + 1] = PAD_CHAR;
        } else if (fewerThan24bits == 16) {
            byte byte1 = binaryData[dataIndex];
            byte byte2 = binaryData[dataIndex + 1];
            byte low4 = (byte) (byte2 & 15);
            byte b5 = (byte) (byte1 & 3);
            byte b6 = (byte) ((byte1 & SIGN_BIT_MASK) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 192);
            byte b3 = (byte) ((byte2 & SIGN_BIT_MASK) == 0 ? byte2 >> NIBBLE_BITS : (byte2 >> NIBBLE_BITS) ^ 240);
            encoded[encodedIndex++] = ENCODE_TABLE[b6];
            encoded[encodedIndex++] = ENCODE_TABLE[b3 | (b5 << NIBBLE_BITS)];
            encoded[encodedIndex] = ENCODE_TABLE[low4 << 2];
            encoded[encodedIndex + 1] = PAD_CHAR;
        }
        return new String(encoded);
    }

    public static byte[] decode(String encodedData) {
        if (encodedData == null) {
            return null;
        }
        char[] encoded = encodedData.toCharArray();
        // Whitespace is squeezed out of the char array first, so line breaks inside the text are
        // allowed; only the compacted length counts from here on.
        int len = removeWhitespace(encoded);
        // Any length that is not a multiple of four returns null; after dividing, len counts
        // quartets.
        if (len % 4 != 0) {
            return null;
        }
        len /= 4;
        if (len == 0) {
            return new byte[0];
        }
        byte b1;
        byte b2;
        byte b3;
        byte b4;
        char c1;
        char c2;
        char c3;
        char c4;
        // Sized for full quartets; when the last quartet carries padding, the result is copied
        // into a shorter array below.
        byte[] decodedData = new byte[(len * 3)];
        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Every quartet except the last must be four alphabet characters, so a '=' here makes the
        // method return null.
        for (; i < len - 1; i++) {
            c1 = encoded[encodedIndex++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            c2 = encoded[encodedIndex++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            c3 = encoded[encodedIndex++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            c4 = encoded[encodedIndex++];
            if (!isValidBase64Char(c4)) {
                return null;
            }
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            decodedData[dataIndex++] = (byte) ((b1 << 2) | (b2 >> NIBBLE_BITS));
            decodedData[dataIndex++] = (byte) (((b2 & 15) << NIBBLE_BITS) | ((b3 >> 2) & 15));
            decodedData[dataIndex++] = (byte) ((b3 << 6) | b4);
        }
        // last quartet may carry padding
        c1 = encoded[encodedIndex++];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        c2 = encoded[encodedIndex++];
        if (!isValidBase64Char(c2)) {
            return null;
        }
        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];
        c3 = encoded[encodedIndex];
        c4 = encoded[encodedIndex + 1];
        // No padding: the last quartet yields three bytes and the full array is returned.
        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            decodedData[dataIndex] = (byte) ((b1 << 2) | (b2 >> NIBBLE_BITS));
            decodedData[dataIndex + 1] = (byte) (((b2 & 15) << NIBBLE_BITS) | ((b3 >> 2) & 15));
            decodedData[dataIndex + 2] = (byte) (b4 | (b3 << 6));
            return decodedData;
        }
        // "xx==" holds one byte; the low nibble of c2 would be lost, so a nonzero nibble returns
        // null.
        if (isPadChar(c3) && isPadChar(c4)) {
            if ((b2 & 15) != 0) {
                return null;
            }
            byte[] trimmed = new byte[((i * 3) + 1)];
            System.arraycopy(decodedData, 0, trimmed, 0, i * 3);
            trimmed[dataIndex] = (byte) ((b1 << 2) | (b2 >> NIBBLE_BITS));
            return trimmed;
        }
        // "xxx=" holds two bytes. Tracing "TWE=": 19, 22 and 4 give (19 << 2) | 1 = 77 and 1 | (6
        // << 4) = 97, which is "Ma"; c3's low two bits must be zero.
        if (isValidBase64Char(c3) && isPadChar(c4)) {
            b3 = DECODE_TABLE[c3];
            if ((b3 & 3) != 0) {
                return null;
            }
            byte[] trimmed = new byte[((i * 3) + 2)];
            System.arraycopy(decodedData, 0, trimmed, 0, i * 3);
            trimmed[dataIndex] = (byte) ((b1 << 2) | (b2 >> NIBBLE_BITS));
            trimmed[dataIndex + 1] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << NIBBLE_BITS));
            return trimmed;
        }
        // Any other ending, such as "=" followed by an alphabet character, returns null.
        return null;
    }

    /**
     * Compacts in place: non-whitespace characters are shifted forward over the removed ones and
     * the new logical length is returned. Characters past that length are left as they were.
     */
    private static int removeWhitespace(char[] data) {
        int i = 0;
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        while (i < len) {
            int newSize2;
            if (isWhitespace(data[i])) {
                newSize2 = newSize;
            } else {
                newSize2 = newSize + 1;
                data[newSize] = data[i];
            }
            i++;
            newSize = newSize2;
        }
        return newSize;
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }
}
