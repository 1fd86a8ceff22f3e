/*
 * Serves preset addresses from a domain-to-EntryList map that onIpListUpdate replaces in full.
 * Lookups always return the first entry of a domain's list. A report that this first entry is
 * invalid rotates it to the end and notifies the listener for that domain. A report that an entry
 * is valid submits a ResolvedHostPortTask when the entry belongs to the domain's list. Access to
 * the map is synchronized on this instance.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.EntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.helper.IpListLog;
import com.tencent.tvs.common.iplist.helper.ResolverUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Resolver which serves the first preset entry of each domain and moves an entry reported invalid to the end of its list
 */
public final class PresetResolver2 extends IpResolver {

   /**
    * Keyed by domain; read and written only while holding this instance's monitor.
    */
   public final HashMap presetByDomain = new HashMap();

    // HostListener would only be notified when hosts are changed
    public interface HostListener {
        void onDomainChanged(String domain);
    }

    /**
     * May be null, in which case change notifications are skipped.
     */
    public final HostListener listener;

    @Override
    public final void onInit() {
    }

    @Override
    public final void onIpListUpdate(ArrayList list) {
        synchronized (this) {
            // The map is rebuilt from scratch, so domains absent from the new list disappear. A
            // later duplicate domain overwrites an earlier one. Null entry lists become empty
            // lists, so lookups report an empty list instead of failing.
            this.presetByDomain.clear();
            for (final DomainWithPreset domainWithPreset : (ArrayList<DomainWithPreset>) list) {
                final HashMap presetByDomain = this.presetByDomain;
                final String domain = domainWithPreset.domain;
                List<IpListEntry> entries;
                if ((entries = domainWithPreset.entries) == null) {
                    entries = new ArrayList<IpListEntry>();
                }
                presetByDomain.put(domain, new EntryList(domain, domainWithPreset.port, entries));
            }
            IpListLog.info("PresetResolver", "onIpListUpdateUnsafe: " + this.dumpIpList());
        }
        // Collect the domains of the new list and copy them into a String[]
        List domainList = Stream.of(list).map(new EntryMapper(11)).toList();
        int size = domainList.size();
        int index = 0;
        Object[] empty = new Object[0];
        Object[] container;
        try {
            // Produces an Object[size] filled with nulls. The fallback builds the same array
            // reflectively, and Math.min(size, 0) is always 0, so the arraycopy copies nothing.
            container = Arrays.copyOf(empty, size);
        } catch (NoSuchMethodError e) {
            container = (Object[]) Array.newInstance(empty.getClass().getComponentType(), size);
            System.arraycopy(empty, 0, container, 0, Math.min(size, 0));
        }
        Object[] source = domainList.toArray(container);
        final String[] domains = new String[size];
        // The elements are the domain strings from mapper 11, so storing them into a String[]
        // succeeds.
        System.arraycopy(source, 0, domains, 0, size);
        HostListener listener = this.listener;
        if (listener != null) {
            for (; index < size; index++) {
                listener.onDomainChanged(domains[index]);
            }
        }
    }

    @Override
    public final synchronized void onResolvedHostPortValid(final ResolvedIpPort hostPort) {
        // Reports for unknown domains are ignored.
        EntryList entryList = (EntryList) this.presetByDomain.get(hostPort.domain);
        if (entryList == null) {
            return;
        }
        // Only a host/port that matches one of this domain's entries, per
        // ResolverUtil.isSameEntry, submits a task. The loop returns on the first match, so at
        // most one task is submitted.
        for (IpListEntry entry : (List<IpListEntry>) entryList.entries) {
            if (ResolverUtil.isSameEntry(hostPort, entry)) {
                IpResolver.ResolvedHostPortTask task = new IpResolver.ResolvedHostPortTask(hostPort);
                worker.executor.submit(task);
                return;
            }
        }
    }

    @Override
    public final synchronized ResolvedIpPort getResolvedIpPort(final String domain) {
        EntryList entryList = (EntryList) this.presetByDomain.get(domain);
        if (entryList == null) {
            IpListLog.error("PresetResolver", "getResolvedIpPort: service not found: " + domain);
            return null;
        }
        List<IpListEntry> entries = entryList.entries;
        if (!entries.isEmpty()) {
            // Always the head of the list, which onResolvedHostPortInvalid rotates. The ISP is
            // empty and the source is "preset".
            final ResolvedIpPort resolvedIpPort = new ResolvedIpPort(domain, (entries.get(0)).host, (entries.get(0)).port, "", "preset");
            IpListLog.error("PresetResolver", "getResolvedIpPort: ret = " + resolvedIpPort);
            return resolvedIpPort;
        }
        IpListLog.error("PresetResolver", "getResolvedIpPort: IP list is empty");
        return null;
    }

    @Override
    public final String getType() {
        return "preset";
    }

    @Override
    public final void onResolvedHostPortInvalid(final ResolvedIpPort invalidHostPort) {
        synchronized (this) {
            IpListLog.error("PresetResolver", "onResolvedHostPortInvalid: " + invalidHostPort);
            final String domain = invalidHostPort.domain;
            final boolean changed;
            synchronized (this) {
                final EntryList entryList = (EntryList) this.presetByDomain.get(domain);
                if (entryList == null) {
                    IpListLog.error("PresetResolver", "onResolvedHostPortInvalid: service not exists: " + domain);
                    return;
                }
                final List<IpListEntry> entries = entryList.entries;
                // With zero or one entry, rotating would change nothing, so no listener call is
                // made.
                if (entries.size() < 2) {
                    IpListLog.info("PresetResolver", "onResolvedHostPortInvalid: ipList.size() < 2");
                    return;
                }
                final IpListEntry ipListEntry = entries.get(0);
                // Only a match with the current first entry rotates the list, so [a, b, c] with a
                // invalid becomes [b, c, a]. Reports about other entries change nothing.
                if (ResolverUtil.isSameEntry(invalidHostPort, ipListEntry)) {
                    IpListLog.info("PresetResolver", "onResolvedHostPortInvalid: invalid entry matches first entry in IP List");
                    entries.remove(ipListEntry);
                    entries.add(ipListEntry);
                    IpListLog.info("PresetResolver", "onIpListUpdateUnsafe: " + dumpIpList());
                    changed = true;
                } else {
                    changed = false;
                }
            }
            // Unlike in onIpListUpdate, this listener call runs while the outer synchronized block
            // still holds the monitor.
            if (changed) {
                final String[] domains = {domain};
                HostListener listener = this.listener;
                if (listener != null) {
                    listener.onDomainChanged(domains[0]);
                }
            }
        }
    }

    /**
     * Dump IP List in hosts
     *
     * @return IP List for hosts/preferred host
     */
    public final String dumpIpList() {
        final StringBuilder sb = new StringBuilder("Dump IP list:\n");
        // Writes one formatted line per domain, joined with newlines. An empty map produces "Dump
        // IP list:\nnull". The callers in this class invoke it while holding the monitor.
        Stream stream = Stream.of(this.presetByDomain.entrySet()).map(new EntryMapper(10));
        String s = null;
        while (true) {
            Iterator iterator = stream.iterator();
            if (!iterator.hasNext()) {
                return sb.append(s).toString();
            }
            String s2 = (String) iterator.next();
            if (s == null) {
                s = s2;
                continue;
            }
            s = s + "\n" + s2;
        }
    }

    /**
     * Constructor for {@link PresetResolver2}
     *
     * @param platform platform extension methods
     * @param listener host-port listener
     */
    public PresetResolver2(String resolver, PlatformService platform, HostListener listener) {
        super(resolver, platform);
        this.listener = listener;
    }
}
