/*
 * Shows a swipeable set of full-screen, zoomable images from a list of URL strings. Each page is a
 * fresh PhotoView that Glide fills at the source's own resolution. Clicking a page closes the
 * hosting Activity. setData swaps the list, and because getItemPosition answers POSITION_NONE, a
 * following notifyDataSetChanged rebuilds every page from the new list.
 */
package com.solvivik.smart.post.video.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.photoview.PhotoView;
import com.lxj.xpopup.util.XPopupUtils;
import com.solvivik.smart.post.R;

import java.util.List;

public class PreviewImageAdapter extends PagerAdapter {
    private final Activity mContext;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private List<String> urlList;

    public PreviewImageAdapter(Activity context, List<String> url) {
        mContext = context;
        urlList = url;
        // 获取手机的宽高px数据
        mScreenWidth = XPopupUtils.getScreenWidth(mContext);
        mScreenHeight = XPopupUtils.getScreenHeight(mContext);
    }

    /**
     * The clicked view is not used; any click closes the whole preview.
     */
    private void finishActivity(View view) {
        mContext.finish();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object view) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed directly
        // as a View.
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new PhotoView is built for every page; no view is reused between positions.
        PhotoView photoView = new PhotoView(mContext);
        // 设置最大缩放倍数
        photoView.setMaximumScale(10);
        // With a null or empty list the page is still added, only without an image or tap handler.
        if (urlList != null && !urlList.isEmpty()) {
            Glide.with(mContext)
                    .load(urlList.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder).into(photoView);

            photoView.setOnPhotoTapListener((view, x, y) -> {
                //单击图片的时候可以更改UI视图,如: 业务栏UI的隐藏

            });
        }
        photoView.setOnClickListener(v -> finishActivity(v));
        container.addView(photoView);
        return photoView;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    /**
     * Only the reference changes; the caller must then call notifyDataSetChanged, since ViewPager
     * throws if the count changes unannounced.
     */
    public void setData(List<String> url) {
        this.urlList = url;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marking every page stale makes notifyDataSetChanged destroy and re-create all pages, so
        // old images never stay after setData.
        return POSITION_NONE;
    }
}
