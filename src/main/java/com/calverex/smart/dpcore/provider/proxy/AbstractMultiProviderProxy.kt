/*
 * Base proxy for one original provider whose place in a container can be served by several
 * providers. onCreate stores the context, container and extra parameters in the public fields. The
 * other lifecycle callbacks are empty unless a subclass overrides them.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.content.Context
import android.content.Intent
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.base.IProviderLifecycle

/**
 * 多容器用的代理类，一个原始容器可能对应有多个 Provider
 */
abstract class AbstractMultiProviderProxy : IProviderLifecycle {

    /**
     * All three fields stay null until onCreate has been called.
     */
    var mContext : Context? = null

    var mIContainer : IContainer? = null

    var mExtParam: ExtParam? = null

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        mContext = context
        mIContainer = iContainer
        mExtParam = extParam
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {
    }

    /**
     * 绑定当前 Provider 的数据
     */
    abstract fun bindData()

    /**
     * 替换 Adapter
     */
    abstract fun replaceProvider(newProvider : AbstractDPCProvider)

    /**
     * 刷新当前 Provider 的数据
     */
    abstract fun reloadProvider()

    /**
     * Does nothing by default, so subclasses that ignore the isInit flag need not override it.
     */
    open fun reloadProvider(isInit : Boolean) {}
}
