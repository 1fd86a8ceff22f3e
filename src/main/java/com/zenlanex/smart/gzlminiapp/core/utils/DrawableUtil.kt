/*
 * Drawables of a mini app's pages: an icon file of its package (a board item's, a tab's, with its
 * selected state), and the container's own icons, tinted with the mini app's theme (the text
 * colour B1) where a mini app id is given.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import java.io.File

object DrawableUtil {

    /** The icon at a path of the mini app's package ("/images/a.png" or "images/a.png"). */
    @JvmStatic
    fun file2DrawableMiniApp(context: Context?, iconPath: String?, miniApp: MiniApp?): Drawable? {
        if (context == null || iconPath.isNullOrEmpty()) return null
        val dir = GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp?.miniAppInfo) ?: return null
        val file = File(dir, iconPath.removePrefix("/"))
        if (!file.isFile) return null
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        return BitmapDrawable(context.resources, bitmap)
    }

    @JvmStatic
    fun getMiniAppDrawable(context: Context?, resId: Int): Drawable? {
        if (context == null) return null
        return ContextCompat.getDrawable(context, resId)
    }

    @JvmStatic
    fun getMiniAppDrawable(context: Context?, resId: Int, miniAppId: String?): Drawable? {
        val drawable = getMiniAppDrawable(context, resId) ?: return null
        val tinted = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(tinted, AppThemeUtil.getThemeConfigUtil(miniAppId).get_B1_Color())
        return tinted
    }

    /** A tab icon: the selected icon when the tab is selected, the plain one otherwise. */
    @JvmStatic
    fun getSelectorDrawableByPath(context: Context?, iconPath: String?, selectedIconPath: String?, miniApp: MiniApp?): Drawable? {
        val normal = file2DrawableMiniApp(context, iconPath, miniApp)
        val selected = file2DrawableMiniApp(context, selectedIconPath, miniApp)
        if (normal == null && selected == null) return null
        return StateListDrawable().apply {
            selected?.let {
                addState(intArrayOf(android.R.attr.state_selected), it)
                addState(intArrayOf(android.R.attr.state_checked), it)
            }
            normal?.let { addState(intArrayOf(), it) }
        }
    }
}
