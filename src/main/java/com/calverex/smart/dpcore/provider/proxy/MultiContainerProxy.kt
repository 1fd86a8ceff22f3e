/*
 * Wraps the original container so that each sub-provider of a multi-provider slot gets an
 * IContainer of its own, while every call still reaches the one real container. Nearly every
 * method forwards its arguments unchanged to originalContainer. Methods with a non-null return
 * type use !!, so they throw NullPointerException when originalContainer is null or returns null;
 * the other methods simply do nothing in that case. showProvider, hideProvider and refreshProvider
 * are the exceptions: they drop their argument and act on originalProvider, the provider that owns
 * the slot.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/**
 * 代理的 IContainer，原始的也只是一个IContainer
 */
internal class MultiContainerProxy(
    private val originalProvider: AbstractDPCProvider,
    private val originalContainer: IContainer?
) : IContainer {
    override fun getDataSourceManager(): IDataSourceManager {
        return originalContainer?.getDataSourceManager()!!
    }

    override fun <S, F> createShareDataSource(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> {
        return originalContainer?.createShareDataSource(key, iShareDataSource)!!
    }

    override fun <S, F> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        return originalContainer?.createShareDataSource(iShareDataSource)!!
    }

    override fun <S, F> createShareDataSourceToWhiteList(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        return originalContainer?.createShareDataSourceToWhiteList(iShareDataSource)!!
    }

    override fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>
    ): AbstractCleanShareDataSource<S, F> {
        return originalContainer?.createShareDataSourceToWhiteList(key, iShareDataSource)!!
    }

    /**
     * The provider passed in is forwarded as given rather than swapped for originalProvider, so
     * the caller chooses which slot receives newAdapter.
     */
    override fun replaceAdapter(
        originalProvider: AbstractDPCProvider,
        newAdapter: RecyclerView.Adapter<*>
    ) {
        originalContainer?.replaceAdapter(originalProvider, newAdapter)
    }

    /**
     * The original container builds any nested multi-provider proxy; this wrapper only passes the
     * request on.
     */
    override fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        orContainer: IContainer,
        providers: List<AbstractDPCProvider>
    ): AbstractMultiProviderProxy {
        return originalContainer?.createMultiProviderProxy(originalProvider, orContainer, providers)!!
    }

    override fun closeContainer() {
        originalContainer?.closeContainer()
    }

    /**
     * Unlike showProvider and hideProvider, this passes the given provider through, so the answer
     * concerns that provider rather than originalProvider.
     */
    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean {
        return originalContainer?.isProviderVisible(provider)!!
    }

    /**
     * Whichever sub-provider asks, originalProvider is hidden, so the effect covers the whole slot
     * rather than a single sub-provider.
     */
    override fun hideProvider(provider: AbstractDPCProvider) {
        originalContainer?.hideProvider(originalProvider)
    }

    /**
     * Refresh requests likewise always name originalProvider.
     */
    override fun refreshProvider(provider: AbstractDPCProvider) {
        originalContainer?.refreshProvider(originalProvider)
    }

    override fun getDSLNode(
        type: DSLNodeType,
        provider: AbstractDPCProvider
    ): DSLTemplate.Config? {
        // Returns null instead of throwing when there is no container, as getFragment also does.
        return originalContainer?.getDSLNode(type, provider)
    }

    override fun showProvider(provider: AbstractDPCProvider) {
        originalContainer?.showProvider(originalProvider)
    }

    override fun getFragment(): Fragment? {
        return originalContainer?.getFragment()
    }

    /**
     * The attach view is looked up for the given provider, not for originalProvider.
     */
    override fun getAttachView(provider: AbstractDPCProvider): View {
        return originalContainer?.getAttachView(provider)!!
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideEmptyContainer(provider)
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideErrorContainer(provider)
    }

    override fun hideHeaderContainer() {
        originalContainer?.hideHeaderContainer()
    }

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideLoadingContainer(provider)
    }

    override fun hideLoadMoreLoading() {
        originalContainer?.hideLoadMoreLoading()
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideSkeletonContainer(provider)
    }

    /**
     * Reloads the whole original container, not only the provider that calls it.
     */
    override fun reloadContainer() {
        originalContainer?.reloadContainer()
    }

    override fun scrollToTop() {
        originalContainer?.scrollToTop()
    }

    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        originalContainer?.showEmptyContainer(provider)
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        originalContainer?.showErrorContainer(provider)
    }

    override fun showHeaderContainer() {
        originalContainer?.showHeaderContainer()
    }

    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        originalContainer?.showLoadingContainer(provider)
    }

    override fun initSystemBarColor(statusBarColor: Int) {
        originalContainer?.initSystemBarColor(statusBarColor)
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        originalContainer?.showSkeletonContainer(provider)
    }

}
