/*
 * Checks MiniAppContainerStackUtils, which pushes page fragments into the activity's content view
 * through its fragment manager, pops them back, and keeps a page list holding each page's path.
 * The test idles the main looper after each change before it reads the current fragment or the
 * list.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The container page's fragment stack: pages pushed over the first one and popped back, with their page list. */
@RunWith(RobolectricTestRunner.class)
public class ContainerStackTest {
    @Test
    public void pagesStackOverTheRootAndPopBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MiniAppContainerStackUtils stack = new MiniAppContainerStackUtils(host.getSupportFragmentManager(), android.R.id.content);
        Fragment root = new Fragment();
        Fragment second = new Fragment();
        Fragment third = new Fragment();

        // Each push takes the fragment, a tag, a list and the page path, and returns true when
        // accepted; the first push becomes the root.
        assertTrue(stack.push(root, "root", Collections.singletonList("1"), "pages/index"));
        assertTrue(stack.push(second, "second", Collections.singletonList("2"), "pages/detail"));
        assertTrue(stack.push(third, "third", Collections.singletonList("3"), "pages/more"));
        ShadowLooper.idleMainLooper();
        assertSame(third, stack.getCurrentFragment());
        assertEquals(3, stack.getPageList().size());
        assertFalse(stack.isFirstPage());

        // Each pop removes the top page from both the fragments and the page list, so after this
        // pop the detail page is second in a list of two.
        assertTrue(stack.pop());
        ShadowLooper.idleMainLooper();
        assertSame(second, stack.getCurrentFragment());
        assertEquals("pages/detail", stack.getPageList().get(1).getPagePath());

        assertTrue(stack.pop());
        ShadowLooper.idleMainLooper();
        assertSame(root, stack.getCurrentFragment());
        assertEquals(1, stack.getPageList().size());
        // With only the root left, popAllConsecutiveHalfPages removes nothing and returns 0.
        assertEquals(0, stack.popAllConsecutiveHalfPages());
    }
}
