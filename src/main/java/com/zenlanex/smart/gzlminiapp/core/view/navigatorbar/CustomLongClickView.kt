package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * The capsule's and the pages' more and exit buttons (view_gzl_capsule): an image button that
 * takes clicks and long clicks (GZLCapsuleView.setOnCloseLongClickListener).
 */
class CustomLongClickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs)
