package com.kf.ttjsq.net;

/**
 * WebSocket连接状态
 */
public enum WsStatus {
}
