/*
 * Checks that the guide plug-in walks its host page's anchor views in priority order, one guide at
 * a time, and reports each tap to the page. HomePage is a fragment acting as the plug-in's view.
 * It builds two tagged buttons and returns them as anchors in a map whose insertion order puts the
 * camera first. The test finds the guide on screen by scanning the window's decor view, taps it,
 * and expects the next guide; afterwards a second plug-in on the same page shows nothing.
 */
package com.tuya.smart.homepage.mask.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.homepage.mask.GuideMaskLayer;
import com.calverex.smart.homepage.mask.GuideView;
import com.calverex.smart.homepage.mask.Priority;
import com.tuya.smart.homepage.mask.api.MaskContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The older home page's guide plug-in: the page's guide anchors shown one by one in priority order, each tap told to the page. */
@RunWith(RobolectricTestRunner.class)
public class GuidePluginTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** A home page as the plug-in's host: a security and a camera entry with their guides. */
    public static class HomePage extends Fragment implements MaskContract.View<MaskContract.Presenter> {
        /**
         * Set in onCreateView and null before it, so anchorViewMap only gives real anchors once
         * the fragment's view exists.
         */
        Button security;
        Button camera;
        /**
         * Filled by onGuideClicked in tap order; the test compares it with the guide views
         * themselves.
         */
        final List<View> clicked = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout bar = new LinearLayout(requireContext());
            camera = new Button(requireContext());
            camera.setTag("plugin_test_camera");
            security = new Button(requireContext());
            security.setTag("plugin_test_security");
            // The camera goes into the bar first, so the security-first order the test expects
            // comes neither from the layout order nor from the map order.
            bar.addView(camera);
            bar.addView(security);
            return bar;
        }

        @Override public Activity activity() { return getActivity(); }
        @Override public Context context() { return getContext(); }
        @Override public Fragment fragment() { return this; }
        @Override public void onGuideClicked(View clickedView) { clicked.add(clickedView); }
        /**
         * Left empty; the test reads the shown guide from the decor view instead of through this
         * hook.
         */
        @Override public void onShowGuideMaskLayer(GuideMaskLayer guideMaskLayer) { }
        @Override public void setPresenter(MaskContract.Presenter presenter) { }

        @Override
        public Map<GuideView.Builder, Priority> anchorViewMap() {
            // LinkedHashMap keeps insertion order, camera then security, so security showing first
            // must come from the Priority values and not from iteration order.
            Map<GuideView.Builder, Priority> anchors = new LinkedHashMap<>();
            anchors.put(new GuideView.Builder(camera), Priority.IPC);
            anchors.put(new GuideView.Builder(security), Priority.SECURITY);
            return anchors;
        }
    }

    @Test
    public void theGuidesShowInPriorityOrderAndEachTapReachesThePage() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePage home = new HomePage();
        // Adding the fragment to android.R.id.content with commitNow runs onCreateView, so the
        // buttons exist before the plug-in reads anchorViewMap.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        new GuidePlugin(page, home).requestShowGuideMaskLayer();
        // Each guide is expected as a direct child of the decor view.
        GuideView first = showing(page);
        assertSame("security before the camera", home.security, first.getTargetView());
        // Tapping the guide is expected to remove it, report it through onGuideClicked, and put up
        // the next one.
        first.performClick();
        GuideView second = showing(page);
        assertSame(home.camera, second.getTargetView());
        second.performClick();
        assertNull(showing(page));
        // The page receives the GuideView that was tapped, not the anchor button under it.
        assertEquals(List.of(first, second), home.clicked);

        // A fresh plug-in on the same page and anchors shows nothing, so the record of which
        // guides were shown outlives a single plug-in instance.
        new GuidePlugin(page, home).requestShowGuideMaskLayer();
        assertNull("each guide shows once", showing(page));
    }

    /**
     * Scans only the decor view's direct children and returns the first GuideView found, or null;
     * a guide nested deeper would not be found.
     */
    private static GuideView showing(FragmentActivity page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        }
        return null;
    }
}
