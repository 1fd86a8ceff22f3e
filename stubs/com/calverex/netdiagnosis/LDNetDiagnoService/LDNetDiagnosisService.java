/*
 * Stand-in for the network diagnosis library (LDNetDiagnoService), whose ping and traceroute are
 * native. On a background thread it checks each address: its IP lookup, a "ping" timed as TCP
 * connections to the address's port (no ICMP from the JVM), the traceroute (not available here:
 * no raw sockets, so the step reports that) and a socket connection. Each step's log and the step
 * count (starting at 2: the screen's bar starts at 1) go to the listener on the main thread, then
 * the whole log; nothing is reported after stopNetDiagnosis.
 */
package com.calverex.netdiagnosis.LDNetDiagnoService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.netdiagnosis.NetDiagnosisUrl;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.List;

public class LDNetDiagnosisService {
    private static final int TIMEOUT_MS = 3000;
    private final String appName;
    private final String appVersion;
    private final List<NetDiagnosisUrl> urls;
    private final LDNetDiagnosisListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private volatile boolean stopped;
    private int step = 1;

    public LDNetDiagnosisService(Context context, String appCode, String appName, String appVersion,
                                 List<NetDiagnosisUrl> urls, String uid, String deviceId, String carrierName,
                                 String isoCountryCode, LDNetDiagnosisListener listener) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.urls = urls;
        this.listener = listener;
    }

    /** The library's native traceroute switch; this stand-in has none. */
    public void setIfUseJNICTrace(boolean use) {
    }

    public void execute() {
        new Thread(this::run, "net-diagnosis").start();
    }

    public void stopNetDiagnosis() {
        stopped = true;
    }

    private void run() {
        log.append("App: ").append(appName).append(' ').append(appVersion).append('\n');
        for (NetDiagnosisUrl url : urls) {
            URI uri = URI.create(url.getUrl());
            String host = uri.getHost();
            int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            String addresses;
            try {
                StringBuilder ips = new StringBuilder();
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    ips.append(ips.length() == 0 ? "" : ", ").append(address.getHostAddress());
                }
                addresses = ips.toString();
            } catch (Exception e) {
                addresses = "lookup failed: " + e.getMessage();
            }
            report("Domain: " + host + "\nIP: " + addresses + "\n");
            if (url.getEnablePing()) {
                StringBuilder ping = new StringBuilder("Ping (TCP " + port + "):");
                for (int i = 0; i < 3; i++) ping.append(' ').append(connect(host, port));
                report(ping.append('\n').toString());
            }
            if (url.getEnableTraceRoute()) report("TraceRoute: not available\n");
            if (url.getEnableSocket()) report("Socket " + host + ":" + port + ": " + connect(host, port) + "\n");
        }
        if (!stopped) main.post(() -> {
            if (!stopped) listener.onNetDiagnosisFinish(log.toString());
        });
    }

    /** The time a TCP connection takes, or why it failed. */
    private static String connect(String host, int port) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            return (System.nanoTime() - start) / 1_000_000 + "ms";
        } catch (Exception e) {
            return "failed (" + e.getMessage() + ")";
        }
    }

    private void report(String line) {
        if (stopped) return;
        log.append(line);
        String progress = String.valueOf(++step);
        main.post(() -> {
            if (!stopped) listener.onNetDiagnosisUpdate(line, progress);
        });
    }
}
