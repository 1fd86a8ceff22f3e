/*
 * Sends a text, file or image to other apps by building an Android intent for each channel and
 * starting it through the private start helper, which adds FLAG_ACTIVITY_NEW_TASK whenever the
 * given context is not an Activity. The single instance is built lazily on first use of instance.
 * The application context is fetched from MicroContext on every access and serves package lookups,
 * the clipboard and WeChat. launchSharePlatform maps a ShareType to one doShareBy method, and
 * initWxShare only records an app id.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sharemanager.constant.ShareType
import java.io.File

/**
 * Shares through the apps on the phone, by intent: mail (mailto), SMS (smsto), WeChat (its
 * package, when installed), the clipboard, and the system's chooser for anything else.
 */
class ShareManager private constructor() {

    companion object {
        /**
         * WeChat's package name: isWxInstalled checks it, and the WeChat intent is pinned to it so
         * that only that app can receive the text.
         */
        const val WX_PACKAGE = "com.tencent.mm"

        /**
         * JvmStatic lets Java callers write ShareManager.getInstance(), and lazy creates the
         * instance once, synchronized by default.
         */
        @JvmStatic
        val instance: ShareManager by lazy { ShareManager() }
    }

    private val app: Context
        get() = MicroContext.getApplication()

    /**
     * Holds the id given to initWxShare, with null stored as an empty string; only initWxShare
     * writes it.
     */
    var wxAppId: String = ""
        private set

    /** The mail app that takes a mailto link, or "" when there is none. */
    val emailPackage: String
        get() = app.packageManager.resolveActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0)
            ?.activityInfo?.packageName.orEmpty()

    val isWxInstalled: Boolean
        get() = isInstalled(WX_PACKAGE)

    fun initWxShare(appId: String?) {
        wxAppId = appId.orEmpty()
    }

    /**
     * A null or empty name returns false at once, without asking the package manager; otherwise
     * the result is whether that package is installed.
     */
    fun checkEmailApkExist(emailPackageName: String?): Boolean =
        !emailPackageName.isNullOrEmpty() && isInstalled(emailPackageName)

    fun doShareByCopy(shareContent: String) {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current clip with a plain-text clip labelled share.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", shareContent))
    }

    fun doShareByEmail(context: Context, shareContent: String) {
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, shareContent))
    }

    fun doShareByEmail(context: Activity, shareTitle: String, shareContent: String?, emailUrl: String) {
        // The recipient goes straight after mailto:, so an empty emailUrl gives a bare mailto:
        // with no address filled in.
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailUrl"))
            .putExtra(Intent.EXTRA_SUBJECT, shareTitle)
            .putExtra(Intent.EXTRA_TEXT, shareContent))
    }

    fun doShareByFile(context: Activity, filePath: String) = shareStream(context, filePath, "*/*")

    fun doShareByImage(context: Activity, imagePath: String) = shareStream(context, imagePath, "image/*")

    /**
     * Passes an empty phone list, so the URI is just smsto: and no recipient is set.
     */
    fun doShareBySms(context: Context, shareContent: String) = doShareBySms(context, shareContent, "")

    fun doShareBySms(context: Context, shareContent: String, phones: String) {
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phones")).putExtra("sms_body", shareContent))
    }

    fun doShareBySystemDefault(context: Context, shareContent: String) {
        // A null title leaves the chooser's heading to the system.
        start(context, Intent.createChooser(textIntent(shareContent), null))
    }

    fun doShareByText(context: Activity, shareContent: String) {
        start(context, textIntent(shareContent))
    }

    /** Hands the text to WeChat's own share page; nothing when WeChat is not installed. */
    fun doShareByWeChat(shareContent: String) {
        if (!isWxInstalled) return
        // The application context is not an Activity, so start always adds FLAG_ACTIVITY_NEW_TASK
        // here.
        start(app, textIntent(shareContent).setPackage(WX_PACKAGE))
    }

    fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String) {
        // WeChat and copy need no context, and the other three pass it on; the when covers all
        // five ShareType values.
        when (selectType) {
            ShareType.TYPE_WX -> doShareByWeChat(shareContent)
            ShareType.TYPE_SMS -> doShareBySms(context, shareContent)
            ShareType.TYPE_EMAIL -> doShareByEmail(context, shareContent)
            ShareType.TYPE_COPY -> doShareByCopy(shareContent)
            ShareType.TYPE_MORE -> doShareBySystemDefault(context, shareContent)
        }
    }

    private fun textIntent(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    private fun shareStream(context: Activity, path: String, type: String) {
        val uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))
        // The read grant lets the receiving app open the shared URI.
        start(context, Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private fun isInstalled(packageName: String): Boolean = try {
        // Only a throw matters here: getPackageInfo raises NameNotFoundException for a package
        // that is not installed, and that becomes false.
        app.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun start(context: Context, intent: Intent) {
        // Starting an activity from a context that is not an Activity needs a new task; an
        // Activity starts it in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
