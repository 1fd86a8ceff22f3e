/*
 * Builds an action bar from an inflated layout holding a start icon button, a title text and an
 * end icon button, set up once from XML attributes. The binding is created first, then init
 * applies the styled attributes and wires both buttons to replaceable click lambdas. Callers can
 * assign clickStartBtn or clickEndBtn at any time, and each tap runs whichever lambda is current.
 * Integer attributes choose each button's icon or hide it. Text and gravity set the title and can
 * add a start or end margin.
 */
package com.example.common.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.example.base.utils.CommUtils
import com.example.common.R
import com.example.common.databinding.ActionBarBinding

class CommonActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Passing true attaches the inflated children to this layout, and declaring it before init
     * guarantees applyAttributes can read it.
     */
    private val actionBarBinding = ActionBarBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * Defaults to a no-op, so taps before a caller assigns a lambda do nothing.
     */
    var clickStartBtn: () -> Unit = {}
    var clickEndBtn: () -> Unit = {}

    init {
        applyAttributes(attrs, defStyleAttr, defStyleRes)
        actionBarBinding.btnStart.setOnClickListener {
            clickStartBtn()
        }
        actionBarBinding.btnEnd.setOnClickListener {
            clickEndBtn()
        }
    }

    private fun applyAttributes(
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) {
        // Values come from the XML attributes first, then the default style attribute, then the
        // default style resource; the array is released at the end.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommonActionBarStyleable,
            defStyle,
            defStyleRes
        )

        // 设置按钮
        val startBtnVal = attributes.getInt(R.styleable.CommonActionBarStyleable_startBtn, 0)
        val imgStart = actionBarBinding.btnStart
        // INVISIBLE keeps the button's space in the row; any value other than 0 to 2 leaves the
        // button as inflated.
        when (startBtnVal) {
            0 -> {
                imgStart.visibility = View.INVISIBLE
            }
            1 -> {
                imgStart.visibility = View.VISIBLE
                imgStart.setImageResource(R.drawable.common_icon_arrow_left)
            }
            2 -> {
                imgStart.visibility = View.VISIBLE
                imgStart.setImageResource(R.drawable.common_icon_close)
            }
        }

        val endBtnVal = attributes.getInt(R.styleable.CommonActionBarStyleable_endBtn, 0)
        val imgEnd = actionBarBinding.btnEnd
        // Same scheme as the start button but with four values; 0 hides the icon while keeping its
        // space.
        when (endBtnVal) {
            0 -> {
                imgEnd.visibility = View.INVISIBLE
            }
            1 -> {
                imgEnd.visibility = View.VISIBLE
                imgEnd.setImageResource(R.drawable.common_icon_close)
            }
            2 -> {
                imgEnd.visibility = View.VISIBLE
                imgEnd.setImageResource(R.drawable.common_icon_home)
            }
            3 -> {
                imgEnd.visibility = View.VISIBLE
                imgEnd.setImageResource(R.drawable.common_icon_more)
            }
        }

        // 设置标题文本
        val text = attributes.getString(R.styleable.CommonActionBarStyleable_android_text)
        // With no gravity attribute the title is centered, which also skips both margin branches
        // below.
        val gravity = attributes.getInt(
            R.styleable.CommonActionBarStyleable_android_gravity,
            Gravity.CENTER
        )
        val tvTitle = actionBarBinding.tvTitle
        tvTitle.text = text
        tvTitle.gravity = gravity
        // START is a multi-bit flag, so the masked result must equal it whole: CENTER (17) masked
        // with START gives 1, not START, so no margin is added. When the title leans toward a
        // hidden button, a 40dp margin is added on that side. The cast fails if the parent's
        // params are not margin params.
        if(gravity and Gravity.START == Gravity.START&&startBtnVal==0){
            (tvTitle.layoutParams as MarginLayoutParams).marginStart =
                CommUtils.dpToPx(tvTitle.context,40f).toInt()
        }else if(gravity and Gravity.END ==Gravity.END&&endBtnVal==0){
            (tvTitle.layoutParams as MarginLayoutParams).marginEnd =
                CommUtils.dpToPx(tvTitle.context,40f).toInt()
        }

        // TypedArray is closeable from API 31, and close replaces recycle there; older versions
        // must call recycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            attributes.close()
        } else {
            attributes.recycle()
        }
    }

}
