/*
 * Drives the more-settings page under Robolectric against the local CloudServer and checks that
 * its single row's switch mirrors the marketing push status and writes it back. The test opens the
 * page and waits for the row and its checked switch. It then clicks twice. After each click it
 * polls both the cloud value, through marketingInCloud, and the redrawn switch, so the two clicks
 * must leave the cloud first off and then on again.
 */
package com.calverex.smart.message.nodisturb;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.CloudServer;

/** The more-notification-settings page: the offers and news switch shows the user's push switch and flips it in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbMoreSettingTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Asks the SDK for the marketing push status and waits until the callback fills the reference;
     * onError sets nothing, so only a successful answer makes the wait's condition true.
     */
    private static Boolean marketingInCloud() {
        AtomicReference<Boolean> open = new AtomicReference<>();
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, new IThingDataCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) { open.set(result); }
            @Override public void onError(String code, String message) { }
        });
        until(() -> open.get() != null);
        return open.get();
    }

    @Test
    public void theOffersSwitchShowsAndSetsTheMarketingPush() {
        CloudServer.startOnce();
        NoDisturbMoreSettingActivity page = Robolectric.buildActivity(NoDisturbMoreSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoDisturbMoreSettingActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_message_switch);
        // Waits for exactly one row with a checked switch, which means the cloud starts with the
        // marketing push on; the switch is looked up afresh on each poll because the row is
        // redrawn.
        until(() -> list.getChildCount() == 1 && offersSwitch(list).isChecked());
        assertEquals("Offers and News", ((TextView) list.getChildAt(0).findViewById(R.id.menu_list_title)).getText().toString());

        offersSwitch(list).performClick();
        // The condition reads the cloud through the SDK on every poll, so it holds only once the
        // click has reached the cloud and the list has redrawn the row unchecked.
        until(() -> !marketingInCloud() && !offersSwitch(list).isChecked());

        offersSwitch(list).performClick();
        until(() -> marketingInCloud() && offersSwitch(list).isChecked());
    }

    /** The row's switch as it stands now: the list redraws its rows when the cloud answers. */
    private static CompoundButton offersSwitch(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.sb_subtitle);
    }
}
