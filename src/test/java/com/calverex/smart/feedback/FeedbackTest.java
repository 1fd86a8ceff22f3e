/*
 * Walks the feedback flow page by page, building each activity from the intent the previous one
 * started: the home, the type chooser, the writer and the conversation. Each test seeds
 * CloudServer's store with rows keyed by a random hdId and title, so lookups find this test's rows
 * among any others, and nothing is removed afterwards. Results are checked in the store's
 * feedbackMessage rows, in toasts and in the items of the list adapters.
 */
package com.calverex.smart.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.calverex.smart.feedback.base.activity.FeedbackActivity;
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/**
 * The feedback pages, opened by their intents: the home lists the user's conversations, a new
 * feedback starts with its type, is written and sent to the cloud, and shows as a conversation
 * whose page lists its messages and the service's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Returns the first row whose conversation or type title equals title; any other kind of item
     * gives null and never matches, and -1 means no row matched.
     */
    private static int position(ListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String name = item instanceof FeedbackTalkBean ? ((FeedbackTalkBean) item).getTitle()
                    : item instanceof FeedbackTypeViewBean ? ((FeedbackTypeViewBean) item).getTitle() : null;
            if (title.equals(name)) return i;
        }
        return -1;
    }

    private static Intent nextStarted() {
        // Takes the next queued intent, so each call consumes one start and calls must follow the
        // taps in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aNewFeedbackIsChosenWrittenSentAndListedWithTheServicesReply() {
        CloudServer.startOnce();
        String title = "App " + UUID.randomUUID();
        String hdId = UUID.randomUUID().toString();
        // hdType 2 goes with the chosen kind and is expected on the message sent to the cloud.
        CloudServer.store().add("feedbackKind", Map.of("hdId", hdId, "hdType", 2, "title", title));

        ActivityController<FeedbackActivity> home = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup();
        // The conversation list is taken now and read again after the home resumes.
        ListView talks = home.get().findViewById(R.id.lv_feedback_list);
        home.get().findViewById(R.id.btn_add_feedback).performClick();

        Intent choose = nextStarted();
        assertEquals(ChooseFeedbackTypeActivity.class.getName(), choose.getComponent().getClassName());
        ChooseFeedbackTypeActivity chooser = Robolectric.buildActivity(ChooseFeedbackTypeActivity.class, choose).setup().get();
        ListView types = chooser.findViewById(R.id.lv_feedback_type);
        // The kinds come from the cloud, so the wait lasts until this test's kind is in the
        // adapter.
        Await.until("the feedback kinds", () -> position(types.getAdapter(), title) >= 0);
        int kind = position(types.getAdapter(), title);
        // A tap on the kind's position both closes the chooser and starts the writer.
        types.performItemClick(null, kind, kind);
        assertTrue(chooser.isFinishing());

        Intent write = nextStarted();
        assertEquals(AddFeedbackActivity.class.getName(), write.getComponent().getClassName());
        ActivityController<AddFeedbackActivity> writer = Robolectric.buildActivity(AddFeedbackActivity.class, write).setup();
        EditText message = writer.get().findViewById(R.id.message);
        message.setText("The app closes when I open the camera");
        // The counter shows length over the limit: the message has 37 characters, so it reads
        // 37/500.
        assertEquals("37/500", ((TextView) writer.get().findViewById(R.id.tv_input_tip)).getText().toString());
        ((EditText) writer.get().findViewById(R.id.et_phone)).setText("user@example.com");
        writer.get().findViewById(R.id.tv_send).performClick();
        // Sending is asynchronous; the page finishes once the message is sent, and only then are
        // the toast and RESULT_OK read.
        Await.until("the page closes once sent", () -> writer.get().isFinishing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(writer.get()).getResultCode());
        // The stored message is found by this test's hdId and carries the text, the contact and
        // the kind's hdType.
        JSONObject sent = CloudServer.store().find("feedbackMessage", "hdId", hdId);
        assertEquals("The app closes when I open the camera", sent.getString("content"));
        assertEquals("user@example.com", sent.getString("contact"));
        assertEquals(2, sent.getIntValue("hdType"));

        // Back on the home, the conversation shows with its last message.
        home.pause().resume();
        // The resume above makes the home list its conversations again; the new one is titled with
        // the kind's title.
        Await.until("the new conversation", () -> position(talks.getAdapter(), title) >= 0);
        // With a conversation listed, the empty-list tip is hidden.
        assertEquals(View.GONE, home.get().findViewById(R.id.list_background_tip).getVisibility());
        int row = position(talks.getAdapter(), title);
        FeedbackTalkBean talk = (FeedbackTalkBean) talks.getAdapter().getItem(row);
        // The conversation's content is its last message, here the only one sent.
        assertEquals("The app closes when I open the camera", talk.getContent());

        // A tap opens the conversation; a reply of the service shows when the page loads again.
        talks.performItemClick(null, row, row);
        // The tap on the row starts the conversation page.
        Intent open = nextStarted();
        assertEquals(FeedbackListActivity.class.getName(), open.getComponent().getClassName());
        FeedbackListActivity conversation = Robolectric.buildActivity(FeedbackListActivity.class, open).setup().get();
        ListView messages = conversation.findViewById(R.id.feedback_qa_list);
        // The list has a spacer row above and below the messages.
        Await.untilEquals(3, () -> messages.getAdapter().getCount());
        // Index 1 is the message, between the two spacers.
        assertEquals("The app closes when I open the camera", ((FeedbackMsgBean) messages.getAdapter().getItem(1)).getContent());

        // type 1 marks the row as the service's reply; it is stamped with the current time, after
        // the message sent above.
        CloudServer.store().add("feedbackMessage", Map.of("hdId", hdId, "hdType", 2, "content", "Please update the app",
                "type", 1, "ctime", System.currentTimeMillis()));
        conversation.findViewById(R.id.feedback_qa_btn).performClick();
        // The write button starts the writer for a result and passes the conversation's hdId, so a
        // second message joins the same conversation.
        Intent again = shadowOf(conversation).getNextStartedActivityForResult().intent;
        assertEquals(AddFeedbackActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(hdId, again.getStringExtra("hdId"));
        // Handing back RESULT_OK makes the conversation load again without the writer being built.
        shadowOf(conversation).receiveResult(again, Activity.RESULT_OK, new Intent());
        // Four rows are a spacer, the sent message, the reply and a spacer, so the reply sits at
        // index 2.
        Await.untilEquals(4, () -> messages.getAdapter().getCount());
        FeedbackMsgBean reply = (FeedbackMsgBean) messages.getAdapter().getItem(2);
        assertEquals("Please update the app", reply.getContent());
        assertEquals(FeedbackMsgBean.TYPE_REPLY, reply.getType());
    }

    @Test
    public void aBlankOrTooLongMessageIsNotSent() {
        CloudServer.startOnce();
        // A fresh hdId means any stored message for it could only come from this test.
        String hdId = UUID.randomUUID().toString();
        // The writer is opened directly, with the extras the chooser would pass.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), AddFeedbackActivity.class)
                .putExtra("hdId", hdId).putExtra("hdType", 1).putExtra("title", "Device");
        AddFeedbackActivity writer = Robolectric.buildActivity(AddFeedbackActivity.class, write).setup().get();
        EditText message = writer.findViewById(R.id.message);

        // Only spaces counts as blank, so sending is refused with a toast.
        message.setText("   ");
        writer.findViewById(R.id.tv_send).performClick();
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());

        StringBuilder longText = new StringBuilder();
        // 501 characters, one over the limit of 500.
        for (int i = 0; i < 501; i++) longText.append('a');
        message.setText(longText);
        // Over the limit the counter turns red; typing is not blocked.
        assertEquals("501/500", ((TextView) writer.findViewById(R.id.tv_input_tip)).getText().toString());
        // Send is refused for the length, even though the field accepted the text.
        writer.findViewById(R.id.tv_send).performClick();
        assertEquals("The description is too long", ShadowToast.getTextOfLatestToast());

        Await.until(() -> true);
        // Neither tap closed the page or stored a message under this hdId.
        assertFalse(writer.isFinishing());
        assertNull(CloudServer.store().find("feedbackMessage", "hdId", hdId));
    }
}
