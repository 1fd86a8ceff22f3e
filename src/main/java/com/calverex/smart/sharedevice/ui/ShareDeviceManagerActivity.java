/*
 * The users a device is shared with (intent extra SHARE_DEVICE_ID; OPEN_FORM names the page that
 * opened it), as MemberSharedManagerPresenter pages them in: a user's row opens its share detail,
 * its "Remove" stops sharing with it after a question. A device not in the home data closes the page.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.presenter.MemberSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The page is the view half: it draws the presenter's list and reports clicks back to the
 * presenter, and all loading and removal happen in the presenter.
 */
public class ShareDeviceManagerActivity extends BaseActivity implements IMemberShareManagerView {
    private static final String TAG = "ShareDeviceManagerActivity";

    private MemberSharedManagerPresenter mPresenter;
    /** The presenter's list, which it changes before it tells the page. */
    private List<SharedUserInfoExtBean> mUsers = new ArrayList<>();
    /**
     * Every bind reads mUsers, so swapping the list in resetListView and notifying the adapter is
     * enough to redraw the rows.
     */
    private final UserAdapter mAdapter = new UserAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_share_device_manager);
        initToolbar();
        setTitle(getString(R.string.device_share_manager_title));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_share_users);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // The presenter needs the device id from the intent before the first load; the same
        // refreshData(1) call is repeated by reloadData.
        mPresenter = new MemberSharedManagerPresenter(this, this, getIntent().getStringExtra(AddShareMainActivity.SHARE_DEVICE_ID));
        mPresenter.refreshData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the activity's own teardown.
        mPresenter.onDestroy();
    }

    @Override
    public void showTopTipView(boolean bleAndWifi) {
        // The tip shows only while the presenter reports true, and it is hidden otherwise.
        findViewById(R.id.tv_share_tip).setVisibility(bleAndWifi ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToastView(String message) {
        ThingToast.show(this, message);
    }

    @Override
    public void removeItem(int position) {
        // The presenter has already taken the row out of the shared list, so only the removal is
        // announced here. showEmpty then checks that same shortened list.
        mAdapter.notifyItemRemoved(position);
        showEmpty();
    }

    @Override
    public void notifyItem(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void reloadData() {
        // This is the same first-page load as in onCreate.
        mPresenter.refreshData(1);
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void resetListView(List<SharedUserInfoExtBean> users) {
        // The presenter's list object is kept as it is, not copied, so its later in-place changes
        // are what removeItem and notifyItem announce.
        mUsers = users;
        mAdapter.notifyDataSetChanged();
        showEmpty();
    }

    private void showEmpty() {
        // The empty text shows whenever the list has no users, for example after the last row is
        // removed.
        findViewById(R.id.tv_share_empty).setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * There is one view type; the holder is an anonymous subclass because RecyclerView.ViewHolder
     * is abstract.
     */
    private class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sharedevice_item_shared_user, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SharedUserInfoExtBean user = mUsers.get(position);
            // The remark name wins when it is set and non-empty; a null or "" remark falls back to
            // the user name. The chosen name also fills the removal question.
            String name = user.getRemarkName() == null || user.getRemarkName().isEmpty() ? user.getUserName() : user.getRemarkName();
            ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).setText(name);
            // The bound user object itself is handed over, not its position.
            holder.itemView.setOnClickListener(v -> mPresenter.gotoShareDetailPage(user));
            holder.itemView.findViewById(R.id.tv_remove_user).setOnClickListener(v ->
                    FamilyDialogUtils.showConfirmAndCancelDialog(ShareDeviceManagerActivity.this,
                            getString(R.string.device_share_remove_user_title, name), null,
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onCancelClick() {
                                }

                                @Override
                                public void onConfirmClick() {
                                    // The position is read when the dialog is confirmed, not when
                                    // the row was bound, so rows removed in between do not shift
                                    // which user is deleted.
                                    mPresenter.onDeleteItem(holder.getAdapterPosition());
                                }
                            }));
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }
}
