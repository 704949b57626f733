/*
 * Checks two things in PacketUtil. The first is CIDR validation, where 0 means valid and -1
 * invalid. The second is the IPv4 header checksum check, which also writes the computed sum back
 * into the packet.
 */
package com.aliyun.security.yunceng.android.sdk.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The route and checksum rules the VPN service rests on. */
public class PacketUtilTest {

    @Test
    public void cidrNeedsAPrefixAndNoHostBits() {
        assertEquals(0, PacketUtil.isValidCidr("10.8.0.0/16"));
        assertEquals(0, PacketUtil.isValidCidr("10.8.0.2/32"));
        // Host bits must be zero: with /16 the low 16 bits here are 0.2, so it is rejected, while
        // the same address with /32 has no host bits and passes.
        assertEquals(-1, PacketUtil.isValidCidr("10.8.0.2/16"));
        assertEquals(-1, PacketUtil.isValidCidr("10.8.0.0/33"));
        assertEquals(-1, PacketUtil.isValidCidr("10.8.0.0"));
    }

    @Test
    public void ipChecksumIsVerifiedAndRewritten() {
        byte[] header = new byte[20];
        int[] bytes = {0x45, 0x00, 0x00, 0x73, 0x00, 0x00, 0x40, 0x00, 0x40, 0x11, 0xb8, 0x61,
                0xc0, 0xa8, 0x00, 0x01, 0xc0, 0xa8, 0x00, 0xc7};
        for (int i = 0; i < bytes.length; i++) {
            header[i] = (byte) bytes[i];
        }
        Packet packet = new Packet(header, 0);
        assertTrue(PacketUtil.verifyIpChecksum(packet));

        // Corrupting the field makes verification fail, and the read-back shows that verification
        // wrote the computed sum back.
        packet.setChecksum((short) 0x1234);
        assertFalse(PacketUtil.verifyIpChecksum(packet));
        assertEquals((short) 0xb861, packet.getChecksum());
    }
}
