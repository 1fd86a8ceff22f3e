/*
 * Logs the ordered launch milestones of a mini app, from the manual open through the first-screen
 * render. Each public method maps to one SuccessStep and goes through point, which writes that
 * step's numbered description to the info log under the tag "launch step". Two milestones also
 * feed GZLMiniAppTrackUtils: the app-service load reports JS injection for the app's id, and the
 * first-screen render ends tracking for the app.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

object StartStepTrack {
    /**
     * The number at the front of each desc gives the step's place in the launch sequence, so log
     * lines can be read in order.
     */
    enum class SuccessStep(val desc: String) {
        //初次打开小程序的流程
        /// 手动触发打开小程入口
        TOUCH_OPEN("1--StartStepTrack-open miniapp"),
        /// 基础框架准备完成
        FRAMEWORK_SUCCESS("2--StartStepTrack-JSSDK Ready"),
        /// 预加载完成
        MINIAPP_PRE_LOAD_SUCCESS("3--StartStepTrack-Miniapp preload success"),
        /// i18n资源下载完成
        I18N_SUCCESS("4--StartStepTrack-i18N download success"),
        /// 小程序业务包下载完成
        MINIAPP_PACKAGE_SUCCESS("5--StartStepTrack-Miniapp package ready"),
        /// app-service.js加载完成
        MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS("6--StartStepTrack-Miniapp package app-service.js load success"),
        /// 首屏页面渲染完成
        FIRST_SCREEN_RENDER("7--StartStepTrack-First screen rendering completed"),
    }

    fun point(
        successStep: SuccessStep,
    ) {
        GZLLog.i("launch step", successStep.desc + ",")
    }

    fun miniAppTouchOpen(miniApp: MiniApp?) {
        point(SuccessStep.TOUCH_OPEN)
    }
    fun miniAppFrameworkReady(miniApp: MiniApp?) {
        point(SuccessStep.FRAMEWORK_SUCCESS)
    }

    fun miniAppPreReady(miniApp: MiniApp?) {
        point(SuccessStep.MINIAPP_PRE_LOAD_SUCCESS)
    }

    fun miniAppI18NReady(miniApp: MiniApp?) {
        point(SuccessStep.I18N_SUCCESS)
    }

    fun miniAppPackageReady(miniApp: MiniApp?) {
        point(SuccessStep.MINIAPP_PACKAGE_SUCCESS)
    }

    fun miniAppAppServiceLoadReady(miniApp: MiniApp?) {
        point(SuccessStep.MINIAPP_APP_SERVICE_JS_LOAD_SUCCESS)
        // A null miniApp passes a null id through the safe call, and the report is still made.
        GZLMiniAppTrackUtils.miniAppJSInjectSuccess(miniApp?.getMiniAppId())
    }

    fun miniAppFirstScreenRender(miniApp: MiniApp?) {
        point(SuccessStep.FIRST_SCREEN_RENDER)
        // This is the last step in the sequence, and it closes tracking for this app after its log
        // line is written.
        GZLMiniAppTrackUtils.end(miniApp)
    }
}
