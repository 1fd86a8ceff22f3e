/*
 * Sets up a horizontal RecyclerView of video effect thumbnails, keeps one of them selected and
 * sends selection changes to an IVideoEditPresenter through an internal OnVideoEffectSetListener.
 * Each list position doubles as a VideoEffectType value, so index 0 is the no-effect item and the
 * item order must match the type values. When a non-zero effect is selected, a popup with its name
 * appears under the thumbnail, and tapping that name removes the effect and selects index 0 again.
 * The host toggles or hides the list and can set the selection from outside with selectItem.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the horizontal list of video effects and forwards the chosen effect to the presenter.
 */
public class VideoEditAssist {

    private VideoEffectAdapter mVideoEffectAdapter;
    private OnVideoEffectSetListener mVideoEffectSetListener;
    private Context mContext;
    private RecyclerView mRecyclerView;
    IVideoEditPresenter mPresenter;

    public interface OnVideoEffectSetListener {
        void onVideoEffectType(VideoEffectType type);
        void onRemoveVideoEffect(VideoEffectType type);
    }

    public VideoEditAssist(Context mContext, RecyclerView recyclerView, IVideoEditPresenter mPresenter) {
        this.mContext = mContext;
        this.mRecyclerView = recyclerView;
        this.mPresenter = mPresenter;
        // Choosing an effect asks the presenter to apply it. Removal ignores the passed type and
        // clears the current effect.
        mVideoEffectSetListener = new OnVideoEffectSetListener() {
            @Override
            public void onVideoEffectType(VideoEffectType type) {
                mPresenter.selectVideoEffect(mContext, type);
            }

            @Override
            public void onRemoveVideoEffect(VideoEffectType type) {
                mPresenter.removeVideoEffect();
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mVideoEffectAdapter = new VideoEffectAdapter(mContext, getSampleData());
        mVideoEffectAdapter.setVideoEffectSetListener(mVideoEffectSetListener);
        mRecyclerView.setAdapter(this.mVideoEffectAdapter);
    }

    public static class ItemData {
        int imageRes;
        String title;

        public ItemData(int imageRes, String title) {
            this.imageRes = imageRes;
            this.title = title;
        }
    }

    private List<ItemData> getSampleData() {
        List<ItemData> data = new ArrayList<>();
        // Index 0 is the no-effect entry with an empty title. The indexes of these entries are
        // read back as VideoEffectType values.
        data.add(new ItemData(R.drawable.video_edit_video_effect_item_none, ""));
        data.add(new ItemData(R.drawable.video_edit_video_effect_item_pet, mContext.getString(R.string.ipc_video_edit_video_effect_pet_zoomin)));
        data.add(new ItemData(R.drawable.video_edit_video_effect_item_person, mContext.getString(R.string.ipc_video_edit_video_effect_person_zoomin)));
        return data;
    }

    public void controlVideoEffectView() {
        // The name popup belongs with the list, so it is dismissed when the list hides. Before
        // showing, the selected item is marked for rebinding, which opens its popup again.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
            mVideoEffectAdapter.dismissEffectNamePopWindow();
        } else {
            mVideoEffectAdapter.showSelectPopWindow();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideVideoEffectView() {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
            mVideoEffectAdapter.dismissEffectNamePopWindow();
        }
    }

    public void selectItem(VideoEffectType type) {
        // Sets the selection from outside without calling the listener, so the presenter is not
        // asked to apply the effect again.
        mVideoEffectAdapter.setSelectedPosition(type);
    }

    public static class VideoEffectAdapter extends RecyclerView.Adapter<VideoEffectAdapter.VideoEffectHolder> {

        private Context mContext;
        private final List<ItemData> dataList;
        /**
         * Position of the selected item and also its VideoEffectType value, where 0 means no
         * effect.
         */
        private int mSelectedPosition = 0;
        /**
         * Holds at most one name popup, because showEffectNamePopupWindow dismisses the old one
         * before creating another.
         */
        PopupWindow mPopupWindow;
        private OnVideoEffectSetListener mVideoEffectSetListener;


        public VideoEffectAdapter(Context context, List<ItemData> dataList) {
            this.dataList = dataList;
            mContext = context;
        }

        private void showEffectNamePopupWindow(View view, String title) {
            dismissEffectNamePopWindow();
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_popwnd_video_effect_name, null);
            // The content is measured without limits so the popup can be sized to fit its text.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = contentView.getMeasuredWidth();
            mPopupWindow = new PopupWindow(contentView,
                    contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);
            TextView name = contentView.findViewById(R.id.video_edit_rv_item_tv_name);
            name.setText(title);
            // Tapping the effect name removes the effect and resets the selection to "none"
            name.setOnClickListener(v -> {
                dismissEffectNamePopWindow();
                if (mVideoEffectSetListener != null) {
                    mVideoEffectSetListener.onRemoveVideoEffect(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
                }
                // Both the old and new positions are rebound so their selected state updates, and
                // rebinding position 0 also dismisses any popup.
                int removePos = mSelectedPosition;
                mSelectedPosition = 0;
                notifyItemChanged(removePos);
                notifyItemChanged(mSelectedPosition);
            });
            int xOff = mContext.getResources().getDimensionPixelSize(R.dimen.thing_dp_70);
            int yOff = mContext.getResources().getDimensionPixelSize(R.dimen.thing_dp_10);
            // Shifts the popup left by half of (w - xOff), e.g. w 200 px and xOff 140 px give -30
            // px, and yOff moves it down below the anchor.
            mPopupWindow.showAsDropDown(view, -(w - xOff) / 2, yOff);
        }

        public void dismissEffectNamePopWindow() {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public void setSelectedPosition(VideoEffectType type) {
            // The type value is used directly as the list position.
            int selectPos = type.getValue();
            int oldPosition = mSelectedPosition;
            mSelectedPosition = selectPos;
            notifyItemChanged(oldPosition);
            notifyItemChanged(mSelectedPosition);
        }

        public void setVideoEffectSetListener(OnVideoEffectSetListener listener) {
            mVideoEffectSetListener = listener;
        }

        public void showSelectPopWindow() {
            // Rebinding the selected non-zero item makes onBindViewHolder show its name popup
            // again.
            if (mSelectedPosition != 0) {
                notifyItemChanged(mSelectedPosition);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull VideoEffectHolder holder, int position) {
            final ItemData item = dataList.get(position);
            holder.content.setImageResource(item.imageRes);

            boolean isSelected = mSelectedPosition == position;
            holder.content.setSelected(isSelected);
            // Binding the selected item opens or closes the popup. This is how selection changes
            // made through notifyItemChanged reach the popup.
            if (isSelected) {
                if (mSelectedPosition != 0) {
                    showEffectNamePopupWindow(holder.content, item.title);
                } else {
                    dismissEffectNamePopWindow();
                }
            }
            holder.content.setOnClickListener(v -> {
                int oldPos = mSelectedPosition;
                // Tapping the item that is already selected does nothing, so the presenter is not
                // called twice.
                if (oldPos == position) {
                    return;
                }
                mSelectedPosition = position;
                notifyItemChanged(oldPos);
                notifyItemChanged(mSelectedPosition);
                if (mVideoEffectSetListener != null) {
                    // The new position is converted back to a VideoEffectType, which relies on
                    // positions matching type values.
                    mVideoEffectSetListener.onVideoEffectType(VideoEffectType.fromValue(mSelectedPosition));
                }

                if (mSelectedPosition != 0) {
                    showEffectNamePopupWindow(holder.content, item.title);
                } else {
                    dismissEffectNamePopWindow();
                }
            });
        }

        @NonNull
        @Override
        public VideoEffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_edit_video_effect_item, parent, false);
            return new VideoEffectHolder(view);
        }

        public static class VideoEffectHolder extends RecyclerView.ViewHolder {
            ImageView content;


            public VideoEffectHolder(@NonNull View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.video_edit_rv_item_iv_content);
            }
        }
    }


}
