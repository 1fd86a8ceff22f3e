/*
 * Keeps a registry of homepage menu items keyed by name and decides which of them appear on a
 * toolbar and when they are visible. Items arrive through registerMenuItem, which attaches a data
 * source from the factory when one is set. Visibility checks, observers and detail pages then look
 * items up by name in that map. inflateMenu filters the registry for one toolbar, builds each
 * view, wires an observer and a guide pop-up, and adds the views sorted by index. The AI assistant
 * and speech methods combine pack config flags, an optional assistant service and the last speech
 * display type pushed by the speech service.
 */
package com.calverex.smart.homepage.menu

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.ai.assistant.api.AIEntrySource
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.home.GuidePopView
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.api.IMenuDataSourceFactory
import com.calverex.smart.homepage.menu.api.IMenuItem
import com.calverex.smart.homepage.menu.api.IToolbarVisibleMenuItem
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Menu Service, manage the menu items of homepage.
 */
@ThingService("com.calverex.smart.homepage.menu.api.AbsHomeMenuService")
class HomeMenuService : AbsHomeMenuService() {

    /**
     * Keyed by IMenuItem.name(), so registering a second item with the same name replaces the
     * first.
     */
    private val menus by lazy { ArrayMap<String, IMenuItem>() }

    //============= AI assistant ==============

    private val aiAssistant_router = PackConfig.staticValueString("aiAssistant_router", "")

    /**
     * check whether show AI assistant on nav.
     */
    private val is_aiAssistant_show_in_nav = PackConfig.staticValueBoolean(
        "is_aiAssistant_show_in_nav",
        false
    )

    /**
     * check whether show AI assistant on deep pull.
     */
    private val is_aiAssistant_show_in_deeppull = PackConfig.staticValueBoolean(
        "is_aiAssistant_show_in_deeppull",
        false
    )

    /**
     * Seeded from the speech service cache in init and updated by its listener. It stays None when
     * no speech service is found, so isOldSpeechEnabled is then false and isAiChatEnabled depends
     * only on isAiAssistantEnabled.
     */
    private var lastSpeechType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone
    init {
        val speechService = serviceOf(AbsSpeechProtocolService::class)
        speechService?.let {
            lastSpeechType = it.currentSpeechDisplayTypeFromCache()
            it.addListener(object : ISpeechDisplayTypeListener {
                override fun displayTypeDidChanged(
                    type: SpeechDisplayType,
                ) {
                    lastSpeechType = type
                    // Rechecks only the two speech-related items, so their visibility follows the
                    // new display type.
                    dispatchSpeechTypeChanged()
                }
            })
        }
    }

    private fun dispatchSpeechTypeChanged() {
        val name = arrayOf("home_menu_speech", "home_menu_ai_chat")
        checkMenuVisibility(name)
    }

    override fun isAiAssistantEnabled(): Boolean {
        // With the NG assistant on, the OEM config alone decides, and a missing service or config
        // yields true. Otherwise the nav flag must be on and the router non-empty: a true flag
        // with an empty router still gives false.
        if (isNewAIAssistantNGEnable()) {
            // the nav entry is gated by the OEM config, shown when no config is available
            val showAIEntry = aiAssistantService?.getAiOemConfig()?.canShowAIEntry(
                AIEntrySource.HOME_NAV_TOP
            ) ?: true
            log(tag, "isAiAssistantEnabled: $showAIEntry, NewAIAssistantEnable (OEM nav gate)")
            return showAIEntry
        }
        val isEnabled = is_aiAssistant_show_in_nav && !TextUtils.isEmpty(aiAssistant_router)
        log(tag, "isAiAssistantEnabled: $isEnabled")
        return isEnabled
    }

    override fun isAiAssistantPullEnabled(): Boolean {
        // The new assistant replaces the pull entry, so the pull entry is hidden whenever
        // enableAssistant is true, whatever the deep-pull flag says.
        if (isNewAIAssistantEnable()) return false
        return is_aiAssistant_show_in_deeppull && !TextUtils.isEmpty(aiAssistant_router)
    }

    override fun getAiAssistantImg(): Int {
        if (isNewAIAssistantNGEnable()) {
            log(tag, "getAiAssistantImg: ic_ai_assistant_icon_small")
            return R.drawable.ic_ai_assistant_icon_small
        } else {
            val resourceId: Int
            // Looks up a drawable named ai_assistant_icon in the application package at runtime.
            // getIdentifier returns 0 when there is none, and that falls back to the bundled
            // default icon.
            with(MicroContext.getApplication()) {
                resourceId = resources.getIdentifier(
                    "ai_assistant_icon",
                    "drawable",
                    packageName
                )
            }
            log(tag, "getAiAssistantImg:$resourceId")
            return if (resourceId == 0) R.drawable.ai_assistant_icon_default else resourceId
        }
    }

    override fun routeToAiAssistant(context: Context) {
        // Three routes: the NG assistant with the full assistant opens page 0, the NG assistant
        // alone opens the experience page, and otherwise the mini app named by the router is
        // opened.
        if (isNewAIAssistantNGEnable()) {
            // guests are sent to complete their user info instead of the AI pages
            if (isTemporaryUser()) {
                gotoCompleteUserInfoViewController(context)
                return
            }
            if (isNewAIAssistantEnable()) {
                // route to aiAssistantService
                aiAssistantService?.goToAIAssistantPage(0)
            } else {
                // route to aiAssistantService
                aiAssistantService?.goToAIExperiencePage(context)
            }
        } else {
            // route to mini app ai assistant
            val miniAppSV: AbsMiniAppService = MicroContext.getServiceManager()
                .findServiceByInterface(AbsMiniAppService::class.java.name)
            // Opening the mini app needs both a non-empty router and an activity resolved from the
            // context; without either, the call does nothing.
            if (!TextUtils.isEmpty(aiAssistant_router) ) {
                context.resolveActivity()?.let {
                    // The last argument is an android.resource URI for the default icon in this
                    // app's package, built as a string.
                    miniAppSV.openMiniAppWithAnimationType(
                        it,
                        aiAssistant_router,
                        1,
                        Uri.parse("android.resource://${MicroContext.getApplication().packageName}/${R.drawable.ai_assistant_icon_default}").toString()
                    )
                }
            }
        }
    }

    override fun routeToOldSpeech(context: Context) {
        val speechService = serviceOf(AbsSpeechProtocolService::class)
        speechService?.openOldSpeechUIWithParams(context, null)
    }

    override fun routeToAiChat(context: Context) {
        val speechService = serviceOf(AbsSpeechProtocolService::class)
        speechService?.openAISpeechUIWithParams(context, mapOf("from" to "home"))
    }

    override fun isOldSpeechEnabled(): Boolean {
        // The AI assistant entry takes precedence: when it is enabled, the old speech entry is
        // hidden, and isAiChatEnabled below is forced true.
        return if (isAiAssistantEnabled()) {
            false
        } else {
            lastSpeechType == SpeechDisplayType.SpeechDisplayTypeOld
        }
    }

    override fun isAiShowInNav(): Boolean = is_aiAssistant_show_in_nav

    override fun isAiChatEnabled(): Boolean {
        return if (isAiAssistantEnabled()) {
            true
        } else lastSpeechType == SpeechDisplayType.SpeechDisplayTypeGPT
    }

    override fun checkSpeech() {
        val speechService = serviceOf(AbsSpeechProtocolService::class)
        // Hands the cached display type to the speech service; no result is read here.
        speechService?.checkSpeechDisplayTypeWithCompletion(lastSpeechType)
    }

    override fun isAiPullEnabled(): Boolean {
        // Unlike isAiAssistantPullEnabled, this ignores whether the router is set, and either new
        // assistant mode hides the pull entry.
        if (isNewAIAssistantNGEnable()) return false
        if (isNewAIAssistantEnable()) return false
        return is_aiAssistant_show_in_deeppull
    }

    private fun isNewAIAssistantEnable() : Boolean {
        return aiAssistantService?.enableAssistant() ?: false
    }

    private fun isNewAIAssistantNGEnable() : Boolean {
        return aiAssistantService?.enableNGAssistant() ?: false
    }

    /**
     * Whether the current user is a temporary (guest) user.
     */
    private fun isTemporaryUser(): Boolean {
        val loginService = com.calverex.smart.api.MicroContext.getServiceManager()
            .findServiceByInterface<com.calverex.smart.login.plug.api.AbsLoginPlugService>(
                com.calverex.smart.login.plug.api.AbsLoginPlugService::class.java.name
            )
        // Falls back to false, so the user is treated as not temporary when no login service is
        // found.
        return loginService?.isTemporaryUser() ?: false
    }

    private fun gotoCompleteUserInfoViewController(context: Context) {
        serviceOf(AbsLoginPlugService::class)?.gotoCompleteUserInfoViewController(context)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this is still null while
     * the init block above runs; nothing there reads it.
     */
    private val aiAssistantService: AIAssistantEnableService? =
        MicroContext.findServiceByInterface(AIAssistantEnableService::class.java.name)

    override fun getMenuItemVisibility(name: String): Boolean {
        val item = menus[name]
        // Names that were never registered, or were cleared on destroy, report false.
        val visibility = item?.able2Show() ?: false
        L.d(tag, "getMenuItemVisibility($name) = $visibility")
        return visibility
    }

    override fun resetMenus() {
        menus.values.forEach {
            // Sticky items, and items that are not IVisibleMenuItem, keep their current
            // visibility.
            if (it is IVisibleMenuItem && !it.stickyItem()) {
                it.resetVisibility()
            }
        }
    }

    override fun gotoMenuDetail(context: Context, name: String) {
        menus[name]?.openDetailPage(context)
    }

    override fun observe(name: String, lifecycleOwner: LifecycleOwner?, observer: Observer<Boolean>) {
        menus[name]?.observe(lifecycleOwner, observer)
    }

    override fun removeObserver(name: String, observer: Observer<Boolean>) {
        menus[name]?.removeObserver(observer)
    }

    override fun setMenuDataSourceFactory(factory: IMenuDataSourceFactory) {
        this.factory = factory
    }

    override fun registerMenuItem(item: IMenuItem) {
        // The data source is applied before the item is stored, so only items registered after
        // setMenuDataSourceFactory receive one.
        factory?.getDataSource(item.name())?.let { defDataSource -> item.setDataSource(defDataSource) }
        menus[item.name()] = item
        L.d(tag, "Registered menu item: ${item.name()}, total items: ${menus.size}")
    }

    override fun checkMenuVisibility(names: Array<String>, bundle: Bundle?) {
        // The name home_menu_all checks every registered item and makes any other names in the
        // array irrelevant. Disabled items are skipped in both branches, and unknown names are
        // ignored.
        if (names.contains("home_menu_all")) {
            menus.values.forEach { item -> if (item.isEnabled()) item.checkVisibility(bundle) }
        } else {
            names.forEach {
                menus[it]?.let { item ->
                    L.d(tag, "Checking visibility for menu item: ${item.name()}")
                    if (item.isEnabled()) item.checkVisibility(bundle)
                }
            }
        }
    }

    /**
     * Same selection rules as checkMenuVisibility, but each item runs checkVisibilityV2. Safe-size
     * screen changes take this path.
     */
    override fun checkMenuVisibilityV2(names: Array<String>, bundle: Bundle?) {
        if (names.contains("home_menu_all")) {
            menus.values.forEach { item -> if (item.isEnabled()) item.checkVisibilityV2(bundle) }
        } else {
            names.forEach {
                menus[it]?.let { item ->
                    L.d(tag, "checkMenuVisibilityV2 Checking visibility for menu item: ${item.name()}")
                    if (item.isEnabled()) item.checkVisibilityV2(bundle)
                }
            }
        }
    }

    override fun inflateMenu(context: Context, lifecycleOwner: LifecycleOwner, toolbar: Toolbar) {
        val views = ArrayList<View>()
        val toolbarId = toolbar.id
        val toolbarTag = toolbar.tag
        L.d(tag, "Inflating menu for toolbar: $toolbarId, tag: $toolbarTag, menus: ${menus.keys.joinToString(", ")}")
        // A toolbar whose tag is not a String is matched as the empty string. Toolbar-bound items
        // must name exactly that tag: a toolbar tagged left takes an item whose toolbarName is
        // left and skips one named right. All other items go on every toolbar.
        menus.values.forEach { item ->
            val validVisibility = if (toolbar.tag == null || toolbar.tag !is String) "" else
                toolbar.tag as String
            val inToolbar = if (item is IToolbarVisibleMenuItem) {
                item.toolbarName() == validVisibility
            } else {
                // for other item, show on all toolbar.
                true
            }
            // Only enabled IVisibleMenuItem instances that return true from canShow() and match
            // this toolbar get a view.
            if (!item.isEnabled() || item !is IVisibleMenuItem || !item.canShow() || !inToolbar) {
                L.d(tag, "Menu item ${item.name()} is not enabled or visible in toolbar $validVisibility")
                return@forEach
            }
            val v = item.provideView(context, lifecycleOwner, toolbar)
            // The item is stored on the view under home_menu_view_index so that the sort below can
            // read its index.
            v.setTag(R.id.home_menu_view_index, item)
            v.visibility = item.defaultVisibility()
            // The observer is bound to the lifecycle owner, so later visibility changes reach the
            // view through EntryObserve.
            item.observe(lifecycleOwner, createObserver(v, item, lifecycleOwner))
            
            // Only show guide if view visibility is VISIBLE
            if (v.visibility == View.VISIBLE) {
                // The AI assistant guide is always queued when its view is visible. Other items'
                // guides are queued only when the whole-house service is absent or reports no
                // support.
                val isSupportWholeHouse = serviceOf(AbsWholeHouseService::class)?.isSupportWholeHouse() ?:false
                if (item.name() == "home_menu_ai_assistant") {
                    item.provideGuideParam(v)?.let {
                        serviceOf(AbsPopViewService::class)?.addPopView(GuidePopView(it))
                    }
                }
                
                // Only check guide for non-AI assistant items
                if (!isSupportWholeHouse && item.name() != "home_menu_ai_assistant") {
                    item.provideGuideParam(v)?.let {
                        serviceOf(AbsPopViewService::class)?.addPopView(GuidePopView(it))
                    }
                }
            }
            views.add(v)
        }

        // sort by index
        if (views.size > 1) {
            // The sort runs after all views are built, so toolbar order follows index() and not
            // registration order. The cast holds because only IVisibleMenuItem views get this tag.
            views.sortBy { (it.getTag(R.id.home_menu_view_index) as IVisibleMenuItem).index() }
        }

        // add views to toolbar
        for (v in views) {
            // Views are appended after any children the toolbar already has.
            toolbar.addView(v)
        }
    }

    private fun createObserver(view: View, item: IVisibleMenuItem, lifecycleOwner: LifecycleOwner): Observer<Boolean> =
        EntryObserve(view, item, lifecycleOwner)

    override fun onContainerCreated(context: Context, lifecycleOwner: LifecycleOwner) {
        L.d(tag, "onContainerCreated, menus size: ${menus.size}")
        // One observer per container. It follows safe-size screen changes while alive, and on
        // destroy it drops all items and the factory, so a later container starts with an empty
        // registry.
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper(), ISafeSizeScreenOnChangeListener {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                LargeScreen.registerSafeSizeOnChange(this)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                L.d(tag,"onDestroy, clear menus")
                factory = null
                menus.clear()
                LargeScreen.unregisterSafeSizeOnChange(this)
                serviceOf(AbsPopViewService::class)?.onDestroy()
            }

            override fun onSafeSizeScreenChange(size: IntArray, size2: IntArray) {
                // Any safe-size change rechecks every enabled item through the V2 path.
                checkMenuVisibilityV2(arrayOf("home_menu_all"))
            }

        })
        // register and run the menu init block
        serviceOf(AbsHomeCommonLogicService::class)?.let {
            // Adds the menu init logic for this owner, then runs the block named
            // homepage_menu_init.
            it.addLogic(HomeMenuInitialBlock(lifecycleOwner))
            it.executeBlockEx("homepage_menu_init", lifecycleOwner)
        }
    }

    private val tag = "HomeMenuService"
    /**
     * Set by setMenuDataSourceFactory and cleared when the container is destroyed.
     */
    private var factory: IMenuDataSourceFactory? = null
}
