/*
 * Exercises the join repository through two helpers that each hand it a fresh SingleLiveEvent and
 * wait until a value is posted. One test adds two homes with invite codes, one marked expired, and
 * checks that joining the live code adds a member row while the expired and unknown codes come
 * back unsuccessful with the cloud's message. The other saves a user whose domain region is EU and
 * checks the region comparison before and after an invitationRegion record with a
 * character-to-region map is stored, restoring the previous user at the end.
 */
package com.calverex.smart.family;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.main.model.SingleLiveEvent;
import com.calverex.smart.family.repository.JoinFamlyRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** Joining a family by its invitation code (the join repository of the family module) and the code's region check. */
@RunWith(RobolectricTestRunner.class)
public class JoinFamilyRepositoryTest {

    /**
     * Each call uses a new repository and a new event, so no value is carried over from an earlier
     * join.
     */
    private static JoinFamilyResultBean join(String code) {
        SingleLiveEvent<JoinFamilyResultBean> result = new SingleLiveEvent<>();
        new JoinFamlyRepository().addFamilyByCode(RuntimeEnvironment.getApplication(), code, result);
        until(() -> result.getValue() != null);
        return result.getValue();
    }

    /**
     * Same pattern as join, applied to the region comparison of a code.
     */
    private static ServerDiffCheckResult region(String code) {
        SingleLiveEvent<ServerDiffCheckResult> result = new SingleLiveEvent<>();
        new JoinFamlyRepository().isDiffRegion(code, result);
        until(() -> result.getValue() != null);
        return result.getValue();
    }

    @Test
    public void aCodeJoinsItsFamilyAndAnExpiredOrUnknownOneShowsTheCloudsMessage() {
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Lake House").fluentPut("inviteCode", "JOIN77A"));
        home.put("homeId", home.get("id"));
        JSONObject old = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Old Flat")
                .fluentPut("inviteCode", "OLD77B").fluentPut("inviteExpired", true));

        assertTrue(join("JOIN77A").getSuccess());
        // Success is confirmed by exactly one member row stored under the joined home's id.
        assertEquals(1, CloudServer.store().list("member", "homeId", home.get("homeId")).size());

        JoinFamilyResultBean expired = join("OLD77B");
        assertFalse(expired.getSuccess());
        // The repository passes the cloud's message through as msg, with success false.
        assertEquals("the invitation code has expired", expired.getMsg());

        JoinFamilyResultBean unknown = join("NONE77C");
        assertFalse(unknown.getSuccess());
        assertEquals("no home for this code", unknown.getMsg());
        CloudServer.store().remove("home", "id", home.get("id"));
        CloudServer.store().remove("home", "id", old.get("id"));
    }

    @Test
    public void aSevenCharacterCodeOfAnotherRegionIsFlagged() {
        CloudServer.startOnce();
        // The signed-in user is swapped for one whose domain region is EU, and the previous user
        // is saved back in finally, so later tests see the account unchanged.
        IUser users = PluginManager.service(IThingUserAggregationPlugin.class).getUserCoreManager();
        User before = users.getUser();
        User me = new User();
        Domain domain = new Domain();
        domain.setRegionCode("EU");
        me.setDomain(domain);
        users.saveUser(me);
        try {
            // With no invitationRegion record stored yet, no code is flagged as belonging to
            // another region.
            assertFalse("regions off", region("AU12345").isDiff());
            // openRegion turns the check on; the map's single-character keys are matched against
            // the code's second character and give region values.
            JSONObject regions = CloudServer.store().add("invitationRegion", new JSONObject().fluentPut("openRegion", true)
                    .fluentPut("invitationRegionCodeMap", new JSONObject().fluentPut("U", "AY").fluentPut("E", "EU")));

            // AU12345: its second character U maps to AY, which differs from the account's EU, so
            // it is flagged with EU as local and AY as target. BE12345 maps to EU and is not
            // flagged, Z has no entry, and the six-character AU1234 is not flagged either.
            ServerDiffCheckResult other = region("AU12345");
            assertTrue(other.isDiff());
            assertEquals("EU", other.getLocalRegion());
            assertEquals("AY", other.getTargetRegion());
            assertFalse("the account's region", region("BE12345").isDiff());
            assertFalse("a key with no region", region("BZ12345").isDiff());
            assertFalse("only seven-character codes name a region", region("AU1234").isDiff());
            CloudServer.store().remove("invitationRegion", "id", regions.get("id"));
        } finally {
            users.saveUser(before);
        }
    }
}
