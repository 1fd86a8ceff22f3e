/*
 * Seeds three appUser rows and two bbsFollow rows, so the signed-in user follows one user and is
 * followed by another. The Me tab is then reached through the first screen and the home screen.
 * open taps a row, builds the list screen from the intent the fragment's activity started, and
 * polls with repeated layout until the list holds one row with the expected name. followButton
 * reads that row's follow label. The test checks that the follow list shows the followed label and
 * the fans list shows Follow, and that a tap there adds a follow row for the fan and turns the
 * label to followed.
 */
package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.smart.post.databinding.ActivityFollowFansBinding;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.list.FollowOrFansListActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.fragment.UserFragment;
import com.solvivik.smart.view.MaterialItemView;
import com.solvivik.sq_home.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/** The Me tab's follow and fans rows list whom the user follows and who follows them; a fan can be followed back there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MeTabFollowsTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void signedInWithAFollowAndAFan() {
        CloudServer.startOnce();
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "gil-1").fluentPut("userName", "gil@b.example").fluentPut("nickname", "Gil"));
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "eve-1").fluentPut("nickname", "Eve"));
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "finn-1").fluentPut("nickname", "Finn"));
        // A follow row names the followed user in followUuid and the follower in headers.uid, so
        // this row has the signed-in user following the second user.
        CloudServer.store().add("bbsFollow", new JSONObject().fluentPut("followUuid", "eve-1").fluentPut("headers", new JSONObject().fluentPut("uid", "gil-1")));
        // The reverse direction: the third user follows the signed-in one and so is a fan.
        CloudServer.store().add("bbsFollow", new JSONObject().fluentPut("followUuid", "gil-1").fluentPut("headers", new JSONObject().fluentPut("uid", "finn-1")));

        NativeScreens.signedIn("gil-1", "gil@b.example");
        UserInfoBean user = new UserInfoBean();
        user.setUserid("gil-1");
        user.setUserName("gil@b.example");
        UserInfoManager.getInstance().saveUserInfo(user);
    }

    /** The cloud stand-in is shared by the test classes: these users and follows go again. */
    @After
    public void removeTheRows() {
        for (String user : new String[] {"gil-1", "eve-1", "finn-1"}) {
            CloudServer.store().remove("appUser", "userid", user);
            while (CloudServer.store().remove("bbsFollow", "followUuid", user)) ;
        }
    }

    /** The list page the Me tab's row opens, once its first row shows the name. */
    private static FollowOrFansListActivity open(UserFragment me, View row, String name) {
        // Cleared so the start read below is the one this row's tap made, not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row.performClick();
        // The list screen is started from the fragment's activity, whose shadow holds the intent.
        FollowOrFansListActivity list = NativeScreens.start(shadowOf(me.requireActivity()).getNextStartedActivity(), FollowOrFansListActivity.class);
        ActivityFollowFansBinding view = (ActivityFollowFansBinding) list.binding;
        NativeScreens.await(() -> {
            // Measured and laid out on each poll, since rows only appear after the list's data
            // arrives and a layout pass runs.
            view.rvList.measure(0, 0);
            view.rvList.layout(0, 0, 1080, 1920);
            // Exactly one row is wanted, and its tvName must show the expected name.
            return view.rvList.getChildCount() == 1 && name.contentEquals(((TextView) view.rvList.getChildAt(0).findViewById(com.solvivik.smart.post.R.id.tvName)).getText());
        });
        return list;
    }

    private static String followButton(FollowOrFansListActivity list) {
        return ((TextView) ((ActivityFollowFansBinding) list.binding).rvList.getChildAt(0).findViewById(com.solvivik.smart.post.R.id.tvFollow)).getText().toString();
    }

    @Test
    public void theFollowRowListsWhomTheUserFollowsAndTheFansRowWhoFollowsThemBack() {
        // The first screen is built only for the intent it starts, and the home screen is built
        // from that intent.
        Intent next = shadowOf(Robolectric.buildActivity(FlashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding tabs = (ActivityMainBinding) home.binding;
        for (int i = 0; i < tabs.navigation.getChildCount(); i++) {
            if ("Me".equals(((MaterialItemView) tabs.navigation.getChildAt(i)).getTitle())) tabs.navigation.getChildAt(i).performClick();
        }
        UserFragment me = (UserFragment) home.mViewModel.getFragmentList().get(tabs.viewPager.getCurrentItem());

        // The followed label is read from the post module's string resources, so the check follows
        // its wording.
        String followed = RuntimeEnvironment.getApplication().getString(com.solvivik.smart.post.R.string.kd_post_detail_followed);
        FollowOrFansListActivity follows = open(me, me.binding.followLayout, "Eve");
        assertEquals(followed, followButton(follows));

        FollowOrFansListActivity fans = open(me, me.binding.fansLayout, "Finn");
        // A fan who has not been followed back shows the plain Follow label.
        assertEquals("Follow", followButton(fans));
        ((ActivityFollowFansBinding) fans.binding).rvList.getChildAt(0).findViewById(com.solvivik.smart.post.R.id.tvFollow).performClick();
        // The tap must write a follow row for the fan before the label switches to the followed
        // text.
        NativeScreens.await(() -> CloudServer.store().find("bbsFollow", "followUuid", "finn-1") != null);
        NativeScreens.await(() -> followed.equals(followButton(fans)));
    }
}
