/*
 * The page dots under the device detail's third-party control pages (DetailItemThirdControlBinding);
 * no file sets its pages, so it is a plain view.
 */
package com.calverex.smart.device_detail.adapter.horizontalPage

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CircleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
