/* How the P2P file transfer is set up: the user (empty: the signed-in user). */
package com.calverex.filetransfersession.bean

class ThingInitConfig(val userId: String? = null)
