/*
 * Checks that AbsSpaceHomeCardService keeps item view controllers by view type, and lifecycle
 * listeners, only while a space home fragment is set. Before onSpaceHomeFragmentCreated an added
 * controller is not kept. After it, the first controller for a type stays, removal works by type,
 * and registered listeners hear the fragment's pause and destroy. Destroying the activity clears
 * the controllers before listeners get onDestroy, and a later home fragment sends nothing to
 * listeners of the destroyed one.
 */
package com.calverex.smart.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper;
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService;
import com.calverex.smart.space.container.room.controller.SpacePageLoadingViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The space cards' controller registry, tied to the space home fragment's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class SpaceHomeCardServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void controllersAndCardsFollowTheSpaceHomeFragmentUntilItIsDestroyed() {
        AbsSpaceHomeCardService service = MicroContext.findServiceByInterface(AbsSpaceHomeCardService.class.getName());
        // Every SpacePageLoadingViewController has this view type, which is the registry's key.
        int type = SpacePageLoadingViewController.ITEM_VIEW_TYPE;
        SpacePageLoadingViewController loading = new SpacePageLoadingViewController();
        service.addItemViewController(loading);
        // With no home fragment set, the add is dropped.
        assertNull("no home fragment yet", service.getItemViewController(type));

        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment home = new Fragment();
        page.get().getSupportFragmentManager().beginTransaction().add(home, "space_home").commitNow();
        service.onSpaceHomeFragmentCreated(home);
        service.addItemViewController(loading);
        // A second controller of a type already stored is not kept.
        service.addItemViewController(new SpacePageLoadingViewController());
        assertSame("the first controller of a view type stays", loading, service.getItemViewController(type));
        // Removal matches by view type, so a different instance of the same class removes the
        // stored one.
        service.removeItemViewController(new SpacePageLoadingViewController());
        assertNull("removed by its view type", service.getItemViewController(type));
        service.addItemViewController(loading);

        List<String> heard = new ArrayList<>();
        LifecycleWrapper card = new LifecycleWrapper() {
            @Override public void onPause(@NonNull LifecycleOwner owner) { heard.add("pause"); }
            @Override public void onDestroy(@NonNull LifecycleOwner owner) {
                heard.add("destroy " + (service.getItemViewController(type) == null ? "cleared" : "kept"));
            }
        };
        service.registerLifecycleListener(card);
        // The same listener is registered twice, yet it hears one pause and one destroy.
        service.registerLifecycleListener(card);
        // The fragment's lifecycle follows the activity's, so pausing and destroying the activity
        // reaches the listener.
        page.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "destroy cleared"), heard);

        ActivityController<FragmentActivity> next = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment nextHome = new Fragment();
        next.get().getSupportFragmentManager().beginTransaction().add(nextHome, "space_home").commitNow();
        service.onSpaceHomeFragmentCreated(nextHome);
        // Pausing the new home does not reach the card registered with the old one, so the count
        // stays at 2.
        next.pause();
        assertEquals("a destroyed home's cards are dropped", 2, heard.size());
    }
}
