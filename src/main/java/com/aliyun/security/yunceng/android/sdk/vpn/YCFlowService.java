/*
 * Android VpnService that opens a tun interface and reads IP packets from it through native code
 * on a worker thread. Outgoing UDP and TCP packets are rewritten toward local proxy ports, and
 * proxy replies are rewritten back so the app sees the original remote address. A
 * NatSessionManager entry keyed by the app's source port links the two directions. Routes, allowed
 * apps, proxy ports and the socket to protect must be set before restart() launches the loop.
 */
package com.aliyun.security.yunceng.android.sdk.vpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.aliyun.security.yunceng.android.sdk.YunCeng;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * VPN流量服务
 *
 */
public class YCFlowService extends VpnService implements Runnable{
    /**
     * Cleared by restart and onDestroy, so the read loop exits once its current native read
     * returns.
     */
    private boolean running = true;
    /**
     * 65535 is the largest IPv4 total length. readTunFdRaw fills the array from index 0 on every
     * read.
     */
    private byte[] buffer = new byte[65535];
    private Packet ipHandler = new Packet(buffer,0);
    /**
     * The starting offset is a placeholder; handleTcp and handleUdp reset it to the real IP header
     * length for each packet.
     */
    private TcpPacket tcpHandler = new TcpPacket(buffer,Packet.IP_MIN_HEADER_SIZE);
    private UdpPacket udpHandler = new UdpPacket(buffer,Packet.IP_MIN_HEADER_SIZE);
    private ArrayList<String> routes = new ArrayList<>();//网段地址列表
    private ArrayList<String> allowedApps = new ArrayList<>();//包名列表
    private int tcpProxyPort = 0;//TCP Proxy服务监听端口
    private int udpProxyPort = 0;//UDP Proxy服务监听端口
    private int tunPort = 0;//tun服务监听端口
    private FileOutputStream tunOutput;
    private ParcelFileDescriptor tunFd;//虚拟网卡Fd
    /**
     * Passed to protect() so this socket's traffic bypasses the tunnel instead of looping back
     * into it.
     */
    private int socketFd = 0;//socketFd
    private Thread thread = null;
    private String primaryDns = null; //默认DNS
    private String secondaryDns = null;
    private String packageName;//当前app的包名

    public String getAppPackageName() {
        return packageName;
    }

    public void setAppPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置Socket代理服务监听端口
     * @param tcpProxyPort TCP Proxy服务监听端口
     * @param udpProxyPort UDP Proxy服务监听端口
     * @param tunPort Tun服务监听端口
     * @param socketFd Socket Fd
     */
    public void setProxyPorts(int tcpProxyPort,int udpProxyPort, int tunPort, int socketFd) {
        this.tcpProxyPort = tcpProxyPort;
        this.udpProxyPort = udpProxyPort;
        this.tunPort = tunPort;
        this.socketFd = socketFd;
    }

    /**
     * 设置DNS服务器
     * @param primaryDns 主DNS服务器
     * @param secondaryDns 备用DNS服务器
     */
    public void setDnsServers(String primaryDns, String secondaryDns) {
        this.primaryDns = primaryDns;
        this.secondaryDns = secondaryDns;
        // DNS servers reach native code immediately; buildTunInterface does not read these fields.
        setFlowDNSRaw(this.primaryDns, this.secondaryDns);
    }

    /**
     * 添加路由表
     * @param cidrs 网段列表
     * @return 0成功，-1格式错误
     */
    public int addRoutes(String[] cidrs) {
        for (int i = 0; i < cidrs.length; ++i) {
            if (routes.indexOf(cidrs[i].trim()) == -1) {
                if (PacketUtil.isValidCidr(cidrs[i].trim()) == -1) {
                    return -1;
                }
                routes.add(cidrs[i].trim());
            }
        }
        return 0;
    }

    /**
     * 添加需要代理的包，当包名为空时，则所有应用走VPN，否则只有添加的包走VPN
     * @param appPackageName 包名
     */
    public void addAllowedApp(String appPackageName) {
        // Trimmed and de-duplicated, so removeAllowedApp's single removal clears the name fully.
        if (allowedApps.indexOf(appPackageName.trim()) == -1) {
            allowedApps.add(appPackageName.trim());
        }
    }

    /**
     * 移除需要代理的包
     * @param appPackageName 包名
     */
    public void removeAllowedApp(String appPackageName) {
        for (int i = 0; i < allowedApps.size(); ++i) {
            if (allowedApps.get(i).equals(appPackageName.trim())) {
                allowedApps.remove(i);
                break;
            }
        }
    }

    /**
     * 移除路由表
     * @param cidrs 网段列表
     */
    public void removeRoutes(String[] cidrs) {
        // Each given CIDR removes at most one match, which is enough because addRoutes never
        // stores duplicates.
        for (int i = 0; i < cidrs.length; ++i) {
            for (int j = 0; j < routes.size(); ++j) {
                if (routes.get(j).equals(cidrs[i].trim())) {
                    routes.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * 获取VPN路由网段
     * @return 网段列表
     */
    public ArrayList<String> getRoutes() {
        // Returns the live list, so changes made by the caller alter the routes used by the next
        // tunnel build.
        return routes;
    }
    /**
     * 清空路由表
     */
    public void clearRoutes() {
        routes.clear();
    }
    //onCreate
    @Override
    public void onCreate(){
        super.onCreate();
    }

    //onStartCommand
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //通知vpn服务已创建
        YunCeng.onVpnServiceCreated(this);
        // A non-null intent means the user has not yet consented. The consent screen is launched,
        // and START_NOT_STICKY keeps the system from restarting the service on its own.
        Intent vpnPrepareIntent = VpnService.prepare(getApplicationContext());
        if (vpnPrepareIntent != null) {//未被激活，重新发起请求
            startActivities(new Intent[]{vpnPrepareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)});
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 重启Tun
     */
    public void restart() throws IOException {
        // Stopping happens in this order: clear the flag, interrupt, close the tunnel, then wait
        // for the old loop. Only after that is a new loop started, so two loops never share the
        // buffer at once.
        this.running = false;
        Thread oldThread = this.thread;
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
        this.closeTunnel();
        if (oldThread != null) {
            try {
                oldThread.join();//等旧循环退出后再起新循环
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status; the new thread is still started.
                Thread.currentThread().interrupt();
            }
        }
        this.running = true;
        this.thread = new Thread(this, "VPNServiceThread");
        this.thread.start();
    }

    //onDestroy
    @Override
    public void onDestroy(){
        // Unlike restart, this does not wait for the worker thread to finish.
        this.running = false;
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
        try {
            this.closeTunnel();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    void handleUdp(Packet currentPacket,int size) throws IOException{
        UdpPacket udp = this.udpHandler;
        // Using the actual IP header length means IP options do not shift the UDP fields.
        udp.offset = currentPacket.getHeaderLength();
        // UDP replies are recognized by tunPort, while TCP replies are recognized by tcpProxyPort.
        if (udp.getSourcePort() == tunPort){
            //转发机器发来数据，存在映射表中，直接取出处理
            //获取NAT_ARRAY中的entry
            NatSession session = NatSessionManager.getSession(udp.getDestinationPort());
            if (session != null) {
                //src ip变为原始的目标ip
                currentPacket.setSourceAddress(session.remoteAddress);
                udp.setSourcePort((short)session.remotePort);
                //dst修改为tunFd的虚拟IP
                currentPacket.setDestinationAddress(tunIp);
                // Called for its side effect of recomputing the IP and UDP checksums after the
                // rewrite; its return value is ignored.
                PacketUtil.verifyUdpChecksum(currentPacket, udp);
                // The full packet, as read from the tun, is written back with its rewritten
                // fields.
                this.tunOutput.write(currentPacket.buffer, currentPacket.offset, size);
            }
        } else {
            //来自外部的UDP包，转交给转发机器处理
            //查看是否之前在nat表存在了，如果没有，建立映射表
            int portKey = udp.getSourcePort();
            NatSession session = NatSessionManager.getSession(portKey);
            if (session == null) {
                // Records the app's original destination, so replies can later be given that
                // address and port as their source.
                session = NatSessionManager.createSession(portKey, currentPacket.getDestinationAddress(), udp.getDestinationPort());
            }
            if (session != null) {
                //修改目的地址，因为会发给目的地址的转发机，所以设置为原始的src
                currentPacket.setSourceAddress(currentPacket.getDestinationAddress());
                //设置目的地址为转发机的ip
                currentPacket.setDestinationAddress(tunIp);
                //设置目的端口为转发机的端口
                udp.setDestinationPort((short)udpProxyPort);
                PacketUtil.verifyUdpChecksum(currentPacket, udp);
                this.tunOutput.write(currentPacket.buffer, currentPacket.offset, size);
            }
        }
    }

    void handleTcp(Packet currentPacket,int size) throws IOException{
        TcpPacket tcp = this.tcpHandler;
        tcp.offset = currentPacket.getHeaderLength();
        //转发机发来数据
        if (tcpProxyPort == tcp.getSourcePort()) {
            //获取NAT_ARRAY中的entry
            NatSession session = NatSessionManager.getSession(tcp.getDestinationPort());

            //有可能为空，转发机发过来的数据，之前报文可能就未在映射表中存储（映射表如果满了，先删除了，转发机又没来得及删除中转表）
            if (session != null) {
                //数据包地址重置,先处理反方向的情况，原始ip为源，tun虚拟ip为目的
                //修改源地址为IP到目的ip地址
                currentPacket.setSourceAddress(currentPacket.getDestinationAddress());
                // Restores the remote port recorded for this flow, so the app sees the port it
                // connected to.
                tcp.setSourcePort((short)session.remotePort);
                //dst修改为tunFd的虚拟IP
                currentPacket.setDestinationAddress(tunIp);
                PacketUtil.verifyTcpChecksum(currentPacket, tcp);
                this.tunOutput.write(currentPacket.buffer, currentPacket.offset, size);

                //判断fin包的发送
                if (session.remoteFinSeen == 1 && !tcp.isFin() && tcp.isAck())
                    NatSessionManager.removeSession(tcp.getDestinationPort());
                if (tcp.isFin())
                    session.remoteFinSeen = 1;
            }
        }

        else {
            int portKey = tcp.getSourcePort();
            NatSession session = NatSessionManager.getSession(portKey);
            //中转表不能为空，通过map找不到
            if (session == null) {
                // The session is keyed by the app's source port, and it records the original
                // destination for the reply path.
                session = NatSessionManager.createSession(portKey, currentPacket.getDestinationAddress(), tcp.getDestinationPort());
            }

            if (session != null) {
                //根据NAT表，发送给tun tunProxy服务转发
                //修改目的地址，因为相当于发给目的地址的转发机
                currentPacket.setSourceAddress(currentPacket.getDestinationAddress());
                //设置目的地址为tun的虚拟IP
                currentPacket.setDestinationAddress(tunIp);
                //设置目的端口为noproxy的端口
                tcp.setDestinationPort((short)tcpProxyPort);
                PacketUtil.verifyTcpChecksum(currentPacket, tcp);
                this.tunOutput.write(currentPacket.buffer, currentPacket.offset, size);
                //判断fin包的发送
                if (session.localFinSeen == 1 && !tcp.isFin() && tcp.isAck())
                    NatSessionManager.removeSession(portKey);
                if (tcp.isFin())
                    session.localFinSeen = 1;
            }
        }
    }

    /**
     * 流量处理方法
     * @param currentPacket 当前IP包
     * @param size 包长度
     * @throws IOException
     */
    void dispatchPacket(Packet currentPacket,int size) throws IOException {
        //网关只转发udp和tcp包
        if (currentPacket.getProtocol() == Packet.PROTO_UDP){
            //udp包转交转发器处理
            handleUdp(currentPacket,size);
        } else if (currentPacket.getProtocol() == Packet.PROTO_TCP) {
            // Packets other than UDP and TCP are dropped without being written back.
            handleTcp(currentPacket,size);
        }
    }

    /**
     * Set while building the interface and used by both handlers as the rewritten destination
     * address.
     */
    private static int tunIp;

    /**
     * 构建虚拟网卡
     * @return 虚拟网卡Fd
     */
    private ParcelFileDescriptor buildTunInterface() throws Exception{
        Builder builder = new Builder();
        // The MTU fits inside the 65535-byte read buffer.
        builder.setMtu(30000);//设置MTU
        //ip是tunFd的虚拟ip
        tunIp = PacketUtil.ipToInt("");
        builder.addAddress("10.8.0.2", 32);
        // The builder methods are looked up by reflection. When a filter list exists, this
        // service's own package is added too, so its traffic also enters the tunnel.
        if (!allowedApps.isEmpty()) {//只代理列表包名
            Method allowBypass = Builder.class.getMethod("allowBypass");
            Method addAllowedApp = Builder.class.getMethod("addAllowedApplication",String.class);
            if (allowBypass != null && addAllowedApp != null) {
                allowBypass.invoke(builder);//允许应用绕过VPN
                for (int i = 0; i < allowedApps.size(); ++i) {
                    addAllowedApp.invoke(builder,allowedApps.get(i));//加入列表包名
                }
                addAllowedApp.invoke(builder,packageName);//加入自身包名
            }
        }

        builder.addDnsServer("");
        builder.addRoute("", 32);

        // Names are joined with commas and the trailing one dropped, so [a, b] becomes "a,b". An
        // empty list sends "unspecified".
        String packageNames = "";
        for (int i = 0; i < allowedApps.size(); ++i) {//拼接包名列表
            packageNames += allowedApps.get(i) + ",";
        }
        if (packageNames.length() > 0) {
            setFlowPackageName(packageNames.substring(0,packageNames.length() - 1));
        } else {
            setFlowPackageName("unspecified");
        }

        for (int i = 0; i < routes.size(); ++i) {
            String[] arr = routes.get(i).split("/");
            // The route strings were validated by addRoutes, so splitting on "/" yields an address
            // and a prefix length.
            builder.addRoute(arr[0],Integer.valueOf(arr[1].toString()));
        }
        // The socket is protected before establish(), so its traffic never passes through the new
        // interface.
        protect(this.socketFd);//保护socketFd
        builder.setSession("YUNCENG");
        // Returns null when the app is not prepared for VPN use, which runTunnelLoop checks.
        return builder.establish();
    }

    private static native int setTunFdRaw(int fd);
    private static native int readTunFdRaw(byte[] buffer);
    private static native int setFlowDNSRaw(String primaryDns, String secondaryDns);

    private static native int setFlowPackageName(String packageName);


    private void runTunnelLoop() throws Exception{
        // Without routes, or with both proxy ports at 0, no interface is built and the thread ends
        // at once.
        if (routes.isEmpty() || (this.tcpProxyPort == 0 && this.udpProxyPort == 0)){
            return;
        }
        tunFd = this.buildTunInterface();
        if (tunFd == null) {
            Log.e("YuncengVPN","establish failed");
            closeTunnel();
            return;
        }
        this.tunOutput = new FileOutputStream(this.tunFd.getFileDescriptor());
        int valueOfTunFd = tunFd.getFd();
        // Native code reads from the raw descriptor, while Java writes replies through tunOutput
        // on the same interface.
        setTunFdRaw(valueOfTunFd);
        int size = 0;
        // The inner loop drains reads while they return data. A 0 falls back to the outer loop and
        // is read again, and only -1 or a cleared flag ends the loop.
        while (size != -1 && this.running) {
            do {
                size = readTunFdRaw(buffer);//size为读取到buffer中的有效长度
                if (size > 0 && this.running) {
                    this.dispatchPacket(this.ipHandler,size);
                }
            } while (size > 0 && this.running);

        }
        // Closing also resets the package name in native code to "unspecified".
        closeTunnel();
    }

    /**
     * tunFd is nulled after closing, so a second call skips the close but still resets the package
     * name.
     */
    public void closeTunnel() throws IOException{
        if (this.tunFd != null) {
            this.tunFd.close();
            this.tunFd = null;
        }
        setFlowPackageName("unspecified");
        tunOutput = null;
    }
    @Override
    public void run(){
        try{
            // Any exception from building or reading is printed and ends this worker thread.
            this.runTunnelLoop();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
