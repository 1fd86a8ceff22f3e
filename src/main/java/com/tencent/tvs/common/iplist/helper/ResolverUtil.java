/*
 * Helpers for resolvers: parse a services JSON document into per-service entry lists plus a
 * timestamp, read a whole stream as text, and test whether a resolved address matches an entry by
 * host and port.
 */
package com.tencent.tvs.common.iplist.helper;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.tvs.common.iplist.data.EntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResolverUtil {
    /**
     * Returns a Pair of a map from each requested name to its EntryList, plus a lastUpdated value.
     * It returns null when the JSON is malformed, lacks "services", or a present service lacks
     * "ipList" or an item key. Example: names {a, b} with only a present give a's entries, an
     * empty list for b, and 0.
     */
    public static Pair parseJsonServices(String str, String[] strArr) {
        IpListLog.debug("ResolverUtil", "parseJsonServices: json = " + str);
        HashMap services = new HashMap();
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONObject jSONObject2 = jSONObject.getJSONObject("services");
            // Becomes true if any requested name is absent, even when others are present.
            boolean missing = false;
            for (String str2 : strArr) {
                ArrayList arrayList = new ArrayList();
                JSONObject optJSONObject = jSONObject2.optJSONObject(str2);
                if (optJSONObject != null) {
                    JSONArray jSONArray = optJSONObject.getJSONArray("ipList");
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                        arrayList.add(new IpListEntry(jSONObject3.getString("host"), jSONObject3.getInt("port"), jSONObject3.getString("isp")));
                    }
                } else {
                    missing = true;
                }
                // An absent service still gets an empty EntryList, so the map has a key for every
                // requested name; a repeated name overwrites its earlier, identical entry.
                services.put(str2, new EntryList(null, -1, arrayList));
            }
            // lastUpdated is reported as 0 when any requested service is absent
            return Pair.create(services, Long.valueOf(missing ? 0 : jSONObject.getLong("lastUpdated")));
        } catch (JSONException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * readLine strips line ends and nothing is put back, so lines "{" and "}" become "{}". Returns
     * null on a read error; closing the reader also closes the given stream.
     */
    public static String readAll(FileInputStream fileInputStream) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares the entry's host with the resolved ip, not the domain, plus the port; isp and
     * source are ignored, and null on either side gives false.
     */
    public static boolean isSameEntry(ResolvedIpPort resolvedIpPort, IpListEntry ipListEntry) {
        return resolvedIpPort != null && ipListEntry != null && TextUtils.equals(ipListEntry.host, resolvedIpPort.ip) && ipListEntry.port == resolvedIpPort.port;
    }
}
