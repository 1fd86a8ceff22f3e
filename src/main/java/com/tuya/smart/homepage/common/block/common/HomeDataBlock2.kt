/*
 * Fetches the home's device data through the device data service and publishes each outcome to
 * observers as one shared HomeDataWrapper. run reads the action from the bundle and passes
 * fetchDevList a WeakCallback around a HomeDataCallback built on this block. Results come back
 * through onSuccess2 or onError2, which overwrite the wrapper's fields and then dispatch it.
 * Because the same wrapper instance is reused, observers only ever see the latest state, and only
 * a success removes this block from the container's auto-start list.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.device.list.api.data.IDeviceDataApi
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.api.LogicContainer
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.bean.HomeDataWrapper
import com.tuya.smart.homepage.block.ObservableBaseLogicBlock
import com.tuya.smart.homepage.getService
import com.tuya.smart.uispecs.component.ProgressUtils

/**
 * 将设备列表的数据拉取业务逻辑流程封装在这里
 *
 * 接受的RUN参数：
 * action -> 可选值：
 *      load / load2 -> 重新加载设备数据（默认 load2）
 *      update_cache -> 更新家庭数据缓存
 * useCache -> 是否使用缓存，boolean类型
 *
 * 加载结果通过 dispatchDataChange 以 HomeDataWrapper 的形式分发
 * @see run
 */
class HomeDataBlock2 constructor(
        private val activity: FragmentActivity,
        private val container: LogicContainer)
    : ObservableBaseLogicBlock<HomeDataWrapper>(activity, "home_data") {

    /**
     * The hash code is appended so that log lines from separate instances can be told apart.
     */
    private val tag: String = HomeDataBlock2::class.java.simpleName + " : " + hashCode()

    private val dataApi: IDeviceDataApi? by lazy { getService(IDeviceDataApi::class) }

    init {
        setCustomBehavior(false, 0)
    }

    /**
     * 设备数据，创建和Home有关的原始数据
     */
    private val wrapper by lazy {
        HomeDataWrapper(activity)
    }

    private val callback by lazy {
        HomeDataCallback(this)
    }

    private fun dispatch() {
        // Any full-page loading view is hidden before observers are told, on both the success and
        // the failure path.
        ProgressUtils.hideLoadingViewFullPage()
        log(tag, "start dispatch home data state")
        dispatchDataChange(wrapper)
    }

    internal fun onError2(errorCode: String?, errorMsg: String?) {
        log(tag, "failed to load home data:{$errorCode == $errorMsg}")
        wrapper.apply {
            this.errCode = errorCode
            this.errMsg = errorMsg
            // homeBean is cleared so that an error is never paired with data left over from an
            // earlier success.
            this.homeBean = null
            this.isSuccess = false
        }
        dispatch()
    }

    private fun removeFromAUtoStart() {
        container.removeAutoStart("home_data")
    }

    fun onSuccess2(data: HomeBean?, isLoadFromLocalCache: Boolean) {
        // Only the success path removes the block from auto-start, because onError2 never calls
        // this.
        removeFromAUtoStart()
        log(tag, "load data success, cache: $isLoadFromLocalCache")
        wrapper.apply {
            this.errMsg = null
            this.errCode = null
            this.homeBean = data
            this.isSuccess = true
        }
        dispatch()
    }

    override fun run(bundle: Bundle?) {
        // A null bundle or a missing action falls back to load2, and an unknown action does
        // nothing. For example, with no action and useCache set to true, the block loads with the
        // cache.
        when (bundle?.getString("action") ?: "load2") {
            "load2", "load" -> {
                // The comparison with true turns a null bundle into false.
                val cache = bundle?.getBoolean("useCache", false) == true
                log(tag, "start loading with cache:$cache")
                // If the service is absent, nothing is fetched and nothing is dispatched, so
                // observers receive no update.
                dataApi?.fetchDevList(WeakCallback(callback), cache)
            }
            "update_cache" -> {
                log(tag, "update home data cache")
                dataApi?.updateCache()
            }
        }
    }
}
