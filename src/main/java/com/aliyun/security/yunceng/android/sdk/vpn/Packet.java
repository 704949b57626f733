package com.aliyun.security.yunceng.android.sdk.vpn;

public class Packet {


    public static final int SRC_ADDR_OFFSET = 12;

    public static final int DST_ADDR_OFFSET = 16;

    public static final byte PROTO_TCP = 6;

    public static final byte PROTO_UDP = 17;

    public static final byte PROTO_ICMP = 1;

    public static final byte PROTO_IGMP = 9;

    public static final short ETHERTYPE_IPV4 = 0x0800;

    static final int IP_MIN_HEADER_SIZE = 20;

    public byte[] buffer;

    public int offset;

    static final byte VERSION_IHL_OFFSET = 0;

    static final byte TOS_OFFSET = 1;

    static final short TOTAL_LENGTH_OFFSET = 2;

    static final short ID_OFFSET = 4;

    static final short FLAGS_OFFSET = 6;

    static final byte TTL_OFFSET = 8;

    static final short CHECKSUM_OFFSET = 10;

    public Packet(byte[] buffer,int offset) {

        this.buffer = buffer;

        this.offset = offset;

    }

    /**

     * Returns the payload length of the packet.

     * @return The payload length

     */

    public int getPayloadLength() {

        return getTotalLength() - getHeaderLength();

    }

    /**

     * Returns the IP header length of the packet.

     * @return The header length

     */

    public int getHeaderLength() {

        return (buffer[offset + VERSION_IHL_OFFSET] & 0x0F) * 4;

    }

    public void setHeaderLength(int headerLength) {

        buffer[offset + VERSION_IHL_OFFSET] = (byte) (0x40 | (headerLength / 4));

    }

    /**

     * Returns the TOS field value.

     * @return The TOS value

     */

    public byte getTypeOfService() {

        return buffer[offset + TOS_OFFSET];

    }

    public void setTypeOfService(byte tos) {

        buffer[offset + TOS_OFFSET] = tos;

    }

    /**

     * Returns the entire length of this packet.

     * @return The total length

     */

    public int getTotalLength() {

        return PacketUtil.readShort(buffer,offset + TOTAL_LENGTH_OFFSET) & 0xFFFF;

    }

    public void setTotalLength(int totalLength) {

        PacketUtil.writeShort(buffer,offset + TOTAL_LENGTH_OFFSET,(short)totalLength);

    }

    public int getIdentification() {

        return PacketUtil.readShort(buffer,offset + ID_OFFSET) & 0xFFFF;

    }

    public void setIdentification(int identification) {

        PacketUtil.writeShort(buffer,offset + ID_OFFSET,(short)identification);

    }

    public short getFlagsOffset() {

        return PacketUtil.readShort(buffer,offset + FLAGS_OFFSET);

    }

    public void setFlagsOffset(short flags) {

        PacketUtil.writeShort(buffer,offset + FLAGS_OFFSET,flags);

    }

    /**

     * Returns the TTL field value.

     * @return The TTL value

     */

    public byte getTtl() {

        return buffer[offset + TTL_OFFSET];

    }

    public void setTtl(byte ttl) {

        buffer[offset + TTL_OFFSET] = ttl;

    }

    /**

     * Returns the protocol field value.

     * @return The protocol value

     */

    public byte getProtocol() {

        return buffer[offset + 9];

    }

    public void setProtocol(byte protocol) {

        buffer[offset + 9] = protocol;

    }

    public short getChecksum() {

        return PacketUtil.readShort(buffer,offset + CHECKSUM_OFFSET);

    }

    public void setChecksum(short checksum) {

        PacketUtil.writeShort(buffer,offset + CHECKSUM_OFFSET,checksum);

    }

    /**

     * Returns the source IP address.

     * @return source address as int

     */

    public int getSourceAddress() {

        return PacketUtil.readInt(buffer,offset + SRC_ADDR_OFFSET);

    }

    public void setSourceAddress(int sourceAddress) {

        PacketUtil.writeInt(buffer,offset + SRC_ADDR_OFFSET,sourceAddress);

    }

    /**

     * Returns the destination IP address

     * @return destination address as int

     */

    public int getDestinationAddress() {

        return PacketUtil.readInt(buffer,offset + DST_ADDR_OFFSET);

    }

    public void setDestinationAddress(int destinationAddress) {

        PacketUtil.writeInt(buffer, offset + DST_ADDR_OFFSET,destinationAddress);

    }

    @Override

    public String toString() {

        return String.format("", PacketUtil.intToIp(getSourceAddress()),

                PacketUtil.intToIp(getDestinationAddress()), getProtocol(), getHeaderLength());

    }
}
