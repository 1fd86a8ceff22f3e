/*
 * The row body of a personal center tab cell: holds the info card (icon, text, badge, arrow) and
 * gives its binding.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardViewBinding

class PersonalInfoCardViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: PersonalInfoCardViewBinding =
        PersonalInfoCardViewBinding.inflate(LayoutInflater.from(context), this, true)
}
