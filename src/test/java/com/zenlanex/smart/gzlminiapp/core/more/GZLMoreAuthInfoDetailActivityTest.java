/*
 * Opens GZLMoreAuthInfoDetailActivity through its companion's gotoMoreAuthInfoDetail with two
 * scopes and drives its RecyclerView by hand. measure and layout create the row views. A row tap
 * queues a DialogFragment that appears only after the main looper runs. The fragment's OK removes
 * that row from the adapter. Each test registers a MiniApp under "infoApp" with an empty extra id,
 * and tearDown removes it.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.OpenPages;

/**
 * The gained-info page, opened from the settings page's entrance with its scopes: a row's tap asks
 * to delete it, and the dialog's confirm takes it off the list; the mode label's tap switches the
 * page's mode.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMoreAuthInfoDetailActivityTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp("infoApp", "");
    }

    /**
     * Each bean gets the same name as both its scope and its i18n code.
     */
    private static GZLAuthScopeInfoBean scope(String name) {
        GZLAuthScopeInfoBean bean = new GZLAuthScopeInfoBean();
        bean.setScope(name);
        bean.setI18nCode(name);
        return bean;
    }

    @Test
    public void theManageTapSwitchesModesAndAConfirmedDeleteTakesTheRowOffTheList() {
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("infoApp");
        miniApp.setExtraId("");
        GZLMiniAppManager.getInstance().addMiniApp("infoApp", "", miniApp);
        ArrayList<GZLAuthScopeInfoBean> scopes = new ArrayList<>();
        scopes.add(scope("scope.userLocation"));
        scopes.add(scope("scope.camera"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GZLMoreAuthInfoDetailActivity.Companion.gotoMoreAuthInfoDetail(host, miniApp, scopes);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GZLMoreAuthInfoDetailActivity page = Robolectric.buildActivity(GZLMoreAuthInfoDetailActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.miniapp_rv_authinfo_list);
        // Robolectric does no layout pass here by itself. Without measure and layout,
        // findViewHolderForAdapterPosition would find no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping the first row, userLocation, asks to delete it. Running the looper commits the
        // dialog's fragment transaction.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete dialog is the page's first fragment.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.miniapp_common_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After deleting userLocation, camera moves up to position 0 and is the only row left.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("scope.camera",
                ((GZLMoreAuthInfoDetailAdapter) list.getAdapter()).getItemData(0).getScope());
        TextView state = page.findViewById(R.id.miniapp_tv_authinfo_state);
        // Tapping the mode label switches the page's mode. The label then reads the language
        // string for MINI_PLATFORM_GAINDE_INFO_COMPLETE.
        state.performClick();
        assertEquals(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_GAINDE_INFO_COMPLETE"), state.getText().toString());
    }

    /** After a row is deleted, a tap on a row that was below it asks about that row. */
    @Test
    public void aTapAfterADeleteActsOnTheTappedRow() {
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("infoApp");
        miniApp.setExtraId("");
        GZLMiniAppManager.getInstance().addMiniApp("infoApp", "", miniApp);
        ArrayList<GZLAuthScopeInfoBean> scopes = new ArrayList<>();
        scopes.add(scope("scope.userLocation"));
        scopes.add(scope("scope.camera"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GZLMoreAuthInfoDetailActivity.Companion.gotoMoreAuthInfoDetail(host, miniApp, scopes);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GZLMoreAuthInfoDetailActivity page = Robolectric.buildActivity(GZLMoreAuthInfoDetailActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.miniapp_rv_authinfo_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Two rounds of tapping row 0 and confirming. After the first delete the camera row sits
        // at position 0. Laying out again at the end of each round rebinds the holders, so the
        // second tap reaches the camera row.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0);
            dialog.requireView().findViewById(R.id.miniapp_common_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 1080, 1920);
        }
        // Zero rows means the second confirm removed the camera row and did not act on the row
        // already deleted.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
