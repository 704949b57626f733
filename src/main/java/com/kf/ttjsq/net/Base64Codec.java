/*
 * Converts between byte arrays and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet
 * with '=' padding. The static initializer fills ENCODE_TABLE (sextet value to character) and
 * DECODE_TABLE (ASCII code to sextet, or -1) before any call. encode turns every 3 bytes into 4
 * characters and pads a 1- or 2-byte tail. decode drops spaces, tabs and line breaks, requires a
 * multiple of 4 characters, decodes the full groups, then handles the last group's padding on its
 * own, returning null for malformed input.
 */
package com.kf.ttjsq.net;

/**
 * Base64编解码器
 *
 * 标准Base64编码
 */
public final class Base64Codec {
    // 常量定义
    private static final int ASCII_SIZE = 128;
    private static final int ALPHABET_SIZE = 64;
    /**
     * 24 bits is one group: 3 input bytes become 4 six-bit characters, so a leftover of 8 or 16
     * bits means 1 or 2 trailing bytes.
     */
    private static final int BLOCK_BITS = 24;
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 16;
    private static final int NIBBLE_BITS = 4;
    /**
     * Tests a byte's sign bit; when it is set, >> sign-extends, so the encode steps XOR away the
     * copied ones to keep each index in 0..63.
     */
    private static final int SIGN_BIT_MASK = -128;
    private static final char PAD_CHAR = '=';
    private static final boolean UNUSED_FLAG = false;

    // 解码表
    private static final byte[] DECODE_TABLE = new byte[ASCII_SIZE];
    // 编码表
    private static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        // 初始化解码表
        for (int i = 0; i < ASCII_SIZE; i++) {
            // -1 marks every ASCII character outside the alphabet, including '=', so isBase64Char
            // rejects it.
            DECODE_TABLE[i] = -1;
        }
        // A-Z
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // a-z
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // 0-9
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        // + 和 /
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 初始化编码表
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 检查是否为Base64字符
     */
    private static boolean isBase64Char(char c) {
        // The bound check comes first because characters at or above 128 would fall outside
        // DECODE_TABLE.
        return (c < ASCII_SIZE) && (DECODE_TABLE[c] != -1);
    }

    /**
     * 编码字节数组为Base64字符串
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int totalBits = data.length * BYTE_BITS;
        if (totalBits == 0) {
            return "";
        }

        int remainder = totalBits % BLOCK_BITS;
        int numBlocks = totalBits / BLOCK_BITS;
        // Rounds up to whole 4-character groups; e.g. 4 bytes is 32 bits, one block with remainder
        // 8, giving 8 characters.
        char[] output = new char[(remainder != 0) ? (numBlocks + 1) * 4 : numBlocks * 4];

        int idx = 0;
        int outIdx = 0;

        // 处理主体块（每3字节为一组）
        for (int i = 0; i < numBlocks; i++) {
            byte b0 = data[idx++];
            byte b1 = data[idx++];
            byte b2 = data[idx++];

            byte l0 = (byte) (b1 & 0x0f);
            byte l1 = (byte) (b0 & 0x03);

            // Worked example for "Man" (77, 97, 110): t0 = 19 'T', t1|l1<<4 = 6|16 = 22 'W',
            // l0<<2|t2 = 4|1 = 5 'F', 110&0x3f = 46 'u', giving "TWFu". For b0 = -1, -1>>2 is
            // still -1, and XOR 0xc0 leaves 0x3F = 63 in the low byte.
            byte t0 = (byte) ((b0 & SIGN_BIT_MASK) == 0 ? b0 >> 2 : (b0) >> 2 ^ 0xc0);
            byte t1 = (byte) ((b1 & SIGN_BIT_MASK) == 0 ? b1 >> 4 : (b1) >> 4 ^ 0xf0);
            byte t2 = (byte) ((b2 & SIGN_BIT_MASK) == 0 ? b2 >> 6 : (b2) >> 6 ^ 0xfc);

            output[outIdx++] = ENCODE_TABLE[t0];
            output[outIdx++] = ENCODE_TABLE[(t1 | l1 << 4)];
            output[outIdx++] = ENCODE_TABLE[(l0 << 2 | t2)];
            output[outIdx++] = ENCODE_TABLE[(b2 & 0x3f)];
        }

        // 处理剩余字节（不足3字节的情况）
        if (remainder == BYTE_BITS) {
            byte b0 = data[idx];
            byte l0 = (byte) (b0 & 0x03);
            byte t0 = (byte) ((b0 & SIGN_BIT_MASK) == 0 ? b0 >> 2 : (b0) >> 2 ^ 0xc0);
            output[outIdx++] = ENCODE_TABLE[t0];
            output[outIdx++] = ENCODE_TABLE[l0 << 4];
            output[outIdx++] = PAD_CHAR;
            output[outIdx++] = PAD_CHAR;
        } else if (remainder == SHORT_BITS) {
            byte b0 = data[idx++];
            byte b1 = data[idx];
            byte l0 = (byte) (b1 & 0x0f);
            byte l1 = (byte) (b0 & 0x03);
            byte t0 = (byte) ((b0 & SIGN_BIT_MASK) == 0 ? b0 >> 2 : (b0) >> 2 ^ 0xc0);
            byte t1 = (byte) ((b1 & SIGN_BIT_MASK) == 0 ? b1 >> 4 : (b1) >> 4 ^ 0xf0);
            output[outIdx++] = ENCODE_TABLE[t0];
            output[outIdx++] = ENCODE_TABLE[(t1 | l1 << 4)];
            output[outIdx++] = ENCODE_TABLE[l0 << 2];
            output[outIdx++] = PAD_CHAR;
        }

        return new String(output);
    }

    /**
     * 解码Base64字符串为字节数组
     */
    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }

        char[] chars = input.toCharArray();
        // Whitespace is compacted to the front of the same array, and only the first length
        // characters are read afterwards.
        int length = removeWhitespace(chars);

        // Counted after whitespace removal; any other length, including unpadded text, returns
        // null.
        if (length % 4 != 0) {
            return null;
        }

        int numBlocks = length / 4;
        if (numBlocks == 0) {
            return new byte[0];
        }

        // Sized for 3 bytes per group; the padding branches below shrink it by 1 or 2.
        byte[] result = new byte[numBlocks * 3];
        int inIdx = 0;
        int outIdx = 0;

        // 处理主体块
        for (int i = 0; i < numBlocks - 1; i++) {
            char c0 = chars[inIdx++];
            char c1 = chars[inIdx++];
            char c2 = chars[inIdx++];
            char c3 = chars[inIdx++];

            if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
                return null;
            }

            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            // Sextets are 0..63, so b1 >> 4 keeps b1's top two bits, and the byte casts drop any
            // bits shifted past eight.
            result[outIdx++] = (byte) (b0 << 2 | b1 >> 4);
            result[outIdx++] = (byte) (((b1 & 0x0f) << 4 | (b2 >> 2) & 0x0f));
            result[outIdx++] = (byte) (b2 << 6 | b3);
        }

        // 处理最后一组（可能包含填充）
        char lastC0 = chars[inIdx++];
        char lastC1 = chars[inIdx++];

        if (!isBase64Char(lastC0) || !isBase64Char(lastC1)) {
            return null;
        }

        byte lastB0 = DECODE_TABLE[lastC0];
        byte lastB1 = DECODE_TABLE[lastC1];

        char lastC2 = chars[inIdx];
        char lastC3 = chars[inIdx + 1];

        // The last group decides the output length: no padding gives 3 bytes, "==" gives 1 and
        // "x=" gives 2; any other mix returns null.
        if (isBase64Char(lastC2) && isBase64Char(lastC3)) {
            // 没有填充
            byte lastB2 = DECODE_TABLE[lastC2];
            byte lastB3 = DECODE_TABLE[lastC3];
            result[outIdx++] = (byte) (lastB0 << 2 | lastB1 >> 4);
            result[outIdx++] = (byte) (((lastB1 & 0x0f) << 4 | (lastB2 >> 2) & 0x0f));
            result[outIdx++] = (byte) (lastB3 | lastB2 << 6);
        } else if (isPadding(lastC2) && isPadding(lastC3)) {
            // 填充两个位置
            int remHi = lastB1 & 0x0f;
            if (remHi != 0) {
                return null;
            }
            // The copy keeps all earlier bytes plus one free slot, because outIdx is
            // (numBlocks-1)*3 and the new length is numBlocks*3-2.
            byte[] temp = new byte[result.length - 2];
            System.arraycopy(result, 0, temp, 0, temp.length);
            result = temp;
            result[outIdx++] = (byte) (lastB0 << 2 | lastB1 >> 4);
        } else if (isBase64Char(lastC2) && isPadding(lastC3)) {
            // 填充一个位置
            byte lastB2 = DECODE_TABLE[lastC2];
            // Two encoded bytes leave the low 2 bits of the third sextet unused, so they must be
            // zero.
            int remHi = lastB2 & 0x03;
            if (remHi != 0) {
                return null;
            }
            byte[] temp = new byte[result.length - 1];
            System.arraycopy(result, 0, temp, 0, temp.length);
            result = temp;
            result[outIdx++] = (byte) (lastB0 << 2 | lastB1 >> 4);
            result[outIdx++] = (byte) (((lastB2 >> 2) & 0x0f | ((lastB1 & 0x0f) << 4)));
        } else {
            return null;
        }

        return result;
    }

    /**
     * 移除空白字符
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        int pos = 0;
        int end = data.length;
        for (int i = 0; i < end; i++) {
            if (!isWhitespace(data[i])) {
                data[pos++] = data[i];
            }
        }
        return pos;
    }

    /**
     * 字符串转字节（平台默认编码）再编码
     */
    public static String encodeUtf8(String text) {
        // getBytes() with no charset follows the platform default, and a null text throws
        // NullPointerException.
        return encode(text.getBytes());
    }

    /**
     * 解码为字符串
     */
    public static String decodeToString(String base64) {
        // When decode returns null for malformed input, the String constructor throws
        // NullPointerException instead of returning null; bytes are read with the platform default
        // charset.
        return new String(decode(base64));
    }

    /**
     * 检查空白字符
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * 检查填充字符
     */
    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }
}
