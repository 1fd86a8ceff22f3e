/*
 * Drives NewMessageCenterMessageAdapter and AiTagsFlowLayoutAdapter inside a RecyclerView placed
 * as a plain Robolectric Activity's content. Each test measures and lays the list out by hand at
 * 1000 by 4000 px, so rows are bound and can be counted or tapped as child views. Message beans
 * come from `messages`, which gives each one an id, a title and a rising time.
 */
package com.calverex.smart.ipc.messagecenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterMessageAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The new message center's list (NewMessageCenterMessageAdapter): pages added without repeats, picked and deleted
 * rows; its AI tag chips (AiTagsFlowLayoutAdapter): collapsed behind an "all" chip, a tap telling the tag.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Times rise by one per bean in argument order, even for repeated ids. For example,
     * `messages("2", "3", "3", "4")` gives times 1700000000 to 1700000003.
     */
    private static List<CameraMessageBean> messages(String... ids) {
        List<CameraMessageBean> list = new ArrayList<>();
        for (String id : ids) {
            CameraMessageBean message = new CameraMessageBean();
            message.setId(id);
            message.setMsgTitle("Motion " + id);
            message.setTime(1700000000 + list.size());
            list.add(message);
        }
        return list;
    }

    @Test
    public void pagesAddNewMessagesAndPickedOnesAreDeleted() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<CameraMessageBean> clicked = new ArrayList<>();
        NewMessageCenterMessageAdapter adapter = new NewMessageCenterMessageAdapter(page, "cam1", clicked::add, false);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);

        adapter.updateData(messages("1", "2"));
        // With 1 and 2 already loaded, appending 2, 3, 3, 4 adds only 3 and 4. The adapter skips
        // the id it already has and the repeated 3, so it returns 2 and holds four messages.
        assertEquals(2, adapter.appendData(messages("2", "3", "3", "4")));
        adapter.showLoadingMore();
        // The exact 1000 by 4000 px measure and layout makes the RecyclerView bind its rows, so
        // the child count below reflects every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        assertEquals(5, list.getChildCount()); // four messages and the loading row
        adapter.hideLoadingMore();

        // The loading row is hidden before selecting, so `selectAll` counts only the four
        // messages.
        adapter.setSelectToDelete(true);
        adapter.selectAll();
        assertEquals(4, adapter.getSelectedCount());
        // Unpicking "3" leaves 1, 2 and 4 selected. Deleting them one by one takes the message
        // count from 4 to 1.
        adapter.setMessageSelected("3", false);
        for (String id : adapter.getSelectedMessageIds()) adapter.deleteItemById(id);
        assertEquals(1, adapter.getMessageCount());
    }

    @Test
    public void aTapAfterADeletionPicksTheRowTapped() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NewMessageCenterMessageAdapter adapter = new NewMessageCenterMessageAdapter(page, "cam1", message -> { }, false);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        List<CameraMessageBean> rows = messages("1", "2", "3");
        for (CameraMessageBean message : rows) message.setAttachPics("https://media.example/" + message.getId() + ".jpg");
        adapter.updateData(rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);

        // After the deletion, the list is laid out again so the row views are rebound at their new
        // positions.
        adapter.deleteItemById("1");
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by identity of their tag with the bean, so the click lands on
            // message 3's view wherever it now sits.
            if (list.getChildAt(i).getTag() == rows.get(2)) list.getChildAt(i).performClick();
        }
        assertEquals(1, adapter.getSelectedPosition()); // message 3 is now the second row
    }

    @Test
    public void aiTagChipsTellTheTagTappedOrAll() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<com.calverex.smart.ipc.messagecenter.bean.AITagBean> tags = new ArrayList<>();
        // Five tags are given in order, and the adapter places an "all" chip before them.
        for (String code : new String[]{"person", "car", "pet", "package", "fire"}) {
            com.calverex.smart.ipc.messagecenter.bean.AITagBean tag = new com.calverex.smart.ipc.messagecenter.bean.AITagBean();
            tag.setCode(code);
            tag.setDescription(code);
            tags.add(tag);
        }
        com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter adapter =
                new com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter(page, tags);
        List<String> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(new com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter.OnAiTagItemClickListener() {
            @Override
            public void onItemClick(View view, com.calverex.smart.ipc.messagecenter.bean.AITagBean tag) {
                tapped.add(tag.getCode());
            }

            @Override
            public void onAllItemClick() {
                tapped.add("all");
            }
        });
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // Position 0 is the "all" chip and positions 1 to 5 are the tags. So position 2 is the
        // second tag, "car", and the two taps give "all" then "car".
        assertEquals(6, adapter.getItemCount()); // five tags behind the "all" chip
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(List.of("all", "car"), tapped);
    }
}
