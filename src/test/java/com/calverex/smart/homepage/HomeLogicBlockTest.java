/*
 * Registers named CommonLongBlocks on the home common logic service, runs them by name with
 * bundles that carry a long, and checks what the observers of that name receive, before and after
 * removal or page destruction.
 */
package com.calverex.smart.homepage;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.block.common.CommonLongBlock;
import com.calverex.smart.homepage.simple.SimpleFamilyIdLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The home page's logic blocks: run by name, their results told to the observers of that name. */
@RunWith(RobolectricTestRunner.class)
public class HomeLogicBlockTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aFamilyBlockTellsTheFamilyIdLogicOfEachChangeUntilItsPageIsDestroyed() {
        AbsHomeCommonLogicService service = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The block reads the long under "id" from each bundle, the same key the family helper
        // writes.
        service.addLogic(new CommonLongBlock(page.get(), "home_family", "id"));
        List<Long> changes = new ArrayList<>();
        SimpleFamilyIdLogic logic = new SimpleFamilyIdLogic(page.get(), changes::add);
        // This observer is added and removed before any run, so a negated id in changes would show
        // that the removal failed.
        Observer<Long> other = id -> changes.add(-id);
        service.addDataObserver("home_family", other);
        service.removeDataObserver("home_family", other);

        // Subscribes the family-id logic to the block; its first value is stored without a
        // callback.
        logic.addListener();
        service.executeBlock("home_family", family(5));
        assertEquals("the first id is kept, not told", 5, logic.getFamilyId());
        // A repeat of 5 is not a change and adds nothing; only the 7 reaches the list.
        service.executeBlock("home_family", family(5));
        service.executeBlock("home_family", family(7));
        assertEquals(List.of(7L), changes);

        // Destroying the page that owns the block should drop both the block and the logic's
        // subscription, so the 9 is never seen.
        page.pause().stop().destroy();
        service.executeBlock("home_family", family(9));
        assertEquals("a destroyed page's block and observer are gone", 7, logic.getFamilyId());
    }

    @Test
    public void anObserverTiedToAPageIsToldNothingOnceRemoved() {
        AbsHomeCommonLogicService service = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        service.addLogic(new CommonLongBlock(page.get(), "home_tied", "id"));
        List<Long> changes = new ArrayList<>();
        Observer<Long> observer = changes::add;
        // Registered with the page as lifecycle owner, yet removed explicitly while the page is
        // still live; only the value run before removal arrives.
        service.addDataObserver("home_tied", page.get(), observer);
        service.executeBlock("home_tied", family(3));
        service.removeDataObserver("home_tied", observer);
        service.executeBlock("home_tied", family(4));
        assertEquals(List.of(3L), changes);
        page.pause().stop().destroy();
    }

    private static Bundle family(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        return bundle;
    }
}
