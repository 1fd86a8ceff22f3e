/*
 * Lists operation-guide videos in a pull-to-refresh RecyclerView and opens the chosen one in
 * VideoActivity. The view model loads the list on every resume and on each pull. Its LiveData
 * feeds updateVideoList, which replaces the adapter data and then ends the refresh layout's
 * refresh.
 */
package com.solvivik.smart.post.video;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.VideoListAdapter;
import com.solvivik.smart.post.databinding.ActivityOperationGuideBinding;
import com.solvivik.smart.post.viewmodel.OperationGuideViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/product/OperationGuideActivity")
public class OperationGuideActivity extends BaseActivity<ActivityOperationGuideBinding, OperationGuideViewModel> {
    @Override
    public String getToolBarTitle() {
        return getString(R.string.operation_guide);
    }

    private VideoListAdapter videoAdapter;

    @Override
    public void init() {
        videoAdapter = new VideoListAdapter();
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(videoAdapter);
        // Clicks go through playVideo, which looks up the item by its position in this adapter.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> playVideo(adapter, view, position));
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                mViewModel.getGoodsDemoVideo();
            }
        });
        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        mViewModel.getDemoVideoLiveData().observe(this, list -> updateVideoList(list));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, not only on first launch.
        mViewModel.getGoodsDemoVideo();
    }

    private void playVideo(BaseQuickAdapter quickAdapter, View view, int position) {
        Intent intent = new Intent(OperationGuideActivity.this, VideoActivity.class);
        // Only videoPath is sent; VideoActivity's isVideoSrc defaults to true, so the video opens
        // in player mode.
        intent.putExtra("videoPath", videoAdapter.getItem(position).getVideoSrc());
        startActivity(intent);
    }

    private void updateVideoList(List data) {
        // setNewInstance swaps in the whole list instead of appending to it.
        videoAdapter.setNewInstance(data);
        binding.refresh.finishRefresh();
    }

    @Override
    public ActivityOperationGuideBinding getBinding(LayoutInflater inflater) {
        return ActivityOperationGuideBinding.inflate(inflater);
    }

}
