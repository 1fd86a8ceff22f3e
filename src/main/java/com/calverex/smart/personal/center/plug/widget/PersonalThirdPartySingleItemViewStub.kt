/*
 * Holds one third-party service row (icon, name, description) and gives its binding, as PersonalInfoCardViewStub does for a cell's info card.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartySingleItemViewBinding

class PersonalThirdPartySingleItemViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: PersonalThirdPartySingleItemViewBinding =
        PersonalThirdPartySingleItemViewBinding.inflate(LayoutInflater.from(context), this, true)
}
