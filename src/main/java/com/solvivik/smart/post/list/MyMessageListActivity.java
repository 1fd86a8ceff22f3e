/*
 * Holds a two-page ViewPager of message lists, with a CommentListFragment first and a praise page
 * second, under a custom two-tab header. Tab clicks and page swipes both end in selectPosition,
 * which keeps the underlines and icon tints matched to the current page. The view model creates
 * and owns the fragment list, so createFragment must run before the pager adapter is built from
 * getPages. When the launching intent reports unread messages, the view model is asked to mark
 * them read.
 */
package com.solvivik.smart.post.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.databinding.ActivityMyMessageListBinding;
import com.solvivik.smart.post.fragment.CommentListFragment;
import com.solvivik.smart.post.viewmodel.MyMessageListModel;

public class MyMessageListActivity extends BaseActivity<ActivityMyMessageListBinding, MyMessageListModel> {

    @Override
    public String getToolBarTitle() {
        return getString(R.string.message);
    }

    @Override
    public void init() {
        toolBar.setToolbarBackgroundColor(getResources().getColor(R.color.post_main_bg));
        // Paints the header for tab 0 before the pager exists, so the header is right before any
        // page-change event fires.
        selectPosition(0);

        initViewpager();
        addOnClickListener();

        // Unread count from the caller; the default 0 means no read request is sent.
        int count =getIntent().getIntExtra("unReadMsgCount", 0);

        if (count > 0){
            mViewModel.readMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result is forwarded to page 0, which the cast requires to be a CommentListFragment,
        // whatever the request code is.
        super.onActivityResult(requestCode, resultCode, data);
        ((CommentListFragment) mViewModel.getPages().get(0)).onActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public ActivityMyMessageListBinding getBinding(LayoutInflater inflater) {
        return ActivityMyMessageListBinding.inflate(inflater);
    }

    private void selectCommentTab(View view){
        // setCurrentItem also fires onPageSelected when the page actually changes; the direct
        // selectPosition call covers a click on the tab that is already shown.
        binding.viewpager.setCurrentItem(0);
        selectPosition(0);
    }
    private void selectPraiseTab(View view){
        binding.viewpager.setCurrentItem(1);
        selectPosition(1);
    }

    private void addOnClickListener() {
        binding.layoutTabComment.setOnClickListener(this :: selectCommentTab);
        binding.layoutTabPraise.setOnClickListener(this :: selectPraiseTab);
    }

    private void initViewpager() {
        mViewModel.createFragment();
        // Pages come from the view model's list, and BaseViewPagerAdapter builds them with the
        // support fragment manager.
        binding.viewpager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mViewModel.getPages()));
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Swipes land here, so the header follows the page the user dragged to.
                selectPosition(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Position 0 highlights the comment tab: its underline shows, its icon takes the theme color
     * and the praise icon the title color. Any other position does the reverse and uses the
     * checked praise icon with the unchecked comment icon.
     */
    private void selectPosition(int position){
        if (position == 0){
            binding.viewLine1.viewLine.setVisibility(View.VISIBLE);
            binding.viewLine2.viewLine.setVisibility(View.INVISIBLE);
            binding.ivImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_theme_color)));
            binding.ivImg.setImageResource(R.drawable.icon_comment);
            binding.ivVideo.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.titleColor)));
            binding.ivVideo.setImageResource(R.drawable.icon_praise);
        } else {
            binding.viewLine1.viewLine.setVisibility(View.INVISIBLE);
            binding.viewLine2.viewLine.setVisibility(View.VISIBLE);
            binding.ivImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.titleColor)));
            binding.ivImg.setImageResource(R.drawable.icon_comment_uncheck);
            binding.ivVideo.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_theme_color)));
            binding.ivVideo.setImageResource(R.drawable.icon_praise_check);
        }
    }
}
