/*
 * Reaches the registration code screen through the signed-out gate and drives the country picker
 * it opens for a result. codeLogin resets the router, accepts the privacy prompt, builds the gate,
 * taps register and builds the code screen from the intent that tap started. picker builds the
 * country screen from the pending for-result request, idles the main looper and lays out its list
 * tall enough to reach rows by index. The tests check the lettered list, searching by name and by
 * dial code, the result handed back, and that a recreated picker keeps the same number of rows.
 */
package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evteria.smart.app.App;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.user.user.activity.RegisterAndCodeLoginActivity;
import com.solvivik.smart.user.user.activity.SelectCountryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The country of the code screen (here the registration's) is chosen on the country picker (route /user/SelectCountryActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CountryChoiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** The signed-out gate's register button opens the code screen (route /user/register_code). */
    private static RegisterAndCodeLoginActivity codeLogin() {
        // ARouter keeps the first test's application in its statics; each test's App starts it anew.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        FlashActivity gate = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Clearing first drops any start the gate made on creation, so the next started activity
        // is the one the register tap made.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        gate.binding.tvRegister.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ACCOUNT_TYPE extra must carry the register type; 0 is only the fallback when the
        // extra is missing.
        assertEquals(ActionType.REGISTER.getType(), intent.getIntExtra("ACCOUNT_TYPE", 0));
        return Robolectric.buildActivity(RegisterAndCodeLoginActivity.class, intent).setup().get();
    }

    private static SelectCountryActivity picker(Activity from) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // 200 is the request code for the picker, and the same value is passed back to
        // onActivityResult later.
        assertEquals(200, request.requestCode);
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, request.intent).setup().get();
        // Idling the main looper runs posted work, such as filling the list, before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        picker.binding.recyclerView.measure(0, 0);
        // A 20000-pixel height lets the list lay out far more rows than a screen would, so rows
        // can be reached by index.
        picker.binding.recyclerView.layout(0, 0, 1080, 20000);
        return picker;
    }

    @Test
    public void aCountryFoundOnThePickerIsTheCodeScreensCountry() {
        RegisterAndCodeLoginActivity login = codeLogin();
        login.binding.resgisterFirst.rlCountry.performClick();
        SelectCountryActivity picker = picker(login);
        // Letter headers, then their countries: A, Australia, C, China, F, France ...
        assertEquals("A", picker.countryAdapter.getData().get(0).getHeaderStr());
        assertEquals("Australia", picker.countryAdapter.getData().get(1).getCountryBean().getCountryName());

        // Lower-case partial input leaves one row, so the search ignores case and drops the letter
        // headers.
        picker.binding.etSearch.setText("jap");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picker.countryAdapter.getData().size());
        // Laid out again because the filtered data replaced the rows shown before.
        picker.binding.recyclerView.layout(0, 0, 1080, 20000);
        picker.binding.recyclerView.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result intent is passed to onActivityResult directly, with the same request
        // code and RESULT_OK.
        login.onActivityResult(200, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Japan+81", login.binding.resgisterFirst.tvCountry.getText().toString());
        // The label joins the country name and dial code with no space, and countryCode holds the
        // two-letter code.
        assertEquals("JP", login.countryCode);
    }

    /** The picker made again (the screen turned, its view model kept) lists each country once. */
    @Test
    public void aPickerMadeAgainListsEachCountryOnce() {
        RegisterAndCodeLoginActivity login = codeLogin();
        login.binding.resgisterFirst.rlCountry.performClick();
        ActivityController<SelectCountryActivity> picker = Robolectric.buildActivity(SelectCountryActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The count after the first build; recreate keeps the view model, and the count must come
        // out the same.
        int all = picker.get().countryAdapter.getData().size();
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, picker.get().countryAdapter.getData().size());
    }

    /** Each letter's header row is indexed for the side bar; a search matches names and dial codes, and a cleared one shows all. */
    @Test
    public void lettersAreIndexedAndASearchMatchesDialCodes() {
        RegisterAndCodeLoginActivity login = codeLogin();
        login.binding.resgisterFirst.rlCountry.performClick();
        SelectCountryActivity picker = picker(login);
        int all = picker.countryAdapter.getData().size();
        assertEquals(Integer.valueOf(8), picker.mViewModel.getLetterIndexMap().get("I"));

        // A digit matches dial codes rather than names, and the two results are country rows with
        // no headers among them.
        picker.binding.etSearch.setText("8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picker.countryAdapter.getData().size()); // China +86, Japan +81
        // An empty search restores the full list, headers included.
        picker.binding.etSearch.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, picker.countryAdapter.getData().size());
    }
}
