/*
 * Tests device sharing through SharedModel against the CloudServer store. Each test seeds users
 * into the store, calls a model method, waits for the message the model posts through its
 * SafeHandler, and then checks both the message payload and the stored rows. The handler callback
 * copies every message into a shared list. next() waits for a given what, returns that message and
 * empties the list. The model is built only after CloudServer is started and the family service
 * has been switched to this test's home id.
 */
package com.calverex.smart.sharedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.model.SharedModel;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The sharing pages' model over the module table's device share use case and the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SharedModelTest {
    /**
     * The handler callback writes to this list and next() streams over it. A copy-on-write list
     * lets a stream run over a snapshot while a message is being added.
     */
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    /**
     * Suffix for user and device names, so the rows each test adds to the shared store differ from
     * rows added by other tests.
     */
    private final String tag = String.valueOf(System.nanoTime());
    /**
     * A home id below 100000 taken from the clock; for example, 1234567890123 % 100000 = 90123.
     */
    private final long home = System.nanoTime() % 100000;

    /**
     * Message.obtain(msg) keeps a copy, because the looper recycles the dispatched message, so
     * holding msg itself could later read cleared fields.
     */
    private final Handler.Callback keep = msg -> messages.add(Message.obtain(msg));

    /** The model of the sharing pages, with the user's current home. */
    private SharedModel model() {
        CloudServer.startOnce();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Makes this test's home the current family before the model is built.
        family.shiftCurrentFamily(home, "Flat");
        // The SafeHandler runs on the main looper and hands every message the model sends to keep.
        return new SharedModel(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper(), keep));
    }

    private Message next(int what) {
        // Polls until a message with this what has arrived; the text only labels the wait.
        Await.until("message " + what, () -> messages.stream().anyMatch(m -> m.what == what));
        Message found = messages.stream().filter(m -> m.what == what).findFirst().get();
        // Clearing drops every message received so far, of any what, so the next call only sees
        // messages posted after this one was taken.
        messages.clear();
        return found;
    }

    private void user(String name, String countryCode) {
        // Adds an account with its region code to the user table, which the share call looks up by
        // name.
        CloudServer.store().add("user", new JSONObject().fluentPut("userName", name).fluentPut("countryCode", countryCode));
    }

    @Test
    public void sharesDevicesWithAnAccountOfTheRegionAndRemovesIt() {
        SharedModel model = model();
        user("bob" + tag, "1");
        user("li" + tag, "86");
        // bob's region 1 matches the region passed, so the share succeeds and the store holds one
        // deviceShare row per device, hence 2.
        model.addDevsToMember(home, "1", "bob" + tag, Arrays.asList("plug" + tag, "fan" + tag), "");
        next(SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS);
        assertEquals(2, CloudServer.store().list("deviceShare", "userName", "bob" + tag).size());

        model.addDevsToMember(home, "1", "li" + tag, Arrays.asList("plug" + tag), "");
        // li is stored with region 86 but the share asks for 1, so the model reports a different
        // country; the result's obj joins the name and device id with '&', e.g. 'li123&plug123'.
        Result<?> otherRegion = (Result<?>) next(SharedModel.WHAT_USER_DIFFIENT_COUNTRY).obj;
        assertEquals("li" + tag + "&plug" + tag, otherRegion.obj);
        // A name with no user row ends in WHAT_ERROR rather than a share.
        model.addDevsToMember(home, "1", "nobody" + tag, Arrays.asList("plug" + tag), "");
        assertEquals("USER_NOT_EXIST", ((Result<?>) next(SharedModel.WHAT_ERROR).obj).errorCode);

        model.getSentList();
        @SuppressWarnings("unchecked")
        List<SharedUserInfoBean> sent = (List<SharedUserInfoBean>) ((Result<?>) next(SharedModel.WHAT_GET_SENT_LIST_SUCCESS).obj).obj;
        // Only bob received a share, since neither li nor nobody did, so the sent list holds one
        // member.
        assertEquals(1, sent.size());
        assertEquals("bob" + tag, sent.get(0).userName);
        // The member id goes in as a string; removing the member deletes bob's deviceShare rows,
        // so find returns null.
        model.removeMember(String.valueOf(sent.get(0).memeberId));
        next(SharedModel.WHAT_REMOVE_SENT_SUCCESS);
        assertNull(CloudServer.store().find("deviceShare", "userName", "bob" + tag));
    }

    @Test
    public void aMatterDeviceCountsItsAppsWithItsUsers() {
        SharedModel model = model();
        user("ann" + tag, "1");
        model.addDevsToMember(home, "1", "ann" + tag, Arrays.asList("hub" + tag), "");
        next(SharedModel.WHAT_SHARE_DEV_TO_USER_SUCCESS);
        DeviceBean hub = new DeviceBean();
        hub.devId = "hub" + tag;
        // A device that is not matter counts only the users it is shared with: ann alone makes 1.
        model.getSharedCount(hub);
        assertEquals(1, ((Result<?>) next(SharedModel.WHAT_GET_SHARED_COUNT_SUCCESS).obj).obj);

        CloudServer.store().add("matterFabric", new JSONObject().fluentPut("devId", hub.devId).fluentPut("fabricIndex", 2));
        CloudServer.store().add("matterFabric", new JSONObject().fluentPut("devId", hub.devId).fluentPut("fabricIndex", 3));
        // With matter set, the count adds the device's fabric rows to its users: 1 user + 2
        // fabrics = 3.
        hub.matter = true;
        model.getSharedCount(hub);
        assertEquals(3, ((Result<?>) next(SharedModel.WHAT_GET_SHARED_COUNT_SUCCESS).obj).obj);
    }
}
