/* The robot vacuum P2P's own error codes. */
package com.calverex.smart.sweepe.p2p.contact

enum class P2PErrorCode(val code: Int) {
    /** The P2P transfer is not set up (initP2PSDK). */
    ErrorIsNoIPC(-2001),
    ErrorIsNoDevice(-2002),
    ErrorIsOffline(-2003),
    /** The device's album holds no file. */
    ErrorIsNoFile(-2004),
    ErrorSessionStatus(-2005),
}
