package com.zenlanex.smart.gzlminiapp.core.more

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * The mini app's basic info dialog, built section by section and then shown (in no file; written
 * from GZLBasicInfoDialogManager): its basic info, dependencies, functional apps and debug mode.
 */
interface IGZLBasicInfoDialog {
    fun addBasicInfo(
        miniApp: MiniApp?,
        miniAppInfo: MiniAppInfo?,
        frameworkInfo: MiniAppFrameworkInfo?,
        userAgent: String?,
        jsEngineType: String?
    ): IGZLBasicInfoDialog

    fun addAppDependencies(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun addFunctionInfo(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun addDebugMode(miniApp: MiniApp?): IGZLBasicInfoDialog

    fun show()
}
