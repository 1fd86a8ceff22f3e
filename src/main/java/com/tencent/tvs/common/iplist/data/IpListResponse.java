/*
 * Holds the entries of an ip list response in an untyped list. The nested DNS type records one
 * domain with its ip, port and isp; its toString builds a log label starting with DNS[.
 */
package com.tencent.tvs.common.iplist.data;

import java.util.ArrayList;

import unnamed.MessageBuilder;

public class IpListResponse {
    public static class DNS {
        public final String domain;
        public final String ip;
        public final String isp;
        public final int port;

        public DNS(String domain, String ip, int port, String isp) {
            this.domain = domain;
            this.ip = ip;
            this.port = port;
            this.isp = isp;
        }

        @Override
        public final String toString() {
            return MessageBuilder.appendAndBuild(new StringBuilder("DNS[").append(this.domain).append(",").append(this.ip).append(":").append(this.port).append(":"), this.isp, "]");
        }
    }

    public ArrayList entries;
}
