/*
 * Value type for the address chosen for a domain, carrying its isp tag and the source that
 * produced it; HostPortProvider uses the source to route failures back. It round-trips through
 * JSON as five keys named like the fields.
 */
package com.tencent.tvs.common.iplist.data;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageBuilder;

public class ResolvedIpPort {
    public final String domain;
    public final String ip;
    public final String isp;
    public final int port;
    public final String source;

    public ResolvedIpPort(String domain, String ip, int port, String isp, String source) {
        this.domain = domain;
        this.isp = isp;
        this.source = source;
        this.ip = ip;
        this.port = port;
    }

    // Parses an "ip[:port]" address; the port defaults to 80
    public ResolvedIpPort(String domain, String address, String isp, String source) {
        this.domain = domain;
        this.isp = isp;
        this.source = source;
        // Only the first separator splits the string. If the remainder still contains one, or any
        // non-digit, Integer.parseInt throws NumberFormatException. A null address throws
        // NullPointerException.
        int indexOf = address.indexOf(58);
        this.ip = indexOf == -1 ? address : address.substring(0, indexOf);
        this.port = indexOf == -1 ? 80 : Integer.parseInt(address.substring(indexOf + 1));
    }

    public static ResolvedIpPort fromJson(String str) throws JSONException {
        // All five keys are required; getString and getInt throw JSONException when one is
        // missing, so a partly written record fails as a whole.
        JSONObject jSONObject = new JSONObject(str);
        return new ResolvedIpPort(jSONObject.getString("domain"), jSONObject.getString("ip"), jSONObject.getInt("port"), jSONObject.getString("isp"), jSONObject.getString("source"));
    }

    public static String toJson(ResolvedIpPort resolvedIpPort) throws JSONException {
        // With org.json, put with a null value drops the key, so a null field yields JSON that
        // fromJson then rejects.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("domain", resolvedIpPort.domain);
        jSONObject.put("ip", resolvedIpPort.ip);
        jSONObject.put("port", resolvedIpPort.port);
        jSONObject.put("isp", resolvedIpPort.isp);
        jSONObject.put("source", resolvedIpPort.source);
        return jSONObject.toString();
    }

    @Override
    public final String toString() {
        return MessageBuilder.appendAndBuild(new StringBuilder("ResolvedIpPort[").append(this.ip).append(":").append(this.port).append(":").append(this.isp).append(",domain=").append(this.domain).append(",source="), this.source, "]");
    }
}
