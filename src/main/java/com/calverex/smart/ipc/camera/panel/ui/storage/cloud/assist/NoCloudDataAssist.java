/*
 * Manages the page shown over the cloud playback panel when there is no cloud data, built from
 * views already inside the given container. The constructor looks up the child views and sends
 * clicks on the banner, the buy button, the empty-page button and the warning strip to one
 * callback. That callback forwards each click to the listener set by init.
 * showCloudServiceDataEmpty turns a status code into which parts are visible, and sets the
 * rotation flag that callers read through isCanScreenRotation. screenChange moves the warning
 * strip below a top bar, or to the very top in full screen.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.support.v4.media.LogIntentBundleBuilders;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.imageloader.BannerImageLoader;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public class NoCloudDataAssist implements RXClickUtils.IRxCallback{

    private static final String TAG = "[CLOUD]NoCloudDataAssist";

    private final View mContainerView;
    private Activity mActivity;

    /*没有购买云存储提示*/
    private LinearLayout emptyContentLl;// 没有云数据的提示控件容器
    private TextView emptyTxt;//没有云数据的提示文字控件
    private Button emptyBtn;//没有云数据的提示按钮
    private LinearLayout mllBuyCloudStorageContainer;// 购买云存储的容器
    private RelativeLayout mrlCloudNoData; // 没有云数据提示页面的容器

    private Button btnBuyCloud;//购买云存储的按钮
    private CardView buyCloudBanner;//云存储的banner
    private TextView cloudOverWarning;
    /**
     * Starts true. It is cleared while a no-data page covers the panel (statuses 10001, 10005, 3
     * and 10006) and set back to true for every other status.
     */
    private boolean mCanScreenRotation = true; // 是否可以横竖屏切换的标志

    private OnChildClickListener childClickListener;

    public interface OnChildClickListener{
        void onVideoChildClick(View view);
    }

    /**
     * The container must already hold every id used in findView, because the lookups run here and
     * the fields are never null-checked later.
     */
    public NoCloudDataAssist(Activity activity, View containerView) {
        this.mActivity = activity;
        this.mContainerView = containerView;
        findView();
    }

    private void findView(){
        cloudOverWarning = findViewById(R.id.camera_cloud_over_warning);
        emptyContentLl = findViewById(R.id.empty_content_ll);
        emptyTxt = findViewById(R.id.empty_content);
        emptyBtn = findViewById(R.id.storage_opera_btn);
        mllBuyCloudStorageContainer = findViewById(R.id.ll_buy_cloud_storage);
        mrlCloudNoData = findViewById(R.id.rl_cloud_no_data);
        buyCloudBanner =  findViewById(R.id.cardview_buy_cloud);
        btnBuyCloud = findViewById(R.id.btn_open_now);

        // All four views share this object as their callback, so the listener has to tell them
        // apart by the view it receives.
        RXClickUtils.clickView(buyCloudBanner, this);
        RXClickUtils.clickView(btnBuyCloud, this);
        RXClickUtils.clickView(emptyBtn, this);
        RXClickUtils.clickView(cloudOverWarning, this);
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong id or type fails
     * with ClassCastException at that assignment.
     */
    private  <T> T findViewById(int id){
        return (T) mContainerView.findViewById(id);
    }

    /**
     * Looks the banner views up again on each call and passes a fallback drawable for the
     * background image.
     */
    public void banner(CameraCloudBannerBean bannerBean){
        ImageView img = findViewById(R.id.iv_no_sdcard_banner_bg);
        TextView title = findViewById(R.id.tv_no_sdcard_banner_title);
        TextView detail = findViewById(R.id.tv_no_sdcard_banner_detail);
        BannerImageLoader.load(img, title, detail, bannerBean, com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_bg);
    }

    public Button getEmptyBtn(){
        return emptyBtn;
    }

    /**
     * Until this is called, rxOnClick finds no listener and clicks are dropped.
     */
    public void init(OnChildClickListener c){
        this.childClickListener = c;
    }

    public boolean isCanScreenRotation() {
        return mCanScreenRotation;
    }

    /**
     * 60000 ms keeps the 10004 warning on screen for one minute.
     */
    private static final long HINT_DURATION_MS = 60000;// 云存储提示的显示时长

    @Override
    public void rxOnClick(View v) {
        if (null != childClickListener){
            childClickListener.onVideoChildClick(v);
        }
    }

    public void screenChange(boolean isFullScreen){
        // The cast assumes the strip sits in a RelativeLayout; any other parent throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) cloudOverWarning.getLayoutParams();
        // In portrait the top margin is 44 dp converted to pixels, for example 132 px at 3x
        // density; in full screen it is 0.
        lp.setMargins(0, isFullScreen ? 0 : DensityUtil.dip2px(44f), 0, 0);
        cloudOverWarning.setLayoutParams(lp);
    }

    public void showCloudServiceDataEmpty(int status) {
        LogIntentBundleBuilders.logNumber(status, "showCloudServiceDataEmpty,status=", TAG);
        switch (status) {
            // Statuses 0 and 10002 hide the no-data page and allow rotation again.
            case 0:
            case 10002:
                mrlCloudNoData.setVisibility(View.GONE);
                mCanScreenRotation = true;
                break;

            // 10001 shows the "off" text with the purchase container; emptyBtn gets its label but
            // stays hidden.
            case 10001:
                mrlCloudNoData.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_cloudstorage_status_off);
                emptyBtn.setText(R.string.ipc_cloud_subscribe_now);
                emptyBtn.setVisibility(View.GONE);
                mllBuyCloudStorageContainer.setVisibility(View.VISIBLE);
                mCanScreenRotation = false;

                break;
            // 10005 has the same layout as 10001, with the expired text and a renew label.
            case 10005:
                mrlCloudNoData.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_live_page_cstorage_expired);
                emptyBtn.setText(R.string.ipc_cstorage_button_renew);
                emptyBtn.setVisibility(View.GONE);
                mllBuyCloudStorageContainer.setVisibility(View.VISIBLE);
                mCanScreenRotation = false;
                break;
            // Statuses 3 and 10006 show the load-failed text with a visible retry button and hide
            // the purchase container.
            case 3:
            case 10006:
                mrlCloudNoData.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_errormsg_data_load_failed);
                emptyBtn.setText(R.string.retry);
                emptyBtn.setVisibility(View.VISIBLE);
                mllBuyCloudStorageContainer.setVisibility(View.GONE);
                mCanScreenRotation = false;
                break;
            // 10004 hides the page and shows the warning strip for HINT_DURATION_MS. Hides
            // scheduled earlier are not cancelled, so each call schedules its own hide.
            case 10004:
                mrlCloudNoData.setVisibility(View.GONE);
                cloudOverWarning.setVisibility(View.VISIBLE);
                cloudOverWarning.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cloudOverWarning.setVisibility(View.GONE);
                    }
                }, HINT_DURATION_MS);
                mCanScreenRotation = true;
                break;

            // Any unlisted status hides the page; the warning strip is left as it is.
            default:
                // 默认，隐藏提示内容和相关操作
                mrlCloudNoData.setVisibility(View.GONE);
                mCanScreenRotation = true;
                break;
        }
    }
}
