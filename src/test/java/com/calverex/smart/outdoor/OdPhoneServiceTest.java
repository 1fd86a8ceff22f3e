/*
 * Checks that the singleton OdPhoneService reports call-state changes to its result listener as
 * the state number and the phone number, and only while started. One ring and hang-up are heard, a
 * call during the stopped period is not heard, and a ring after restarting is heard again.
 */
package com.calverex.smart.outdoor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.calverex.smart.outdoor.map.ui.outdoor.util.OdPhoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An outdoor device's call watcher: a call that rang is told until it ends, also after the watcher was stopped and started again. */
@RunWith(RobolectricTestRunner.class)
public class OdPhoneServiceTest {
    @Test
    public void aRingingCallIsToldUntilItEndsAgainAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        List<String> heard = new ArrayList<>();
        // Each report becomes one string, the state and content joined by a space.
        OdPhoneService.INSTANCE.setResultListener((state, content) -> heard.add(state + " " + content));
        try {
            OdPhoneService.INSTANCE.startService(app);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550100");
            OdPhoneService.INSTANCE.stopService(app);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "5550101");

            OdPhoneService.INSTANCE.startService(app);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550102");
            // CALL_STATE_RINGING is 1 and CALL_STATE_IDLE is 0; the idle report carries an empty
            // content. The call made while stopped (5550101) is absent.
            assertEquals(Arrays.asList("1 5550100", "0 ", "1 5550102"), heard);
        } finally {
            // INSTANCE outlives the test, so it is stopped and its listener cleared even if an
            // assertion fails.
            OdPhoneService.INSTANCE.stopService(app);
            OdPhoneService.INSTANCE.setResultListener(null);
        }
    }
}
