/*
 * Provides a base menu item whose visibility is held in a LiveData Boolean and refreshed by asking
 * the bound IMenuDataSource. setDataSource must run before getDataSource or either visibility
 * check. The checks pass the current home id, and the data source's listener callback writes the
 * result into status, which notifies the observers registered through observe. Subclasses supply
 * the page to open via openDetailPage2.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.IMenuItem
import com.calverex.smart.homepage.menu.api.MenuVisibilityListener

/**
 * 封装了一些基础方法：
 *  - [IMenuDataSource]
 *  - [LifecycleOwner] 观察 [Boolean] 数据
 */
abstract class SimpleMenuItem(private val name: String) : IMenuItem {

    /**
     * 由 [IMenuItem.setDataSource] 初始化
     */
    private lateinit var dataSource: IMenuDataSource

    /**
     * Holds no value until the first check or setStatus call, so able2Show reports false until
     * then.
     */
    private val status: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    private val service: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setDataSource.
     */
    fun getDataSource(): IMenuDataSource = dataSource

    override fun setDataSource(dataSource: IMenuDataSource) {
        this.dataSource = dataSource
    }

    /**
     * 设置是否可见
     */
    fun setStatus(visible: Boolean) {
        // Uses LiveData.setValue, which must run on the main thread; the listener callbacks below
        // follow the same rule.
        status.value = visible
    }

    override fun able2Show(): Boolean = status.value ?: false

    override fun name(): String = name

    override fun observe(lifecycleOwner: LifecycleOwner?, observer: Observer<Boolean>) {
        if (lifecycleOwner != null) {
            status.observe(lifecycleOwner, observer)
        } else {
            // Observers added without an owner stay registered until removeObserver is called.
            status.observeForever(observer)
        }
    }

    final override fun openDetailPage(context: Context) {
        // Marked final so every caller goes through openDetailPage2.
        this.openDetailPage2(context)
    }

    abstract fun openDetailPage2(context: Context)

    override fun removeObserver(observer: Observer<Boolean>) {
        status.removeObserver(observer)
    }

    override fun isEnabled(): Boolean = true

    override fun checkVisibility(bundle: Bundle?) {
        // Without a bound data source the check is only logged and the current status is kept.
        if (!::dataSource.isInitialized) {
            log("SimpleMenuItem", "DataSource is not initialized for $name")
            return
        }
        dataSource.checkVisibility(
            getCurrentHomeId(), bundle,
            object : MenuVisibilityListener {
                override fun visible(visible: Boolean) {
                    status.apply {
                        value = visible
                    }
                    log("SimpleMenuItem", "Visibility for $name is set to $visible")
                }
            }
        )
    }

    override fun checkVisibilityV2(bundle: Bundle?) {
        if (!::dataSource.isInitialized) {
            log("SimpleMenuItem", "checkVisibility2 DataSource is not initialized for $name")
            return
        }
        dataSource.checkVisibilityV2(
            getCurrentHomeId(), bundle,
            object : MenuVisibilityListener {
                override fun visible(visible: Boolean) {
                    status.apply {
                        value = visible
                    }
                    log("SimpleMenuItem", "checkVisibility2 Visibility for $name is set to $visible")
                }
            }
        )
    }

    fun getCurrentHomeId() : Long {
        // Falls back to home id 0 when the family service is absent.
        return service?.currentHomeId ?: 0L
    }
}
