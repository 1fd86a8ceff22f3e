/*
 * Acts as the home page hub. On construction it registers the shared logic service against the
 * fragment and wires data observers that turn service events into the five LiveData fields the UI
 * reads. It also subscribes to device-data and family-switch callbacks. DeviceDataReadyListener
 * and HomeDataApiImpl reach back into this object through its internal members. Every service is
 * looked up lazily and may be absent, so each use is null-safe. The object observes the fragment
 * lifecycle, and onDestroy removes the two listeners that init added.
 */
package com.tuya.smart.homepage.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.facebook.common.util.UriUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.device.list.api.service.AbsDeviceDataService
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.IHomeDataApi
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.menu.api.AbsHomeMenuService
import com.tuya.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.homepage.utils.FamilyHomeUtils
import com.tuya.smart.homepage.utils.LangChangeDetector
import com.tuya.smart.homepage.utils.StatUtil
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.tuya.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.tuyasmart.stencil.utils.PadUtil

/**
 * 描述：  首页主入口，主要通过该类，进行其他业务的事件逻辑分发、UI处理等
 */
class HomeViewModel constructor(internal val activity: FragmentActivity
        , private val fragment: Fragment
        , visibleContainer: VisibleContainer) : SimpleLifecycleWrapper() {

    // 家庭名字
    val familyNameImpl = MutableLiveData<String>()

    // 家庭信息是否完善
    val familyInfoCompleteImpl = MutableLiveData<Boolean>(false)

    // 头像
    val avatarImpl = MutableLiveData<String>()

    // 是否显示首屏布局
    val showDashboardImpl = MutableLiveData<Boolean>(false)

    // 是否显示家庭选择
    val showFamilySelectorImpl = MutableLiveData<Boolean>(false)

    // 资源图片管理
    private val dynamicDrawableS by lazy {
        // Consulted only when building the default avatar URI; a null service falls back to a
        // plain resource URI.
        getService(AbsDynamicDrawableService::class)
    }

    // services
    private val deviceService by lazy { getService(AbsDeviceDataService::class) }
    /**
     * Internal so DeviceDataReadyListener can read the current home bean and name from it.
     */
    internal val familyService by lazy { getService(AbsFamilyService::class) }
    private val proxy by lazy {
        // Used only by getAvatarUri to read the user's head picture.
        getService(IHomeDeviceCoreProxy::class)
    }

    // 添加切换家庭监听
    private val observer by lazy {
        // Lazy ensures that the same instance is registered in init and unregistered in onDestroy,
        // so the removal matches the registration.
        OnFamilyChangeObserver { newFamilyId, newFamilyName ->
            L.d(TAG, "family shift to:$newFamilyId,$newFamilyName")
            // Runs before the name LiveData changes; exceptions are caught inside, so the name
            // update below still happens.
            checkSkillTips(newFamilyId)
            // 更新家庭名字
            familyNameImpl.value = newFamilyName
        }
    }

    // 添加设备列表监听
    private val listener by lazy {
        // Same lazy-instance pairing as the observer: added in init, removed in onDestroy.
        DeviceDataReadyListener(this)
    }

    /**
     * 实现接口，建立逻辑层与原有调用层之间的联系
     */
    val homeDataApi: IHomeDataApi by lazy { HomeDataApiImpl(this) }

    /**
     * The fragment must be observed here so that onDestroy later runs and removes the listeners
     * registered at the end of this block.
     */
    init {
        // 判断语言是否改变
        val languageChanged = LangChangeDetector.isLanguageChanged(activity)
        L.d(TAG, "app language changed : $languageChanged")
        // 如果语言做了修改，需要埋点
        if (languageChanged) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f")
        }
        // 注册状态获取、设备数据获取、家庭变化相关的逻辑处理进行相关业务逻辑处理
        initLogic(visibleContainer)

        // 跟随 fragment 生命周期，销毁时移除监听
        fragment.lifecycle.addObserver(this)

        // Initial avatar is set synchronously; DeviceDataReadyListener recomputes it after every
        // device load.
        avatarImpl.value = getAvatarUri()

        // If either service is absent, its registration is skipped, and the matching removal in
        // onDestroy is skipped too.
        deviceService?.addDeviceDataListener(listener)
        familyService?.registerFamilyShiftObserver(observer)
    }

    /**
     * 展示 alex 相关的一些提示
     */
    private fun checkSkillTips(newFamilyId: Long) {
        // Any Throwable from the Amazon link service is logged and swallowed, so the family-switch
        // callback never fails because of it.
        try {
            if (PadUtil.isPad()) {
                // 平板不支持
                return
            }
            // The service and its login instance may each be null; either case makes this a no-op.
            getService(AmazonLinkService::class)?.getAmazonLoginInstance()
                ?.checkSkillTips(activity, newFamilyId)
        } catch (e: Throwable) {
            L.e(TAG, e.message, e)
        }
    }

    /**
     * Returns the user's head picture when it is non-empty. Otherwise it returns a URI for the
     * default avatar drawable, preferring the dynamic drawable service's swapped URI. Example:
     * headPic "" gives null from takeIf, then the default resource URI.
     */
    internal fun getAvatarUri(): String {
        val headPic = proxy?.user?.headPic.takeIf { !it.isNullOrEmpty() }
        return headPic?: let {
            val res = R.drawable.personal_user_icon_default
            dynamicDrawableS?.swapRes2Uri(res)?.toString() ?: UriUtil.getUriForResourceId(res).toString()
        }
    }

    companion object {
        const val TAG = "HomeViewModel"
    }

    /**
     * All observers use fragment as their owner. register is called first with fragment, activity
     * and container. Without the service nothing is wired, and the LiveData keep their initial
     * values.
     */
    private fun initLogic(visibleContainer: VisibleContainer) {
        getService(AbsHomeCommonLogicService::class)?.let { service ->
            // 公版逻辑，具体的插件逻辑通过一个服务来控制管理
            service.register(fragment, activity, visibleContainer)

            // 家庭名字更改，修改 UI 中的家庭名字
            service.addDataObserver("home_family_name_changed", fragment) { name: String ->
                familyNameImpl.value = name
            }

            // 当前家庭被移除时，通过 url 路由弹窗提示
            service.addDataObserver("home_current_family_removed", fragment) { bundle: Bundle ->
                if (!bundle.getBoolean("byCurrentUser")) {
                    // Reached only when the removal was not made by the current user. The title is
                    // the localized prefix plus the family name from the bundle, and the dialog is
                    // requested through a URL route to "home".
                    val title = activity.getString(R.string.ty_remove_out_family_title)+bundle.getString("familyName")
                    val urlBuilder = UrlBuilder(activity, "home")
                    val bundleMessage = Bundle()
                    bundleMessage.putString("event_type", "show_dialog")
                    bundleMessage.putString("dialog_txt", activity.getString(R.string.ty_remove_out_family_subtitle))
                    bundleMessage.putString("confirm_button", activity.getString(R.string.got_it))
                    bundleMessage.putString("dialog_title", title)
                    bundleMessage.putString("dialog_id", "current_family_removed")
                    urlBuilder.putExtras(bundleMessage)
                    UrlRouter.execute(urlBuilder)
                }
            }
            // Selector visibility and completeness are both derived from the event's family list
            // and home.
            service.addDataObserver("home_available_family_changed", fragment) { bean: HomeChangeBean ->
                showFamilySelectorImpl.value = FamilyHomeUtils.showHomeFuncManager(activity, bean.families, bean.home)
                familyInfoCompleteImpl.value = FamilyHomeUtils.isFamilyInfoCompleted(activity, bean.home)
            }
            // The Int payload is ignored. Any emission marks the info complete, shows both the
            // dashboard and the selector, and rechecks the all-menu visibility.
            service.addDataObserver<Int>("home_family_info_complete", fragment) {
                familyInfoCompleteImpl.value = true
                getService(AbsHomeMenuService::class)?.checkMenuVisibility("home_menu_all")
                showDashboardImpl.value = true
                showFamilySelectorImpl.value = true
            }
            // Leaving a family triggers a fresh run of the family-list block.
            service.addDataObserver<Int>("home_leave_family", fragment) {
                // family leave, reload family list
                service.executeBlock("home_family_list")
            }
            service.addDataObserver<Boolean>("home_dashboard_changed", fragment) {
                showDashboardImpl.value = it
            }
            service.addDataObserver<Boolean>("home_family_state_changed", fragment) {
                showFamilySelectorImpl.value = it
            }
            // A failed load returns early and leaves every LiveData unchanged. On success the
            // dashboard mirrors completeness, while the selector is only ever set true here, so an
            // earlier true is never cleared. The energy menu check, auto scan and beacon update
            // then run in that order.
            service.addDataObserver<HomeDataWrapper>("home_data", fragment) {
                log(TAG, "receive home data status change, update success:${it.success}")
                if (!it.success) {
                    return@addDataObserver
                }
                // 判断家庭信息是否完善
                familyInfoCompleteImpl.value = FamilyHomeUtils.isFamilyInfoCompleted(activity)
                // 家庭信息完善，展示首屏和家庭选择器
                showDashboardImpl.value = familyInfoCompleteImpl.value
                if (familyInfoCompleteImpl.value == true) {
                    showFamilySelectorImpl.value = true
                }
                // 检查能耗菜单是否显示
                getService(AbsHomeMenuService::class)?.checkMenuVisibility("home_menu_energy")
                // 自动扫描
                service.executeBlock("start_auto_scan")
                service.executeBlock("home_update_beacon_status")
            }
            // 家庭列表拉取
            service.addAutoStart("home_family_list")
            // The family-list block is marked auto-start and is also executed once right away with
            // a null argument.
            service.executeBlock("home_family_list", null)
        }
    }

    /**
     * Removes only the two listeners added in init; the logic-service data observers are tied to
     * the fragment and are not touched here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        deviceService?.removeDeviceDataListener(listener)
        familyService?.unRegisterFamilyShiftObserver(observer)
    }

}
