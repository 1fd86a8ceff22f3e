/*
 * Empty FrameLayout subclass, marked @Keep so shrinking leaves it in place.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.content.Context
import android.widget.FrameLayout

import androidx.annotation.Keep

@Keep
class DLSVGParent(context: Context) : FrameLayout(context) {

}
