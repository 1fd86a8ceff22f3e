/*
 * The grid of third-party service entries: a LinearLayout whose children are laid out in rows.
 */
package com.calverex.smart.personal.center.plug.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class GridLineaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
