/* Makes the P2P file transfer SDK's transfer of one device. */
@file:JvmName("P2pFileTransferFactoryKt")

package com.calverex.filetransfersession.p2p

import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface

internal fun P2pFileTransferFactory(): ThingP2pFileTransInterface = ThingP2pFileTransManager.getP2pFileTransfer()
