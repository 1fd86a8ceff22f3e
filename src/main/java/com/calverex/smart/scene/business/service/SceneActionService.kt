/*
 * Declares a microservice for opening scene action pickers: message push, delay, linkage type list
 * and linkage choice. Each launcher takes a Context, an optional ActivityResultLauncher for the
 * picked result, and an isFromRn flag that defaults to false.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType

abstract class SceneActionService : MicroService() {
    abstract fun launchMessagePushActivity(context: Context,
                                           resultLauncher: ActivityResultLauncher<Intent>? = null,
                                           checkedList: Array<String>? = null,
                                           isFromRn: Boolean = false)

    /**
     * Differs from the next overload only by the trailing bizType parameter. Every parameter after
     * context has a default.
     */
    abstract fun launchDelayActivity(context: Context,
                                     index: Int? = null,
                                     resultLauncher: ActivityResultLauncher<Intent>? = null,
                                     delayAction: SceneAction? = null,
                                     isFromRn: Boolean = false,
                                     bizType: Int? = null)

    /**
     * Overload without bizType, for callers that have none to pass.
     */
    abstract fun launchDelayActivity(context: Context,
                                     index: Int? = null,
                                     resultLauncher: ActivityResultLauncher<Intent>? = null,
                                     delayAction: SceneAction? = null,
                                     isFromRn: Boolean = false)

    /**
     * Takes the RN selections as a single string, rnCheckedActionArrayStr, plus an optional
     * SceneType; both default to null.
     */
    abstract fun launchLinkageTypeListActivity(context: Context,
                                               resultLauncher: ActivityResultLauncher<Intent>? = null,
                                               rnCheckedActionArrayStr: String? = null,
                                               rnSmartType: SceneType? = null,
                                               isFromRn: Boolean = false)

    /**
     * Unlike the other launchers, sceneType is required here, and needClearRNCallbackOnBacking
     * defaults to true.
     */
    abstract fun launchChooseLinkageActivity(context: Context,
                                             sceneType: SceneType,
                                             resultLauncher: ActivityResultLauncher<Intent>? = null,
                                             checkedString: String? = null,
                                             needClearRNCallbackOnBacking: Boolean = true,
                                             isFromRn: Boolean = false)
}
