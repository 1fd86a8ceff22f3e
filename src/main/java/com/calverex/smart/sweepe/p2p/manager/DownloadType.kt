/* Which of a robot vacuum's files a download takes: the files once (maps, paths), or the live streams (".stream"). */
package com.calverex.smart.sweepe.p2p.manager

enum class DownloadType(val type: Int) {
    P2PDownloadTypeOnce(0),
    P2PDownloadTypeStill(1),
}
