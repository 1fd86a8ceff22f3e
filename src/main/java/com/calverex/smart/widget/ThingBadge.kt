/*
 * The UI kit's badge: a container that marks the view it holds (such as the personal center's
 * settings entry), or a dot beside a row or an icon when it holds none.
 */
package com.calverex.smart.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ThingBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
