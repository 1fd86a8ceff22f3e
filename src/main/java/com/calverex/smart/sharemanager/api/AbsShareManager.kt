/*
 * Declares the share operations as an abstract MicroService, with the same names and parameters as
 * ShareManager's members. ShareManager's emailPackage, wxAppId and isWxInstalled properties appear
 * here as the functions getEmailPackage, getWxAppId and isWxInstalled.
 */
package com.calverex.smart.sharemanager.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sharemanager.constant.ShareType

/** The share service: a text, file or image to another app (mail, SMS, WeChat, the system's chooser). */
abstract class AbsShareManager : MicroService() {
    abstract fun checkEmailApkExist(emailPackageName: String?): Boolean

    abstract fun doShareByCopy(shareContent: String)

    abstract fun doShareByEmail(context: Context, shareContent: String)

    /**
     * The title and recipient are non-null, but the content may be null.
     */
    abstract fun doShareByEmail(context: Activity, shareTitle: String, shareContent: String?, emailUrl: String)

    abstract fun doShareByFile(context: Activity, filePath: String)

    abstract fun doShareByImage(context: Activity, imagePath: String)

    abstract fun doShareBySms(context: Context, shareContent: String)

    /**
     * Like the two-argument form, but with a phones list for the recipients.
     */
    abstract fun doShareBySms(context: Context, shareContent: String, phones: String)

    abstract fun doShareBySystemDefault(context: Context, shareContent: String)

    abstract fun doShareByText(context: Activity, shareContent: String)

    abstract fun doShareByWeChat(shareContent: String)

    abstract fun getEmailPackage(): String

    abstract fun getWxAppId(): String

    abstract fun initWxShare(appId: String?)

    abstract fun isWxInstalled(): Boolean

    abstract fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String)
}
