/*
 * Wraps one service's IpListEntry list, as ResolverUtil builds per name.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.List;

public final class EntryList {
    public final List entries;

    public EntryList(String name, int value, List<IpListEntry> entries) {
        this.entries = entries;
    }
}
