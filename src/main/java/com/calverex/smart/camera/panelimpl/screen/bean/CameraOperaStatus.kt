/* The outcome of a camera operation (talk, speaker): whether it is on, whether it worked, the session, and an error code. */
package com.calverex.smart.camera.panelimpl.screen.bean

open class CameraOperaStatus {
    private var enable = false
    private var result = false
    private var connect = false
    private var errorCode = 0

    fun getEnable() = enable
    fun setEnable(enable: Boolean) { this.enable = enable }
    fun getResult() = result
    fun setResult(result: Boolean) { this.result = result }
    fun getConnect() = connect
    fun setConnect(connect: Boolean) { this.connect = connect }
    fun getErrorCode() = errorCode
    fun setErrorCode(errorCode: Int) { this.errorCode = errorCode }
}
