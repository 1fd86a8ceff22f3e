/*
 * Builds a door control button: a FrameLayout that holds an inflated icon-and-label layout and is
 * set up once from the buttonIcon and buttonName XML attributes. The shorter constructors pass
 * null attrs and a zero style down to the three-argument one, which inflates the layout and
 * applies the attributes. There is no setter, so the icon and label stay fixed after construction.
 */
package com.calverex.smart.call.centercontrol.tactic.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calverex.smart.call.centercontrol.tactic.R
import com.calverex.smart.call.centercontrol.tactic.databinding.CalverexCentercontrolCallDoorControlButtonLayoutBinding

class ThingCenterControlDoorControlButton : FrameLayout {
    /**
     * Defaults used when attrs is null or an attribute is absent: the close icon and an empty
     * label.
     */
    private var iconRes: Int = R.drawable.calverex_centercontrol_call_icon_close
    private var buttonName: String = ""

    private lateinit var viewBinding: CalverexCentercontrolCallDoorControlButtonLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent and then added, so the child gets the FrameLayout's default
        // layout params instead of those declared on the layout root.
        viewBinding = CalverexCentercontrolCallDoorControlButtonLayoutBinding.inflate(inflater)
        addView(viewBinding.root)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ThingCenterControlDoorControlButton)
            this.iconRes = typedArray.getResourceId(R.styleable.ThingCenterControlDoorControlButton_buttonIcon, R.drawable.calverex_centercontrol_call_icon_close)
            this.buttonName = typedArray.getString(R.styleable.ThingCenterControlDoorControlButton_buttonName) ?: ""
            // Recycled only after both values are read; the TypedArray must not be touched after
            // this.
            typedArray.recycle()
        }

        // Runs after attribute parsing, so the XML values are shown, or the defaults when they are
        // absent.
        viewBinding.ivIcon.setImageResource(iconRes)
        viewBinding.tvName.text = buttonName
    }
}
