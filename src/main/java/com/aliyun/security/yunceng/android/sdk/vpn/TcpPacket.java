/*
 * Treats a shared byte array at a movable offset as a TCP header, reading and writing big-endian
 * fields in place through PacketUtil. Every change lands directly in the caller's buffer. One
 * instance can be reused across packets by resetting offset.
 */
package com.aliyun.security.yunceng.android.sdk.vpn;

public class TcpPacket {


    /**
     * Bit masks for the flags byte at FLAGS_OFFSET. The is* methods and toString test them with
     * AND.
     */
    public static final int FLAG_FIN = 0x01;

    public static final int FLAG_SYN = 0x02;

    public static final int FLAG_RST = 0x04;

    public static final int FLAG_PSH = 0x08;

    public static final int FLAG_ACK = 0x10;

    public static final int FLAG_URG = 0x20;

    static final short SRC_PORT_OFFSET = 0;

    static final short DST_PORT_OFFSET = 2;

    static final int SEQ_OFFSET = 4;

    static final int ACK_OFFSET = 8;

    static final byte DATA_OFFSET_OFFSET = 12;

    static final byte FLAGS_OFFSET = 13;

    static final short WINDOW_OFFSET = 14;

    static final short CHECKSUM_OFFSET = 16;

    static final short URGENT_OFFSET = 18;

    /**
     * Not copied; the same array is shared with the IP and UDP views in the caller.
     */
    public byte[] buffer;

    public int offset;

    public TcpPacket(byte[] buffer,int offset) {

        this.buffer = buffer;

        this.offset = offset;

    }

    /**

     * Returns the TCP header length of the packet.

     * @return The header length

     */

    public int getHeaderLength() {

        // The upper four bits of byte 12 count 32-bit words. For example, 0x50 >> 4 = 5, and 5 * 4
        // = 20 bytes, the header size without options.
        return ((buffer[offset + DATA_OFFSET_OFFSET] & 0xFF) >> 4) * 4;

    }

    public int getSourcePort() {

        // Both bytes are masked to 0..255 before combining, so the port is 0..65535 and never
        // negative. For example, bytes 0x1F and 0x90 give 8080.
        return ((buffer[offset + SRC_PORT_OFFSET] & 0xFF) << 8) | (buffer[offset + SRC_PORT_OFFSET + 1] & 0xFF);

    }

    /**
     * Takes a short, so ports above 32767 arrive as their wrapped negative value; writeShort
     * stores the same low 16 bits.
     */
    public void setSourcePort(short port) {

        PacketUtil.writeShort(buffer,offset + SRC_PORT_OFFSET,port);

    }

    public int getDestinationPort() {

        return ((buffer[offset + DST_PORT_OFFSET] & 0xFF) << 8) | (buffer[offset + DST_PORT_OFFSET + 1] & 0xFF);

    }

    public void setDestinationPort(short value) {

        PacketUtil.writeShort(buffer,offset + DST_PORT_OFFSET,value);

    }

    /**
     * A signed byte; the flag tests mask it, so its sign does not affect them.
     */
    public byte getFlags() {

        return buffer[offset + FLAGS_OFFSET];

    }

    public short getChecksum() {

        return PacketUtil.readShort(buffer,offset + CHECKSUM_OFFSET);

    }

    /**
     * Returned as a signed short, so windows above 32767 read as negative values.
     */
    public short getWindow() {

        return PacketUtil.readShort(buffer,offset + WINDOW_OFFSET);

    }

    public void setChecksum(short checksum) {

        PacketUtil.writeShort(buffer,offset + CHECKSUM_OFFSET,checksum);

    }

    /**
     * Sequence and ack numbers come back as signed ints; values from 2^31 up appear negative.
     */
    public int getSeq() {

        return PacketUtil.readInt(buffer,offset + SEQ_OFFSET);

    }

    public int getAck() {

        return PacketUtil.readInt(buffer,offset + ACK_OFFSET);

    }

    public boolean isFin() {

        return (getFlags() & FLAG_FIN) == FLAG_FIN;

    }

    public boolean isAck() {

        return (getFlags() & FLAG_ACK) == FLAG_ACK;

    }

    public boolean isSyn() {

        return (getFlags() & FLAG_SYN) == FLAG_SYN;

    }

    @Override

    public String toString() {

        // Seq, ack and window fill %s slots, so they print as signed decimal numbers.
        return String.format("%s%s%s%s%s%s %d->%d %s:%s size:%s",

                (getFlags() & FLAG_SYN) == FLAG_SYN ? "" : "",

                        (getFlags() & FLAG_ACK) == FLAG_ACK ? "" : "",

                        (getFlags() & FLAG_PSH) == FLAG_PSH ? "" : "",

                        (getFlags() & FLAG_RST) == FLAG_RST ? "" : "",

                        (getFlags() & FLAG_FIN) == FLAG_FIN ? "" : "",

                        (getFlags() & FLAG_URG) == FLAG_URG ? "" : "",

                getSourcePort() & 0xFFFF, getDestinationPort() & 0xFFFF,

                getSeq(), getAck(), getWindow());

    }
}
