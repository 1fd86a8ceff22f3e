/*
 * A DPC container as its providers see it (ContainerProxy, MultiContainerProxy): their place in
 * the page shown or hidden, refreshed or given another adapter, the state pages (empty, error,
 * loading, skeleton) and the header, the template's nodes, shared data sources and the host
 * fragment.
 */
package com.calverex.smart.dpcore.container.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.dpcore.bean.DSLNodeType;
import com.calverex.smart.dpcore.bean.DSLTemplate;
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource;
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource;
import com.calverex.smart.dpcore.datasource.IDataSourceManager;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.provider.proxy.AbstractMultiProviderProxy;

import java.util.List;

/**
 * Every call that concerns one provider's place in the page takes that provider as its argument;
 * the header, load-more, reload and scroll calls act on the container as a whole.
 */
public interface IContainer {
    void closeContainer();

    /**
     * Builds a proxy that stands for several providers in place of the original provider and its
     * container.
     */
    AbstractMultiProviderProxy createMultiProviderProxy(AbstractDPCProvider originalProvider, IContainer originalContainer,
            List<AbstractDPCProvider> providers);

    <S, F> AbstractCleanShareDataSource<S, F> createShareDataSource(String key, AbstractShareDataSource<S, F> iShareDataSource);

    <S, F> AbstractCleanShareDataSource<S, F> createShareDataSource(AbstractShareDataSource<S, F> iShareDataSource);

    <S, F> AbstractCleanShareDataSource<S, F> createShareDataSourceToWhiteList(String key, AbstractShareDataSource<S, F> iShareDataSource);

    <S, F> AbstractCleanShareDataSource<S, F> createShareDataSourceToWhiteList(AbstractShareDataSource<S, F> iShareDataSource);

    /**
     * The view the given provider is attached to in the page.
     */
    View getAttachView(AbstractDPCProvider provider);

    /**
     * Looks up the template's configuration for one kind of single node, as it applies to the
     * given provider.
     */
    DSLTemplate.Config getDSLNode(DSLNodeType type, AbstractDPCProvider provider);

    IDataSourceManager getDataSourceManager();

    Fragment getFragment();

    void hideEmptyContainer(AbstractDPCProvider provider);

    void hideErrorContainer(AbstractDPCProvider provider);

    void hideHeaderContainer();

    void hideLoadMoreLoading();

    void hideLoadingContainer(AbstractDPCProvider provider);

    /**
     * Hides and shows act on the provider's place in the page, and isProviderVisible reports which
     * of the two states holds.
     */
    void hideProvider(AbstractDPCProvider provider);

    void hideSkeletonContainer(AbstractDPCProvider provider);

    void initSystemBarColor(int statusBarColor);

    boolean isProviderVisible(AbstractDPCProvider provider);

    /**
     * Asks the container to redraw the given provider's rows.
     */
    void refreshProvider(AbstractDPCProvider provider);

    void reloadContainer();

    /**
     * Puts a new adapter in the place the original provider's adapter held.
     */
    void replaceAdapter(AbstractDPCProvider originalProvider, RecyclerView.Adapter<?> newAdapter);

    void scrollToTop();

    void showEmptyContainer(AbstractDPCProvider provider);

    void showErrorContainer(AbstractDPCProvider provider);

    void showHeaderContainer();

    void showLoadingContainer(AbstractDPCProvider provider);

    void showProvider(AbstractDPCProvider provider);

    /**
     * The show and hide calls for the empty, error, loading and skeleton pages come in pairs per
     * provider, so a shown page stays until its matching hide.
     */
    void showSkeletonContainer(AbstractDPCProvider provider);
}
