/*
 * Declares the microservice contract through which other modules query AI assistant switches,
 * obtain AI bar and home entry views, open assistant pages, write into the current chat and report
 * stats. Abstract members must come from the implementation. Open members carry fallbacks that
 * chain into abstract ones: the home entry overloads collapse to getAIHomeEntryView(context), the
 * append bar goes through getDevicePanelAIBarViewByStyle, and the default OEM config reads
 * enableNGAssistant. Privacy calls fail at once, and the remaining hooks do nothing until
 * overridden.
 */
package com.calverex.smart.ai.assistant.api

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.calverex.smart.ai.assistant.data.AIBarShowStyle
import com.calverex.smart.ai.assistant.data.AIBarSupportSource
import com.calverex.smart.ai.assistant.data.AIHomeEntryOptions
import com.calverex.smart.ai.assistant.data.AIRecomConfig
import com.calverex.smart.ai.assistant.data.AIRecomPageOptions
import com.calverex.smart.ai.assistant.data.PanelAgentInfo
import com.calverex.smart.ai.assistant.data.PanelAgentInfoOptions
import com.calverex.smart.ai.assistant.tool.ICLIToolManager
import com.calverex.smart.ai.assistant.view.AIBarView
import com.calverex.smart.api.service.MicroService

abstract class AIAssistantEnableService : MicroService() {

    abstract fun enableAssistant(): Boolean

    abstract fun enableNGAssistant(): Boolean

    abstract fun aiPlusEnabled(): Boolean

    abstract fun getAIBarView(context: Context): AIBarView

    abstract fun registerAIBarShowStyleChangeObserver(observer: AIBarShowStyleChangeObserver)

    abstract fun unRegisterAIBarShowStyleChangeObserver(observer: AIBarShowStyleChangeObserver)

    abstract fun getAIBarViewHeight(context: Context): Int

    abstract fun goToAIAssistantPage(source: Int = -1)

    abstract fun getPanelAgentInfo(
        pid: String,
        options: PanelAgentInfoOptions,
        callback: ((PanelAgentInfo) -> Unit)
    )

    abstract fun getPanelAgentInfoCached(pid: String): PanelAgentInfo?

    abstract fun getAIHomeEntryView(context: Context): View

    abstract fun getAIPlusMenuView(context: Context): View

    abstract fun getAIBarShowStyle(): AIBarShowStyle

    abstract fun goToAIAssistantPageWithContext(source: Int = -1, context: Context? = null)

    abstract fun goToAIExperiencePage(context: Context)

    @Deprecated("use isSupportAIBarView(source: AIBarSupportSource) instead")
    abstract fun isSupportAIBarView(miniAppId: String): Boolean

    abstract fun isSupportAIBarView(source: AIBarSupportSource): Boolean

    abstract fun getDevicePanelAIBarView(context: Context): AIBarView

    abstract fun getDevicePanelAIBarViewByStyle(context: Context, style: AIBarShowStyle): AIBarView

    abstract fun getCLIManager(viewModel: ViewModel): ICLIToolManager

    abstract fun checkAIBarViewStyle(context: Context)

    abstract fun fetchQuotaDetail()

    abstract fun sendTextMessageToCurrentChat(message: String): Boolean

    abstract fun insertReplyMessageToCurrentChat(text: String): Boolean

    abstract fun setInputTextToCurrentChat(text: String): Boolean

    abstract fun statEvent(eventId: String, businessEventType: String, params: Map<String, Any>)

    /**
     * Overload whose projectType defaults to "hey_ai" when a caller omits it.
     */
    abstract fun statEvent(
        eventId: String,
        businessEventType: String,
        params: Map<String, Any>,
        projectType: String = "hey_ai"
    )

    abstract fun notifyAttachmentCacheCleared()

    abstract fun getAttachmentCacheDir(context: Context): String

    abstract fun gotoAIPlusPage(context: Context, utmRtId: String? = null)

    /**
     * The fallback calls back synchronously with agreed false and an
     * UnsupportedOperationException, so the caller still gets exactly one result when nothing
     * overrides it.
     */
    open fun fetchAIPrivacyAgreementStatus(type: String, callback: IAiPrivacyAgreementCallback) {
        callback.onResult(
            false, UnsupportedOperationException("fetchAIPrivacyAgreementStatus not implemented")
        )
    }

    /**
     * Same fallback as the status query: no alert is shown, and the callback receives false plus
     * an UnsupportedOperationException.
     */
    open fun showAIPrivacyAlert(context: Context, type: String, callback: IAiPrivacyAgreementCallback) {
        callback.onResult(
            false,
            UnsupportedOperationException("showAIPrivacyAlert not implemented"),
        )
    }

    /**
     * 默认 OEM 配置：入口开关均跟随 [enableNGAssistant]，系统 AI Widget 始终开启。
     */
    open fun getAiOemConfig(): AiOemConfig = object : AiOemConfig {
        // Evaluated on each call, so the answer follows enableNGAssistant at that moment rather
        // than a value captured when the config object was created.
        override fun isAIBarEntryEnabled(): Boolean = enableNGAssistant()
        override fun canShowAIEntry(source: AIEntrySource): Boolean = enableNGAssistant()
        override fun isSystemAiWidgetEnabled(): Boolean = true
    }

    open fun isAiNewUserGuideEnabled(): Boolean = false

    /**
     * By default this ignores aiBarText and routeParams and returns the device panel bar in APPEND
     * style; an override is needed to use them.
     */
    open fun getAppendAIBarView(
        context: Context, aiBarText: CharSequence? = null, routeParams: Bundle? = null
    ): AIBarView = getDevicePanelAIBarViewByStyle(context, AIBarShowStyle.APPEND)

    /**
     * Returns null by default, so there is no bubble and neither click callback is ever invoked.
     */
    open fun getGuideTaskBubbleView(
        context: Context,
        onBlankClick: (() -> Unit)? = null,
        onTaskClick: ((taskId: String) -> Unit)? = null,
    ): View? = null

    // ==================== HEY 首页入口 ====================

    open fun getAIHomeEntryView(context: Context, aiBarText: CharSequence?): View =
        getAIHomeEntryView(context)

    /**
     * Drops routeParams and calls the two-argument form, which in turn drops aiBarText and reaches
     * the abstract one-argument form.
     */
    open fun getAIHomeEntryView(
        context: Context, aiBarText: CharSequence?, routeParams: Bundle?
    ): View = getAIHomeEntryView(context, aiBarText)

    /**
     * Unpacks the options into the three-argument overload, so by default only the context reaches
     * the implementation.
     */
    open fun getAIHomeEntryView(context: Context, options: AIHomeEntryOptions): View =
        getAIHomeEntryView(context, options.aiBarText, options.routeParams)

    /**
     * No-op by default, like the hooks below it; a registered closed observer is not kept, so
     * onClosed never fires unless an override stores the observer.
     */
    open fun updateAIHomeEntryRouteParams(entryView: View, routeParams: Bundle?) = Unit

    open fun goToAIRecomPage(options: AIRecomPageOptions) = Unit

    open fun setAIRecomConfig(config: AIRecomConfig?) = Unit

    open fun registerAIAssistantClosedObserver(observer: AIAssistantClosedObserver) = Unit

    open fun unRegisterAIAssistantClosedObserver(observer: AIAssistantClosedObserver) = Unit

    open val isOEMMode: Boolean get() = false
}
