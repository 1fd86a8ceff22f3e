/*
 * Lists the network kinds: WIFI, CMNET, CMWAP and NONENET.
 */
package com.raltedor.utils.net;

public enum NetType {
    WIFI,
    CMNET,
    CMWAP,
    NONENET
}
