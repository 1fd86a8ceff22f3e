/*
 * Records and checks whether a guide was shown for a target view. It uses the provider or saver
 * looked up by the view's id, with a key built from the prefix and the view's tag.
 */
package com.calverex.smart.homepage.mask

import android.content.Context
import android.view.View

import com.calverex.smart.android.common.utils.L

internal object Helper {

    private const val SHOW_GUIDE_PREFIX = "show_guide_mask_on_view"
    private const val TAG = "Helper"

    private fun generateUniqueId(v: View): String {
        return "${SHOW_GUIDE_PREFIX}_${v.tag}"
    }

    private fun saveShown(ctx: Context, targetView: View, shown: Boolean) {
        (GuideShownProviderAndSaver.getById(targetView.id) as? IGuideShownSaver)?.save(
            generateUniqueId(targetView), shown
        )
    }

    /**
     * Returns false when no IGuideShownProvider is found for the id or when the provider returns
     * null.
     */
    fun hasShown(ctx: Context, targetView: View): Boolean {
        return (GuideShownProviderAndSaver.getById(targetView.id) as? IGuideShownProvider)?.provide(
            generateUniqueId(targetView)
        ).also {
            if (null == it) {
                L.d(TAG, "${targetView.tag}'s guideView hasShown -> false")
            }
        } ?: false
    }

    /**
     * Does nothing when the object found for the id is not an IGuideShownSaver.
     */
    fun showOnce(ctx: Context, targetView: View) {
        saveShown(ctx, targetView, true)
    }
}
