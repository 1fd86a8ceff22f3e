/*
 * Sets up the home page toolbar: a title view (the data source's custom selector or a UHomeNav),
 * an optional leftmost avatar or AI entry view, custom and add menus, and a pre-draw adjuster for
 * the family name. Clicks go through AbsHomeCommonLogicService by executing named blocks, and
 * click logic objects are registered with it through addLogic. Title and avatar views start GONE
 * and are shown by the observer attached to showFamilyManage. Every child must be added before the
 * closing loop, which hands the toolbar's children to HomeFamilyNameAdjustor.
 */
package com.calverex.smart.homepage.toolbar

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.homepage.HomeFamilyNameAdjustor
import com.calverex.smart.homepage.IToolbarDataSource
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.api.AbsHomeToolbarService
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.menu.item.AddMenuItem
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.home.nav.UHomeNav
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer

@ThingService("com.calverex.smart.homepage.api.AbsHomeToolbarService")
class HomeToolbarService : AbsHomeToolbarService() {

    /**
     * Builds a horizontal row with a 24dp icon and a bold label, both tinted the same colour; the
     * caller sets its layout params, adds it to the toolbar and hides it.
     */
    private fun createAiNewUserEntryView(context: Context): View {
        val textColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n1)

        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        val iconSize = ThingThemeUtil.dp2px(context, 24f)
        val iconView = ImageView(context).apply {
            setImageResource(R.drawable.thing_home_ai_house)
            setColorFilter(textColor)
        }
        linearLayout.addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize))

        val textView = TextView(context).apply {
            text = context.getString(R.string.ai_assistant_my_ai_app)
            setTextColor(textColor)
            setTypeface(typeface, Typeface.BOLD)
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
            // being scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t7_f).toFloat())
        }
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginStart = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P2"))
        }
        linearLayout.addView(textView, textParams)

        return linearLayout
    }

    /**
     * Creates a 34dp avatar image, inserts it as the toolbar's first child, loads the current
     * avatar and then follows later values; it starts GONE until the visibility observer shows it.
     */
    private fun createAvatarView(
        context: Context,
        toolbar: Toolbar,
        dataSource: IToolbarDataSource,
        lifecycleOwner: LifecycleOwner,
        commonLogicService: AbsHomeCommonLogicService
    ): View {
        return ImageView(context).apply {
            val imageSize = ThingThemeUtil.dp2px(context, 34f)
            layoutParams = Toolbar.LayoutParams(imageSize, imageSize).apply {
                leftMargin = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4"))
            }
            toolbar.addView(this, 0)
            loadAvatarCircle(dataSource.avatar?.value)
            setOnClickListener {
                commonLogicService.executeBlock("home_toolbar_avatar_click")
            }
            dataSource.avatar?.observe(lifecycleOwner) { avatar ->
                loadAvatarCircle(avatar)
            }
            visibility = View.GONE
        }
    }

    /**
     * Adds a view only if it has no parent: a UHomeNav is added when it is created and again as
     * titleView, and the second call does nothing.
     */
    private fun toolbarAddChild(toolbar: Toolbar, childView: View) {
        if (childView.parent == null) {
            toolbar.addView(childView, Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            })
        }
    }

    override fun initToolbar(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        toolbar: Toolbar,
        dataSource: IToolbarDataSource
    ) {
        // The common logic service is required; without it the !! throws before any view is added.
        val commonLogicService = serviceOf<AbsHomeCommonLogicService>()!!
        val customSelectionView = dataSource.customSelectView
        // Both branches wire the title click the same way, by executing the title click block and
        // registering a ToolbarTitleClickBlock, and the cast requires the context to belong to a
        // FragmentActivity.
        val titleView = if (customSelectionView != null) {
            customSelectionView.setOnClickListener {
                commonLogicService.executeBlock("home_toolbar_title_click")
            }
            commonLogicService.addLogic(
                ToolbarTitleClickBlock(
                    context.getActivity() as FragmentActivity, customSelectionView, lifecycleOwner)
            )
            customSelectionView
        } else {
            UHomeNav(context).also {
                toolbarAddChild(toolbar, it)
                val iHomeNavContainer: IHomeNavContainer = it.hierarchyElimination()
                dataSource.familyName?.observe(lifecycleOwner) { name ->
                    if (iHomeNavContainer.homeNav.getHomeName() != name) {
                        StatUtil.setStatEvent("thing_WYbHBXLZn5zVg6cXjYG1xrTaa5GdFanN")
                    }
                    iHomeNavContainer.homeNav.setHomeName(name)
                }
                val navView = iHomeNavContainer as View
                navView.setOnClickListener {
                    commonLogicService.executeBlock("home_toolbar_title_click")
                }
                commonLogicService.addLogic(
                    ToolbarTitleClickBlock(
                        context.getActivity() as FragmentActivity, navView, lifecycleOwner)
                )
                // Stays hidden until the showFamilyManage observer decides what to show.
                navView.visibility = View.GONE
            }
        }

        toolbarAddChild(toolbar, titleView)

        // The AI entry needs AIAssistantEnableService to be present, outside OEM mode and not in
        // pad landscape; a missing service gives false.
        val showAiEntryForNewUser = serviceOf<AIAssistantEnableService>()?.let {
            !it.isOEMMode && !ThingPadUtil.isPadLandScapeMode()
        } ?: false

        // A custom toolbar service may supply its own menu; the result is whether there is an
        // avatar slot at all, which is false when the service is missing or shows the family only.
        val showCustomOrDefaultAvatar = serviceOf<AbsHomeCustomToolbarService>()?.let {
            if (it.hasCustomMenu()) {
                it.setMenuProcessor(HomeToolbarServiceMenuProcessor(commonLogicService))
                toolbar.inflateMenu(it.getCustomMenu())
                toolbar.setOnMenuItemClickListener { menuItem ->
                    it.onMenuClick(menuItem)
                    // Returning true marks every custom menu click as handled.
                    true
                }
            }
            !it.isShowFamilyOnly()
        } ?: false

        val avatarView = if (showCustomOrDefaultAvatar) {
            commonLogicService.addLogic(ToolbarAvatarClickBlock(context, lifecycleOwner))

            // The AI entry takes the avatar's place and fires the same avatar click block.
            if (showAiEntryForNewUser) {
                createAiNewUserEntryView(context).also {
                    it.layoutParams = Toolbar.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        leftMargin = getAppDimen(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p5)
                        rightMargin = getAppDimen(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p2)
                    }
                    // Index 0 places it before the title view, which was appended earlier.
                    toolbar.addView(it, 0)
                    it.setOnClickListener {
                        commonLogicService.executeBlock("home_toolbar_avatar_click")
                    }
                    it.visibility = View.GONE
                }
            } else {
                createAvatarView(context, toolbar, dataSource, lifecycleOwner, commonLogicService)
            }
        } else {
            null
        }

        // The AI observer is chosen whenever the AI entry could have been created, even if
        // avatarView is null because there is no avatar slot.
        val newUserVisibilityObserver: Observer<Boolean> = if (showAiEntryForNewUser) {
            AiNewUserVisibilityObserver(context, titleView, avatarView)
        } else {
            VisibilityObserver(titleView, avatarView)
        }
        dataSource.showFamilyManage?.observe(lifecycleOwner, newUserVisibilityObserver)

        val menuApi = serviceOf<AbsHomeMenuService>()
        if (menuApi != null) {
            // The add item is registered only when there is an icon; its name defaults to
            // "homepage_add", and the same string is stored as the toolbar tag.
            val addIcon = dataSource.addIcon
            if (addIcon != null) {
                val toolbarTag = dataSource.addMenuName ?: "homepage_add"
                toolbar.tag = toolbarTag
                menuApi.registerMenuItem(AddMenuItem(addIcon, toolbarTag))
            }

            // The menu service inflates its menu even when no add item was registered.
            menuApi.inflateMenu(context, lifecycleOwner, toolbar)
        }

        // Splits the children: the nav container or custom selector becomes the delegate (the last
        // match if there are several), and all other children go into the list.
        val viewsForHierarchyEliminationSimulation = mutableListOf<View>()
        var iHomeNavContainerDelegate: View? = null
        for (index in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(index)
            if (child is IHomeNavContainer || child == dataSource.customSelectView) {
                iHomeNavContainerDelegate = child
            } else {
                viewsForHierarchyEliminationSimulation.add(child)
            }
        }
        // No adjuster is installed when no title child is found.
        iHomeNavContainerDelegate?.run {
            toolbar.viewTreeObserver.addOnPreDrawListener(
                HomeFamilyNameAdjustor(
                    this,
                    viewsForHierarchyEliminationSimulation,
                    toolbar.viewTreeObserver
                )
            )
        }
        // Runs last, after the menu service has inflated its items.
        serviceOf<AbsHomeMenuService>()?.checkSpeech()
    }
}
