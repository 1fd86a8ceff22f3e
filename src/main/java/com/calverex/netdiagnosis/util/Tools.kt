/*
 * Helpers for the network-diagnosis screens: clipboard copy with a toast, MD5 of a log file,
 * status-bar height, app version, sending the log by email, and tinting drawables.
 */
package com.calverex.netdiagnosis.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.PersistableBundle
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.netdiagnosis.R
import com.calverex.smart.uispecs.component.toast.ThingToast
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.MessageDigest

fun copy2ClipBoard(context: Context, content: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Any failure while building or setting the clip is caught, and its message, or "error" when
    // there is none, is shown as a toast instead.
    runCatching {
        val data: ClipData = ClipData.newPlainText("text", content)
        // 设置标识，复制到剪贴板上的内容是否为敏感数据
        val extras = PersistableBundle()
        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        data.description.extras = extras
        clipboard.setPrimaryClip(data)
        ThingToast.show(context, context.getString(R.string.copy_2_clipboard))
    }.onFailure {
        ThingToast.show(context, it.message ?: "error")
    }
}

@Throws(FileNotFoundException::class)
fun getFileMd5(file: File): String {
    val inputStream = FileInputStream(file)
    try {
        // Maps the whole file, from offset 0 to its length, into memory read-only, so the digest
        // reads it in one update call.
        val buffer: MappedByteBuffer = inputStream.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
        val digest = MessageDigest.getInstance("MD5")
        digest.update(buffer)
        // Signum 1 makes BigInteger read the 16 digest bytes as unsigned, so the hex string never
        // has a minus sign.
        val bigInt = BigInteger(1, digest.digest())
        val md5 = bigInt.toString(16).padStart(32, '0')
        return md5
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    // Reached only when mapping or hashing failed; callers get an empty string, and only opening
    // the file throws FileNotFoundException.
    return ""
}

fun getStatusBarHeight(context: Context): Int {
    // An id of 0 means the platform dimension was not found; the fallback turns 24dp into pixels
    // with the system density, so a density of 3.0 gives 72.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24F,
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}

fun getVersionName(context: Context): String {
    val packageInfo = context.applicationContext.packageManager
        .getPackageInfo(context.applicationContext.packageName, 0)
    return packageInfo.versionName ?: ""
}

fun sendEmail(context: Context, content: String, emailAddress: String? = null) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a mailto: URI keeps the chooser to apps that handle email.
        data = Uri.parse("mailto:")
        // A recipient is set only when an address is given; otherwise the user enters one in the
        // mail app.
        emailAddress?.also {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(it))
        }
        putExtra(Intent.EXTRA_CC, arrayOf(""))
        putExtra(Intent.EXTRA_BCC, arrayOf(""))
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.network_diagnosis_log))
        putExtra(Intent.EXTRA_TEXT, content)
    }
    try {
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_email_client)))
    } catch (e: ActivityNotFoundException) {
        ThingToast.show(context, context.getString(R.string.no_email_client))
    }
}

/**
 * The tint is set on the DrawableCompat wrapper, so callers should use the returned drawable, not
 * the receiver.
 */
fun Drawable.tint(@ColorInt color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(this)
    DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color))
    return wrapped
}
