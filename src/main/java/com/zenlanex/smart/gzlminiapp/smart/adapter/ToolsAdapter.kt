/*
 * Hands mini-app utility calls to platform helpers: the device id comes from PhoneUtil using the
 * application context, and tar.gz extraction goes through ThingTarUtils. Each method returns the
 * helper's result unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTarUtils

class ToolsAdapter : IToolsAdapter{

    override fun getDeviceId(): String {
        return PhoneUtil.getDeviceID(MicroContext.getApplication())
    }

    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        return ThingTarUtils.unTargzFile(absFilePath,destPath)
    }

    /**
     * This overload passes isCheckPathTravel through to the extractor, while the two-argument form
     * calls the extractor without it.
     */
    override fun unTargzFile(
        absFilePath: String,
        destPath: String,
        isCheckPathTravel: Boolean
    ): Boolean {
        return ThingTarUtils.unTargzFile(absFilePath,destPath,isCheckPathTravel)
    }
}
