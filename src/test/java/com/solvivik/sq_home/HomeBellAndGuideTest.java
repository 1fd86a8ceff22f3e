package com.solvivik.sq_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.message.base.activity.MessageCenterActivity;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.SharedPreferenceUtil;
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

/** The home shell's bell (unread messages from the device cloud's message.new; a tap opens the message center) and its first-use guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeBellAndGuideTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private JSONObject unread;

    @Before
    public void signedInWithAHome() {
        CloudServer.startOnce();
        App app = NativeScreens.signedIn("u1", "a@b.example");
        NativeScreens.settle();
        NativeScreens.currentHomeWithDevice("oven-bell", "Oven", true);
    }

    /** The cloud stand-in is shared by the test classes: this message goes again. */
    @After
    public void removeTheMessage() {
        if (unread != null) CloudServer.store().remove("message", "id", unread.get("id"));
    }

    @Test
    public void anUnreadAlarmMarksTheBellWhoseTapOpensTheMessageCenter() {
        unread = CloudServer.store().add("message", new JSONObject().fluentPut("type", "alarm").fluentPut("hasNotRead", true));
        App app = (App) RuntimeEnvironment.getApplication();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeScreens.await(() -> home.mViewModel.getMessageLiveDataOf().getValue() != null);
        assertTrue(home.mViewModel.getMessageLiveDataOf().getValue().isAlarm());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the home opened on its own before the tap
        }
        ((ActivityMainBinding) home.binding).ivNotify.performClick();
        Intent center = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), center.getComponent().getClassName());
    }

    /** A new account's first home (registration leaves guide_show set) walks through the guide's three steps, once. */
    @Test
    public void aNewAccountsHomeShowsTheGuideStepByStepAndThenNoMore() {
        SharedPreferenceUtil.getInstance().put(Constant.guideShowKey, true);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        // The guide is laid over the home once the banners' answer tells whether the reminder card shows.
        NativeScreens.await(() -> view.rlGuide.getVisibility() == View.VISIBLE);
        view.tvGuide1.performClick();
        assertEquals(View.VISIBLE, view.rlGuide2.getVisibility());
        view.tvGuide2.performClick();
        assertEquals(View.VISIBLE, view.rlGuide3.getVisibility());
        view.tvGuide3.performClick();
        assertEquals(View.GONE, view.rlGuide.getVisibility());
        assertFalse(SharedPreferenceUtil.getInstance().get(Constant.guideShowKey, true));
    }
}
