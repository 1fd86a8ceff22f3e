/*
 * Holds the third-party services block (title, background, single and multi service rows) and gives its binding, as PersonalInfoCardViewStub does for a cell's info card.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyViewBinding

class PersonalThirdPartyViewStub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: PersonalThirdPartyViewBinding =
        PersonalThirdPartyViewBinding.inflate(LayoutInflater.from(context), this, true)
}
