/*
 * Runs the device evaluation flow under Robolectric against CloudServer. The first test opens
 * EvaluationManager with no user signed in. The second signs a stored user in through ThingHomeSdk
 * and opens the manager from a bare AppCompatActivity. It follows the intent the manager starts
 * into EvaluationDeviceActivity, fills in and submits the form, then opens the manager again and
 * follows it to LastEvaluationActivity. The signed-in user is held by ThingHomeSdk's user instance
 * rather than by the test, so the test signs out in a finally block. waitFor drives every
 * asynchronous step by idling the main looper while it polls.
 */
package com.calverex.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.evaluation.activity.EvaluationDeviceActivity;
import com.calverex.evaluation.activity.LastEvaluationActivity;
import com.calverex.evaluation.manager.EvaluationManager;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.evteria.smart.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.CloudServer;

/**
 * Evaluating a device (EvaluationManager): without an earlier evaluation the evaluation page opens,
 * with the cloud's labels; the score, a label and the recommendation are sent, and the next time
 * the last evaluation is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEvaluationTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Polls up to 1500 times at 20 ms, about 30 seconds at most, and idles the main looper each
     * round so that work posted to the main thread runs. On timeout it returns quietly, so the
     * caller's own assertion is what fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda stores it in a one-slot
     * array instead of calling it twice. The result is null if nothing was started before waitFor
     * gives up.
     */
    private static Intent nextPage(AppCompatActivity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withNoOneSignedInTheLoadingViewGoesAway() {
        CloudServer.startOnce();
        Await.signedOut();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, because AppCompat refuses to create its views under
        // a non-AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity panel = controller.setup().get();

        new EvaluationManager(panel, "dev-rated").openEvaluationDialog();
        // No waiting is needed here: the loading dialog is already dismissed by the time
        // openEvaluationDialog returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeviceIsEvaluatedThenItsLastEvaluationShows() throws InterruptedException {
        CloudServer.startOnce();
        // Two label rows give the evaluation page two checkboxes, and the page is waited on for
        // exactly that count. "Quiet" is added first, so it becomes the first checkbox.
        CloudServer.store().add("evaluationLabel", new JSONObject().fluentPut("name", "Quiet"));
        CloudServer.store().add("evaluationLabel", new JSONObject().fluentPut("name", "Easy to set up"));
        JSONObject row = CloudServer.store().add("user", new JSONObject().fluentPut("userName", "rater@example.com")
                .fluentPut("countryCode", "1").fluentPut("password", "secret"));
        row.put("uid", row.get("id"));
        List<String> answers = new ArrayList<>();
        // Both callbacks add to answers, so the wait ends on success or error alike.
        ThingHomeSdk.getUserInstance().loginWithUserName("1", "rater@example.com", "secret", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                answers.add("ok");
            }

            @Override
            public void onError(String code, String error) {
                answers.add(code);
            }
        });
        waitFor(() -> !answers.isEmpty());
        try {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            AppCompatActivity panel = controller.setup().get();

            // The device has no earlier evaluation, so the manager starts the evaluation page
            // rather than the last-evaluation page.
            new EvaluationManager(panel, "dev-rated").openEvaluationDialog();
            Intent first = nextPage(panel);
            assertEquals(EvaluationDeviceActivity.class.getName(), first.getComponent().getClassName());
            // Robolectric does not launch started intents by itself, so the page is built from the
            // captured intent, which carries its extras.
            EvaluationDeviceActivity evaluation = Robolectric.buildActivity(EvaluationDeviceActivity.class, first).setup().get();
            LinearLayout labels = evaluation.findViewById(R.id.evaluation_labels);
            // The labels arrive from the cloud asynchronously, so the checkboxes are counted only
            // after waiting.
            waitFor(() -> labels.getChildCount() == 2);
            ((RatingBar) evaluation.findViewById(R.id.evaluation_score)).setRating(4);
            ((CheckBox) labels.getChildAt(0)).setChecked(true);
            ((CheckBox) evaluation.findViewById(R.id.evaluation_recommend)).setChecked(true);
            // Submitting sends rating 4, the first label ("Quiet") and the recommendation. The
            // page finishes once the send has succeeded.
            evaluation.findViewById(R.id.evaluation_submit).performClick();
            waitFor(evaluation::isFinishing);
            assertTrue(evaluation.isFinishing());

            // The same device now has an evaluation, so the same call leads to
            // LastEvaluationActivity. A rating of 4 is shown as "4 of 5 stars".
            new EvaluationManager(panel, "dev-rated").openEvaluationDialog();
            Intent second = nextPage(panel);
            assertEquals(LastEvaluationActivity.class.getName(), second.getComponent().getClassName());
            LastEvaluationActivity last = Robolectric.buildActivity(LastEvaluationActivity.class, second).setup().get();
            assertEquals("4 of 5 stars", ((TextView) last.findViewById(R.id.evaluation_last_score)).getText().toString());
            assertEquals("Quiet", ((TextView) last.findViewById(R.id.evaluation_last_labels)).getText().toString());
        } finally {
            // Signing out in finally keeps a failed assertion from leaving the user signed in.
            // Both callbacks add "out", so the wait below ends either way.
            ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {
                    answers.add("out");
                }

                @Override
                public void onError(String code, String error) {
                    answers.add("out");
                }
            });
            waitFor(() -> answers.contains("out"));
        }
    }
}
