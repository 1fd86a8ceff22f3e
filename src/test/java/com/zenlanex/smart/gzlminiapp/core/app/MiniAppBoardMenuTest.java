/*
 * Checks a running mini app's board menus and red-dot counts through its managers, using a MiniApp
 * built with null arguments. resetBoardMenu takes a manager, a page path, a flag and the items.
 * With the flag true the items belong to that page only; with false they apply to every page, and
 * a page's own items replace the shared ones. keys renders a list as space-separated keys and
 * marks items that are not custom, so a single string comparison checks both order and kind.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A running mini app's board menu: items set for every page or for one page, and the red dots on
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppBoardMenuTest {

    /**
     * Each key gets "(system)" when isCustom is false, followed by a space; trim drops the final
     * space, and an empty list gives "".
     */
    private static String keys(List<CustomBoardItem> items) {
        StringBuilder sb = new StringBuilder();
        for (CustomBoardItem item : items) {
            sb.append(item.getKey()).append(item.isCustom() ? "" : "(system)").append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void pageItemsOverrideTheItemsOfEveryPage() {
        MiniApp miniApp = new MiniApp(null, null);
        GZLBoardMenuManager menus = miniApp.getBoardMenuManager();
        // With the flag false, share becomes the item of every page.
        menus.resetBoardMenu(menus.getCustomBoardManager(), "pages/a", false,
                Arrays.asList(new GZLBoardItem("share", "icon", "SHARE", true)));
        // With the flag true, call belongs to pages/b only and replaces share there.
        menus.resetBoardMenu(menus.getCustomBoardManager(), "pages/b", true,
                Arrays.asList(new GZLBoardItem("call", "icon", "CALL", true)));
        menus.resetBoardMenu(menus.getSystemBoardManager(), "pages/a", true,
                Arrays.asList(new GZLBoardItem("system_help", null, null, false)));

        assertEquals("share", keys(GZLMiniAppUtil.getCustomBoardItems(miniApp, "pages/a")));
        assertEquals("call", keys(GZLMiniAppUtil.getCustomBoardItems(miniApp, "pages/b")));
        // System items are kept apart from custom ones; the item built with false as its last
        // argument shows as (system).
        assertEquals("system_help(system)", keys(GZLMiniAppUtil.getSystemBoardItems(miniApp, "pages/a")));
        // pages/b has no system items, because the page-level system item set on pages/a does not
        // spread to it.
        assertTrue(GZLMiniAppUtil.getSystemBoardItems(miniApp, "pages/b").isEmpty());

        // Clearing the custom manager removes the shared item that pages/a was falling back to.
        menus.getCustomBoardManager().clearBoardMenus();
        assertTrue(GZLMiniAppUtil.getCustomBoardItems(miniApp, "pages/a").isEmpty());
    }

    @Test
    public void redDotsCountOnlyItemsOfThePage() {
        MiniApp miniApp = new MiniApp(null, null);
        GZLBoardMenuManager menus = miniApp.getBoardMenuManager();
        menus.resetBoardMenu(menus.getCustomBoardManager(), "pages/a", true,
                Arrays.asList(new GZLBoardItem("share", null, "SHARE", true)));
        menus.resetBoardMenu(menus.getSystemBoardManager(), "pages/a", true,
                Collections.singletonList(new GZLBoardItem("system_setting", null, null, true)));
        IGZLBoardRedBotManger dots = miniApp.getBoardRedBotManager();

        // Showing the same dot twice counts 2, so each call adds one rather than setting a flag.
        dots.showRedBot("share", "pages/a", true);
        dots.showRedBot("share", "pages/a", true);
        dots.showRedBot("system_setting", "pages/a", true);
        // A key with no item on the page is not counted.
        dots.showRedBot("gone", "pages/a", true);
        assertEquals(2, dots.getRedBotNum("share", "pages/a"));
        assertEquals(0, dots.getRedBotNum("gone", "pages/a"));
        // 3 is share's 2 plus system_setting's 1; gone adds nothing.
        assertEquals(3, dots.getAllRedBotNum("pages/a"));

        // A single hide clears all of share's count, from 2 to 0, and leaves system_setting's 1.
        dots.hiddenRedBot("share", "pages/a", true);
        assertEquals(0, dots.getRedBotNum("share", "pages/a"));
        assertEquals(1, dots.getAllRedBotNum("pages/a"));
        // Another page without items of its own shows no dots.
        assertEquals(0, dots.getAllRedBotNum("pages/b"));
    }

    @Test
    public void aDotShownOrHiddenOnEveryPageLeavesTheOtherDots() {
        MiniApp miniApp = new MiniApp(null, null);
        GZLBoardMenuManager menus = miniApp.getBoardMenuManager();
        menus.resetBoardMenu(menus.getCustomBoardManager(), "pages/a", false,
                Arrays.asList(new GZLBoardItem("share", null, "SHARE", true), new GZLBoardItem("call", null, "CALL", true)));
        IGZLBoardRedBotManger dots = miniApp.getBoardRedBotManager();
        // With the flag false, the dot shows on every page, like a shared menu item.
        dots.showRedBot("share", "pages/a", false);
        dots.showRedBot("call", "pages/a", false);

        // From a page without dots of its own.
        dots.hiddenRedBot("share", "pages/b", false);
        // Hiding share with the flag false from pages/b clears it for every page, as seen from
        // pages/c, while call's dot stays at 1.
        assertEquals(0, dots.getRedBotNum("share", "pages/c"));
        assertEquals(1, dots.getRedBotNum("call", "pages/c"));
        dots.showRedBot("share", "pages/b", false);
        // Shown again, share counts 1, and together with call's 1 the page total is 2.
        assertEquals(2, dots.getAllRedBotNum("pages/c"));
    }
}
