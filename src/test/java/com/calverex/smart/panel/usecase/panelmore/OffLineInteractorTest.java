/*
 * Runs OffLineInteractorImpl, over OfflineStatusRepositoryImpl, against the cloud's offline warn
 * rows. Each callback adds one string to answers, and next waits for and takes the oldest, so each
 * call is matched with its answer in order. With a support row and a warning text, the reminder
 * turns on with the text and turns off without one. With neither, support is not answered, the
 * status reads false and turning on fails.
 */
package com.calverex.smart.panel.usecase.panelmore;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The panel "more" page's offline reminder (OffLineInteractorImpl on the cloud's offline warn rows). */
@RunWith(RobolectricTestRunner.class)
public class OffLineInteractorTest {
    private final String lamp = "lamp-" + System.nanoTime();
    /**
     * Built anew for each test, since JUnit makes a new instance per test method.
     */
    private final OffLineInteractor interactor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
    private final List<String> answers = new ArrayList<>();

    /**
     * Success is recorded as the status and the warning text, failure as the status asked for.
     */
    private final OffLineInteractor.UpdateOfflineStatusListener listener = new OffLineInteractor.UpdateOfflineStatusListener() {
        @Override public void onUpdateSuccess(UpdateOffLineBean bean) { answers.add("on " + bean.isStatus() + " " + bean.getWarnText()); }
        @Override public void onUpdateFailure(boolean status) { answers.add("failed " + status); }
    };

    /** The warning text stays in the shared cloud only for the test that sets it. */
    @After
    public void dropTheWarningText() {
        // Runs after each test, even a failed one, so the text cannot reach the next test.
        CloudServer.store().remove("offlineWarnText", null, null);
    }

    /**
     * Waits until an answer is there, then takes the oldest, so the following call reads the
     * answer after it.
     */
    private String next() {
        Await.until("the answer", () -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void aDeviceReminderIsReadAndTurnedOnWithItsWarning() {
        CloudServer.startOnce();
        CloudServer.store().add("offlineWarnSupport", new JSONObject().fluentPut("devId", lamp).fluentPut("isSupport", true));
        CloudServer.store().add("offlineWarnText", new JSONObject().fluentPut("text", "You will hear when it goes offline"));
        interactor.getIsSupportOffLine(lamp, isSupport -> answers.add("support " + isSupport));
        assertEquals("support true", next());
        interactor.updateOfflineStatus(lamp, true, listener);
        assertEquals("on true You will hear when it goes offline", next());
        interactor.getOffLineStatus(lamp, isOn -> answers.add("status " + isOn));
        assertEquals("status true", next());
        interactor.updateOfflineStatus(lamp, false, listener);
        // Turning off carries no warning text.
        assertEquals("on false null", next());
        interactor.getOffLineStatus(lamp, isOn -> answers.add("status " + isOn));
        assertEquals("status false", next());
    }

    @Test
    public void withoutSupportOrWarningNothingIsTurnedOn() {
        CloudServer.startOnce();
        // no support row: the cloud's error leaves the answer out
        interactor.getIsSupportOffLine(lamp, isSupport -> answers.add("support " + isSupport));
        // The support answer never comes: once the status answer is taken, the list is empty.
        interactor.getOffLineStatus(lamp, isOn -> answers.add("status " + isOn));
        assertEquals("status false", next());
        assertEquals(0, answers.size());
        // Turning on with no support row and no warning text fails, reporting the status asked
        // for.
        interactor.updateOfflineStatus(lamp, true, listener);
        assertEquals("failed false", next());
    }
}
