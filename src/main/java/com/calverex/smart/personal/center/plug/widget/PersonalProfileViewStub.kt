/*
 * Holds the personal center's profile header (avatar, name, account) and gives its binding, as PersonalInfoCardViewStub does for a cell's info card.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalProfileViewBinding

class PersonalProfileViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: PersonalProfileViewBinding =
        PersonalProfileViewBinding.inflate(LayoutInflater.from(context), this, true)
}
