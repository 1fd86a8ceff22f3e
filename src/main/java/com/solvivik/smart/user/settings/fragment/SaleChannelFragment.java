/*
 * Shows the sales channels from the shared after-sales view model as a vertical list, lets the
 * user narrow it by typing, and records the channel they tap. init wires the adapter, then the
 * listeners, then the two observers: the full list arrives through channelsLive and search results
 * through filteredChannelsLive, and both go through applyChannels. applyChannels also highlights
 * the previously picked channel again. Typing posts a delayed message to handler, which calls
 * filterChannels. A tap posts the bean to selectedChannelLive, which saveWorkorder later reads.
 * The view model is scoped to the owner held in AfterSalesViewModelOwner, so that owner must be
 * set before initViewModel runs.
 */
package com.solvivik.smart.user.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltedor.utils.check.KeyBoardUtils;
import com.solvivik.module.user.databinding.FragmentSaleChannelBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.adpter.SelectProductModelAdapter;
import com.solvivik.smart.user.bean.workorder.SaleChannelBean;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModel;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModelOwner;

import java.util.List;

public class SaleChannelFragment extends BaseFragment<FragmentSaleChannelBinding, AfterSalesViewModel> {

    /**
     * Shared object handed out by getInstance, so every caller gets the same fragment.
     */
    public static SaleChannelFragment instance;

    public SelectProductModelAdapter<SaleChannelBean.Bean> adapter;
    /**
     * Channel most recently tapped. It is matched by name against each newly applied list so the
     * highlight survives reloads and searches.
     */
    public SaleChannelBean.Bean lastSelectData;

    // Debounced search: filters the channel list once typing pauses
    public Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Bundle data = msg.getData();
            if (data != null) {
                // Set by afterTextChanged under the same "search_key" key.
                String key = data.getString("search_key");
                AfterSalesViewModel model = mViewModel;
                // Results come back asynchronously through filteredChannelsLive, not as a return
                // value.
                model.filterChannels(key);
            }
            return true;
        }
    });

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static SaleChannelFragment getInstance() {
        if (instance == null) {
            instance = new SaleChannelFragment();
        }
        return instance;
    }

    @Override
    public FragmentSaleChannelBinding getBinding(LayoutInflater inflater) {
        return FragmentSaleChannelBinding.inflate(inflater);
    }

    @Override
    public void initViewModel() {
        // Fetched by the key "AfterSalesViewModel" from the owner in AfterSalesViewModelOwner, so
        // every screen using that owner and key shares one instance and its selections.
        mViewModel = new ViewModelProvider(AfterSalesViewModelOwner.getOwner()).get("AfterSalesViewModel", AfterSalesViewModel.class);
    }

    @Override
    public int setStatusBarHeight() {
        return 0;
    }

    @Override
    public void init() {
        // setupAdapter must run before initData because the observer callbacks call applyChannels,
        // which dereferences adapter.
        setupAdapter();
        setListeners();
        initData();
        // The loading state ends in onChannelsLoaded, which calls showLoadSuccess once the full
        // list arrives.
        showLoading();
    }

    public final void initData() {
        mViewModel.getChannelsLiveData().observe(this, channels -> onChannelsLoaded(channels));
        mViewModel.getFilteredChannelsLive().observe(this, channels -> {
            onSearchResults(channels);
        });
    }

    private void onSearchResults(List<SaleChannelBean.Bean> channels) {
        applyChannels(channels);
    }

    private void onChannelsLoaded(List<SaleChannelBean.Bean> data) {
        // Only the full-list path leaves the loading state; search results do not touch it.
        showLoadSuccess();
        applyChannels(data);
    }

    private void onChannelSelected(SaleChannelBean.Bean bean) {
        lastSelectData = bean;
        // postValue sets the value later on the main thread, so a getValue read made right after
        // this call can still return the previous channel.
        mViewModel.getSelectedChannelLive().postValue(lastSelectData);
        hideKeyboard();
    }

    private void onClearClicked(View v) {
        binding.etSearch.setText("");
        // Clearing the text triggers afterTextChanged with an empty key, which hides the button,
        // drops any pending search and posts no new one. The full list is therefore reapplied here
        // from channelsLive's current value.
        applyChannels(mViewModel.getChannelsLiveData().getValue());
        hideKeyboard();
    }

    private void selectItem(int position) {
        adapter.selectAt(position);
    }

    public final void setupAdapter() {
        adapter = new SelectProductModelAdapter<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rv.setLayoutManager(linearLayoutManager);
        binding.rv.setAdapter(adapter);
        // Tap path: the adapter hands back the bean and onChannelSelected records and publishes
        // it.
        adapter.setClickListener(bean -> {
            onChannelSelected(bean);
        });

    }

    /**
     * Replaces the adapter's data, then re-selects the earlier pick by name one second later. For
     * example, with lastSelectData named "A" and a new list [B, A], position 1 is selected after
     * 1000 ms.
     */
    public final void applyChannels(List<SaleChannelBean.Bean> channels) {
        adapter.setDataList(channels);
        // With no earlier pick there is nothing to restore.
        if (lastSelectData == null) return;
        if (!channels.isEmpty()) {
            for (int i = 0; i < channels.size(); i++) {
                SaleChannelBean.Bean bean = channels.get(i);
                if (lastSelectData.getChannelName().equals(bean.getChannelName())) {
                    final int position = i;
                    // Selection is delayed 1000 ms through the RecyclerView's message queue. The
                    // index is copied into a final local so the lambda can capture it.
                    binding.rv.postDelayed(() -> {
                        selectItem(position);
                    }, 1000);
                    // Only the first channel with a matching name is selected.
                    break;
                }
            }
        }
    }

    public final void setListeners() {
        binding.btnCloseSearch.setOnClickListener(v -> onClearClicked(v));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                String key = s.toString();
                // An empty box hides the clear button, drops any pending search and posts no new
                // one, so the list keeps whatever was last applied.
                if (TextUtils.isEmpty(key)) {
                    binding.btnCloseSearch.setVisibility(View.GONE);
                    handler.removeMessages(10001);
                } else {
                    binding.btnCloseSearch.setVisibility(View.VISIBLE);
                    // Dropping any pending message 10001 restarts the one-second wait on every
                    // keystroke. Typing "a" then "b" quickly cancels the "a" search, so only "ab"
                    // is filtered.
                    handler.removeMessages(10001);
                    Message message = handler.obtainMessage(10001);
                    Bundle data = new Bundle();
                    data.putString("search_key", key);
                    message.setData(data);
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles either the IME done action or a hardware Enter key-down by closing the
                // keyboard and consuming the event. Anything else returns false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    public final void hideKeyboard() {
        // Both this method's callers and the editor action listener close the keyboard attached to
        // the search box.
        KeyBoardUtils.hideKeyboard(getContext(), binding.etSearch);
    }
}
