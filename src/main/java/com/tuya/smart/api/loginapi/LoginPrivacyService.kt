/*
 * The login module's privacy notice, written from the home page's block that asks for it: it shows
 * its notice on the page when there is one to show. The login module of that bundle is in no file,
 * so nothing implements it.
 */
package com.tuya.smart.api.loginapi

import android.app.Activity
import com.tuya.smart.api.service.MicroService

abstract class LoginPrivacyService : MicroService() {
    abstract fun checkNoticeTip(activity: Activity)
}
