/*
 * Shows a one-time dark tooltip that holds a description and a hint line with an inline "more"
 * chip image. Callers go through tryShow, which checks the context, that the anchor is visible, a
 * per-user stored flag and that the activity is still alive before it builds the guide. The
 * constructor fills in the content and sets the dismiss handling, and show only displays the
 * popup. Any dismissal stores the flag, so the guide never appears again for that user key, and
 * then calls the caller's onDismiss.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.widget.MiniAppPopArrow

@Keep
class GZLLeadingSlotGuide(
    private val context: Context,
    private val miniApp: MiniApp?,
    private val description: String,
    private val onDismiss: () -> Unit,
) {
    /**
     * Fixed at 189dp wide with its height wrapping the content.
     */
    private val popArrow = MiniAppPopArrow(
        context,
        dp(189),
        ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply {
        setDismissIfOutsideTouch(true)
        setShowArrow(true)
        setBackgroundColor(0xFF434343.toInt())
        setCornerRadius(dp(12))
        setPadding(dp(16), dp(16), dp(16), dp(16))
        setVerticalOffset(dp(8))
    }

    init {
        val guideView: View = LayoutInflater.from(context)
            .inflate(R.layout.view_gzl_leading_slot_guide, null).apply {
                findViewById<TextView>(R.id.gzl_leading_guide_title)!!.apply {
                    text = description
                    setTextColor(0xFFFFFFFF.toInt())
                }
                findViewById<TextView>(R.id.gzl_leading_guide_more)!!.apply {
                    setTextColor(0x99FFFFFF.toInt())
                    bindMoreHint(this)
                }
                // A tap anywhere on the content closes the guide.
                setOnClickListener { popArrow.dismiss() }
            }
        popArrow.setContentView(guideView)
        // Runs for every dismissal path, so the shown flag is always stored before the callback
        // runs.
        popArrow.setOnDismissListener {
            GZLMMKVManager.set(storageKey(), true)
            onDismiss()
        }
    }

    private fun bindMoreHint(view: TextView) {
        // A lookup result equal to the key itself is treated as missing, and the Android string
        // resource is used instead.
        val template = GZLMiniAppUtil
            .getLangStringByKey(miniApp, "miniapp_leading_guide_more")
            .takeIf { it != "miniapp_leading_guide_more" }
            ?: context.getString(R.string.miniapp_leading_guide_more)
        // The format slot becomes a single placeholder character, so the image span can cover
        // exactly one character.
        val hintText = template.replace("%1\$s", PLACEHOLDER)
        val moreBitmap = createMoreChip()
        val placeholderIndex = hintText.indexOf(PLACEHOLDER)
        // The chip is inlined only when it was built and the template contained the slot.
        if (moreBitmap != null && placeholderIndex >= 0) {
            val spannable = SpannableString(hintText).apply {
                setSpan(
                    CenteredImageSpan(context, moreBitmap),
                    placeholderIndex,
                    placeholderIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            view.text = spannable
        } else {
            // Fallbacks: with a slot but no chip the slot shows an ellipsis, and with no slot the
            // template is shown as it is.
            view.text = if (placeholderIndex >= 0) {
                hintText.replace(PLACEHOLDER, "…")
            } else {
                template
            }
        }
    }

    private fun createMoreChip(): Bitmap? {
        // If either drawable lookup returns null, no chip is made and the text fallback is used.
        val background = ContextCompat.getDrawable(context, R.drawable.gzl_leading_guide_more_chip)
            ?: return null
        val icon = ContextCompat.getDrawable(context, R.drawable.navbar_capsule_more_light) ?: return null
        // The icon is larger than the chip, so the offset is negative and the bitmap clips the
        // icon. At density 3 the chip is 42 px and the icon is 48 px, so the offset is -3 and the
        // icon spans -3 to 45.
        val chipSize = dp(14)
        val iconSize = dp(16)
        val bitmap = Bitmap.createBitmap(chipSize, chipSize, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            background.setBounds(0, 0, chipSize, chipSize)
            background.draw(this)
            val offset = (chipSize - iconSize) / 2
            icon.setBounds(offset, offset, offset + iconSize, offset + iconSize)
            icon.draw(this)
        }
        return bitmap
    }

    private fun dp(value: Int): Int = (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        context.resources.displayMetrics,
    ) + 0.5f).toInt()

    /**
     * Returns the popup so the caller can dismiss it later.
     */
    fun show(anchor: View): MiniAppPopArrow {
        popArrow.show(anchor)
        return popArrow
    }

    /**
     * Image span that centres the image vertically on the line instead of sitting it on the
     * baseline.
     */
    class CenteredImageSpan(
        context: Context,
        bitmap: Bitmap,
    ) : ImageSpan(context, bitmap) {
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            // Centres the image within the line box. For example, with top 0, bottom 50 and an
            // image 42 px tall, transY is 4.
            val transY = top + (bottom - top - drawable.bounds.height()) / 2f
            // Saving and restoring keeps the translation from affecting text drawn after the span.
            canvas.save()
            canvas.translate(x, transY)
            drawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            val rect: Rect = drawable.bounds
            fm?.let {
                // Centres the line metrics on the text's centre and spans the image height. For
                // example, with ascent -40, descent 10 and height 42, the centre is -15, so ascent
                // becomes -36 and descent becomes 6.
                val center = (it.ascent + it.descent) / 2
                it.ascent = center - rect.height() / 2
                it.descent = center + rect.height() / 2
                it.top = it.ascent
                it.bottom = it.descent
            }
            // The advance width is the right edge of the bounds, which equals the image width when
            // the bounds start at 0.
            return rect.right
        }
    }

    companion object {
        // Object replacement character, later replaced by the "more" chip image
        private const val PLACEHOLDER = "\uFFFC"
        private const val KEY_SHOWN = "gzl_leading_slot_guide_shown_"

        private fun storageKey(): String {
            // A null or empty uid maps to "guest", so all users without an id share one shown
            // flag.
            val uid = GZLMiniAppUtil.getUid().orEmpty().ifEmpty { "guest" }
            return "$KEY_SHOWN$uid"
        }

        fun tryShow(
            context: Context?,
            anchor: View,
            miniApp: MiniApp?,
            description: String,
            onDismiss: () -> Unit,
        ): MiniAppPopArrow? {
            // Each early exit returns null, which tells the caller that no guide is showing.
            if (context == null || !anchor.isShown) return null
            if (GZLMMKVManager.getBoolean(storageKey(), false)) return null
            val activity = findActivity(context)
            // A context with no activity behind it still shows the guide. Only a finishing or
            // destroyed activity blocks it.
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) return null
            return GZLLeadingSlotGuide(context, miniApp, description, onDismiss).show(anchor)
        }

        private fun findActivity(context: Context?): Activity? {
            var ctx = context
            // Unwraps the ContextWrapper chain until it finds an Activity or reaches a context
            // that is not a wrapper.
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return ctx as? Activity
        }
    }
}
