/*
 * Pairs a domain and port with its preset IpListEntry list, stored as passed in.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public class DomainWithPreset {
    public final String domain;
    public final List entries;
    public final int port;

    public DomainWithPreset(String domain, int port, List<IpListEntry> entries) {
        this.domain = domain;
        this.port = port;
        this.entries = entries;
    }
}
