/*
 * Toolbar menu item for AI+ that takes its default visibility from a RoleAwareVisibleDataSource,
 * builds a container into which AIAssistantEnableService may place its own view, and sends clicks
 * through AbsHomeCommonLogicService as a block named after the item. Opening the detail page logs
 * a click, raises the companion flag that asks for quota data to be fetched again on return, and
 * then navigates to the AI+ page. Anyone can read that flag, but only clearNeedFetchQuotaOnReturn,
 * inside the module, can reset it.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.menu.HomeMenuClickBlock
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem
import com.calverex.smart.homepage.toolbar.R

/**
 * @description AI+ 菜单项
 */
class AIPlusMenuItem : SimpleMenuItem("home_menu_ai_plus"), IVisibleMenuItem {

    override fun defaultVisibility(): Int {
        // Any other data source type, or no data source at all, gives GONE.
        return (getDataSource() as? RoleAwareVisibleDataSource)?.visible() ?: View.GONE
    }

    override fun provideView(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        parent: Toolbar,
    ): View {
        // attachToRoot is false, so the returned view is not yet attached to parent.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.home_menu_container_item, parent, false) as FrameLayout

        itemView.setOnClickListener(provideClickListener(context, lifecycleOwner))

        // 查询服务提供的菜单View
        val menuView = serviceOf<AIAssistantEnableService>()?.getAIPlusMenuView(context)
        // Without a view from the service, the container comes back empty but still clickable.
        if (menuView != null) {
            itemView.addView(menuView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return itemView
    }

    override fun provideGuideParam(view : View) : GuideParam? {
        return null
    }

    private fun provideClickListener(context: Context, lifecycleOwner: LifecycleOwner): View.OnClickListener {
        return object : View.OnClickListener {
            /**
             * The service is resolved lazily on first access, and that first access happens in
             * init below.
             */
            private val service: AbsHomeCommonLogicService? by lazy {
                serviceOf()
            }

            init {
                // The block is registered once per listener, so once per provideView call, and
                // onClick then runs the block with the same name.
                service?.addLogic(HomeMenuClickBlock(context, lifecycleOwner, name()))
            }

            override fun onClick(v: View?) {
                service?.executeBlock(name())
            }
        }
    }

    override fun openDetailPage2(context: Context) {
        // The flag is set before navigating, so it is already true when the user comes back.
        needFetchQuotaOnReturnFromAIPlus = true  // 点击跳转前设为 true
        // The same utmRTid is sent with the click event and handed to the AI+ page.
        val utmRTid = AiPlusStat.getUtmRTid()
        AiPlusStat.aiEvent("thing_ng3u5ImfWnAmN24uiYVovq3rrVV8LUk3", "card_click", utmRTid)
        serviceOf<AIAssistantEnableService>()?.gotoAIPlusPage(context, utmRTid)
    }

    override fun stickyItem(): Boolean = false

    override fun canShow() = true

    override fun index(): Int = 1

    override fun resetVisibility() {}

    companion object {
        /** 标记从 AI+ 页面返回后首页是否需要刷新配额数据 */
        var needFetchQuotaOnReturnFromAIPlus: Boolean = false
            private set

        /** 清除返回后刷新配额的标记 */
        internal fun clearNeedFetchQuotaOnReturn() {
            needFetchQuotaOnReturnFromAIPlus = false
        }
    }
}
