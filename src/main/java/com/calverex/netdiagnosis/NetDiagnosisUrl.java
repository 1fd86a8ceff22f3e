/*
 * One address the network diagnosis checks: its IP lookup always, and ping, traceroute and a socket
 * connection when enabled.
 */
package com.calverex.netdiagnosis;

public class NetDiagnosisUrl {
    private final String url;
    private final boolean enablePing;
    private final boolean enableTraceRoute;
    private final boolean enableSocket;

    public NetDiagnosisUrl(String url, boolean enablePing, boolean enableTraceRoute, boolean enableSocket) {
        this.url = url;
        this.enablePing = enablePing;
        this.enableTraceRoute = enableTraceRoute;
        this.enableSocket = enableSocket;
    }

    public String getUrl() {
        return url;
    }

    public boolean getEnablePing() {
        return enablePing;
    }

    public boolean getEnableTraceRoute() {
        return enableTraceRoute;
    }

    public boolean getEnableSocket() {
        return enableSocket;
    }
}
