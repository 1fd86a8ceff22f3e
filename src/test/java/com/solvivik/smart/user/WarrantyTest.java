/*
 * Checks the warranty screen against the local cloud server. The test seeds one purchase platform
 * and one product brand, then polls until the view model has loaded both choice lists. It then
 * submits the form without choosing a brand and expects a toast and no stored warranty. The rows
 * it seeds are removed again after each test.
 */
package com.solvivik.smart.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.user.user.activity.WarrantyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

/** The warranty registration (route /user/Warranty): its choices come from the cloud; a form without a brand is not sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WarrantyTest {
    /**
     * JUnit applies this rule around each test method.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @After
    public void removeTheRows() {
        // The store rows are removed by the same names the test adds, so they do not remain for
        // other tests.
        CloudServer.store().remove("purchasePlatform", "name", "Shop A");
        CloudServer.store().remove("productBrand", "name", "Brand B");
    }

    @Test
    public void theChoicesComeFromTheCloudAndAFormWithoutABrandIsNotSent() throws InterruptedException {
        // The server is started before any store access, since the seeding and the activity's
        // requests both go through it.
        CloudServer.startOnce();
        CloudServer.store().add("purchasePlatform", new JSONObject().fluentPut("name", "Shop A"));
        CloudServer.store().add("productBrand", new JSONObject().fluentPut("name", "Brand B"));
        WarrantyActivity warranty = Robolectric.buildActivity(WarrantyActivity.class).setup().get();
        // Polls at most 1200 times with 25 ms sleeps, about 30 seconds. Each pass drains the main
        // looper so loading callbacks can run. If the brand never arrives, the asserts below fail.
        for (int i = 0; i < 1200 && !warranty.mViewModel.productInfoOptions.contains("Brand B"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The list's toString must be exactly "[Shop A]", so the platform list holds that single
        // entry and nothing else.
        assertEquals("[Shop A]", warranty.mViewModel.purchasePlatforms.toString());
        assertEquals("[Brand B]", warranty.mViewModel.productInfoOptions.toString());

        // The checkbox is ticked but no brand is picked, and the toast checked below names the
        // brand.
        warranty.binding.checkBox.setChecked(true);
        warranty.binding.btnSubmit.performClick();
        // Idling the looper lets the click's toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Choose the brand", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Null filters list every warranty row, so an empty result means nothing was sent.
        assertTrue(CloudServer.store().list("warranty", null, null).isEmpty());
    }
}
