package com.calverex.smart.activator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.activator.ui.kit.helper.AbFlowStoreyManager;
import com.calverex.smart.android.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * The pairing assistant's A/B plan (AbFlowStoreyManager): fetched from the cloud once a user, plan B
 * when the first entry's first parameter is "2", and asked again for another user.
 */
@RunWith(RobolectricTestRunner.class)
public class AbFlowStoreyTest {
    private static void signIn(String uid) {
        User user = new User();
        user.setUid(uid);
        PluginManager.service(IThingUserAggregationPlugin.class).getUserCoreManager().saveUser(user);
    }

    @Test
    public void thePlanIsFetchedOnceAUserAndHoldsForThatUserAlone() throws InterruptedException {
        CloudServer.startOnce();
        JSONObject entry = CloudServer.store().add("abFlowStorey", new JSONObject().fluentPut("experimentId", "pairing-assistant")
                .fluentPut("flowStoreyId", 7).fluentPut("params", "[{\"value\":\"2\"},{\"value\":\"1\"}]"));
        signIn("ab-user-1");
        assertFalse(AbFlowStoreyManager.INSTANCE.isPlanB());
        AbFlowStoreyManager.INSTANCE.fetchIfNeeded();
        Await.until("plan B fetched", AbFlowStoreyManager.INSTANCE::isPlanB);

        // Kept for this user: a changed experiment is not asked for again.
        entry.put("params", "[{\"value\":\"1\"}]");
        AbFlowStoreyManager.INSTANCE.fetchIfNeeded();
        Thread.sleep(300);
        Await.until(() -> true);
        assertTrue(AbFlowStoreyManager.INSTANCE.isPlanB());

        // Another user is not on the first one's plan until the cloud answers for them.
        signIn("ab-user-2");
        assertFalse(AbFlowStoreyManager.INSTANCE.isPlanB());
        entry.put("params", "[{\"value\":\"2\"}]");
        AbFlowStoreyManager.INSTANCE.fetchIfNeeded();
        Await.until("plan B fetched for the second user", AbFlowStoreyManager.INSTANCE::isPlanB);
    }
}
