/*
 * The message center that the "messageCenter" route opens: the user's messages by day, newest
 * first. A tap reads a message (with the others from its source); Edit lets rows be checked, all
 * at once or one by one, and deleted.
 */
package com.calverex.smart.message.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.databinding.PersonalActivityMessage2Binding;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessageCenterActivity extends BaseActivity {
    /**
     * One page of up to 100 messages is loaded from offset 0; load asks for no later page.
     */
    private static final int PAGE_SIZE = 100;

    private PersonalActivityMessage2Binding binding;
    private MessageListAdapter adapter;
    /**
     * Whether the page is in edit mode. setEditing keeps the menu title, the operation bar and the
     * rows' edit state in step with it.
     */
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PersonalActivityMessage2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(getString(R.string.message_center_title));
        setDisplayHomeAsUpEnabled(androidx.appcompat.R.drawable.abc_ic_ab_back_material, null);
        setMenu(R.menu.message_menu_edit, item -> {
            setEditing(!editing);
            return true;
        });

        adapter = new MessageListAdapter(new Handler(Looper.getMainLooper()));
        // Whichever part of a row is tapped, the outcome is the same read of its message.
        adapter.setOnClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, MessageStatusBean bean) {
                read(bean.getData());
            }

            @Override
            public void onGoNextClick(View view, int pos, MessageStatusBean bean) {
                read(bean.getData());
            }

            @Override
            public void onMediaClick(View view, MediaType mediaType, int pos, String dataId, MessageStatusBean bean) {
                read(bean.getData());
            }
        });
        // num is the count of checked rows. For example, 3 checked rows put 3 into the delete
        // label and enable the button, while 0 disables it.
        adapter.setOnItemSelectedListener(num -> {
            binding.tvDelete.setText(getString(R.string.message_delete_count, num));
            binding.tvDelete.setEnabled(num > 0);
        });
        // The first row keeps whether every row is checked.
        adapter.setOnBindViewListener((bean, isAnim) -> binding.tvSelectAll.setText(
                bean.isChecked() ? R.string.message_deselect_all : R.string.message_select_all));
        binding.tvSelectAll.setOnClickListener(v -> {
            // Toggles from the first row's state: if it is checked, every row is unchecked,
            // otherwise every row is checked. On an empty list nothing happens, so get(0) is never
            // reached.
            if (!adapter.getData().isEmpty()) adapter.selectAll(!adapter.getData().get(0).isChecked());
        });
        binding.tvDelete.setOnClickListener(v -> deleteChecked());
        binding.listMessage.setLayoutManager(new LinearLayoutManager(this));
        binding.listMessage.setAdapter(adapter);
        load();
    }

    private void load() {
        ThingHomeSdk.getMessageInstance().getMessageList(0, PAGE_SIZE, new IThingDataCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> result) {
                List<MessageStatusBean> rows = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                for (MessageBean message : result) {
                    // The message time is taken as seconds, so 90 becomes 90000 ms. The day and
                    // month come from the device's default time zone.
                    calendar.setTimeInMillis(message.getTime() * 1000);
                    MessageStatusBean row = new MessageStatusBean(MessageListAdapter.TYPE_MESSAGE);
                    row.setData(message);
                    // Locale.US keeps the digits ASCII whatever the device language.
                    // Calendar.MONTH counts from 0, hence the +1 below, so a message from 5 March
                    // gives day "05" and month "03".
                    row.setDay(String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                    row.setMonth(String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1));
                    rows.add(row);
                }
                // Replaces every row with this page, so a reload never duplicates rows.
                adapter.setData(rows, null);
                adapter.notifyByAnim(false);
                showEmpty();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the rows and the empty image are left as they were.
                toast(errorMessage);
            }
        });
    }

    private void showEmpty() {
        binding.ivMessageNone.setVisibility(adapter.getOriginalList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        getToolBar().getMenu().findItem(R.id.message_action_edit).setTitle(editing ? R.string.message_edit_done : R.string.message_edit);
        binding.flOperation.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Rows are unchecked before edit mode ends, so a selection doesn't survive into the next
        // edit session.
        if (!editing) adapter.selectAll(false);
        adapter.selectAllEdit(editing);
    }

    /** Reads the message and the others from its source, in the cloud and then in the list. */
    private void read(MessageBean message) {
        // A null or already-read message sends no request.
        if (message == null || !message.isHasNotRead()) return;
        List<String> ids = new ArrayList<>();
        for (MessageStatusBean row : adapter.getOriginalList()) {
            // Collects every unread row from the tapped message's source, the tapped one included;
            // three unread rows of one source give three ids in one call.
            if (row.getData().isHasNotRead() && equal(row.getData().getMsgSrcId(), message.getMsgSrcId())) ids.add(row.getData().getId());
        }
        ThingHomeSdk.getMessageInstance().readMessage(ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                toast(error);
            }

            @Override
            public void onSuccess() {
                // The rows are marked read only after the cloud succeeds, so a failure leaves them
                // unread and shows the error.
                adapter.hasReadItem(message.getMsgSrcId());
            }
        });
    }

    private void deleteChecked() {
        List<String> ids = new ArrayList<>();
        for (MessageStatusBean row : adapter.getCheckedData()) ids.add(row.getData().getId());
        // With nothing checked, no request is made and no loading shows.
        if (ids.isEmpty()) return;
        // Loading is hidden again in both callbacks.
        showLoading();
        ThingHomeSdk.getMessageInstance().deleteMessage(ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                hideLoading();
                toast(error);
            }

            @Override
            public void onSuccess() {
                hideLoading();
                // Rows are removed locally only after the cloud succeeds. Then the count resets,
                // edit mode ends and the empty image shows if every message was deleted.
                adapter.deleteCheckedAndAnim(MessageListAdapter.TYPE_MESSAGE);
                adapter.clearItemCountSelected();
                setEditing(false);
                showEmpty();
            }
        });
    }

    private static boolean equal(String a, String b) {
        // Two nulls are equal, and null never equals a non-null id.
        return a == null ? b == null : a.equals(b);
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
