package com.calverex.smart.homepage.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.GuideContainerLayout;
import com.calverex.smart.home.GuideParam;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.BaseLogicBlock;
import com.calverex.smart.homepage.menu.api.IMenuDataSource;
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home menu's entries: a tap runs the entry's logic block, and an entry shows, with its guide, while its item is visible. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuEntryTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aTapRunsTheEntrysBlockAndTheAddEntrySaysItCameFromTheTopBar() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsHomeCommonLogicService logic = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        List<String> runs = new ArrayList<>();
        for (String name : new String[]{"home_go_to_add_device", "home_go_to_energy"}) {
            logic.addLogic(new BaseLogicBlock(page, name) {
                @Override
                public void run(Bundle bundle) {
                    runs.add(getBlockName() + " " + (bundle == null ? null : bundle.getString("position")));
                }
            });
        }
        new MenuClickListener("home_go_to_add_device").onClick(null);
        new MenuClickListener("home_go_to_energy").onClick(null);
        assertEquals(List.of("home_go_to_add_device topButton", "home_go_to_energy null"), runs);
    }

    @Test
    public void aVisibleEntryShowsWithItsGuideAndAHiddenOneIsGone() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(page);
        Button entry = new Button(page);
        bar.addView(entry);
        page.setContentView(bar);
        EntryObserve observe = new EntryObserve(entry, new Item(new GuideParam("test_menu_entry_guide", entry, 0,
                android.R.layout.simple_list_item_1, 0, 0, 0, 0, () -> true)), page);

        observe.onChanged(false);
        assertEquals(View.GONE, entry.getVisibility());
        assertNull(guide(page));
        observe.onChanged(true);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertTrue("its guide shows over the page", guide(page) != null);
    }

    private static GuideContainerLayout guide(FragmentActivity page) {
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideContainerLayout) return (GuideContainerLayout) decor.getChildAt(i);
        }
        return null;
    }

    /** A menu item with a guide, as the home menu's items give one. */
    private static final class Item implements IVisibleMenuItem {
        private final GuideParam guide;

        Item(GuideParam guide) {
            this.guide = guide;
        }

        @NonNull @Override public View provideView(@NonNull Context context, @NonNull LifecycleOwner owner, @NonNull Toolbar parent) { return new View(context); }
        @Override public GuideParam provideGuideParam(@NonNull View view) { return guide; }
        @Override public int defaultVisibility() { return View.VISIBLE; }
        @Override public void resetVisibility() { }
        @Override public boolean stickyItem() { return false; }
        @Override public boolean canShow() { return true; }
        @Override public int index() { return 0; }
        @NonNull @Override public String name() { return "test_entry"; }
        @Override public void openDetailPage(@NonNull Context context) { }
        @Override public void checkVisibility(Bundle bundle) { }
        @Override public void checkVisibilityV2(Bundle bundle) { }
        @Override public void setDataSource(@NonNull IMenuDataSource dataSource) { }
        @Override public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) { }
        @Override public void removeObserver(@NonNull Observer<Boolean> observer) { }
        @Override public boolean able2Show() { return true; }
        @Override public boolean isEnabled() { return true; }
    }
}
