/*
 * The UI kit's badge: a small text view beside a row or an icon (a dot when it holds no text).
 */
package com.calverex.smart.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ThingBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
