/*
 * Drives the help-center and feedback screens under Robolectric against CloudServer's store. Each
 * test seeds records, opens a screen through its ARouter route with open, and then waits for
 * seeded text to appear or for the store to change after a click. Activities that a screen starts
 * are not launched for the test: it reads the next started intent from a shadow and builds that
 * activity itself. Results from screens started for a result are handed back by hand with
 * receiveResult. CloudServer starts once and its store outlives each test, so setup and some tests
 * first clear the collections they count.
 */
package com.solvivik.smart.feedback;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.awaitText;
import static com.solvivik.smart.NativeScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.feedback.activity.AddFeedBackActivity;
import com.solvivik.smart.feedback.activity.HelpCenterActivity;
import com.solvivik.smart.feedback.activity.HelpCenterProblemTypeActivity;
import com.solvivik.smart.feedback.activity.SelectQuestionTypeActivity;
import com.solvivik.smart.feedback.activity.MorePopurActivity;
import com.solvivik.smart.feedback.activity.MyFeedBackActivity;
import com.solvivik.smart.feedback.activity.MyFeedBackDetailActivity;
import com.solvivik.smart.feedback.activity.OrderFeedBackActivity;
import com.solvivik.smart.feedback.activity.ProductCategoryListActivity;
import com.solvivik.smart.feedback.activity.ProblemWebViewActivity;
import com.solvivik.smart.feedback.activity.ResearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/** Help center and feedback tickets, opened through their ARouter routes, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HelpFeedbackTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void startCloud() {
        // The server and its store are shared by every test in the run. Removing helpProblem
        // records keeps the hot-problem counts asserted below down to what each test adds itself.
        CloudServer.startOnce();
        CloudServer.store().remove("helpProblem", null, null);
        // ARouter keeps the first test's application in its statics; each test's App starts it anew.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void helpCenterShowsHotProblemsAndCategoriesAndOpensMyTickets() {
        // One hot problem and one category are seeded, so the help center should show both names
        // once it has loaded.
        CloudServer.store().add("helpProblem", new JSONObject().fluentPut("name", "Pairing").fluentPut("hot", true));
        CloudServer.store().add("helpCategory", new JSONObject().fluentPut("title", "Cooking programs"));

        HelpCenterActivity help = open("/feedback/HelpCenter", HelpCenterActivity.class);
        awaitText(help, "Pairing");
        awaitText(help, "Cooking programs");

        // The title bar's right action is called directly, with no view, and should start the "my
        // tickets" screen.
        help.onRightClick(null);
        assertEquals(MyFeedBackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pastFiveHotProblemsAnOthersTileOpensThemAll() {
        // Six hot problems are seeded. The adapter still holds six entries, but the sixth is the
        // "others" tile: the first five problems fill positions 0 to 4, and position 5 is the
        // tile.
        for (int i = 1; i <= 6; i++) {
            CloudServer.store().add("helpProblem", new JSONObject().fluentPut("name", "Problem " + i).fluentPut("hot", true));
        }
        HelpCenterActivity help = open("/feedback/HelpCenter", HelpCenterActivity.class);
        await(() -> help.hotProblemAdapter.getData().size() == 6);
        assertEquals(help.getString(R.string.others_question), help.hotProblemAdapter.getData().get(5).getName());

        // Clicking position 5, which is the tile, should open MorePopurActivity.
        help.hotProblemAdapter.getOnItemClickListener().onItemClick(help.hotProblemAdapter, null, 5);
        Intent more = shadowOf(help).getNextStartedActivity();
        assertEquals(MorePopurActivity.class.getName(), more.getComponent().getClassName());
        // The activity is built from the started intent so that it gets the same extras. "Problem
        // 6", which the tile kept off the help center, must show there.
        MorePopurActivity all = Robolectric.buildActivity(MorePopurActivity.class, more).setup().get();
        awaitText(all, "Problem 6");
    }

    @Test
    public void aHotProblemsTileListsTheProblemsOfItsKind() {
        // add returns the stored object with its store-assigned id. That id becomes the categoryId
        // of a third record, which is a problem listed under Pairing.
        JSONObject pairing = CloudServer.store().add("helpProblem", new JSONObject().fluentPut("name", "Pairing").fluentPut("hot", true));
        CloudServer.store().add("helpProblem", new JSONObject().fluentPut("name", "Cleaning").fluentPut("hot", true));
        CloudServer.store().add("helpProblem", new JSONObject().fluentPut("title", "Reset the speaker").fluentPut("categoryId", pairing.get("id")));
        HelpCenterActivity help = open("/feedback/HelpCenter", HelpCenterActivity.class);
        await(() -> help.hotProblemAdapter.getData().size() == 2);

        // Position 0 holds Pairing, so its problem list must contain "Reset the speaker", the
        // problem filed under Pairing's id.
        help.hotProblemAdapter.getOnItemClickListener().onItemClick(help.hotProblemAdapter, null, 0);
        Intent kind = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpCenterProblemTypeActivity.class.getName(), kind.getComponent().getClassName());
        awaitText(Robolectric.buildActivity(HelpCenterProblemTypeActivity.class, kind).setup().get(), "Reset the speaker");
    }

    /**
     * Here only two hot problems exist, fewer than six, so no "others" tile replaces the last one.
     * Position 1 is "Cleaning" itself, and clicking it lists "Descale the tank".
     */
    @Test
    public void theLastOfFewHotProblemsListsTheProblemsOfItsKind() {
        CloudServer.store().add("helpProblem", new JSONObject().fluentPut("name", "Pairing").fluentPut("hot", true));
        JSONObject cleaning = CloudServer.store().add("helpProblem", new JSONObject().fluentPut("name", "Cleaning").fluentPut("hot", true));
        CloudServer.store().add("helpProblem", new JSONObject().fluentPut("title", "Descale the tank").fluentPut("categoryId", cleaning.get("id")));
        HelpCenterActivity help = open("/feedback/HelpCenter", HelpCenterActivity.class);
        await(() -> help.hotProblemAdapter.getData().size() == 2);
        assertEquals("Cleaning", help.hotProblemAdapter.getData().get(1).getName());

        help.hotProblemAdapter.getOnItemClickListener().onItemClick(help.hotProblemAdapter, null, 1);
        Intent kind = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpCenterProblemTypeActivity.class.getName(), kind.getComponent().getClassName());
        awaitText(Robolectric.buildActivity(HelpCenterProblemTypeActivity.class, kind).setup().get(), "Descale the tank");
    }

    @Test
    public void aTicketSentIsListedWithItsTypeAndMarkedResolvedInItsDetail() throws Exception {
        // Only this one feedback type is left in the store, which is why the type list below waits
        // for exactly one entry.
        CloudServer.store().remove("feedbackType", null, null);
        CloudServer.store().add("feedbackType", new JSONObject().fluentPut("name", "After sale").fluentPut("value", "after.sale"));
        AddFeedBackActivity add = open("/feedback/AddFeedBack", AddFeedBackActivity.class);
        // The add screen's title bar offers a link to the user's own tickets, shown through its
        // right-hand text.
        assertEquals(add.getString(R.string.my_feedback), ((com.solvivik.smart.view.TitleBar) add.toolBar).tvRight.getText().toString());
        // Tapping the question-type row starts SelectQuestionTypeActivity for a result. The test
        // builds that screen from the recorded intent, picks the first type, confirms with the
        // right action, and passes the result back to add.
        add.binding.questionType.getRoot().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectQuestionTypeActivity types = Robolectric.buildActivity(SelectQuestionTypeActivity.class, pick.intent).setup().get();
        await(() -> types.questionTypeAdapter.getData().size() == 1);
        types.questionTypeAdapter.getOnItemClickListener().onItemClick(types.questionTypeAdapter, null, 0);
        types.onRightClick(null);
        shadowOf(add).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        add.binding.editFeed.setText("The oven stays cold");
        add.binding.etOrderNumber.setText("M-1");
        add.binding.etPhone.setText("ann@example.com");
        // The time row opens a DatePickerDialog. Pressing its positive button accepts the date it
        // opened with.
        add.binding.selectTime.getRoot().performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This lets the posted UI updates from the returned result and the picked date run before
        // the subtitle is checked.
        idle(100);
        assertEquals("After sale", add.binding.questionType.subTitleView.getText().toString());
        add.binding.btnSubmit.performClick();
        // The cloud gives the ticket its number after it files it.
        await(() -> CloudServer.store().find("feedbackOrder", "description", "The oven stays cold") != null
                && CloudServer.store().find("feedbackOrder", "description", "The oven stays cold").getString("orderNo") != null);
        // The order is fetched again now that the store has given it an orderNo.
        JSONObject order = CloudServer.store().find("feedbackOrder", "description", "The oven stays cold");
        String orderNo = order.getString("orderNo");
        // The text typed into the phone field is stored as the order's "email".
        assertEquals("ann@example.com", order.getString("email"));
        // A successful submit closes the add screen.
        await(add::isFinishing);

        // The new ticket should appear in the list with both its description and its type's
        // display name.
        MyFeedBackActivity tickets = open("/feedback/myFeedBack", MyFeedBackActivity.class);
        awaitText(tickets, "The oven stays cold");
        awaitText(tickets, "After sale");

        // The last entry in the adapter's data is clicked. Other feedbackOrder records can remain
        // in the shared store from earlier tests; the orderNo assertion below confirms that the
        // entry is the ticket just filed.
        tickets.feedbackAdapter.getOnItemClickListener().onItemClick(tickets.feedbackAdapter, null, tickets.feedbackAdapter.getItemPosition(
                tickets.feedbackAdapter.getData().get(tickets.feedbackAdapter.getData().size() - 1)));
        // The detail screen is opened with the ticket's orderNo as an extra.
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(orderNo, detailIntent.getStringExtra("orderNo"));
        MyFeedBackDetailActivity detail = Robolectric.buildActivity(MyFeedBackDetailActivity.class, detailIntent).setup().get();
        awaitText(detail, "The oven stays cold");

        // Marking the ticket resolved hides the feedback area and records "resolved" as the first
        // message of the stored order.
        detail.findViewById(R.id.rl_resolved).performClick();
        await(() -> detail.findViewById(R.id.ll_feedback).getVisibility() == View.GONE);
        assertEquals("resolved", CloudServer.store().find("feedbackOrder", "orderNo", orderNo)
                .getJSONArray("messageRecords").getJSONObject(0).getString("content"));
    }

    @Test
    public void aProblemFoundBySearchTakesTheUsersVerdict() {
        // "dash" records are cleared so that the final wait counts only the hit report sent by
        // this page.
        CloudServer.store().remove("dash", null, null);
        JSONObject problem = CloudServer.store().add("helpProblem", new JSONObject()
                .fluentPut("title", "Oven does not heat").fluentPut("answer", "<p>Check the fuse</p>"));
        ResearchActivity search = open("/feedback/research", ResearchActivity.class);
        EditText box = search.findViewById(R.id.help_edit);
        // "not heat" is part of the seeded title. Firing the keyboard's search action runs the
        // query, as pressing search on the keyboard would.
        box.setText("not heat");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitText(search, "Oven does not heat");

        search.helpCenterAdapter.getOnItemClickListener().onItemClick(search.helpCenterAdapter, null, 0);
        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        // The detail intent carries the stored problem's id as "problemId"; 0 is the default if
        // the extra is missing.
        assertEquals(problem.getLongValue("id"), detailIntent.getLongExtra("problemId", 0));
        ProblemWebViewActivity detail = Robolectric.buildActivity(ProblemWebViewActivity.class, detailIntent).setup().get();
        // Before any verdict, the "resolved" button is enabled.
        assertTrue(detail.findViewById(R.id.rl_resolved).isEnabled());

        // The user's "unresolved" reaches the cloud, and the verdict can't be given twice.
        detail.findViewById(R.id.rl_unresolved).performClick();
        await(() -> !detail.findViewById(R.id.rl_resolved).isEnabled());
        // The object that add returned is read directly, so the test relies on the store updating
        // that same object. A verdict of "unresolved" is stored as solutionType "0".
        assertEquals("0", problem.getString("solutionType"));
        // The page's hit report is a request of its own, answered apart from the verdict.
        await(() -> CloudServer.store().list("dash", null, null).size() == 1);
    }

    @Test
    public void anUnresolvedTicketTakesTheUsersReplyAndShowsIt() {
        // The order starts with an empty messageRecords array, so the first reply will be at index
        // 0.
        JSONObject order = CloudServer.store().add("feedbackOrder", new JSONObject().fluentPut("description", "The door sticks")
                .fluentPut("messageRecords", new com.alibaba.fastjson.JSONArray()));
        // The orderNo is built from the id the store assigned, for example id 7 gives "FB7". It
        // can only be set after add.
        order.put("orderNo", "FB" + order.get("id"));
        // This opens the detail screen by route with orderNo passed as an extra.
        MyFeedBackDetailActivity detail = open("/feedback/myFeedBackdetail", MyFeedBackDetailActivity.class, order.getString("orderNo"));
        awaitText(detail, "The door sticks");

        // Choosing "unresolved" on a ticket starts OrderFeedBackActivity for a result, where the
        // user writes a reply.
        detail.findViewById(R.id.rl_unresolved).performClick();
        ShadowActivity.IntentForResult replyRoute = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OrderFeedBackActivity.class.getName(), replyRoute.intent.getComponent().getClassName());
        OrderFeedBackActivity reply = Robolectric.buildActivity(OrderFeedBackActivity.class, replyRoute.intent).setup().get();
        reply.binding.btnSubmit.performClick();
        idle(200);
        assertTrue(order.getJSONArray("messageRecords").isEmpty()); // nothing is sent without a text
        reply.binding.editFeed.setText("Still sticks after the update");
        reply.binding.btnSubmit.performClick();
        // With text present, submitting sends the reply and closes the reply screen.
        await(reply::isFinishing);
        assertEquals("Still sticks after the update", order.getJSONArray("messageRecords").getJSONObject(0).getString("content"));

        // Handing the reply screen's result back makes the detail screen reload and show the new
        // message.
        shadowOf(detail).receiveResult(replyRoute.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        awaitText(detail, "Still sticks after the update");
    }

    @Test
    public void theDevicePickedForATicketIsTheOneItNames() {
        // Clearing devices first means the device list should hold exactly one entry, the one
        // added on the next line.
        CloudServer.store().remove("device", null, null);
        com.solvivik.smart.NativeScreens.currentHomeWithDevice("ovenfeedback", "Steam oven", true);
        AddFeedBackActivity add = open("/feedback/AddFeedBack", AddFeedBackActivity.class);
        add.binding.selectDevice.getRoot().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // Like the question type, the device is chosen on a screen started for a result, confirmed
        // with its right action, and handed back.
        ProductCategoryListActivity devices = Robolectric.buildActivity(ProductCategoryListActivity.class, pick.intent).setup().get();
        await(() -> devices.mAdapter.getItemCount() == 1);
        awaitText(devices, "Steam oven");
        devices.mAdapter.getOnItemClickListener().onItemClick(devices.mAdapter, null, 0);
        devices.onRightClick(null);
        shadowOf(add).receiveResult(pick.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        assertEquals("Steam oven", add.binding.selectDevice.subTitleView.getText().toString());
        assertEquals("ovenfeedback", add.mViewModel.getProblemTypeName()); // sent as the ticket's devId
    }

    @Test
    public void anUnknownTicketShowsNothing() {
        // "FB0" matches no stored ticket; nothing in the store is seeded with it.
        ARouter.getInstance().build("/feedback/myFeedBackdetail").withString("orderNo", "FB0").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyFeedBackDetailActivity detail = Robolectric.buildActivity(MyFeedBackDetailActivity.class, intent).setup().get();
        idle(500);
        // After half a second of looper time, the title is still empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_detail_title)).getText().toString());
    }

    /**
     * Opens a route that needs no orderNo by passing null for it.
     */
    private static <A extends Activity> A open(String route, Class<A> screen) {
        return open(route, screen, null);
    }

    /**
     * Navigates with "title" set to the route and "orderNo" as given. It checks that the started
     * component is the expected screen, then builds that screen through create, start, resume and
     * visible.
     */
    private static <A extends Activity> A open(String route, Class<A> screen, String orderNo) {
        ARouter.getInstance().build(route).withString("title", route).withString("orderNo", orderNo).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
