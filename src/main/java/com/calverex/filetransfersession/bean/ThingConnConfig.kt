/* How a P2P session connects: the channel's mode and the time-out (ms). */
package com.calverex.filetransfersession.bean

class ThingConnConfig(val mode: Int = 1, val timeout: Int = 15_000)
