/* The page that moves the camera to another network: started, done, failed or no answer in time. */
package com.calverex.smart.camera.wifiswitch.view

interface IWifiLinkingView {
    fun startLink()

    fun linkSuccess()

    fun linkFail()

    fun overTime()
}
