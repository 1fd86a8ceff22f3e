/*
 * Empty CardView subclass, marked @Keep so shrinking leaves it in place.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.widget

import android.content.Context

import androidx.annotation.Keep
import androidx.cardview.widget.CardView

@Keep
class FakeReactViewGroup(context: Context) : CardView(context) {

}
