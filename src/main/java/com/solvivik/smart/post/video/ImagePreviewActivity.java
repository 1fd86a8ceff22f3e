/*
 * Full-screen image gallery reached by route. It reads a list of image URLs and a start index from
 * the intent, pages through them with a ViewPager and keeps a "current / total" counter in a
 * transparent toolbar. init styles the bar first, then builds the pager.
 */
package com.solvivik.smart.post.video;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.databinding.ActivityImagePreviewBinding;
import com.solvivik.smart.post.video.adapter.PreviewImageAdapter;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.List;

@Route(path = "/chat/imagePreview")
public class ImagePreviewActivity extends BaseActivity<ActivityImagePreviewBinding, BaseViewModel> {

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        initStatusTitle();
        initViewPager();
    }

    private void initStatusTitle() {
        StatusBarUtil.setTransparentStatusBar(this, false);
        setIntegralStatusBar(R.color.black);
        setBackIcon(R.drawable.icon_image_preview_cancel);
        // Enlarges the back button to a 36dp square with 10dp padding and a 10dp left margin, and
        // tints it white so it shows on the black background.
        ImageView imgBack = toolbarView.findViewById(R.id.ivBack);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtils.dp2px(36), DpUtils.dp2px(36));
        layoutParams.leftMargin = DpUtils.dp2px(10);
        int padding = DpUtils.dp2px(10);
        imgBack.setPadding(padding, padding, padding, padding);
        imgBack.setLayoutParams(layoutParams);
        imgBack.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        toolBar.setToolbarBackgroundColor(getResources().getColor(R.color.transparent));
        toolBar.setTitleResId(getResources().getColor(R.color.white_80));
    }

    private void initViewPager() {
        // The "image_list" extra is required; a missing list fails when its size is read below.
        final List<String> urlList = getIntent().getStringArrayListExtra("image_list");
        PreviewImageAdapter imageViewPagerAdapter = new PreviewImageAdapter(this, urlList);
        binding.viewpage.setAdapter(imageViewPagerAdapter);

        // The index is read under the key "postion" as spelled and defaults to 0. setCurrentItem
        // with false jumps there without a scroll animation.
        int postion = getIntent().getIntExtra("postion", 0);
        binding.viewpage.setCurrentItem(postion, false);

        // The counter is one-based: index 2 in a five-image list gives "3 / 5".
        toolBar.setTitle((postion + 1) + " / " + urlList.size());

        binding.viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes; the other two callbacks are left empty.
                toolBar.setTitle((position + 1) + " / " + urlList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public ActivityImagePreviewBinding getBinding(LayoutInflater inflater) {
        return ActivityImagePreviewBinding.inflate(inflater);
    }
}
