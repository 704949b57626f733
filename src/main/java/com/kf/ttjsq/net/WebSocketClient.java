/*
 * Keeps one process-wide client that opens a WebSocket to a URL built from
 * AppConstants.inviteCode, the current or locally stored user id, and AppConstants.recordId.
 * connect() builds the socket through WebSocketFactory and installs a fresh SocketListener on each
 * call. The listener logs connection events and stops YunCeng's flow service when a text message
 * carries error -1. It also calls connect() again whenever the connection closes. userId, socket
 * and listener are instance state replaced on every connect.
 */
package com.kf.ttjsq.net;

import android.util.Log;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

import org.json.JSONObject;

/**
 * WebSocket客户端管理类
 * 用于管理WebSocket连接
 */
public class WebSocketClient {

    /**
     * Passed to createSocket as its timeout.
     */
    private static final int TIMEOUT_MS = 5000;
    private com.neovisionaries.ws.client.WebSocket socket;
    private SocketListener listener;
    private static final int MAX_RETRIES = 5;

    public static final String SERVER_ADDRESS_1 = "测试服地址";
    public static final String SERVER_ADDRESS_2 = "正式服地址";

    public static WebSocketClient instance;
    private WsStatus status;  // 连接状态

    /**
     * 获取单例实例
     */
    public static WebSocketClient getInstance() {
        // Double-checked locking: the lock is taken only while instance is still null, so later
        // calls return the existing client without synchronizing.
        if (instance == null) {
            synchronized (WebSocketClient.class) {
                if (instance == null) {
                    instance = new WebSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * Rewritten on every connect, so a reconnect picks up a user who logged in meanwhile.
     */
    String userId = "";

    /**
     * 连接WebSocket服务器
     */
    public void connect() {
        try {
            if (AppHelper.currentUser != null) {
                userId = AppHelper.currentUser.getId();
            } else {
                userId = ApiPrefs.getUserId();
            }

            // Plain concatenation with no separator between inviteCode and the id, then '/' and
            // recordId.
            String url = AppConstants.inviteCode + userId + "/" + AppConstants.recordId;
            Log.e("连接的URL", "连接的URL" + url);

            socket = new WebSocketFactory()
                    .createSocket(url, TIMEOUT_MS)
                    .setFrameQueueSize(MAX_RETRIES)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(listener = new SocketListener())
                    .connectAsynchronously();
            Log.e("链接客服状态", "链接客服状态" + socket);
        } catch (Exception e) {
            // Any failure while building or opening the socket is only printed, so callers get no
            // signal and socket keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * WebSocket事件监听器
     */
    class SocketListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(com.neovisionaries.ws.client.WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            JSONObject jsonObject = new JSONObject(text);
            int code = jsonObject.getInt("error");
            // getInt throws JSONException when "error" is missing or not numeric, which ends this
            // callback by exception; only code -1 stops the flow service.
            if (-1 == code) {
                YunCeng.stopFlowService();
                jsonObject.getString("msg");
            }
        }

        @Override
        public void onConnected(com.neovisionaries.ws.client.WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Log.e("连接成功", "连接成功");
        }

        @Override
        public void onConnectError(com.neovisionaries.ws.client.WebSocket websocket, WebSocketException cause) throws Exception {
            super.onConnectError(websocket, cause);
            Log.e("连接失败", "连接失败");
        }

        @Override
        public void onDisconnected(com.neovisionaries.ws.client.WebSocket websocket, WebSocketFrame serverCloseFrame,
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            Log.e("连接关闭", "连接关闭");
            // Reconnects at once from the close callback, so every disconnect, from either side,
            // starts a new connect with a new listener.
            connect();
        }
    }
}
