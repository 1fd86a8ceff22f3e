/*
 * Stand-in for the WUP component's IP list platform (the shrunk o_2 the IP list provider is made
 * with): the network state and the system resolver of BasePlatformService, and a probe that opens
 * a TCP connection to the address. The IP list server and the HTTP DNS service (the SDK names it
 * by a fixed address) are not reached from this build: a fetch answers no list, and an HTTP DNS
 * query fails, so the resolvers fall back to the system's DNS.
 */
package qrom.component.wup.iplist;

import android.content.Context;

import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class o_2 extends BasePlatformService {
    private static final int ECHO_TIMEOUT_MS = 3000;

    public o_2(Context context) {
        super(context);
    }

    @Override
    public IpListResponse fetchIpList(String[] clientPubParams) {
        return null;
    }

    @Override
    public void echo(int port, String domain, String ip) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), ECHO_TIMEOUT_MS);
        } catch (IOException e) {
            throw new IllegalStateException("echo " + ip + ":" + port + " failed: " + e.getMessage(), e);
        }
    }

    @Override
    public String resolveDomain(String url) {
        throw new IllegalStateException("no HTTP DNS service");
    }
}
