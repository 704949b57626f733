// Stand-in for the YunCeng accelerator SDK facade (com.aliyun.security.yunceng.android.sdk.YunCeng), which is not
// available here. It keeps the flow configuration the app hands it (allowed apps, routes, DNS, route group), asks for
// VPN consent through VpnService.prepare and the caller's activity result, starts and stops the project's own
// vpn.YCFlowService and, when that service reports itself through onVpnServiceCreated, pushes the configuration into it
// and restarts it. The SDK's native part (proxies, tun reader) cannot be had: where the service reaches its native
// methods the missing library is logged. The network diagnosis measures TCP connects to this machine
// (networkDiagnosisHost), never to the host the caller names.
package com.aliyun.security.yunceng.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.security.yunceng.android.sdk.traceroute.a;
import com.aliyun.security.yunceng.android.sdk.vpn.PacketUtil;
import com.aliyun.security.yunceng.android.sdk.vpn.YCFlowService;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class YunCeng {
    private static final String TAG = "YunCeng";

    /** Request code of the VPN consent activity started by startFlowService; callers check it in onActivityResult. */
    public static final int START_YC_FLOW_REQUEST_CODE = 0x5943;

    /** Setting: host the network diagnosis connects to. Defaults to this machine; the caller's host is never used. */
    public static String networkDiagnosisHost = "127.0.0.1";
    /** Setting: port the network diagnosis uses when the caller passes none (port <= 0). */
    public static int networkDiagnosisPort = 80;

    private static final int DIAGNOSIS_PROBES = 3;
    private static final int DIAGNOSIS_TIMEOUT_MS = 2000;

    private static String appKey;
    private static String appGroup;
    private static Context appContext;
    private static YCFlowService flowService;
    private static final ArrayList<String> allowedApps = new ArrayList<>();
    private static final ArrayList<String> flowRoutes = new ArrayList<>();
    private static String flowDnsIp;

    /**
     * Initialises the SDK with the console app key and group.
     * @return 0
     */
    public static synchronized int initEx(String key, String group) {
        appKey = key;
        appGroup = group;
        Log.i(TAG, "initEx group=" + group);
        return 0;
    }

    /**
     * Starts the flow service. When the user has not yet allowed the VPN, an Activity context asks for consent with
     * START_YC_FLOW_REQUEST_CODE (the caller calls this again from onActivityResult); otherwise YCFlowService is started.
     */
    public static void startFlowService(Context context) throws IOException {
        synchronized (YunCeng.class) {
            appContext = context.getApplicationContext();
        }
        Intent consent = VpnService.prepare(context);
        if (consent != null) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(consent, START_YC_FLOW_REQUEST_CODE);
            } else {
                Log.w(TAG, "VPN consent missing; startFlowService must be called with an Activity to ask for it");
            }
            return;
        }
        context.startService(new Intent(context, YCFlowService.class));
    }

    /** Stops the tunnel and the flow service. */
    public static void stopFlowService() throws IOException {
        YCFlowService service;
        Context context;
        synchronized (YunCeng.class) {
            service = flowService;
            flowService = null;
            context = appContext;
        }
        if (service != null) {
            try {
                service.closeTunnel();
            } catch (UnsatisfiedLinkError e) {
                Log.w(TAG, "native library of the SDK missing: " + e.getMessage());
            }
            service.stopSelf();
        }
        if (context != null) {
            context.stopService(new Intent(context, YCFlowService.class));
        }
    }

    /** Called by YCFlowService.onStartCommand: pushes the kept configuration into the service and restarts it. */
    public static void onVpnServiceCreated(YCFlowService service) {
        synchronized (YunCeng.class) {
            flowService = service;
            pushConfig(service);
        }
        restartService(service);
    }

    /** Adds a package whose traffic goes through the VPN; an empty name means all apps (no list). */
    public static synchronized void addAllowedApp(String packageName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(packageName.trim())) {
            return;
        }
        String name = packageName.trim();
        if (!allowedApps.contains(name)) {
            allowedApps.add(name);
        }
        if (flowService != null) {
            flowService.addAllowedApp(name);
        }
    }

    public static synchronized void delAllowedApp(String packageName) {
        if (packageName == null) {
            return;
        }
        String name = packageName.trim();
        allowedApps.remove(name);
        if (flowService != null) {
            flowService.removeAllowedApp(name);
        }
    }

    /**
     * Adds routes (CIDR "a.b.c.d/n") sent through the VPN.
     * @return 0, or -1 when one of them is not a valid CIDR (the valid ones are kept)
     */
    public static synchronized int addFlowRoute(String[] cidrs) {
        int ret = 0;
        ArrayList<String> valid = new ArrayList<>();
        for (String cidr : cidrs) {
            String route = cidr == null ? "" : cidr.trim();
            if (PacketUtil.isValidCidr(route) == -1) {
                ret = -1;
                continue;
            }
            valid.add(route);
            if (!flowRoutes.contains(route)) {
                flowRoutes.add(route);
            }
        }
        if (flowService != null && !valid.isEmpty()) {
            flowService.addRoutes(valid.toArray(new String[valid.size()]));
        }
        return ret;
    }

    public static synchronized ArrayList<String> getFlowRouteList() {
        if (flowService != null) {
            return new ArrayList<>(flowService.getRoutes());
        }
        return new ArrayList<>(flowRoutes);
    }

    /**
     * Sets the DNS server (an IP address) and its port for the accelerated apps.
     * @return 0
     */
    public static synchronized int setFlowDNS(String ip, String port) {
        flowDnsIp = ip;
        Log.i(TAG, "setFlowDNS " + ip + " port " + port);
        if (flowService != null) {
            pushDns(flowService);
        }
        return 0;
    }

    /**
     * Applies the flow configuration of a route group: the kept configuration goes to the running service, which
     * restarts with it.
     * @return 0 on success, -1 when no group is given
     */
    public static int flushFlowConfig(String groupName, String identify) throws IOException {
        YCFlowService service;
        synchronized (YunCeng.class) {
            if (TextUtils.isEmpty(groupName)) {
                return -1;
            }
            service = flowService;
            if (service != null) {
                pushConfig(service);
            }
        }
        if (service != null) {
            try {
                service.restart();
            } catch (UnsatisfiedLinkError e) {
                Log.w(TAG, "native library of the SDK missing: " + e.getMessage());
            }
        }
        Log.i(TAG, "flushFlowConfig group=" + groupName + " identify=" + identify);
        return 0;
    }

    /**
     * TCP-connect latency check. It connects to networkDiagnosisHost (this machine), on the caller's port or
     * networkDiagnosisPort, and reports {"TcpCheck":{"host","port","count","success","avg","min","max"}} (ms; avg is
     * -1 when no connect succeeded) to the callback on the main thread. Only the TCP check (type 0) exists.
     */
    public static void startNetworkDiagnosis(String host, int port, int type, final a callback) {
        final String target = networkDiagnosisHost;
        final int targetPort = port > 0 ? port : networkDiagnosisPort;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int success = 0;
                long total = 0;
                long min = -1;
                long max = -1;
                for (int i = 0; i < DIAGNOSIS_PROBES; i++) {
                    long start = SystemClock.elapsedRealtime();
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(target, targetPort), DIAGNOSIS_TIMEOUT_MS);
                        long time = SystemClock.elapsedRealtime() - start;
                        success++;
                        total += time;
                        min = min < 0 ? time : Math.min(min, time);
                        max = Math.max(max, time);
                    } catch (IOException e) {
                        Log.d(TAG, "tcp check " + target + ":" + targetPort + " failed: " + e.getMessage());
                    } finally {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                final String result;
                try {
                    JSONObject tcpCheck = new JSONObject();
                    tcpCheck.put("host", target);
                    tcpCheck.put("port", targetPort);
                    tcpCheck.put("count", DIAGNOSIS_PROBES);
                    tcpCheck.put("success", success);
                    tcpCheck.put("avg", success > 0 ? (int) (total / success) : -1);
                    tcpCheck.put("min", min);
                    tcpCheck.put("max", max);
                    JSONObject json = new JSONObject();
                    json.put("TcpCheck", tcpCheck);
                    result = json.toString();
                } catch (Exception e) {
                    Log.e(TAG, "diagnosis result", e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(result);
                    }
                });
            }
        }, "YunCengNetDiagnosis").start();
    }

    private static void pushConfig(YCFlowService service) {
        service.setAppPackageName(service.getPackageName());
        for (String app : allowedApps) {
            service.addAllowedApp(app);
        }
        if (!flowRoutes.isEmpty()) {
            service.addRoutes(flowRoutes.toArray(new String[flowRoutes.size()]));
        }
        pushDns(service);
    }

    private static void pushDns(YCFlowService service) {
        if (flowDnsIp == null) {
            return;
        }
        try {
            service.setDnsServers(flowDnsIp, flowDnsIp);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native library of the SDK missing: " + e.getMessage());
        }
    }

    private static void restartService(YCFlowService service) {
        try {
            service.restart();
        } catch (IOException e) {
            Log.e(TAG, "restart of the flow service failed", e);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native library of the SDK missing: " + e.getMessage());
        }
    }
}
