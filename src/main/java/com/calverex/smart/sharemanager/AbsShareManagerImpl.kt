/*
 * Implements AbsShareManager by passing every call, with its arguments unchanged, to the shared
 * ShareManager.instance, which does the actual sharing. The ThingService annotation names
 * AbsShareManager as the service this class provides. The class has no fields, so any state or
 * required call order lives in ShareManager.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.Context
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService(value = "com.calverex.smart.sharemanager.api.AbsShareManager")
class AbsShareManagerImpl : AbsShareManager() {
    override fun checkEmailApkExist(emailPackageName: String?): Boolean {
        return ShareManager.instance.checkEmailApkExist(emailPackageName)
    }

    override fun doShareByCopy(shareContent: String) {
        ShareManager.instance.doShareByCopy(shareContent)
    }

    override fun doShareByEmail(context: Context, shareContent: String) {
        ShareManager.instance.doShareByEmail(context, shareContent)
    }

    override fun doShareByFile(context: Activity, filePath: String) {
        ShareManager.instance.doShareByFile(context, filePath)
    }

    override fun doShareByImage(context: Activity, imagePath: String) {
        ShareManager.instance.doShareByImage(context, imagePath)
    }

    override fun doShareBySms(context: Context, shareContent: String) {
        ShareManager.instance.doShareBySms(context, shareContent)
    }

    override fun doShareBySystemDefault(context: Context, shareContent: String) {
        ShareManager.instance.doShareBySystemDefault(context, shareContent)
    }

    override fun doShareByText(context: Activity, shareContent: String) {
        ShareManager.instance.doShareByText(context, shareContent)
    }

    override fun doShareByWeChat(shareContent: String) {
        ShareManager.instance.doShareByWeChat(shareContent)
    }

    /**
     * Reads the emailPackage property instead of calling a method, and getWxAppId and
     * isWxInstalled read properties the same way.
     */
    override fun getEmailPackage(): String {
        return ShareManager.instance.emailPackage
    }

    override fun getWxAppId(): String {
        return ShareManager.instance.wxAppId
    }

    override fun initWxShare(appId: String?) {
        ShareManager.instance.initWxShare(appId)
    }

    override fun isWxInstalled(): Boolean {
        return ShareManager.instance.isWxInstalled
    }

    /**
     * The chosen ShareType is passed straight through, and this class does not pick the platform
     * itself.
     */
    override fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String) {
        ShareManager.instance.launchSharePlatform(context, selectType, shareContent)
    }

    /**
     * Unlike the Context-based doShareByEmail above, this overload takes an Activity and adds a
     * title and an email URL, and shareContent may be null here.
     */
    override fun doShareByEmail(
        context: Activity,
        shareTitle: String,
        shareContent: String?,
        emailUrl: String
    ) {
        ShareManager.instance.doShareByEmail(context, shareTitle, shareContent, emailUrl)
    }

    /**
     * This overload passes the phones string on as given, with no parsing or checks in this class.
     */
    override fun doShareBySms(context: Context, shareContent: String, phones: String) {
        ShareManager.instance.doShareBySms(context, shareContent, phones)
    }
}
