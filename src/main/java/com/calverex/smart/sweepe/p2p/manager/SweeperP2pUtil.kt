/*
 * Turns a sweeper data file into a SweeperP2PBean that holds the file contents as an uppercase hex
 * string plus a numeric type, and maps file names to those type codes. fileToByte reads through
 * FileUtil.readFile. It deletes the file after a successful conversion, and deletes it at once
 * when devId is empty.
 */
package com.calverex.smart.sweepe.p2p.manager

import android.text.TextUtils
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean
import java.io.File
import java.util.Locale

class SweeperP2pUtil {
    companion object{
        private val hexArray = "0123456789ABCDEF".toCharArray()

        @JvmStatic
        fun byte2HexStr(bytes: ByteArray): String? {
            val hexChar = CharArray(bytes.size * 2)
            var v: Int
            for (j in bytes.indices) {
                // Masking with 0xFF keeps negative bytes in the range 0..255. For example, byte -1
                // becomes 255, which gives high nibble 15 and low nibble 15, so "FF".
                v = bytes[j].toInt() and 0xFF
                hexChar[j * 2] = hexArray[v.ushr(4)]
                hexChar[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChar).uppercase(Locale.ROOT)
        }

        @JvmStatic
        fun fileToByte(devId: String, type: Int, file: File?): SweeperP2PBean? {
            if(file == null) return null
            // With no device id the file is discarded and null is returned. If the read fails
            // later, the file is kept.
            if (TextUtils.isEmpty(devId)) {
                if (file.exists()) {
                    file.delete()
                }
                return null
            }
            val data: ByteArray = FileUtil.readFile(file) ?: return null
            val hex = byte2HexStr(data) ?: return null
            val bean = SweeperP2PBean()
            bean.data = hex
            bean.type = type
            if (file.exists()) {
                file.delete()
            }
            return bean
        }

        val ALBUM_NAME = "ipc_sweeper_robot"
        val MAP_TAG = "map"
        val CLEANPATH_TAG = "cleanPath"
        val NAVPATH_TAG = "navPath"

        @JvmStatic
        fun fileType(name: String): Int {
            // Order matters: cleanPath is checked before map, so "map_cleanPath" gives 1. Names
            // matching no tag give -1.
            return if (name.contains(CLEANPATH_TAG)) {
                1
            } else if (name.contains(MAP_TAG)) {
                0
            } else if (name.contains(NAVPATH_TAG)) {
                3
            } else {
                -1
            }
        }
    }
}
