/*
 * Probes one fetched DNS entry with the owning ValidateTask's resolver. If the probe answers, it
 * appends Pair(dns, latency) to a list shared with the other probes of the same domain, which
 * DnsTask then sorts by latency.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.util.ArrayList;

/**
 * Runnable classs for validate a single DNS for domain.
 */
public final class DnsValidateRunnable
implements Runnable {
   public final PresetResolver.ValidateTask owner;

    public final IpListResponse.DNS dns;

    public final String domain;

    /**
     * Shared with the sibling runnables built in the same DnsTask, so every add is synchronized on
     * the list itself.
     */
    public final ArrayList results;

    @Override
    public final void run() {
        PresetResolver.ValidateTask validateTask = this.owner;
        String domain = this.domain;
        IpListResponse.DNS dns = this.dns;
        ArrayList results = this.results;
        IpResolver ipResolver = validateTask.resolver;
        String ip = dns.ip;
        // A negative latency means the probe failed; the entry is then silently left out of
        // results.
        long latency = ipResolver.testService(dns.port, domain, ip);
        if (latency >= 0L) {
            synchronized (results) {
                results.add(Pair.create(dns, Long.valueOf(latency)));
                return;
            }
        }
    }

    public DnsValidateRunnable(PresetResolver.ValidateTask validateTask, String domain, IpListResponse.DNS dns, ArrayList results) {
        this.owner = validateTask;
        this.domain = domain;
        this.dns = dns;
        this.results = results;
    }
}
