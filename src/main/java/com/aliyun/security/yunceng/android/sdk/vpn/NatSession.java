package com.aliyun.security.yunceng.android.sdk.vpn;

public class NatSession {
    public long lastActiveNanos;
    public int remoteAddress;
    public int remotePort;
    public int localFinSeen; // local to vpn socket finished
    public int remoteFinSeen; // remote to vpn socket finished
}
