/*
 * Exercises home-menu items directly: taps through MenuClickListener that run named logic blocks,
 * and the AI chat item's view, visibility and icon before and after opening. It also checks the
 * IPC, security and energy items' availability and guide tags. Visibility arrives through each
 * item's observe callback after checkVisibility, and EntryObserve applies such values to the entry
 * view.
 */
package com.calverex.smart.homepage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.GuideContainerLayout;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.BaseLogicBlock;
import com.calverex.smart.homepage.menu.item.AiAssistantDataSource;
import com.calverex.smart.homepage.menu.item.AiChatMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home menu's entries: a tap runs the entry's logic block, and an entry shows while its item is visible. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuEntryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aTapRunsTheEntrysBlockAndTheAddEntrySaysItCameFromTheTopBar() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsHomeCommonLogicService logic = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        List<String> runs = new ArrayList<>();
        for (String name : new String[]{"home_go_to_add_device", "home_go_to_energy"}) {
            // Each stub block records its own name and the "position" string from the bundle, or
            // null when no bundle is passed.
            logic.addLogic(new BaseLogicBlock(page, name) {
                @Override
                public void run(Bundle bundle) {
                    runs.add(getBlockName() + " " + (bundle == null ? null : bundle.getString("position")));
                }
            });
        }
        // A null view is enough here, since the listener acts on its block name. The add entry is
        // expected to pass "topButton" as position, while the energy block sees null.
        new MenuClickListener("home_go_to_add_device").onClick(null);
        new MenuClickListener("home_go_to_energy").onClick(null);
        assertEquals(List.of("home_go_to_add_device topButton", "home_go_to_energy null"), runs);
    }

    @Test
    public void theAiChatEntryShowsWhileVisibleAndLooksNewUntilItIsOpened() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Toolbar bar = new Toolbar(page);
        page.setContentView(bar);
        AiChatMenuItem item = new AiChatMenuItem();
        item.setDataSource(new AiAssistantDataSource());
        // provideView builds the entry image for the toolbar. It is added to the bar so later icon
        // changes can be read from it.
        ImageView entry = (ImageView) item.provideView(page, page, bar);
        bar.addView(entry);
        assertEquals("AI assistant", entry.getContentDescription().toString());
        assertEquals(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_ai_chat, shadowOf(entry.getDrawable()).getCreatedFromResId());

        List<Boolean> shown = new ArrayList<>();
        item.observe(page, shown::add);
        // The reported value comes through the observer added just above; the check is given no
        // data.
        item.checkVisibility(null);
        assertEquals("no AI assistant service in this build", List.of(false), shown);
        // Applies visibility values to the entry view directly: false hides it with GONE, and true
        // shows it again.
        EntryObserve observe = new EntryObserve(entry, item, page);
        observe.onChanged(false);
        assertEquals(View.GONE, entry.getVisibility());
        observe.onChanged(true);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertNull("the entry has no guide", guide(page));

        // Opening the detail page switches the entry from the toolbar icon shown before the first
        // opening to the plain menu icon.
        item.openDetailPage(page);
        assertEquals(com.calverex.smart.homepage.toolbar.R.drawable.ic_menu_ai_chat, shadowOf(entry.getDrawable()).getCreatedFromResId());
        // A fresh item also starts with the plain icon, so the opened state outlives the item
        // instance.
        assertEquals("opened once, it stays plain", com.calverex.smart.homepage.toolbar.R.drawable.ic_menu_ai_chat, new AiChatMenuItem().provideImageRes());
    }

    @Test
    public void theCameraSecurityAndEnergyEntriesShowWithoutAnIntelligenceServiceWithTheirGuides() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Toolbar bar = new Toolbar(page);
        page.setContentView(bar);
        com.calverex.smart.homepage.menu.item.IpcMenuItem item = new com.calverex.smart.homepage.menu.item.IpcMenuItem();
        // canShow is true here because no intelligence service is registered.
        assertTrue("no intelligence service in this build, so the top bar keeps the camera entry", item.canShow());
        ImageView entry = (ImageView) item.provideView(page, page, bar);
        bar.addView(entry);
        assertEquals("Camera multi-view", entry.getContentDescription().toString());
        assertEquals(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_ipc, shadowOf(entry.getDrawable()).getCreatedFromResId());
        assertEquals("home_guide_ipc", item.provideGuideParam(entry).getTag());

        com.calverex.smart.homepage.menu.item.SecurityMenuItem security = new com.calverex.smart.homepage.menu.item.SecurityMenuItem();
        security.setDataSource(new com.calverex.smart.homepage.menu.item.SecurityDataSource());
        assertTrue(security.canShow() && security.isEnabled());
        List<Boolean> shown = new ArrayList<>();
        security.observe(page, shown::add);
        // Unlike the AI item, the security item's observer gets no value at all.
        security.checkVisibility(null);
        assertEquals("no home security module in this build tells an entrance", List.of(), shown);
        assertEquals("home_guide_security", security.provideGuideParam(entry).getTag());

        com.calverex.smart.homepage.menu.item.EnergyMenuItem energy = new com.calverex.smart.homepage.menu.item.EnergyMenuItem();
        // no file turns the energy entry on: its pack setting is the resource's default, off
        assertTrue(energy.canShow() && !energy.isEnabled() && new com.calverex.smart.homepage.menu.item.HealthMenuItem().isEnabled());
        assertEquals(com.calverex.smart.homepage.toolbar.R.drawable.home_toolbar_ic_energy, energy.provideImageRes());
        assertEquals("home_guide_energy", energy.provideGuideParam(entry).getTag());
    }

    /**
     * Uses the same decor scan as for pop-up guides: it returns the first GuideContainerLayout
     * among the decor's direct children, or null.
     */
    private static GuideContainerLayout guide(FragmentActivity page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideContainerLayout) return (GuideContainerLayout) decor.getChildAt(i);
        }
        return null;
    }
}
