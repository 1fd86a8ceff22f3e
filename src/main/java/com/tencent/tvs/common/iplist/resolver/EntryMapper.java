/*
 * Bundles many small Stream mapping functions into one Function class, with the constructor's kind
 * choosing which mapping apply runs. DnsTask uses kinds 8 and 9 to sort probe results by latency
 * and unwrap them. PresetResolver2 uses 10 for log dumps and 11 to extract domains. Kinds 4 and 10
 * format one map entry as "Domain = d, IP list = [hosts]", mapping the inner entries through kinds
 * 6 and 12.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.EntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;

import java.util.Iterator;
import java.util.Map;

/**
 * Mapping functions used by the resolvers' streams; {@code kind} selects the mapping
 */
public final class EntryMapper implements Function {
    /**
     * Kinds 0 to 11 have explicit branches. Any other value, including the 12 used by kind 10,
     * falls to default and returns IpListEntry.host.
     */
    public final int kind;

    public EntryMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                return ((IpListEntry) o).host;
            }
            case 1: {
                final Map.Entry entry = (Map.Entry) o;
                final CachedResolver.ServiceState value = (CachedResolver.ServiceState) entry.getValue();
                // Produces Pair(domain, new ServiceState) that copies only priority, so the copy
                // starts with no resolved entry.
                return Pair.create(entry.getKey(), new CachedResolver.ServiceState(value.priority));
            }
            case 0: {
                final StringBuilder sb = new StringBuilder("Domain = ");
                final Map.Entry entry2 = (Map.Entry) o;
                sb.append((String) entry2.getKey()).append(", IP list = [");
                // A ServiceState without an entry prints as "[null]".
                if (((CachedResolver.ServiceState) entry2.getValue()).entry == null) {
                    final String s = "null";
                    return sb.append(s).append("]").toString();
                }
                String s = ((CachedResolver.ServiceState) entry2.getValue()).entry.host;
                return sb.append(s).append("]").toString();
            }
            case 2: {
                return ((DomainWithPreset) o).domain;
            }
            case 3: {
                return ((Pair) o).first;
            }
            case 4: {
                final Map.Entry entry = (Map.Entry) o;
                final StringBuilder sb2 = new StringBuilder("Domain = ");
                sb2.append((String) entry.getKey()).append(", IP list = [");
                // Joins hosts with ", ", so hosts a and b give "Domain = d, IP list = [a, b]". An
                // empty entry list leaves s null and prints "[null]".
                Stream stream = Stream.of(((EntryList) entry.getValue()).entries).map(new EntryMapper(6));
                String s = null;
                while (true) {
                    Iterator iterator = stream.iterator();
                    if (!iterator.hasNext()) {
                        return sb2.append(s).append("]").toString();
                    }
                    String s2 = (String) iterator.next();
                    if (s == null) {
                        s = s2;
                        continue;
                    }
                    s = s + ", " + s2;
                }
            }
            case 5: {
                return ((DomainWithPreset) o).domain;
            }
            case 6: {
                return ((IpListEntry) o).host;
            }
            case 7: {
                final IpListResponse.DNS dns = (IpListResponse.DNS) o;
                // Turns a fetched DNS record into an IpListEntry, keeping its ISP.
                return new IpListEntry(dns.ip, dns.port, dns.isp);
            }
            case 8: {
                // Latency from a Pair(dns, latency) is the sort key in DnsTask.
                return ((Pair) o).second;
            }
            case 9: {
                return ((Pair) o).first;
            }
            case 10: {
                final Map.Entry entry = (Map.Entry) o;
                final StringBuilder sb3 = new StringBuilder("Domain = ");
                sb3.append((String) entry.getKey()).append(", IP list = [");
                // Same formatting as kind 4, but the inner mapper is kind 12, which reaches the
                // default branch (host).
                Stream stream = Stream.of(((EntryList) entry.getValue()).entries).map(new EntryMapper(12));
                String s = null;
                while (true) {
                    Iterator iterator = stream.iterator();
                    if (!iterator.hasNext()) {
                        return sb3.append(s).append("]").toString();
                    }
                    String s2 = (String) iterator.next();
                    if (s == null) {
                        s = s2;
                        continue;
                    }
                    s = s + ", " + s2;
                }
            }
            case 11: {
                return ((DomainWithPreset) o).domain;
            }
        }
    }
}
