/*
 * Wraps a ThingDPCContainer and forwards every IContainer call to it, filtering the calls that
 * name a provider. Provider-specific show, hide, refresh and query calls first pass through
 * isExit, which accepts a provider only if it is a key in the container's providerConfigMap or
 * mPluginsMap. For an unknown provider the call is logged and then dropped or answered with a
 * fallback, so the wrapped container never acts on a provider missing from both maps.
 * Container-wide calls and the create and lookup methods are forwarded unchecked.
 */
package com.calverex.smart.dpcore.container.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.AbstractMultiProviderProxy
import com.calverex.utilscore.logger.ThingLogUtil

class ContainerProxy(private val mContainer: ThingDPCContainer) : IContainer {

    /**
     * Checks providerConfigMap first, then mPluginsMap; a hit in either returns true without
     * logging, and only a miss in both logs and returns false.
     */
    private fun isExit(provider: AbstractDPCProvider): Boolean {
        return when {
            mContainer.providerConfigMap.containsKey(provider) -> true
            mContainer.mPluginsMap.containsKey(provider) -> true
            else -> {
                // Logs at info level under the TYDPCContainer tag with the provider's string form,
                // so dropped calls leave a trace without throwing.
                ThingLogUtil.i("TYDPCContainer", "不存在的 provider=${provider} 触发了 mContainer 操作")
                false
            }
        }
    }

    /**
     * Container-wide operations need no provider and are forwarded as is.
     */
    override fun closeContainer() = mContainer.closeContainer()

    override fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        originalContainer: IContainer,
        providers: List<AbstractDPCProvider>
    ): AbstractMultiProviderProxy =
        mContainer.createMultiProviderProxy(originalProvider, originalContainer, providers)

    override fun <S, F> createShareDataSource(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> =
        mContainer.createShareDataSource(key, iShareDataSource)

    override fun <S, F> createShareDataSource(
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> =
        mContainer.createShareDataSource(iShareDataSource)

    override fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> =
        mContainer.createShareDataSourceToWhiteList(key, iShareDataSource)

    override fun <S, F> createShareDataSourceToWhiteList(
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> =
        mContainer.createShareDataSourceToWhiteList(iShareDataSource)

    /**
     * For an unknown provider, a fresh, unattached View is built from the container's mContext on
     * every call, so callers always get a non-null View.
     */
    override fun getAttachView(provider: AbstractDPCProvider): View =
        if (isExit(provider)) mContainer.getAttachView(provider) else View(mContainer.mContext)

    /**
     * Unlike the provider-specific show and hide methods, getDSLNode skips isExit and passes any
     * provider through.
     */
    override fun getDSLNode(
        type: DSLNodeType,
        provider: AbstractDPCProvider
    ): DSLTemplate.Config =
        mContainer.getDSLNode(type, provider)

    override fun getDataSourceManager(): IDataSourceManager =
        mContainer.dataSourceManager

    override fun getFragment(): Fragment =
        mContainer.fragment

    /**
     * A hide call for a provider missing from both maps does nothing beyond the log line.
     */
    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.hideEmptyContainer(provider)
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.hideErrorContainer(provider)
    }

    override fun hideHeaderContainer() = mContainer.hideHeaderContainer()

    override fun hideLoadMoreLoading() = mContainer.hideLoadMoreLoading()

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.hideLoadingContainer(provider)
    }

    override fun hideProvider(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.hideProvider(provider)
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.hideSkeletonContainer(provider)
    }

    override fun initSystemBarColor(statusBarColor: Int) =
        mContainer.initSystemBarColor(statusBarColor)

    /**
     * An unregistered provider is always reported as not visible.
     */
    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean =
        if (isExit(provider)) mContainer.isProviderVisible(provider) else false

    override fun refreshProvider(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.refreshProvider(provider)
    }

    override fun reloadContainer() = mContainer.reloadContainer()

    /**
     * replaceAdapter is also forwarded without the isExit check, so originalProvider is not tested
     * against either map.
     */
    override fun replaceAdapter(
        originalProvider: AbstractDPCProvider,
        newAdapter: RecyclerView.Adapter<*>
    ) {
        mContainer.replaceAdapter(originalProvider, newAdapter)
    }

    override fun scrollToTop() = mContainer.scrollToTop()

    /**
     * Show calls for unknown providers do nothing, like the hide calls above.
     */
    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.showEmptyContainer(provider)
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.showErrorContainer(provider)
    }

    override fun showHeaderContainer() = mContainer.showHeaderContainer()

    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.showLoadingContainer(provider)
    }

    override fun showProvider(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.showProvider(provider)
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        if (isExit(provider)) mContainer.showSkeletonContainer(provider)
    }
}
