/*
 * Checks the Me tab of a signed-in user whose cloud rows are added before each test and removed
 * after it. Each test builds the launch screen, starts the home screen from the intent the launch
 * screen starts next, clicks the navigation item titled "Me", and reads the tab's fragment through
 * its binding. Values that arrive from the cloud are read through await, which is given a lambda
 * that yields null or false until they show. The last test works only on the language manager and
 * the stored language preference.
 */
package com.solvivik.smart.user;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.example.module_sq_home.databinding.ActivityMainBinding;
import com.solvivik.module.user.R;
import com.solvivik.smart.NativeScreens;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.ChangeLanguageManager;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.post.list.MyMessageListActivity;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.fragment.UserFragment;
import com.solvivik.smart.user.user.activity.CompleteAccountActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.view.MaterialItemView;
import com.solvivik.sq_home.activity.MainActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** A signed-in user's Me tab: who they are, their forum counts and unread messages from the cloud, and its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MeTabTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Before
    public void signedIn() {
        CloudServer.startOnce();
        // The cloud row carries the nickname "Ann". The user saved locally below has no nickname,
        // so the "Ann" that the first test waits for can only come from this row.
        CloudServer.store().add("appUser", new JSONObject().fluentPut("userid", "me-1").fluentPut("userName", "ann@b.example").fluentPut("nickname", "Ann"));
        // One topic under this user's uuid is the "1" that the post count must show.
        CloudServer.store().add("bbsTopic", new JSONObject().fluentPut("uuid", "me-1").fluentPut("title", "Bread"));
        // Three messages go to this user, and only two are unread, so the badge and the intent
        // extra must both read 2. A count that included read messages would give 3.
        CloudServer.store().add("bbsMessage", new JSONObject().fluentPut("to", "me-1").fluentPut("read", false));
        CloudServer.store().add("bbsMessage", new JSONObject().fluentPut("to", "me-1").fluentPut("read", false));
        CloudServer.store().add("bbsMessage", new JSONObject().fluentPut("to", "me-1").fluentPut("read", true));

        // The sign-in here and the locally saved user hold the same id and address as the cloud
        // rows. The tab then finds the user under me-1 everywhere.
        NativeScreens.signedIn("me-1", "ann@b.example");
        UserInfoBean user = new UserInfoBean();
        user.setUserid("me-1");
        user.setUserName("ann@b.example");
        UserInfoManager.getInstance().saveUserInfo(user);
        // Home 1001 is the chosen home at the start. The second test changes it to 8 and expects
        // the tab to behave the same.
        NativeScreens.chooseHome(1001L);
    }

    /** The cloud stand-in and the chosen home are shared by the test classes: this user's rows and home go again. */
    @After
    public void removeTheRows() {
        // Rows are removed by the same key and value they were added with. Rows of other users in
        // the shared store stay.
        CloudServer.store().remove("appUser", "userid", "me-1");
        CloudServer.store().remove("bbsTopic", "uuid", "me-1");
        while (CloudServer.store().remove("bbsMessage", "to", "me-1")) ;
        // The current home is held in a shared manager field, so clearing it keeps home 1001 or 8
        // from reaching the next test class.
        TuyaApiManager.getInstance().mCurrentHome = null;
    }

    @Test
    public void theMeTabShowsTheUserTheirCountsAndTheSettingsRow() {
        // The launch screen decides where the app goes next. Its next started intent is reused so
        // that the home screen gets the same extras it would get in the app.
        Intent next = shadowOf(Robolectric.buildActivity(FlashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        // Each navigation child is a MaterialItemView, and only the one titled "Me" is clicked. If
        // no title matches, no click happens, and the cast below fails on whatever page the pager
        // shows.
        for (int i = 0; i < view.navigation.getChildCount(); i++) {
            if ("Me".equals(((MaterialItemView) view.navigation.getChildAt(i)).getTitle())) view.navigation.getChildAt(i).performClick();
        }
        // The fragment is taken at the pager's current index, which the click above has moved to
        // the Me tab.
        UserFragment me = (UserFragment) home.mViewModel.getFragmentList().get(view.viewPager.getCurrentItem());

        // The unread count and forum counts come from the cloud; the user's info is saved again from it.
        assertEquals("2", await(() -> me.binding.unReadMsgText.getVisibility() == View.VISIBLE ? me.binding.unReadMsgText.getText().toString() : null));
        // "1" is the single topic added in the setup.
        await(() -> "1".equals(me.binding.postNumText.getText().toString()));
        await(() -> "Ann".equals(me.binding.nickNameText.getText().toString()));
        // The account text is read directly, after the nickname wait, and it matches both the
        // local and the cloud user name.
        assertEquals("ann@b.example", me.binding.accountText.getText().toString());

        // The messages row opens the forum's message list with the unread count.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The started-activity queue was emptied just before, so the next intent taken from the
        // home screen is the one this click starts.
        me.binding.msgLayout.performClick();
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MyMessageListActivity.class.getName(), messages.getComponent().getClassName());
        // The count travels as the int extra "unReadMsgCount". It is the same 2 the badge showed,
        // and a missing extra would read 0.
        assertEquals(2, messages.getIntExtra("unReadMsgCount", 0));
        NativeScreens.start(messages, MyMessageListActivity.class);

        // A RecyclerView creates its row views only when it is laid out. measure(0, 0) asks for an
        // unspecified size, and the layout gives a phone-sized area so that the first row exists
        // as child 0.
        me.binding.recyclerView.measure(0, 0);
        me.binding.recyclerView.layout(0, 0, 1080, 1920);
        TextView row = me.binding.recyclerView.getChildAt(0).findViewById(R.id.tvTitle);
        assertNotNull(row);
        assertEquals("Settings", row.getText().toString());

        // Linking a voice assistant needs its sign-in service, which this build doesn't have.
        me.binding.alexaLayout.performClick();
        // The toast is posted to the main looper, so the looper is run until idle before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alexa linking is not available in this build", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /** A visitor account's voice assistant rows open the account completion; a signed-up user's don't, whatever the home's id. */
    @Test
    public void aVisitorIsSentToCompleteTheAccountFromTheVoiceAssistantRows() {
        // ARouter keeps the first test's application in its statics: it starts anew on this one.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(Robolectric.buildActivity(FlashActivity.class).setup().get()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ActivityMainBinding view = (ActivityMainBinding) home.binding;
        for (int i = 0; i < view.navigation.getChildCount(); i++) {
            if ("Me".equals(((MaterialItemView) view.navigation.getChildAt(i)).getTitle())) view.navigation.getChildAt(i).performClick();
        }
        UserFragment me = (UserFragment) home.mViewModel.getFragmentList().get(view.viewPager.getCurrentItem());
        // Home 8 is chosen after the tab is built. The click that follows must still give the
        // toast, which shows that the home's id does not send the user to account completion.
        NativeScreens.chooseHome(8L);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Recorded intents were cleared just before, so any completion screen found later comes
        // from these clicks.
        me.binding.alexaLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alexa linking is not available in this build", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // The user type is changed on the SDK's user object itself after the tab is built, so the
        // row's click must read it at click time.
        TuyaHomeSdk.getUserInstance().getUser().setUserType(8);
        me.binding.alexaLayout.performClick();
        // await polls the application's started intents until one appears. Both the voice
        // assistant row and the assistant row after it must lead to the completion screen.
        assertEquals(CompleteAccountActivity.class.getName(), await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getComponent().getClassName());
        me.binding.googleAssistantLayout.performClick();
        assertEquals(CompleteAccountActivity.class.getName(), await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getComponent().getClassName());
    }

    /** The language chosen in the settings is the app's on the next attach; none chosen leaves it. */
    @Test
    public void theChosenLanguageIsTheAppsAfterAttaching() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The stored code "en" is applied to the application's configuration by attachContext, and
        // the first locale becomes Locale.ENGLISH.
        SharedPreferenceUtil.getInstance().put("language", "en");
        ChangeLanguageManager.getInstance().attachContext(app);
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
        // Storing "zh" and attaching again replaces the locale with Locale.CHINA, so the last
        // stored value always wins.
        SharedPreferenceUtil.getInstance().put("language", "zh");
        ChangeLanguageManager.getInstance().attachContext(app);
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().getLocales().get(0));
    }
}
