/*
 * Shows the doorbell voice clips for one camera device. Tapping a clip's icon previews it, and
 * tapping the row selects it. onCreate checks the device id from the launching intent and then
 * hands the work to DoorbellVoiceSetPresenter. updateData and setAnimAudio are the public entry
 * points that fill the list and mark the clip that is animating. VoiceListAdapter keeps the
 * checked id and the animated clip as shared state and pushes each change straight to every bound
 * ViewHolder without a rebind. Playback stops in onPause, and the presenter is torn down in
 * onDestroy.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceSetPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoorbellVoiceSetActivity extends BaseActivity {
    private static final String TAG = "DoorbellVoiceSetActivity";
    private DoorbellVoiceSetPresenter presenter;
    private RecyclerView rvMain;
    private VoiceListAdapter mVoiceListAdapter;
    private String mDevId;

    /**
     * Returns true only when a device id is known and, if the intent carries one, the home data
     * instance has a device bean for it. If there is no intent and no stored id, or the id does
     * not resolve, it closes the camera activities and this screen. If the extra is missing and no
     * id is stored, it only calls ActivityUtils.finishCamera before returning false.
     */
    private boolean checkIntent() {
        Intent intent = getIntent();
        if (this.mDevId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
            return false;
        }
        String devId = intent.getStringExtra("extra_camera_uuid");
        if (this.mDevId == null && devId == null) {
            ActivityUtils.finishCamera();
            return false;
        }
        // A non-null extra always replaces the stored id, and the new id must then resolve to a
        // device bean.
        if (devId != null) {
            this.mDevId = devId;
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.mDevId) == null) {
                ActivityUtils.finishCamera();
                finish();
                return false;
            }
        }
        return true;
    }

    private void findView() {
        this.rvMain = (RecyclerView) findViewById(R.id.rv_main);
    }

    private void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getPageName());
        setDisplayHomeAsUpEnabled((View.OnClickListener) null);
    }

    /**
     * Must run after findView, because it needs rvMain. The listener closures use presenter when a
     * click arrives, so onCreate creates the presenter first.
     */
    private void initView() {
        this.mVoiceListAdapter = new VoiceListAdapter(this);
        this.rvMain.setLayoutManager(new LinearLayoutManager(this));
        this.rvMain.setAdapter(this.mVoiceListAdapter);
        this.mVoiceListAdapter.setOnItemClickListener(new VoiceListAdapter.OnItemClickListener() {
            @Override
            public void onIconClick(AudioBean audioBean) {
                // A tap on the icon of the clip that is animating stops it, but only while the
                // presenter reports playback. Any other tap goes through downloadAndPlay,
                // including a tap on the same clip after playback has ended. The comparison is by
                // reference, so it matches only the exact AudioBean instance last passed to
                // setAnimAudioBean.
                if (DoorbellVoiceSetActivity.this.mVoiceListAdapter.getAnimAudioBean() == audioBean && DoorbellVoiceSetActivity.this.presenter.isPlaying()) {
                    DoorbellVoiceSetActivity.this.presenter.stopPlay();
                } else {
                    DoorbellVoiceSetActivity.this.presenter.downloadAndPlay(audioBean);
                }
            }

            @Override
            public void onItemClick(AudioBean audioBean) {
                // The check mark comes from presenter.getCheckId() after chooseAudio, not from the
                // tapped bean's id. The adapter therefore shows whatever id the presenter holds as
                // selected.
                DoorbellVoiceSetActivity.this.presenter.chooseAudio(audioBean.getId());
                DoorbellVoiceSetActivity.this.mVoiceListAdapter.setCheckId(DoorbellVoiceSetActivity.this.presenter.getCheckId());
            }
        });
    }

    private void initListener() {
    }

    @Override
    public String getPageName() {
        return getString(R.string.doorbell_vmsg_select);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before setContentView so that the inflated layout uses the current
        // camera theme.
        initTheme();
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_doorbell_set_manager);
        // If checkIntent fails, nothing below runs, so presenter and mVoiceListAdapter stay null.
        // The null checks in onDestroy, onPause, updateData and setAnimAudio cover that case.
        if (checkIntent()) {
            findView();
            initTitleBar();
            // The full-page loading view goes up before the presenter exists. hideLoading is the
            // matching call that removes it.
            showLoading();
            this.presenter = new DoorbellVoiceSetPresenter(this, this, this.mDevId);
            initView();
            initListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.detachActivity(this);
        DoorbellVoiceSetPresenter doorbellVoiceSetPresenter = this.presenter;
        if (doorbellVoiceSetPresenter != null) {
            doorbellVoiceSetPresenter.onDestroy();
        }
    }

    @Override
    public void initToolbar() {
        this.mToolBar = (Toolbar) findViewById(R.id.toolbar_top_view);
        setDisplayHomeAsUpEnabled((View.OnClickListener) null);
    }

    @Override
    public void initSystemBarColor() {
        // z is true for every theme id except 1. When z is true the bar color is -1, the ARGB int
        // for opaque white. Otherwise the bar uses the parsed #161616 color. z is also passed as
        // the last flag.
        boolean z = CameraUIThemeUtils.getCurrentThemeId() != 1;
        CommonUtil.initSystemBarColor(this, z ? -1 : Color.parseColor("#161616"), true, z);
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoadingViewFullPage(this);
    }

    /**
     * The adapter copies the list and calls notifyDataSetChanged before the check id is stored.
     * When rows rebind later, setAudioBean reads the new checkId. checkIsNoData still runs when
     * the adapter is null.
     */
    public void updateData(List<AudioBean> list, long j) {
        VoiceListAdapter voiceListAdapter = this.mVoiceListAdapter;
        if (voiceListAdapter != null) {
            voiceListAdapter.setAudioBeanList(list);
            this.mVoiceListAdapter.setCheckId(j);
        }
        checkIsNoData(list);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        DoorbellVoiceSetPresenter doorbellVoiceSetPresenter = this.presenter;
        if (doorbellVoiceSetPresenter != null) {
            // Stopping here ends a preview as soon as the screen leaves the foreground.
            doorbellVoiceSetPresenter.stopPlay();
        }
    }

    private void checkIsNoData(List<AudioBean> list) {
        // 8 is View.GONE and 0 is View.VISIBLE. A null or empty list hides the whole RecyclerView.
        if (list == null || list.size() == 0) {
            this.rvMain.setVisibility(View.GONE);
        } else {
            this.rvMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null stops the animation on every tracked row, because no bound row's bean equals
     * null.
     */
    public void setAnimAudio(AudioBean audioBean) {
        VoiceListAdapter voiceListAdapter = this.mVoiceListAdapter;
        if (voiceListAdapter != null) {
            voiceListAdapter.setAnimAudioBean(audioBean);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(final View.OnClickListener onClickListener) {
        if (this.mToolBar != null) {
            this.mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (onClickListener != null) {
                this.mToolBar.setNavigationOnClickListener(onClickListener);
            } else {
                this.mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DoorbellVoiceSetActivity.this.onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Stores the id under extra_camera_uuid, the key that checkIntent reads.
     */
    public static Intent gotoDoorbellVoiceSetActivityIntent(String str, Context context) {
        Intent intent = new Intent(context, DoorbellVoiceSetActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    /**
     * Keeps a set of the ViewHolders that are currently bound. setCheckId and setAnimAudioBean use
     * it to repaint visible rows in place without notifyDataSetChanged. A holder is added on bind
     * and removed on recycle.
     */
    public static class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ViewHolder> {
        private AudioBean animAudioBean;
        /**
         * Starts at -1, so no row shows as checked until setCheckId supplies a matching id.
         */
        private long checkId;
        private LayoutInflater inflate;
        private List<AudioBean> mAudioBeanList;
        private Set<ViewHolder> mViewHolderSet;
        private OnItemClickListener onItemClickListener;

        public interface OnItemClickListener {
            void onIconClick(AudioBean audioBean);

            void onItemClick(AudioBean audioBean);
        }

        public VoiceListAdapter(Context context) {
            this.checkId = -1;
            this.inflate = LayoutInflater.from(context);
            this.mViewHolderSet = new HashSet();
        }

        public AudioBean getAnimAudioBean() {
            return this.animAudioBean;
        }

        public int getItemCount() {
            List<AudioBean> list = this.mAudioBeanList;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        public void setAnimAudioBean(AudioBean audioBean) {
            this.animAudioBean = audioBean;
            for (ViewHolder next : this.mViewHolderSet) {
                String tag = DoorbellVoiceSetActivity.TAG;
                StringBuilder sb = new StringBuilder();
                sb.append("setAnimAudioBean: name: ");
                sb.append(next.mAudioBean.getName());
                sb.append(" animAudioBean: ");
                AudioBean audioBean2 = this.animAudioBean;
                sb.append(audioBean2 == null ? "null" : audioBean2.getName());
                L.d(tag, sb.toString());
                next.updateAnimAudio();
            }
        }

        public void setAudioBeanList(List<AudioBean> list) {
            if (list != null) {
                // The list is copied, so later edits to the caller's list do not reach the adapter
                // until the next call. Null clears the list, and getItemCount then returns 0.
                this.mAudioBeanList = new ArrayList(list);
            } else {
                this.mAudioBeanList = null;
            }
            notifyDataSetChanged();
        }

        public void setCheckId(long j) {
            this.checkId = j;
            for (ViewHolder updateCheckedStatus : this.mViewHolderSet) {
                updateCheckedStatus.updateCheckedStatus();
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener2) {
            this.onItemClickListener = onItemClickListener2;
        }

        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // The set makes a holder bound more than once appear only once. The holder leaves the
            // set in onViewRecycled.
            this.mViewHolderSet.add(viewHolder);
            // mAudioBeanList cannot be null here, because getItemCount returns 0 when it is.
            viewHolder.setAudioBean(this.mAudioBeanList.get(i));
        }

        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(this.inflate.inflate(R.layout.camera_doorbell_audio_set_list_item, viewGroup, false));
        }

        public void onViewRecycled(ViewHolder viewHolder) {
            super.onViewRecycled(viewHolder);
            this.mViewHolderSet.remove(viewHolder);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public static final int DURATION = 400;
            private ImageView ivChecked;
            private ImageView ivIcon;
            private AudioBean mAudioBean;
            private TextView tvTitle;

            public ViewHolder(View view) {
                super(view);
                findView();
                initListener();
            }

            private void findView() {
                this.ivIcon = (ImageView) this.itemView.findViewById(R.id.iv_icon);
                this.tvTitle = (TextView) this.itemView.findViewById(R.id.tv_title);
                this.ivChecked = (ImageView) this.itemView.findViewById(R.id.iv_checked);
            }

            private void initListener() {
                RXClickUtils.clickView(this.ivIcon, this::onIconViewClick);
                RXClickUtils.clickView(this.itemView, this::onItemViewClick);
            }

            public void setAudioBean(AudioBean audioBean) {
                this.mAudioBean = audioBean;
                updateAnimAudio();
                // Both refreshes run on every bind, so a recycled holder drops the animation and
                // check state of the bean it showed before.
                updateCheckedStatus();
                this.tvTitle.setText(audioBean.getName());
            }

            public void updateAnimAudio() {
                // Casts the icon's drawable to AnimationDrawable, as set by the item layout. The
                // row whose bean is the adapter's animAudioBean starts. Every other row goes back
                // to frame 0 and stops, so a row that was playing returns to its idle icon.
                AnimationDrawable animationDrawable = (AnimationDrawable) this.ivIcon.getDrawable();
                L.d(DoorbellVoiceSetActivity.TAG, "setAudioBean: audioBean: " + this.mAudioBean.getName() + " animAudioBean: " + (VoiceListAdapter.this.animAudioBean == null ? "null" : VoiceListAdapter.this.animAudioBean.getName()));
                if (VoiceListAdapter.this.animAudioBean == this.mAudioBean) {
                    animationDrawable.start();
                    return;
                }
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
            }

            public void updateCheckedStatus() {
                boolean z;
                // A row is checked only when its bean is set and its id equals the adapter's
                // checkId. Otherwise the mark uses 4 (View.INVISIBLE), which hides it but keeps
                // its space in the row layout.
                if (this.mAudioBean == null || this.mAudioBean.getId() != VoiceListAdapter.this.checkId) {
                    z = false;
                } else {
                    z = true;
                }
                this.ivChecked.setVisibility(z ? 0 : 4);
            }

            private void onIconViewClick(View view) {
                if (VoiceListAdapter.this.onItemClickListener != null) {
                    VoiceListAdapter.this.onItemClickListener.onIconClick(this.mAudioBean);
                }
            }

            private void onItemViewClick(View view) {
                if (VoiceListAdapter.this.onItemClickListener != null) {
                    VoiceListAdapter.this.onItemClickListener.onItemClick(this.mAudioBean);
                }
            }
        }
    }
}
