/*
 * Creates an OTANormalModel for the given context and device id as soon as it is constructed.
 */
package com.calverex.smart.panel.newota.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.calverex.smart.panel.newota.model.OTANormalModel

class TestKot(mContent: Context, devId: String) {
    @SuppressLint("ThingCheckDestroy")
    var otaModel: OTANormalModel

    init {
        otaModel = OTANormalModel(mContent,devId)
    }
}
