/*
 * Keeps one resolved address per domain and refreshes the whole table by DNS on a background
 * worker. onIpListUpdate replaces the domain table and schedules a ResolveRunnable. That runnable
 * snapshots the domains under this object's lock, runs one DnsTask per domain through the worker,
 * merges the results back under the lock and arms the next refresh as a delayed handler message.
 * Callers read addresses with getResolvedIpPort, while reportBadIp and onResolvedHostPortInvalid
 * test a failing address, drop it and start a new resolve. services is read and written under this
 * object's lock, and listener callbacks are made after that lock is released.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.helper.Holder;
import com.tencent.tvs.common.iplist.helper.IpListLog;
import com.tencent.tvs.common.iplist.helper.ResolverUtil;
import com.tencent.tvs.common.iplist.helper.TaskExecutor;
import com.tencent.tvs.common.iplist.platform.PlatformService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CachedResolver extends IpResolver {
    private static final String TAG = "DnsResolver";

    /**
     * 在this的锁的保护下被操作。
     * Key：Domain；Value：服务相关信息。
     */
    public final HashMap<String, ServiceState> services = new HashMap<>();
    public final HostPortProvider.FailureListener failureListener;
    public final InvalidHostListener invalidHostListener;
    public static boolean forceDnsFailure;

    public CachedResolver(String name, PlatformService platform, HostPortProvider.FailureListener failureListener, InvalidHostListener invalidHostListener) {
        super(name, platform);
        this.failureListener = failureListener;
        this.invalidHostListener = invalidHostListener;
    }

    @Override
    public final void onIpListUpdate(ArrayList<DomainWithPreset> ipList) {
        // The table is rebuilt from scratch, so every domain starts unresolved and
        // getResolvedIpPort returns null for it until a resolve fills it in; the port is stored as
        // the state's priority.
        synchronized(this) {
            services.clear();
            for (DomainWithPreset domainEntry : ipList) {
                services.put(domainEntry.domain, new ServiceState(domainEntry.port));
            }
            IpListLog.info(TAG, "onIpListUpdateUnsafe: " + dumpIpList());
            scheduleResolve();
        }

        // Every domain in the new list is reported to the invalid-host listener after the lock is
        // released, including domains that were already present.
        String[] invalidHosts = Stream.of(ipList)
                .map(domainEntry -> domainEntry.domain)
                .toList().toArray(new String[0]);
        invalidateHosts(invalidHosts);
    }

    @Override
    public final void refresh() {
        // This resolve is created with notifyOnFailure set, so its first failed round tells the
        // failure listener.
        scheduleResolve();
    }

    @Override
    public final synchronized void reportBadIp(ResolvedIpPort ipPort) {
        ServiceState state = services.get(ipPort.domain);
        if (state == null) {
            return;
        }
        // A report about an address that is no longer the current one is ignored, so a stale
        // report cannot drop a newer result; only a match is echo-tested on the worker.
        if (!ResolverUtil.isSameEntry(ipPort, state.entry)) {
            return;
        }
        IpInvalidateRunnable runnable = new IpInvalidateRunnable(ipPort);
        worker.executor.submit(runnable);
    }

    @Override
    public final synchronized ResolvedIpPort getResolvedIpPort(String domain) {
        ResolvedIpPort ret;
        ServiceState state = services.get(domain);
        if (state == null) {
            IpListLog.warn(TAG, "getResolvedIpPort: service not found: " + domain);
            return null;
        }

        IpListEntry entry = state.entry;
        if (entry == null) {
            IpListLog.warn(TAG, "getResolvedIpPort: no resolved IP found");
            return null;
        }
        ret = new ResolvedIpPort(domain, entry.host, entry.port, entry.isp, "dns");
        IpListLog.warn(TAG, "getResolvedIpPort: ret = " + ret);
        return ret;
    }

    @Override
    public final String getType() {
        return "dns";
    }

    @Override
    public final void onResolvedHostPortInvalid(ResolvedIpPort ipPort) {
        IpListLog.debug(TAG, "onResolvedHostPortInvalid: " + ipPort);
        String domain = ipPort.domain;

        // The match is checked again because the entry may have been replaced while the echo test
        // ran; without this check a good new address could be dropped.
        synchronized(this) {
            ServiceState state = services.get(domain);
            if (state == null) {
                IpListLog.warn(TAG, "getResolvedIpPort: service not found: " + domain);
                return;
            }
            if (!ResolverUtil.isSameEntry(ipPort, state.entry)) {
                IpListLog.warn(TAG, "getResolvedIpPort: reported IpPort not matched");
                return;
            }

            // Clearing the entry makes getResolvedIpPort return null for this domain until a later
            // round resolves it.
            state.entry = null;
            IpListLog.info(TAG, "onIpListUpdateUnsafe: " + dumpIpList());
        }

        invalidateHosts(domain);
        if (failureListener != null) {
            failureListener.onFailure(domain);
        }
        TaskExecutor worker = this.worker;
        // This resolve does not notify on failure, because the failure listener was already told
        // about this domain just above.
        ResolveRunnable runnable = new ResolveRunnable(false);
        worker.executor.submit(runnable);
    }

    public final void invalidateHosts(String... invalidHosts) {
        if (invalidHostListener != null) {
            for (String invalidHost : invalidHosts) {
                invalidHostListener.onHostInvalid(invalidHost);
            }
        }
    }

    /**
     * Reads services without taking the lock, so a caller must hold this object's lock, as every
     * call here does.
     */
    public final String dumpIpList() {
        StringBuilder sb = new StringBuilder("Dump IP list:\n");
        Iterator<? extends String> iterator = Stream.of(services.entrySet())
                .map(entry -> entry.getKey() + ": " + entry.getValue().entry)
                .iterator();
        // Lines are joined by "\n"; an empty list appends "null"
        String joined = null;
        while (iterator.hasNext()) {
            String line = iterator.next();
            joined = joined == null ? line : joined + "\n" + line;
        }
        return sb.append(joined).toString();
    }

    /**
     * Each call queues a new ResolveRunnable with a fresh 5000 ms failure timeout, and each run
     * first cancels pending messages of kind 1, so repeated calls do not stack timers.
     */
    public final synchronized void scheduleResolve() {
        TaskExecutor worker = this.worker;
        ResolveRunnable runnable = new ResolveRunnable(true);
        worker.executor.submit(runnable);
    }

    /**
     * entry stays null until a round resolves the domain, and it is set back to null when its
     * address is invalidated.
     */
    public static final class ServiceState {
        public final int priority;
        public IpListEntry entry = null;

        public ServiceState(int priority) {
            this.priority = priority;
        }
    }

    public interface InvalidHostListener {
        /**
         * callback of CachedResolver on host invalid
         * @param invalidHost invalid host
         */
        void onHostInvalid(String invalidHost);
    }

    // This class uses worker.
    public final class ResolveRunnable implements Runnable {
        /**
         * Checked and cleared on a failed round, so one runnable tells the failure listener at
         * most once, however often it is rescheduled.
         */
        public boolean notifyOnFailure;
        /**
         * Delay before retrying after a failed round; it doubles on each failure and carries over
         * because the same instance is rescheduled.
         */
        public long failureTimeout;
        public final CachedResolver resolver = CachedResolver.this;

        public ResolveRunnable(boolean notifyOnFailure) {
            this.notifyOnFailure = notifyOnFailure;
            // Default failure timeout is 5s.
            this.failureTimeout = 5000L;
        }

        @Override
        public final void run() {
            IpListLog.debug(TAG, "ResolveRunnable: DNS Update starts; mNotifyOnFailure = " + notifyOnFailure + ", mFailureTimeout = " + failureTimeout);

            // Stop the scheduled DNS resolve task first.
            IpListLog.info(TAG, "ResolveRunnable: DNS Timer cleared");
            // A round started by a call cancels the pending timer first, so two refreshes are not
            // left queued.
            worker.cancelMessages(1);

            // With no network the run ends without arming a timer, and a later refresh or list
            // update starts the next round.
            if (platform.isNetworkDisconnected()) {
                IpListLog.info(TAG, "ResolveRunnable: no network");
                return;
            }

            List<Pair<String, ServiceState>> servicesToUpdate;
            // Only domain names and priorities are copied, into fresh states, so the DNS tasks
            // fill their own objects and the lock is not held during lookups.
            synchronized(CachedResolver.this) {
                servicesToUpdate = Stream.of(services.entrySet())
                        .map(entry -> new Pair<>(entry.getKey(), new ServiceState(entry.getValue().priority)))
                        .toList();
                Stream.of(servicesToUpdate)
                        .forEach(it -> IpListLog.debug(TAG, "ResolveRunnable: servicesToUpdate: " + it.first));
            }
            // Every DnsTask of this round shares this holder, and its value in seconds sets the
            // refresh delay after a success: 600 gives 600000 ms unless a task changes it.
            Holder<Integer> failureTimeout = new Holder<Integer>(600);

            Object lock = new Object();
            boolean shouldNotify = false;

            Runnable[] dnsRunnables = new Runnable[servicesToUpdate.size()];
            for (int i = 0; i < servicesToUpdate.size(); ++i) {
                String host = servicesToUpdate.get(i).first;
                ServiceState state = servicesToUpdate.get(i).second;
                dnsRunnables[i] = new DnsTask(this, state, host, lock, failureTimeout);
            }
            // The merge below reads each snapshot state's entry right after this returns.
            worker.runAndWait(dnsRunnables);

            String[] invalidHosts = null;
            ArrayList<String> failureHosts = new ArrayList<>();

            boolean onSuccess = false;
            boolean onFailure = false;

            synchronized(CachedResolver.this) {
                for (int i = 0; i < servicesToUpdate.size(); ++i) {

                    String host = servicesToUpdate.get(i).first;
                    ServiceState originService = services.get(host);
                    ServiceState resolvedService = servicesToUpdate.get(i).second;

                    // A domain missing from services was removed by a list update during the
                    // round, so its result is dropped and the domain is not reported.
                    if (originService == null) {
                        servicesToUpdate.set(i, null);
                    } else if (resolvedService.entry != null) {
                        originService.entry = resolvedService.entry;
                        onSuccess = true;
                    } else {
                        // On failure the old entry in services is kept, so getResolvedIpPort can
                        // still hand out the previous address.
                        failureHosts.add(host);
                        servicesToUpdate.set(i, null);
                        onFailure = true;
                    }
                }
                if (onSuccess) {
                    IpListLog.info(TAG, "onIpListUpdateUnsafe: " + dumpIpList());
                    // Only domains whose result was stored are reported to the invalid-host
                    // listener.
                    invalidHosts = Stream.of(servicesToUpdate)
                            .filter(it -> it != null)
                            .map(it -> it.first)
                            .toList()
                            .toArray(new String[0]);
                }

                // 动态Timeout策略
                if (onFailure) {
                    // Failure wins over success for the timer: with 3 domains where 2 resolve and
                    // 1 fails, the 2 entries are stored and reported, but the next round is the
                    // short retry and not the long refresh.
                    IpListLog.info(TAG, "ResolveRunnable: onFailure");
                    long currentFailureTimeout = this.failureTimeout;
                    // Doubling with a cap: 5000 ms is used on the first failure, then 10000, 20000
                    // and so on up to 300000; the delay used now is the value before doubling.
                    this.failureTimeout = 2 * currentFailureTimeout > 300000L
                            ? 300000L : 2 * currentFailureTimeout;
                    if (this.notifyOnFailure) {
                        this.notifyOnFailure = false;
                        shouldNotify = true;
                    }
                    IpListLog.warn(TAG, "ResolveRunnable: DNS Timer cleared because we're starting a new one");
                    worker.cancelMessages(1);
                    IpListLog.info(TAG, "ResolveRunnable: DNS Timer scheduled in " + currentFailureTimeout + "ms");
                    Handler handler = worker.handler;
                    // The same instance is rescheduled, so its doubled failureTimeout and cleared
                    // notifyOnFailure carry over to the retry.
                    Message message = handler.obtainMessage(1, this);
                    handler.sendMessageDelayed(message, currentFailureTimeout);
                } else if (onSuccess) {
                    long timeoutMillis = (Integer) failureTimeout.value * 1000;
                    IpListLog.debug(TAG, "ResolveRunnable: onSuccess");
                    IpListLog.warn(TAG, "ResolveRunnable: DNS Timer cleared because we're starting a new one");
                    worker.cancelMessages(1);
                    IpListLog.info(TAG, "ResolveRunnable: DNS Timer scheduled in " + timeoutMillis + "ms");
                    // A new runnable follows a success, so a later failure retries after 5000 ms
                    // again and sends no failure notification.
                    ResolveRunnable nextRunnable = new ResolveRunnable(false);
                    Handler handler = worker.handler;
                    Message message = handler.obtainMessage(1, nextRunnable);
                    handler.sendMessageDelayed(message, timeoutMillis);
                }
            }
            if (invalidHosts != null) {
                invalidateHosts(invalidHosts);
            }
            // Failure notifications go out only from a runnable whose flag was still set, once for
            // each host that failed in that round.
            if (shouldNotify && failureListener != null) {
                for (String host : failureHosts) {
                    failureListener.onFailure(host);
                }
            }
        }
    }
}
