/* The P2P file transfer sessions' own errors: a code and its message. */
package com.calverex.filetransfersession

enum class FileTransferError(val code: Int, val msg: String) {
    INCORRECT_PARAM(-3001, "incorrect parameter"),
    P2P_CONNECT_P2P_SERVICE_NULL(-3002, "no P2P service"),
    P2P_CONNECT_NOT(-3003, "not connected"),
}
