/*
 * Treats eight bytes of a shared buffer at a movable offset as a UDP header, with big-endian get
 * and set for ports, length and checksum. All writes go straight into the buffer.
 */
package com.aliyun.security.yunceng.android.sdk.vpn;

public class UdpPacket {

    public byte[] buffer;

    public int offset;

    final static short SRC_PORT_OFFSET = 0;

    final static short DST_PORT_OFFSET = 2;

    final static short LENGTH_OFFSET = 4;

    final static short CHECKSUM_OFFSET = 6;

    public UdpPacket(byte[] buffer,int offset) {

        this.buffer = buffer;

        this.offset = offset;

    }

    public int getSourcePort() {

        // Masked with 0xFFFF, so the port is 0..65535 even when the stored short is negative.
        return PacketUtil.readShort(buffer,offset + SRC_PORT_OFFSET) & 0xFFFF;

    }

    public void setSourcePort(short sourcePort) {

        PacketUtil.writeShort(buffer,offset + SRC_PORT_OFFSET,sourcePort);
    }

    public int getDestinationPort() {

        return PacketUtil.readShort(buffer,offset + DST_PORT_OFFSET) & 0xFFFF;

    }

    public void setDestinationPort(short destinationPort) {

        PacketUtil.writeShort(buffer,offset + DST_PORT_OFFSET,destinationPort);

    }

    /**

     * Returns the UDP header length of the packet.

     * @return The header length

     */

    public int getHeaderLength() {

        // Always 8, because the UDP header has no options.
        return 8;

    }

    /**

     * Returns the entire length of this packet.

     * @return The total length

     */

    public int getLength() {

        // The stored header-plus-payload length, read unsigned; it is not checked against the
        // buffer size.
        return PacketUtil.readShort(buffer,offset + LENGTH_OFFSET) & 0xFFFF;

    }

    /**
     * The cast keeps only the low 16 bits, so 65536 would be stored as 0.
     */
    public void setLength(int length) {
        PacketUtil.writeShort(buffer,offset + LENGTH_OFFSET,(short)length);

    }

    public void setChecksum(short checksum) {

        PacketUtil.writeShort(buffer,offset + CHECKSUM_OFFSET,checksum);

    }

    public short getChecksum() {

        return PacketUtil.readShort(buffer,offset + CHECKSUM_OFFSET);

    }

    @Override

    public String toString() {

        return String.format("", getSourcePort() & 0xFFFF, getDestinationPort() & 0xFFFF);

    }
}
