/*
 * One candidate address: host, port and isp tag. toString builds a log label from host and port,
 * then passes isp to MessageBuilder to finish it.
 */
package com.tencent.tvs.common.iplist.data;

import unnamed.MessageBuilder;

public class IpListEntry {
    public final String host;
    public final String isp;
    public final int port;

    public IpListEntry(String host, int port, String isp) {
        this.host = host;
        this.port = port;
        this.isp = isp;
    }

    @Override
    public final String toString() {
        return MessageBuilder.appendAndBuild(new StringBuilder("IpListEntry[").append(this.host).append(":").append(this.port).append(":"), this.isp, "]");
    }
}
