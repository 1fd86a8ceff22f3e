/*
 * Runs one of two jobs, picked by the constructor used. Mode 0 resolves a domain: it first tries
 * an HTTP lookup through the platform's resolveDomain, then the system resolver through
 * resolveHost, and probes each candidate with testService. Under the shared lock it stores the
 * winning address in the ServiceState and lowers a shared TTL holder. Mode 1 checks a fetched DNS
 * list: it probes every entry in parallel with DnsValidateRunnable, keeps the ones that answer
 * sorted by latency, and stores that list in a shared map under the lock.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.exception.IpListException;
import com.tencent.tvs.common.iplist.helper.Holder;
import com.tencent.tvs.common.iplist.helper.IpListLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Task to resolve a domain (mode 0) or to validate the fetched DNS list of a domain (mode 1).
 */
public final class DnsTask implements Runnable {

   /**
    * Shared by the tasks that write to the same result object; every write to result or to the
    * ServiceState below happens inside synchronized on it.
    */
   public final Object lock;

    /**
     * A ResolveRunnable in mode 0 or a ValidateTask in mode 1; run() casts it according to mode.
     */
    public final Runnable owner;

    /**
     * A ServiceState in mode 0, or an ArrayList of IpListResponse.DNS in mode 1.
     */
    public final Object target;
    public final String domain;
    /**
     * A Holder carrying the smallest TTL seen in mode 0, or a HashMap from domain to checked DNS
     * list in mode 1.
     */
    public final Object result;
    public final int mode;

    @Override
    public final void run() {
        // Only the constructors set mode, to 0 or 1, so the default branch is the mode 1 list
        // check.
        switch (this.mode) {
            default: {
                PresetResolver.ValidateTask validateTask = (PresetResolver.ValidateTask) this.owner;
                String domain = this.domain;
                List list = (ArrayList) this.target;
                Object lock = this.lock;
                HashMap hashMap = (HashMap) this.result;
                // With the bypass flag set, the fetched list is stored exactly as received, with
                // no probing or reordering.
                if (validateTask.resolver.bypassDnsCheck) {
                    IpListLog.info("OnlineResolver", "checkValidDnsParallel: Bypass fetched IP List check");
                } else {
                    ArrayList validResults = new ArrayList();
                    // One probe per DNS entry, all appending to the same validResults list.
                    Runnable[] runnables = new Runnable[list.size()];
                    int n = 0;
                    while (n < list.size()) {
                        IpListResponse.DNS dns = (IpListResponse.DNS) list.get(n);
                        runnables[n] = new DnsValidateRunnable(validateTask, domain, dns, validResults);
                        ++n;
                    }
                    validateTask.resolver.worker.runAndWait(runnables);
                    // Sorts the Pair(dns, latency) results by latency (mapper 8), then keeps only
                    // the DNS (mapper 9). For example, latencies 40 and 15 put the 15 entry first.
                    // Entries whose probe failed were never added, so they drop out here.
                    list = Stream.of(validResults).sortBy(new EntryMapper(8)).map(new EntryMapper(9)).toList();
                }
                StringBuilder builder = new StringBuilder("InvalidateCacheRunnable: valid DNS list for domain ").append(domain).append(": ");
                Stream stream = Stream.of(list);
                String dnsText = "";
                while (true) {
                    Iterator iterator = stream.iterator();
                    if (!iterator.hasNext()) {
                        break;
                    }
                    dnsText = dnsText + ", " + (IpListResponse.DNS) iterator.next();
                }
                IpListLog.debug("OnlineResolver", builder.append(dnsText).toString());
                // Several tasks can put into the same map, so the put is guarded by the shared
                // lock.
                synchronized (lock) {
                    hashMap.put(domain, list);
                }
                return;
            }
            case 0: {
                CachedResolver.ResolveRunnable resolveRunnable = (CachedResolver.ResolveRunnable) this.owner;
                CachedResolver.ServiceState serviceState = (CachedResolver.ServiceState) this.target;
                String domain = this.domain;
                Object lock = this.lock;
                Holder ttlHolder = (Holder) this.result;
                // The ServiceState's priority field is used as the port to probe and to store.
                int port = serviceState.priority;
                String resolvedIp = null;
                int ttl = 0;
                String ip;
                // HTTP DNS first
                try {
                    // The response is parsed as "ip[;ip…],ttl", so "a;b,300" gives ip "a" and ttl
                    // 300. A missing comma, a non-numeric TTL or an exception from the platform
                    // all reach the catch, which sets ip to null.
                    String response = resolveRunnable.resolver.platform.resolveDomain("http://119.29.29.29/d?dn=" + domain + "&ttl=1");
                    IpListLog.debug("DnsResolver", "ResolveRunnable: HTTP DNS [" + domain + "] response: " + response);
                    String[] parts = response.split(",");
                    ttl = Integer.parseInt(parts[1]);
                    ip = parts[0].split(";")[0];
                } catch (Throwable e) {
                    ip = null;
                }
                if (!TextUtils.isEmpty(ip)) {
                    IpListLog.info("DnsResolver", "ResolveRunnable: HTTPDNS Resolution succeeded");
                    // A negative testService result counts as a failed probe, so the HTTP answer
                    // is discarded and the TTL falls back to 600.
                    if (resolveRunnable.resolver.testService(port, domain, ip) < 0L) {
                        ip = null;
                        ttl = 600;
                    }
                } else {
                    IpListLog.info("DnsResolver", "ResolveRunnable: HTTPDNS Resolution failed");
                    ttl = 600;
                }
                if (TextUtils.isEmpty(ip)) {
                    // Fall back to the system resolver
                    try {
                        ip = resolveRunnable.resolver.platform.resolveHost(domain);
                        // With forceDnsFailure set, the system result is thrown away and the catch
                        // below logs the forced failure.
                        if (CachedResolver.forceDnsFailure) {
                            ip = null;
                            throw new IpListException("FORCE_DNS_FAILURE");
                        }
                        IpListLog.debug("DnsResolver", "ResolveRunnable: System DNS Resolution succeeded: [" + domain + "] result: " + ip);
                    } catch (Throwable e) {
                        IpListLog.debug("DnsResolver", "ResolveRunnable: System DNS Resolution failed: " + e.getMessage());
                    }
                    if (TextUtils.isEmpty(ip) || resolveRunnable.resolver.testService(port, domain, ip) >= 0L) {
                        resolvedIp = ip;
                    }
                } else {
                    resolvedIp = ip;
                }
                // Only a non-null result updates shared state. The holder keeps the minimum TTL
                // across the tasks that share it: a holder at 600 and a task TTL of 300 leave 300.
                // The entry is built with an empty ISP.
                synchronized (lock) {
                    if (resolvedIp != null) {
                        if (ttl < ((Integer) ttlHolder.value).intValue()) {
                            ttlHolder.value = ttl;
                        }
                        serviceState.entry = new IpListEntry(resolvedIp, port, "");
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode 0 constructor, used for resolving a single domain.
     */
    public DnsTask(CachedResolver.ResolveRunnable resolveRunnable, CachedResolver.ServiceState serviceState, String domain, Object lock, Holder holder) {
        this.mode = 0;
        this.owner = resolveRunnable;
        this.target = serviceState;
        this.domain = domain;
        this.lock = lock;
        this.result = holder;
    }

    /**
     * Mode 1 constructor, used for checking the fetched DNS list of one domain.
     */
    public DnsTask(PresetResolver.ValidateTask validateTask, String domain, ArrayList dnsList, Object lock, HashMap hashMap) {
        this.mode = 1;
        this.owner = validateTask;
        this.domain = domain;
        this.target = dnsList;
        this.lock = lock;
        this.result = hashMap;
    }
}
