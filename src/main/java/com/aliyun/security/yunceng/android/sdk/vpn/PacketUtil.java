package com.aliyun.security.yunceng.android.sdk.vpn;

public class PacketUtil {
    public static String intToIp(int i) {

        return String.format("", i >> 24 & 0xFF,

                i >> 16 & 0xFF,

                i >> 8 & 0xFF,

                i & 0xFF);
    }

    public static String bytesToIp(byte[] bytes) {

        return String.format("", bytes[0] & 0xFF,

                bytes[1] & 0xFF,

                bytes[2] & 0xFF,

                bytes[3] & 0xFF);
    }
    /*将String类型的IP地址转为int类型*/
    public static int ipToInt(String ipAddress) {

        String [] arrayStr = ipAddress.split("\\.");

        return Integer.parseInt(arrayStr[0])<<24|Integer.parseInt(arrayStr[1])<<16|Integer.parseInt(arrayStr[2])<<8|Integer.parseInt(arrayStr[3]);

    }

    public static int isValidCidr(String cidr) {
        int ip;
        int prefix;
        try {
            String [] arrayStr = cidr.split("/");
            ip = PacketUtil.ipToInt(arrayStr[0]);
            prefix = Integer.valueOf(arrayStr[1].toString());
        } catch (Exception e) {
            return -1;
        }

        if (prefix == 32) {
            return 0;
        } else if (prefix < 0 || prefix > 32) {
            return -1;
        }

        if (((ip << prefix) != 0)) {
            return -1;
        }
        return 0;
    }

    public static int readInt(byte[] bytes,int startIndex) {

        return ((bytes[startIndex ] & 0xFF) << 24)

                | ((bytes[startIndex + 1] & 0xFF) << 16)

                | ((bytes[startIndex + 2] & 0xFF) << 8)

                | (bytes[startIndex + 3] & 0xFF);

    }

    public static short readShort(byte[] bytes,int startIndex) {

        return (short)(((bytes[startIndex ] & 0xFF) << 8)

                | (bytes[startIndex + 1] & 0xFF) );

    }

    public static void writeInt(byte[] bytes,int startIndex, int i) {

        bytes[startIndex] = (byte)(i>>24);

        bytes[startIndex + 1] = (byte)(i>>16);

        bytes[startIndex + 2] = (byte)(i>>8);

        bytes[startIndex + 3] = (byte)i;

    }

    public static void writeShort(byte[] bytes,int startIndex, short s) {

        bytes[startIndex] = (byte)(s>>8);

        bytes[startIndex + 1] = (byte)s;
    }
    /**
     *
     * 校验和的算法：首先是按照每两个字节累加到一起，得到累加和，再把进位加到累加和的低字节得到最终的校验和。
     * 需要注意的地方就是，对于IP层、ICMP协议以及TCP和UDP中的伪头部都是使用这个的算法校验和
     * 而IP层中的校验和是只校验包头，不对包头后面的数据进行校验。而TCP和UDP中则是校验和包头和数据部分，而且还有伪头部信息。
     * Returns the check sum of the data
     *
     * @param sum the partial check sum
     * @param buf unsigned 16 bit numbers (in two's complement notation)
     * @param start index of the first byte
     * @param len the number of bytes
     * @return the check sum
     */

    public static short checksum(long sum, byte[] buf, int start, int len) {
        sum += sum16(buf, start, len);
        while ((sum >> 16) > 0)
            sum = (sum & 0xffff) + (sum >> 16);
        return (short)~sum;
    }

    public static long sum16(byte[] buf, int start, int len) {
        long sum = 0;
        while (len > 1) {
            sum += readShort(buf, start) & 0xffff;
            start += 2;
            len -= 2;
        }

        if (len > 0) {
            sum += (buf[start] & 0xff) << 8;
        }
        return sum;
    }
    /**
     * Recomputes the IP header check sum and returns whether the old one was correct.
     */
    public static boolean verifyIpChecksum(Packet packet) {
        short oldChecksum = packet.getChecksum();
        packet.setChecksum((short)0);
        short newChecksum = checksum(0, packet.buffer, packet.offset, packet.getHeaderLength());
        packet.setChecksum(newChecksum);
        return oldChecksum == newChecksum;
    }
    /**
     * Recomputes the check sum of the segment and the pseudo header
     * and returns whether the old one was correct.
     */
    public static boolean verifyTcpChecksum(Packet parent, TcpPacket packet) {
        verifyIpChecksum(parent);
        int len = parent.getPayloadLength();
        if (len < 0) {
            return false;
        }
        long sum = PacketUtil.sum16(parent.buffer, parent.offset + Packet.SRC_ADDR_OFFSET, 8);
        sum += parent.getProtocol() & 0xFF;
        sum += len;
        short oldChecksum = packet.getChecksum();
        packet.setChecksum((short)0);
        short newChecksum = PacketUtil.checksum(sum, packet.buffer, packet.offset, len);
        packet.setChecksum(newChecksum);
        return oldChecksum == newChecksum;
    }

    /**
     * Recomputes the check sum of the segment and the pseudo header
     * and returns whether the old one was correct.
     */
    public static boolean verifyUdpChecksum(Packet parent, UdpPacket packet) {
        verifyIpChecksum(parent);
        int len = parent.getPayloadLength();
        if (len < 0) {
            return false;
        }
        long sum = PacketUtil.sum16(parent.buffer, parent.offset + Packet.SRC_ADDR_OFFSET, 8);
        sum += parent.getProtocol() & 0xFF;
        sum += len;
        short oldChecksum = packet.getChecksum();
        packet.setChecksum((short)0);
        short newChecksum = PacketUtil.checksum(sum, packet.buffer, packet.offset, len);
        packet.setChecksum(newChecksum);
        return oldChecksum == newChecksum;
    }
}
