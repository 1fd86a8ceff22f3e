/*
 * A DPC container: made from a DSL template (ContainerFactory), it makes the template's header,
 * content and plugin providers by name (ThingProviderManager), hands each its node's config and
 * the container (through ContainerProxy), and passes the host fragment's lifecycle on to them.
 * Its view comes from the subclass (ViewDPCContainer). Providers share data sources through it,
 * once a key (DataSourceCache).
 */
package com.calverex.smart.dpcore.container.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.dpcore.IThingDPC;
import com.calverex.smart.dpcore.bean.DSLNodeType;
import com.calverex.smart.dpcore.bean.DSLTemplate;
import com.calverex.smart.dpcore.bean.ExtParam;
import com.calverex.smart.dpcore.bean.ProviderWrapper;
import com.calverex.smart.dpcore.core.ThingProviderManager;
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource;
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource;
import com.calverex.smart.dpcore.datasource.DataSourceCache;
import com.calverex.smart.dpcore.datasource.DataSourceManager;
import com.calverex.smart.dpcore.datasource.IDataSourceManager;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.provider.proxy.AbstractMultiProviderProxy;
import com.calverex.smart.dpcore.provider.proxy.MultiProviderProxyImpl;
import com.calverex.smart.dpcore.utils.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the views, and this base class keeps track of the providers. init fills three
 * maps of provider to node (header, content, plugin) and the ordered mContentProvider list, then
 * calls initView, so the subclass builds its view with every provider already created. Lifecycle
 * calls go out to the header providers, then the content providers, then the plugins. setProviders
 * swaps a part's providers at run time and then calls onProvidersChanged so the subclass can
 * redraw, while reloadContainer and onDestroy clean the one shared data source cache.
 */
public abstract class ThingDPCContainer implements IThingDPC {
    public Context mContext;
    public DSLTemplate mDSLTemplate;
    /** The content providers, in the template's order, with their nodes. */
    public final List<AbstractDPCProvider> mContentProvider = new ArrayList<>();
    /**
     * Each content provider keyed to its template node, in insertion order; getProviders(CONTENT)
     * and setProviders read and rewrite it together with mContentProvider.
     */
    public final Map<AbstractDPCProvider, DSLTemplate.Config> providerConfigMap = new LinkedHashMap<>();
    /**
     * Plugin providers and their nodes; they get lifecycle calls and reloads but no place in
     * mContentProvider.
     */
    public final Map<AbstractDPCProvider, DSLTemplate.Config> mPluginsMap = new LinkedHashMap<>();
    /**
     * Header providers and their nodes; init puts in at most the template's one header node, while
     * setProviders(HEADER) can put in more.
     */
    public final Map<AbstractDPCProvider, DSLTemplate.Config> mHeaderMap = new LinkedHashMap<>();
    /**
     * Providers get this handle in onCreate, not the container itself.
     */
    protected final IContainer mProxy = new ContainerProxy(this);
    private final DataSourceCache mDataSourceCache = new DataSourceCache();
    /**
     * Built on the same cache that the createShareDataSource methods and onDestroy use.
     */
    private final IDataSourceManager mDataSourceManager = new DataSourceManager(mDataSourceCache);
    /**
     * Set by BaseFragment when it takes this container; until then closeContainer and
     * initSystemBarColor do nothing.
     */
    private Fragment mFragment;
    private View mView;

    /**
     * Providers are created and get onCreate in template order, header then content then plugins;
     * a content node that yields no provider is left out of both mContentProvider and
     * providerConfigMap, so the two stay the same size.
     */
    public void init(Context context, DSLTemplate dslTemplate) {
        mContext = context;
        mDSLTemplate = dslTemplate;
        if (dslTemplate.getHeader() != null) create(dslTemplate.getHeader(), mHeaderMap);
        if (dslTemplate.getContent() != null) {
            for (DSLTemplate.Config config : dslTemplate.getContent()) {
                AbstractDPCProvider provider = create(config, providerConfigMap);
                if (provider != null) mContentProvider.add(provider);
            }
        }
        if (dslTemplate.getPlugin() != null) {
            for (DSLTemplate.Config config : dslTemplate.getPlugin()) create(config, mPluginsMap);
        }
        // initView runs last so the subclass sees every provider; getView returns null before this
        // line.
        mView = initView();
    }

    /** Makes the node's provider (a hidden node gets none) and hands it its config and this container. */
    private AbstractDPCProvider create(DSLTemplate.Config config, Map<AbstractDPCProvider, DSLTemplate.Config> into) {
        // Any non-zero hidden value skips the node: no provider, no map entry, no onCreate.
        if (config.getHidden() != 0) return null;
        AbstractDPCProvider provider = createProvider(config.getName());
        // A name the provider table doesn't hold gives null, and the node is dropped.
        if (provider == null) return null;
        // The provider goes into its map before onCreate, so getProviders already lists it while
        // onCreate runs.
        into.put(provider, config);
        provider.onCreate(mContext, mProxy, new ExtParam(config.getConfig(), config.getCloudConfig()));
        return provider;
    }

    protected abstract View initView();

    public View getView() {
        return mView;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public IDataSourceManager getDataSourceManager() {
        return mDataSourceManager;
    }

    private List<AbstractDPCProvider> all() {
        // A fresh list each call, so a provider that changes a part with setProviders during a
        // callback doesn't disturb the loop in progress.
        List<AbstractDPCProvider> all = new ArrayList<>(mHeaderMap.keySet());
        all.addAll(mContentProvider);
        all.addAll(mPluginsMap.keySet());
        return all;
    }

    public void onViewCreated() {
        for (AbstractDPCProvider provider : all()) provider.onViewCreated();
    }

    public void onStart() {
        for (AbstractDPCProvider provider : all()) provider.onStart();
    }

    public void onResume() {
        for (AbstractDPCProvider provider : all()) provider.onResume();
    }

    public void onPause() {
        for (AbstractDPCProvider provider : all()) provider.onPause();
    }

    public void onStop() {
        for (AbstractDPCProvider provider : all()) provider.onStop();
    }

    public void onDestroy() {
        // Providers are destroyed first and the shared data source cache is cleaned after them.
        for (AbstractDPCProvider provider : all()) provider.onDestroy();
        mDataSourceCache.clean();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AbstractDPCProvider provider : all()) provider.onActivityResult(requestCode, resultCode, data);
    }

    public void closeContainer() {
        // Finishes the host activity; nothing happens if no fragment is set or it isn't attached.
        if (mFragment != null && mFragment.getActivity() != null) mFragment.getActivity().finish();
    }

    public AbstractMultiProviderProxy createMultiProviderProxy(AbstractDPCProvider originalProvider, IContainer originalContainer,
            List<AbstractDPCProvider> providers) {
        // A new proxy each call; the container keeps no reference to it.
        return new MultiProviderProxyImpl(originalProvider, originalContainer, providers);
    }

    public <S, F> AbstractCleanShareDataSource<S, F> createShareDataSource(String key, AbstractShareDataSource<S, F> iShareDataSource) {
        // Both overloads hand creation to the container's cache.
        return mDataSourceCache.createShareDataSource(key, iShareDataSource);
    }

    public <S, F> AbstractCleanShareDataSource<S, F> createShareDataSource(AbstractShareDataSource<S, F> iShareDataSource) {
        return mDataSourceCache.createShareDataSource(iShareDataSource);
    }

    public <S, F> AbstractCleanShareDataSource<S, F> createShareDataSourceToWhiteList(String key, AbstractShareDataSource<S, F> iShareDataSource) {
        // The white-list variants also go straight to the cache.
        return mDataSourceCache.createShareDataSourceToWhiteList(key, iShareDataSource);
    }

    public <S, F> AbstractCleanShareDataSource<S, F> createShareDataSourceToWhiteList(AbstractShareDataSource<S, F> iShareDataSource) {
        return mDataSourceCache.createShareDataSourceToWhiteList(iShareDataSource);
    }

    /** The template's node of that kind; the provider's own node for none of them. */
    public DSLTemplate.Config getDSLNode(DSLNodeType type, AbstractDPCProvider provider) {
        switch (type) {
            case HEADER: return mDSLTemplate.getHeader();
            case BACKGROUND: return mDSLTemplate.getBackground();
            case CONTAINER: return mDSLTemplate.getContainer();
            case EMPTY_PAGE: return mDSLTemplate.getEmptyPage();
            case ERROR_PAGE: return mDSLTemplate.getErrorPage();
            case LOADING_PAGE: return mDSLTemplate.getLoadingPage();
            case SKELETON: return mDSLTemplate.getSkeleton();
            case PULL_ANIMATION: return mDSLTemplate.getPullAnimation();
            // Any type not matched above, LOAD_MORE among them, gets the template's load-more
            // node.
            default: return mDSLTemplate.getLoadMore();
        }
    }

    public void initSystemBarColor(int statusBarColor) {
        Activity activity = mFragment == null ? null : mFragment.getActivity();
        // Does nothing while no fragment is set or it isn't attached to an activity.
        if (activity != null) activity.getWindow().setStatusBarColor(statusBarColor);
    }

    public abstract View getAttachView(AbstractDPCProvider provider);

    public abstract boolean isProviderVisible(AbstractDPCProvider provider);

    public abstract void showProvider(AbstractDPCProvider provider);

    public abstract void hideProvider(AbstractDPCProvider provider);

    public abstract void refreshProvider(AbstractDPCProvider provider);

    /**
     * Puts newAdapter where originalProvider's adapter sits in the page.
     */
    public abstract void replaceAdapter(AbstractDPCProvider originalProvider, androidx.recyclerview.widget.RecyclerView.Adapter<?> newAdapter);

    public abstract void scrollToTop();

    public abstract void showEmptyContainer(AbstractDPCProvider provider);

    public abstract void hideEmptyContainer(AbstractDPCProvider provider);

    public abstract void showErrorContainer(AbstractDPCProvider provider);

    public abstract void hideErrorContainer(AbstractDPCProvider provider);

    public abstract void showLoadingContainer(AbstractDPCProvider provider);

    public abstract void hideLoadingContainer(AbstractDPCProvider provider);

    public abstract void showSkeletonContainer(AbstractDPCProvider provider);

    public abstract void hideSkeletonContainer(AbstractDPCProvider provider);

    public abstract void showHeaderContainer();

    public abstract void hideHeaderContainer();

    public abstract void hideLoadMoreLoading();

    /** Reloads each content provider and refreshes each plugin. */
    @Override
    public void reloadContainer() {
        // Shared data is cleaned before any provider reloads; content providers then reload with
        // the no-argument form and plugins with reloadProvider(false).
        mDataSourceCache.cleanData();
        for (AbstractDPCProvider provider : mContentProvider) provider.reloadProvider();
        for (AbstractDPCProvider plugin : mPluginsMap.keySet()) plugin.reloadProvider(false);
    }

    @Override
    public void reloadProviderByName(String name) {
        // Matches on each content node's name: every content provider with that name reloads, and
        // a name with no match does nothing.
        for (ProviderWrapper wrapper : getProviders(Node.CONTENT)) {
            if (name.equals(wrapper.getName())) wrapper.getProvider().reloadProvider();
        }
    }

    @Override
    public AbstractDPCProvider createProvider(String name) {
        // A null name gives null; otherwise the provider table makes a new instance each call, so
        // two nodes with one name get two providers.
        return name == null ? null : ThingProviderManager.getInstance().findProviderByName(name);
    }

    private Map<AbstractDPCProvider, DSLTemplate.Config> map(Node node) {
        switch (node) {
            case HEADER: return mHeaderMap;
            case PLUGIN: return mPluginsMap;
            // CONTENT, and any node not listed, maps to providerConfigMap.
            default: return providerConfigMap;
        }
    }

    @Override
    public List<ProviderWrapper> getProviders(Node node) {
        List<ProviderWrapper> list = new ArrayList<>();
        // Wrappers are new each call, in map order, each with an ExtParam rebuilt from its node's
        // config and cloud config.
        for (Map.Entry<AbstractDPCProvider, DSLTemplate.Config> entry : map(node).entrySet()) {
            DSLTemplate.Config config = entry.getValue();
            list.add(new ProviderWrapper(config.getName(), entry.getKey(), new ExtParam(config.getConfig(), config.getCloudConfig()), config));
        }
        return list;
    }

    @Override
    public void setProviders(Node node, List<ProviderWrapper> list) {
        // With an empty skip list, every provider new to the part gets onCreate.
        setProviders(node, list, new ArrayList<>());
    }

    /**
     * The part's providers become the list's: those no longer there are destroyed, new ones are
     * created (but those in skipList, which come as they are), and the page shows them.
     */
    @Override
    public void setProviders(Node node, List<ProviderWrapper> list, List<ProviderWrapper> skipList) {
        Map<AbstractDPCProvider, DSLTemplate.Config> map = map(node);
        // The contains checks below use List.contains, so providers match by equals.
        List<AbstractDPCProvider> kept = new ArrayList<>();
        for (ProviderWrapper wrapper : list) kept.add(wrapper.getProvider());
        List<AbstractDPCProvider> skipped = new ArrayList<>();
        for (ProviderWrapper wrapper : skipList) skipped.add(wrapper.getProvider());
        // Iterates a copy of the keys; each old provider missing from list gets onDestroy before
        // the map changes. Example: the part holds A and B and list is B, C, so A is destroyed, B
        // stays as it was and C is created.
        for (AbstractDPCProvider old : new ArrayList<>(map.keySet())) {
            if (!kept.contains(old)) old.onDestroy();
        }
        // Snapshot of the old part, needed after map.clear to tell kept providers from new ones.
        Map<AbstractDPCProvider, DSLTemplate.Config> before = new LinkedHashMap<>(map);
        map.clear();
        // For CONTENT the ordered list is rebuilt in step with the map, so lifecycle order follows
        // the new list.
        if (node == Node.CONTENT) mContentProvider.clear();
        for (ProviderWrapper wrapper : list) {
            AbstractDPCProvider provider = wrapper.getProvider();
            // A wrapper without a node gets an empty Config, and one without an ExtParam gets an
            // empty ExtParam below.
            DSLTemplate.Config config = wrapper.getNode() != null ? wrapper.getNode() : new DSLTemplate.Config();
            map.put(provider, config);
            if (node == Node.CONTENT) mContentProvider.add(provider);
            // Providers that are neither in the old part nor in skipList get onCreate; skipList
            // entries count as already created.
            if (!before.containsKey(provider) && !skipped.contains(provider)) {
                provider.onCreate(mContext, mProxy, wrapper.getExtParam() != null ? wrapper.getExtParam() : new ExtParam());
            }
        }
        // Called once the map is final, so the subclass redraws from the new providers.
        onProvidersChanged(node);
    }

    /** Shows the part's providers again after setProviders. */
    protected abstract void onProvidersChanged(Node node);
}
