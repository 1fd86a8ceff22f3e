/*
 * Builds a round call button: an inflated icon-and-label layout inside a FrameLayout. The icon and
 * label come from the standard android:drawable and android:text attributes, falling back to the
 * accept icon and empty text. The label can be changed later through setButtonName. Every
 * constructor reaches the three-argument one, so viewBinding is set before setButtonName can be
 * called.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolCallRoundButtonLayoutBinding

class ThingCenterControlRoundButton : FrameLayout {
    /**
     * Defaults used when attrs is null or an attribute is absent.
     */
    private var iconRes: Int = R.drawable.calverex_centercontrol_call_icon_accept
    private var buttonName: String = ""

    private lateinit var viewBinding: CalverexCentercontrolCallRoundButtonLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        viewBinding = CalverexCentercontrolCallRoundButtonLayoutBinding.inflate(inflater)
        addView(viewBinding.root)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ThingCenterControlRoundButton)
            // The styleable reuses framework attribute names, so in XML this button is set up with
            // android:drawable and android:text.
            this.iconRes = typedArray.getResourceId(R.styleable.ThingCenterControlRoundButton_android_drawable, R.drawable.calverex_centercontrol_call_icon_accept)
            this.buttonName = typedArray.getString(R.styleable.ThingCenterControlRoundButton_android_text) ?: ""
            typedArray.recycle()
        }
        viewBinding.ivIcon.setImageResource(iconRes)
        viewBinding.tvName.text = buttonName
    }

    /**
     * Resolves the string resource and shows it at once, leaving the icon unchanged. An unknown id
     * makes getString throw Resources.NotFoundException.
     */
    fun setButtonName(@StringRes textRes: Int) {
        this.buttonName = context.getString(textRes)
        viewBinding.tvName.text = buttonName
    }
}
