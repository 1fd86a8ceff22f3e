/*
 * Stand-in for the vendor speech SDK's online IP list resolver (its callers name it
 * PresetResolver; it logs as "OnlineResolver"): it asks the platform for the IP list of its
 * domains, checks each fetched address with a probe (unless bypassDnsCheck) and serves the fastest
 * first; the list is kept in a cache file for the next start. A failed fetch is tried again later.
 * OnlineResolverHook's settings force a missing cache, a failed fetch, the retry wait and the
 * cache's age limit.
 */
package com.tencent.tvs.common.iplist.resolver;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.EntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.helper.IpListLog;
import com.tencent.tvs.common.iplist.helper.ResolverUtil;
import com.tencent.tvs.common.iplist.platform.PlatformService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PresetResolver extends IpResolver {
    private static final String TAG = "OnlineResolver";
    private static final int MSG_FETCH = 2;

    public static boolean forceCacheFileUnavailable;
    public static boolean forceFetchIpListFailure;
    /** The wait before a failed fetch is tried again; below 0, one minute. */
    public static long forceRetryMillisecond = -1L;
    /** The age after which the cache file is not used; below 0, one day. */
    public static long forceTimeoutMillisecond = -1L;

    public final boolean bypassDnsCheck;
    private final String name;
    private final HostPortProvider.FailureListener failureListener;
    private final PresetResolver2.HostListener listener;
    /** Domain to port, guarded by this. */
    private final HashMap<String, Integer> ports = new HashMap<>();
    /** Domain to its checked entries, fastest first, guarded by this. */
    private final HashMap<String, List<IpListEntry>> entries = new HashMap<>();

    public PresetResolver(String name, PlatformService platform, boolean bypassDnsCheck,
                          HostPortProvider.FailureListener failureListener, PresetResolver2.HostListener listener) {
        super(name, platform);
        this.name = name;
        this.bypassDnsCheck = bypassDnsCheck;
        this.failureListener = failureListener;
        this.listener = listener;
    }

    @Override
    public void onIpListUpdate(ArrayList<DomainWithPreset> ipList) {
        synchronized (this) {
            ports.clear();
            entries.clear();
            for (DomainWithPreset domain : ipList) {
                ports.put(domain.domain, domain.port);
            }
            if (!forceCacheFileUnavailable) {
                loadCache();
            }
        }
        refresh();
    }

    @Override
    public void refresh() {
        worker.cancelMessages(MSG_FETCH);
        worker.executor.submit(new ValidateTask());
    }

    @Override
    public synchronized ResolvedIpPort getResolvedIpPort(String domain) {
        List<IpListEntry> list = entries.get(domain);
        if (list == null || list.isEmpty()) {
            IpListLog.warn(TAG, "getResolvedIpPort: no IP for " + domain);
            return null;
        }
        IpListEntry entry = list.get(0);
        return new ResolvedIpPort(domain, entry.host, entry.port, entry.isp, getType());
    }

    @Override
    public synchronized void reportBadIp(ResolvedIpPort ipPort) {
        List<IpListEntry> list = entries.get(ipPort.domain);
        if (list != null && !list.isEmpty() && ResolverUtil.isSameEntry(ipPort, list.get(0))) {
            worker.executor.submit(new IpInvalidateRunnable(ipPort));
        }
    }

    @Override
    public void onResolvedHostPortInvalid(ResolvedIpPort ipPort) {
        boolean none;
        synchronized (this) {
            List<IpListEntry> list = entries.get(ipPort.domain);
            if (list == null || list.isEmpty() || !ResolverUtil.isSameEntry(ipPort, list.get(0))) {
                return;
            }
            list.remove(0);
            none = list.isEmpty();
        }
        if (listener != null) {
            listener.onDomainChanged(ipPort.domain);
        }
        if (none && failureListener != null) {
            failureListener.onFailure(ipPort.domain);
        }
    }

    @Override
    public String getType() {
        return "online";
    }

    private File cacheFile() {
        return new File(platform.context().getFilesDir(), "iplist_" + name + ".json");
    }

    /** Reads the cached entries of the current domains; called with the lock held. */
    private void loadCache() {
        File file = cacheFile();
        if (!file.exists()) {
            return;
        }
        String json;
        try {
            json = ResolverUtil.readAll(new FileInputStream(file));
        } catch (IOException e) {
            return;
        }
        Pair parsed = json == null ? null : ResolverUtil.parseJsonServices(json, ports.keySet().toArray(new String[0]));
        if (parsed == null) {
            return;
        }
        long maxAge = forceTimeoutMillisecond >= 0 ? forceTimeoutMillisecond : 24L * 3600 * 1000;
        if (System.currentTimeMillis() - (Long) parsed.second > maxAge) {
            IpListLog.info(TAG, "loadCache: cache too old");
            return;
        }
        for (Map.Entry<String, EntryList> service : ((HashMap<String, EntryList>) parsed.first).entrySet()) {
            entries.put(service.getKey(), new ArrayList<IpListEntry>(service.getValue().entries));
        }
    }

    /** Writes the entries as ResolverUtil.parseJsonServices reads them; called with the lock held. */
    private void saveCache() {
        try {
            JSONObject services = new JSONObject();
            for (Map.Entry<String, List<IpListEntry>> service : entries.entrySet()) {
                JSONArray ipList = new JSONArray();
                for (IpListEntry entry : service.getValue()) {
                    ipList.put(new JSONObject().put("host", entry.host).put("port", entry.port).put("isp", entry.isp));
                }
                services.put(service.getKey(), new JSONObject().put("ipList", ipList));
            }
            String json = new JSONObject().put("services", services).put("lastUpdated", System.currentTimeMillis()).toString();
            try (FileOutputStream out = new FileOutputStream(cacheFile())) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            IpListLog.warn(TAG, "saveCache: " + e.getMessage());
        }
    }

    /** Fetches the IP list of the domains, checks each domain's addresses in parallel and keeps the valid ones. */
    public final class ValidateTask implements Runnable {
        public final PresetResolver resolver = PresetResolver.this;

        @Override
        public void run() {
            if (platform.isNetworkDisconnected()) {
                IpListLog.info(TAG, "ValidateTask: no network");
                return;
            }
            String[] domains;
            synchronized (resolver) {
                domains = ports.keySet().toArray(new String[0]);
            }
            if (domains.length == 0) {
                return;
            }
            IpListResponse response = forceFetchIpListFailure ? null : platform.fetchIpList(domains);
            if (response == null || response.entries == null) {
                long retry = forceRetryMillisecond >= 0 ? forceRetryMillisecond : 60000L;
                IpListLog.warn(TAG, "ValidateTask: fetching the IP list failed, next try in " + retry + "ms");
                worker.cancelMessages(MSG_FETCH);
                worker.handler.sendMessageDelayed(worker.handler.obtainMessage(MSG_FETCH, new ValidateTask()), retry);
                return;
            }
            HashMap<String, ArrayList> fetched = new HashMap<>();
            for (Object item : response.entries) {
                IpListResponse.DNS dns = (IpListResponse.DNS) item;
                if (Arrays.asList(domains).contains(dns.domain)) {
                    fetched.computeIfAbsent(dns.domain, key -> new ArrayList()).add(dns);
                }
            }
            HashMap<String, List> valid = new HashMap<>();
            Object lock = new Object();
            List<Runnable> tasks = new ArrayList<>();
            for (Map.Entry<String, ArrayList> domain : fetched.entrySet()) {
                tasks.add(new DnsTask(this, domain.getKey(), domain.getValue(), lock, valid));
            }
            worker.runAndWait(tasks.toArray(new Runnable[0]));
            ArrayList<String> changed = new ArrayList<>();
            synchronized (resolver) {
                for (Map.Entry<String, List> domain : valid.entrySet()) {
                    List<IpListEntry> list = Stream.of(domain.getValue()).map(new EntryMapper(7)).toList();
                    // A domain dropped meanwhile, or with no valid address, keeps what it had.
                    if (ports.containsKey(domain.getKey()) && !list.isEmpty()) {
                        entries.put(domain.getKey(), new ArrayList<>(list));
                        changed.add(domain.getKey());
                    }
                }
                saveCache();
            }
            if (listener != null) {
                for (String domain : changed) {
                    listener.onDomainChanged(domain);
                }
            }
        }
    }
}
