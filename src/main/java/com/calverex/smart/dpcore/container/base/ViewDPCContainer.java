/*
 * A DPC container with a view: the header providers' rows above the content (initContentLayout
 * of the subclass), and over the content the state pages the template names (empty, error,
 * loading, skeleton, load more), each made by its node's provider and shown on request. A content
 * provider is shown, hidden or given another adapter in the ConcatAdapter that holds it, and
 * refreshed by binding its adapter again.
 */
package com.calverex.smart.dpcore.container.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.dpcore.bean.DSLNodeType;
import com.calverex.smart.dpcore.bean.DSLTemplate;
import com.calverex.smart.dpcore.bean.ExtParam;
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.dpcore.utils.Node;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays the page out as a vertical column: a header RecyclerView sized to its rows, then a body
 * FrameLayout filling the rest, where the subclass's content view sits at index 0 and state pages
 * are stacked above it. Each provider's adapter is cached in mAdapters and the ConcatAdapter it
 * was bound into in mConcats; showing, hiding, replacing and visibility checks all work through
 * these two maps.
 */
public abstract class ViewDPCContainer extends ThingDPCContainer {
    /**
     * Provider to its current adapter: filled lazily from getAdapter and overwritten by
     * replaceAdapter.
     */
    private final Map<AbstractDPCProvider, RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> mAdapters = new HashMap<>();
    /**
     * Provider to the ConcatAdapter it was bound into; a provider with no entry can't be shown,
     * hidden or have its adapter swapped in a list.
     */
    private final Map<AbstractDPCProvider, ConcatAdapter> mConcats = new HashMap<>();
    /**
     * At most one view per state type, each a child of mBody while it is held here.
     */
    private final Map<DSLNodeType, View> mStates = new EnumMap<>(DSLNodeType.class);
    private RecyclerView mHeaderView;
    private FrameLayout mBody;
    private View mContentView;

    /** The content's view, made from the content providers' adapters. */
    protected abstract View initContentLayout();

    public View getContentView() {
        return mContentView;
    }

    @Override
    protected View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderView = new RecyclerView(mContext);
        mHeaderView.setLayoutManager(new LinearLayoutManager(mContext));
        root.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBody = new FrameLayout(mContext);
        // Height 0 with weight 1 makes the body take all the height the header leaves.
        root.addView(mBody, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bindHeader();
        mContentView = initContentLayout();
        // Index 0 keeps the content beneath the state pages that showState adds later as top
        // children of the FrameLayout.
        mBody.addView(mContentView, 0);
        return root;
    }

    private void bindHeader() {
        // The new ConcatAdapter is set first, because bindContentListToConcat records whatever
        // ConcatAdapter the list holds when it runs.
        mHeaderView.setAdapter(new ConcatAdapter(getContentAdapters(new ArrayList<>(mHeaderMap.keySet()))));
        bindContentListToConcat(new ArrayList<>(mHeaderMap.keySet()), mHeaderView);
    }

    /** The providers' adapters (or those that replaced them), in the providers' order. */
    public List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> getContentAdapters(List<AbstractDPCProvider> providers) {
        List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = new ArrayList<>();
        for (AbstractDPCProvider provider : providers) adapters.add(adapterOf(provider));
        return adapters;
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapterOf(AbstractDPCProvider provider) {
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = mAdapters.get(provider);
        if (adapter == null) {
            // After a non-null adapter is cached, later calls return it, including one put there
            // by replaceAdapter.
            adapter = (RecyclerView.Adapter<? extends RecyclerView.ViewHolder>) provider.getAdapter();
            mAdapters.put(provider, adapter);
        }
        return adapter;
    }

    /** The providers live in the list's ConcatAdapter; each binds its data to its adapter. */
    public void bindContentListToConcat(List<AbstractDPCProvider> providers, RecyclerView list) {
        for (AbstractDPCProvider provider : providers) {
            // The list must already hold its ConcatAdapter; otherwise the provider still gets
            // bindData but has no concat entry.
            if (list.getAdapter() instanceof ConcatAdapter) mConcats.put(provider, (ConcatAdapter) list.getAdapter());
            provider.bindData(adapterOf(provider));
        }
    }

    @Override
    protected void onProvidersChanged(Node node) {
        if (node == Node.HEADER) {
            bindHeader();
        } else if (node == Node.CONTENT) {
            // Content is redrawn by swapping a new content view in at index 0; a PLUGIN change
            // leaves the views as they are.
            mBody.removeView(mContentView);
            mContentView = initContentLayout();
            mBody.addView(mContentView, 0);
        }
    }

    @Override
    public View getAttachView(AbstractDPCProvider provider) {
        // Every provider attaches to the current content view.
        return mContentView;
    }

    @Override
    public boolean isProviderVisible(AbstractDPCProvider provider) {
        ConcatAdapter concat = mConcats.get(provider);
        // Visible means the provider's current adapter is inside its ConcatAdapter.
        return concat != null && concat.getAdapters().contains(adapterOf(provider));
    }

    @Override
    public void showProvider(AbstractDPCProvider provider) {
        ConcatAdapter concat = mConcats.get(provider);
        if (concat == null || isProviderVisible(provider)) return;
        // Counts the visible providers ahead of this one in the same concat, header then content
        // order, to keep template order. Example: content A (shown), B (hidden), C; showing C
        // counts only A, so C goes in at index 1.
        int index = 0;
        for (AbstractDPCProvider other : mHeaderMap.keySet()) {
            if (other == provider) break;
            if (mConcats.get(other) == concat && isProviderVisible(other)) index++;
        }
        for (AbstractDPCProvider other : mContentProvider) {
            if (other == provider) break;
            if (mConcats.get(other) == concat && isProviderVisible(other)) index++;
        }
        concat.addAdapter(index, adapterOf(provider));
    }

    @Override
    public void hideProvider(AbstractDPCProvider provider) {
        ConcatAdapter concat = mConcats.get(provider);
        // Removes the current adapter; if it isn't in the concat, ConcatAdapter leaves things
        // unchanged.
        if (concat != null) concat.removeAdapter(adapterOf(provider));
    }

    @Override
    public void refreshProvider(AbstractDPCProvider provider) {
        // A provider with a cached adapter rebinds to it; otherwise it binds to whatever
        // getAdapter returns, and that adapter isn't cached.
        provider.bindData(mAdapters.containsKey(provider) ? adapterOf(provider) : provider.getAdapter());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void replaceAdapter(AbstractDPCProvider originalProvider, RecyclerView.Adapter<?> newAdapter) {
        ConcatAdapter concat = mConcats.get(originalProvider);
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> old = adapterOf(originalProvider);
        // The cache is updated even when the adapter isn't on screen, so a later showProvider adds
        // the new adapter.
        mAdapters.put(originalProvider, (RecyclerView.Adapter<? extends RecyclerView.ViewHolder>) newAdapter);
        if (concat == null) return;
        int index = concat.getAdapters().indexOf(old);
        // A hidden provider's adapter is absent from the concat, so just the cache changes.
        if (index < 0) return;
        concat.removeAdapter(old);
        // Removing and then inserting at the old index keeps the provider's place among its
        // neighbours.
        concat.addAdapter(index, (RecyclerView.Adapter<? extends RecyclerView.ViewHolder>) newAdapter);
    }

    /** Shows the state page of that node over the content: its provider's first row. */
    @SuppressWarnings("unchecked")
    private void showState(DSLNodeType type) {
        // A state already shown is left as it is, so repeat calls add no second view.
        if (mStates.containsKey(type)) return;
        DSLTemplate.Config node = getDSLNode(type, null);
        AbstractDPCProvider provider = node == null ? null : createProvider(node.getName());
        if (provider == null) return;
        // A new provider is made and given onCreate on each show; it is in none of the part maps,
        // so the container's lifecycle calls don't reach it.
        provider.onCreate(mContext, mProxy, new ExtParam(node.getConfig(), node.getCloudConfig()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) provider.getAdapter();
        provider.bindData(adapter);
        // An empty adapter shows nothing and records nothing, so the next call tries again.
        if (adapter.getItemCount() == 0) return;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(mBody, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        mStates.put(type, holder.itemView);
        // Added as the last child of mBody, so it draws over the content view.
        mBody.addView(holder.itemView);
    }

    private void hideState(DSLNodeType type) {
        // Removing a state that isn't shown does nothing.
        View view = mStates.remove(type);
        if (view != null) mBody.removeView(view);
    }

    @Override
    public void showEmptyContainer(AbstractDPCProvider provider) {
        showState(DSLNodeType.EMPTY_PAGE);
    }

    @Override
    public void hideEmptyContainer(AbstractDPCProvider provider) {
        hideState(DSLNodeType.EMPTY_PAGE);
    }

    @Override
    public void showErrorContainer(AbstractDPCProvider provider) {
        showState(DSLNodeType.ERROR_PAGE);
    }

    @Override
    public void hideErrorContainer(AbstractDPCProvider provider) {
        hideState(DSLNodeType.ERROR_PAGE);
    }

    @Override
    public void showLoadingContainer(AbstractDPCProvider provider) {
        showState(DSLNodeType.LOADING_PAGE);
    }

    @Override
    public void hideLoadingContainer(AbstractDPCProvider provider) {
        hideState(DSLNodeType.LOADING_PAGE);
    }

    @Override
    public void showSkeletonContainer(AbstractDPCProvider provider) {
        showState(DSLNodeType.SKELETON);
    }

    @Override
    public void hideSkeletonContainer(AbstractDPCProvider provider) {
        hideState(DSLNodeType.SKELETON);
    }

    @Override
    public void hideLoadMoreLoading() {
        hideState(DSLNodeType.LOAD_MORE);
    }

    @Override
    public void showHeaderContainer() {
        mHeaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeaderContainer() {
        // GONE frees the header's space, so the weighted body grows to fill it.
        mHeaderView.setVisibility(View.GONE);
    }
}
