/*
 * Keeps one process-wide map from a local port key to the remote address and port of a proxied
 * flow. Every change is mirrored into native code through setNatProxyRaw, where a zero address and
 * port clears the native entry. createSession records a flow, and getSession refreshes its
 * activity time on each hit. Entries idle past the timeout are purged only when a create finds the
 * map over its size limit.
 */
package com.aliyun.security.yunceng.android.sdk.vpn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NatSessionManager {
    static final int MAX_SESSIONS = 64;
    /**
     * 60 * 4 = 240 seconds expressed in nanoseconds, compared against differences of
     * System.nanoTime().
     */
    static final long SESSION_TIMEOUT_NANOS = 60 * 4 * 1000000000L;
    static final Map<Integer, NatSession> sessions = new HashMap<Integer, NatSession>();

    public static NatSession getSession(int portKey) {
        NatSession session = sessions.get(portKey);
        if (session != null) {
            // Looking a session up counts as activity, so any packet on a flow postpones its
            // expiry.
            session.lastActiveNanos = System.nanoTime();
            sessions.put(portKey, session);
        }
        return session;
    }

    static void removeExpiredSessions() {
        long now = System.nanoTime();
        Iterator<Map.Entry<Integer, NatSession>> it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, NatSession> entry = it.next();
            if (now - entry.getValue().lastActiveNanos > SESSION_TIMEOUT_NANOS) {
                it.remove();
                // The native entry is cleared with the removed key, so native and Java tables drop
                // the flow together.
                setNatProxyRaw(entry.getKey(), 0, 0);
            }
        }
    }

    static void removeSession(int portKey) {
        sessions.remove(portKey);
        setNatProxyRaw(portKey, 0, 0);
    }

    public static NatSession createSession(int portKey, int remoteIP, int remotePort) {
        // Cleanup starts only when more than 64 entries exist, and it removes expired ones only.
        // With 65 recent sessions nothing is purged and the new one is still added, so the map can
        // exceed 64.
        if (sessions.size() > MAX_SESSIONS) {
            removeExpiredSessions();
        }
        // Native code learns the mapping before the Java entry is stored; an existing entry for
        // the same key is overwritten.
        setNatProxyRaw(portKey, remoteIP, remotePort);
        NatSession session = new NatSession();
        session.lastActiveNanos = System.nanoTime();
        session.remoteAddress = remoteIP;
        session.remotePort = remotePort;
        session.localFinSeen = 0;
        session.remoteFinSeen = 0;

        sessions.put(portKey, session);
        return session;
    }

    private static native int setNatProxyRaw(int key, int ip, int port);
}
