package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.helper.IpListLog;
import com.tencent.tvs.common.iplist.helper.TaskExecutor;
import com.tencent.tvs.common.iplist.platform.PlatformService;

import java.util.ArrayList;

public abstract class IpResolver implements IpPortProvider {
    private static final String TAG = "BaseResolver";

    public final TaskExecutor worker;
    public final PlatformService platform;

    /**
     * Each resolver owns its own TaskExecutor, named after name. Probes and resolves for this
     * resolver run there, off the caller's thread.
     */
    public IpResolver(String name, PlatformService platform) {
        this.worker = new TaskExecutor(name);
        this.platform = platform;
    }

    /**
     * 上报错误IP。
     *
     * @param ipPort
     *      错误的IP、端口和运营商信息。
     */
    public abstract void onResolvedHostPortInvalid(ResolvedIpPort ipPort);

    public abstract String getType();

    /** The provider's domains with their ports and preset entries. */
    public abstract void onIpListUpdate(ArrayList<DomainWithPreset> ipList);

    /** An address that failed for a caller: the resolver checks it before it drops it. */
    public void reportBadIp(ResolvedIpPort ipPort) {
        worker.executor.submit(new IpInvalidateRunnable(ipPort));
    }

    /** The network changed: resolve again; a resolver of fixed entries has nothing to do. */
    public void refresh() {
    }

    /** A resolver starts with its first list; nothing more by default. */
    public void onInit() {
    }

    /** An address that worked for a caller; nothing changes by default. */
    public void onResolvedHostPortValid(ResolvedIpPort ipPort) {
    }

    // The provider's contract under the resolvers' own names.
    @Override
    public final void updateDomains(ArrayList domainsWithPreset) {
        onIpListUpdate(domainsWithPreset);
    }

    @Override
    public final void reportFailure(ResolvedIpPort resolvedIpPort) {
        reportBadIp(resolvedIpPort);
    }

    @Override
    public final void onNetworkChanged() {
        refresh();
    }

    /**
     * 测试服务。
     *
     * @param port
     *      待探测IP的端口号。
     * @param host
     *      待探测IP的域名。
     * @param ip
     *      待探测的IP地址。
     * @return
     *      待探测的IP的性能。单位为：ms；无网络时为10000，探测失败时为-1
     */
    public final long testService(int port, String host, String ip) {
        IpListLog.info(TAG, "testService: Echo Test starts, domain = " + host + ", ip = " + ip + ", port = " + port);
        // There are at most two echo attempts. The network is checked again before each one, so a
        // drop between attempts returns 10000 rather than -1.
        for (int i = 0; i < 2; ++i) {
            if (platform.isNetworkDisconnected()) {
                // 10000 means "no network" and is kept apart from -1. Callers that test for a
                // negative result therefore never blame an IP for a missing network.
                return 10000;
            }

            try {
                long startNano = System.nanoTime();
                platform.echo(port, host, ip);
                // Nanoseconds are converted to milliseconds, truncated; for example, 250,400,000
                // ns gives 250 ms.
                long costMillis = (System.nanoTime() - startNano) / 1000000;
                IpListLog.info(TAG, "testService: Echo Test succeeded: cost = " + costMillis + "ms");
                return costMillis;
            } catch (Throwable t) {
                IpListLog.warn(TAG, "testService: Echo Test #" + i + " failed: " + t.getMessage());
            }
        }
        IpListLog.info(TAG, "testService: Echo Test failed");
        return -1;
    }

    /** An address confirmed by a caller: it stays where it is. */
    public final class ResolvedHostPortTask implements Runnable {
        public final ResolvedIpPort port;

        public ResolvedHostPortTask(ResolvedIpPort port) {
            this.port = port;
        }

        @Override
        public final void run() {
            IpListLog.debug(TAG, "ResolvedHostPortTask: valid: " + port);
        }
    }

    public final class IpInvalidateRunnable implements Runnable {
        public final ResolvedIpPort port;

        public IpInvalidateRunnable(ResolvedIpPort port) {
            this.port = port;
        }

        @Override
        public final void run() {
            IpListLog.debug(TAG, "IpInvalidateRunnable: mIpPort: " + port);

            // The probe is skipped while offline, so a lost network never invalidates an IP.
            if (platform.isNetworkDisconnected()) {
                IpListLog.warn(TAG, "IpInvalidateRunnable: no network");
                return;
            }
            String host = port.domain;
            String ip = port.ip;
            long costMillis = testService(port.port, host, ip);
            // Only a failed probe (-1) reports the IP. The no-network value 10000 does not.
            if (costMillis < 0) {
                onResolvedHostPortInvalid(port);
            }
        }
    }
}
