/*
 * Chains three resolvers, cached, preset and simple preset, and answers each lookup from the first
 * resolver that returns an address. Domain list updates and network changes go to every resolver
 * in list order. A failure goes back only to the resolver whose type equals the address's source.
 * When the cached or preset resolver reports a lost address, findNewCandidate looks the domain up
 * again and reports that answer as failed as well, unless it is preset or the network is down.
 */
package com.tencent.tvs.common.iplist;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.helper.IpListLog;
import com.tencent.tvs.common.iplist.resolver.CachedResolver;
import com.tencent.tvs.common.iplist.resolver.EntryMapper;
import com.tencent.tvs.common.iplist.resolver.IpPortProvider;
import com.tencent.tvs.common.iplist.resolver.IpResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver;
import com.tencent.tvs.common.iplist.resolver.PresetResolver2;

import java.util.ArrayList;
import java.util.Iterator;

import qrom.component.wup.iplist.o_2;

public class HostPortProvider implements IpPortProvider {
    /**
     * Filled in the constructor; the other methods iterate it front to back, so position decides
     * priority.
     */
    public final ArrayList<IpResolver> resolvers = new ArrayList<>();

    /**
     * Given to the cached and preset resolvers; the constructor routes it to findNewCandidate with
     * the domain that failed.
     */
    public interface FailureListener {
        void onFailure(String str);
    }

    public interface OnResolverUpdateCallback {
    }

    public HostPortProvider(o_2 config) {
        // The lambda captures config so findNewCandidate can check network state when a resolver
        // calls back.
        FailureListener resolverCallback = domain -> findNewCandidate(config, domain);
        PresetResolver2.HostListener hostListener = domain -> IpListLog.info("HostPortProvider", "onDomainChanged: " + domain);
        CachedResolver cachedResolver = new CachedResolver("wup", config, resolverCallback,
                host -> IpListLog.info("HostPortProvider", "onHostInvalid: " + host));
        PresetResolver presetResolver = new PresetResolver("wup", config, false, resolverCallback, hostListener);
        // The simple resolver serves the preset entries of each domain.
        PresetResolver2 simpleResolver = new PresetResolver2("wup", config, hostListener);
        // Insertion order sets lookup priority in getResolvedIpPort and the order in which updates
        // and refresh reach resolvers; reordering changes which address callers get.
        this.resolvers.add(cachedResolver);
        this.resolvers.add(presetResolver);
        this.resolvers.add(simpleResolver);
    }

    @Override
    public final void updateDomains(ArrayList domainsWithPreset) {
        StringBuilder sb = new StringBuilder("setupDomains: domainsWithPreset = ");
        String str = null;
        // Mapping through EntryMapper(2) only builds the log text; the resolvers receive the
        // original list. Example: two domains a and b log "setupDomains: domainsWithPreset =
        // a\nb", while an empty list logs "null" because str stays null.
        Iterator it = Stream.of(domainsWithPreset).map(new EntryMapper(2)).iterator();
        while (it.hasNext()) {
            String domain = (String) it.next();
            if (str == null) {
                str = domain;
            } else {
                str = str + "\n" + domain;
            }
        }
        sb.append(str);
        IpListLog.info("HostPortProvider", sb.toString());
        // Every resolver gets the same list object, one after another.
        Iterator<IpResolver> it2 = this.resolvers.iterator();
        while (it2.hasNext()) {
            it2.next().onIpListUpdate(domainsWithPreset);
        }
    }

    /**
     * A resolver lost its address for domain: the address now answered is checked in its turn,
     * unless it is a preset one or the network is down.
     */
    public final void findNewCandidate(o_2 config, String domain) {
        String message;
        IpListLog.info("HostPortProvider", "FindNewCandidateCallback: Find Candidate starts: domain = " + domain);
        if (config.isNetworkDisconnected()) {
            message = "FindNewCandidateCallback: network disconnected";
        } else {
            // The lookup runs through the whole chain, so the answer may come from any resolver,
            // not only the one that called back.
            ResolvedIpPort resolvedIpPort = getResolvedIpPort(domain);
            if (resolvedIpPort == null) {
                message = "FindNewCandidateCallback: resolvedIpPort = null";
            } else if ("preset".equals(resolvedIpPort.source)) {
                message = "FindNewCandidateCallback: resolvedIpPort is from Preset";
            } else {
                // The candidate goes to its own resolver's reportBadIp; returning here skips the
                // final log line.
                reportFailure(resolvedIpPort);
                return;
            }
        }
        IpListLog.info("HostPortProvider", message);
    }

    @Override
    public final ResolvedIpPort getResolvedIpPort(String domain) {
        // The first non-null answer wins; null comes back only when every resolver returns null,
        // which is logged as an error.
        Iterator<IpResolver> it = this.resolvers.iterator();
        while (it.hasNext()) {
            ResolvedIpPort resolvedIpPort = it.next().getResolvedIpPort(domain);
            if (resolvedIpPort != null) {
                IpListLog.info("HostPortProvider", "getResolvedIpPort: Found IP:PORT = " + resolvedIpPort);
                return resolvedIpPort;
            }
        }
        IpListLog.error("HostPortProvider", "getResolvedIpPort: Found IP:PORT = null");
        return null;
    }

    @Override
    public final void reportFailure(ResolvedIpPort resolvedIpPort) {
        // Null input is logged and ignored instead of thrown.
        if (resolvedIpPort == null) {
            IpListLog.error("HostPortProvider", "reportFailure: resolvedIpPort = null");
            return;
        }
        Iterator<IpResolver> it = this.resolvers.iterator();
        // The source string is the routing key: only the first resolver whose getType() equals it
        // is told. TextUtils.equals counts two nulls as equal. With no match the failure is just
        // logged.
        String str = resolvedIpPort.source;
        while (true) {
            if (!it.hasNext()) {
                IpListLog.error("HostPortProvider", "Source " + str + " not found, failure not reported!");
                return;
            }
            IpResolver next = it.next();
            if (TextUtils.equals(str, next.getType())) {
                IpListLog.info("HostPortProvider", "reportFailure: Reporting " + resolvedIpPort + " to resolver " + next.getType());
                next.reportBadIp(resolvedIpPort);
                return;
            }
        }
    }

    @Override
    public final void onNetworkChanged() {
        IpListLog.info("HostPortProvider", "onNetworkChanged");
        // Calls refresh on every resolver in list order, without checking network state.
        Iterator<IpResolver> it = this.resolvers.iterator();
        while (it.hasNext()) {
            it.next().refresh();
        }
    }

    public static class Builder {
    }
}
