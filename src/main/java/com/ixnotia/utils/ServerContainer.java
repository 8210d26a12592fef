/*
 * Holds a server's IP, port and description as immutable strings, and builds an http URL from the
 * IP and port. Each constructed instance, including the predefined constants, is appended to a
 * shared static registry.
 */
package com.ixnotia.utils;

import java.util.Vector;

//这个类写上目前可支持的服务器地址
public class ServerContainer {
    /**
     * It must be declared above the constants. Static initializers run in textual order, so the
     * constructors of the constants below find the Vector already created; if it were declared
     * after them, SERVERS would still be null and addElement would throw.
     */
    private static Vector<ServerContainer> SERVERS = new Vector<ServerContainer>();
    public static final ServerContainer IXNOTIA_VIDEO_SERVER = new ServerContainer("203.0.113.1", "55060", "星河音视频服务器");
    public static final ServerContainer YIJU_VIDEO_SERVER = new ServerContainer("203.0.113.2", "55060", "远山音视频服务器");
    public static final ServerContainer IXNOTIA_APP_SERVER = new ServerContainer("203.0.113.3", "8099", "星河应用服务器");
    public static final ServerContainer IXNOTIA_HUAWEI_APP_SERVER = new ServerContainer("203.0.113.4", "8099", "星河华为测试服务器");
    public static final ServerContainer YIJU_APP_SERVER = new ServerContainer("203.0.113.5", "8099", "远山应用服务器");

    public static final ServerContainer ZY_APP_SERVER = new ServerContainer("203.0.113.6", "8099", "云桥应用服务器");
    public static final ServerContainer SMART_TALK_APP_SERVER = new ServerContainer("203.0.113.7", "8099", "Lumen应用服务器");
    public static final ServerContainer CHONGQING_JINKE_APP_SERVER = new ServerContainer("203.0.113.8", "8099", "青松应用服务器");

    private final String serverIp;//服务器地址
    private final String serverPort;//端口
    private final String serverDes;//服务器描述

    public ServerContainer(String serverIp, String serverPort, String serverDes) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.serverDes = serverDes;
        // Instances are only ever added and never removed, so the registry grows with every
        // construction, including constructions from outside this class.
        SERVERS.addElement(this);
    }

    public String getServer() {
        return "http://" + serverIp + ":" + serverPort;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    @Override
    public String toString() {
        return "ServerContainer{" +
                "serverIp='" + serverIp + '\'' +
                ", serverPort='" + serverPort + '\'' +
                ", serverDes='" + serverDes + '\'' +
                '}';
    }
}
