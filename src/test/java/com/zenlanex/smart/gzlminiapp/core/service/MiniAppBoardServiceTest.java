/*
 * Takes the process-wide MiniAppBoardServiceImpl from MicroContext and registers providers with
 * it. The checks are that collectBoardItems merges items in registration order, skips a provider
 * that throws, and counts a provider registered twice once. collectLeadingSlot must return the
 * first slot that has an icon, taken from providers that also implement BoardLeadingSlotAware.
 * Because the service is shared, the finally block unregisters every provider, including ones
 * already removed.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBoardService;
import com.zenlanex.smart.gzlminiapp.open.api.BoardHost;
import com.zenlanex.smart.gzlminiapp.open.api.BoardItem;
import com.zenlanex.smart.gzlminiapp.open.api.BoardItemProvider;
import com.zenlanex.smart.gzlminiapp.open.api.BoardLeadingSlot;
import com.zenlanex.smart.gzlminiapp.open.api.BoardLeadingSlotAware;
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mini-app board service (the module table's AbsMiniAppBoardService), as a host module
 * registers its board items and the mini-app's capsule collects them.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppBoardServiceTest {
    /**
     * A BoardItem with only a title: no icon and no-op callbacks. Items are compared by identity
     * in the assertions.
     */
    private static BoardItem item(String title) {
        return new BoardItem() {
            @Override
            public Drawable getIcon() {
                return null;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void onShow(BoardHost host) {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onDismiss() {
            }
        };
    }

    /**
     * Lets one object be registered as a provider and also offer a leading slot.
     */
    private interface SlotProvider extends BoardItemProvider, BoardLeadingSlotAware {
    }

    /**
     * Its getBoardItems returns null. The expected item list shows that such a provider adds no
     * items.
     */
    private static SlotProvider slotProvider(BoardLeadingSlot slot) {
        return new SlotProvider() {
            @Override
            public List<BoardItem> getBoardItems(MiniAppOpenInfo info) {
                return null;
            }

            @Override
            public BoardLeadingSlot getLeadingSlot(MiniAppOpenInfo info) {
                return slot;
            }
        };
    }

    @Test
    public void providersItemsAreMergedInOrderAndTheFirstCompleteLeadingSlotWins() {
        MiniAppBoardServiceImpl service = (MiniAppBoardServiceImpl) MicroContext.<AbsMiniAppBoardService>findServiceByInterface(
                AbsMiniAppBoardService.class.getName());
        BoardItem share = item("Share");
        BoardItem help = item("Help");
        BoardItemProvider first = info -> Collections.singletonList(share);
        BoardItemProvider failing = info -> {
            throw new IllegalStateException("provider down");
        };
        BoardItemProvider second = info -> Collections.singletonList(help);
        // Has a title and items but a null icon. complete below has all three.
        BoardLeadingSlot noIcon = new BoardLeadingSlot(null, "no icon", Collections.singletonList(share));
        BoardLeadingSlot complete = new BoardLeadingSlot(new ColorDrawable(), "AI", Collections.singletonList(help));
        SlotProvider incomplete = slotProvider(noIcon);
        SlotProvider valid = slotProvider(complete);
        // Registration order: first, failing, second, incomplete, valid. incomplete comes before
        // valid, so valid wins only because incomplete's slot lacks an icon.
        List<BoardItemProvider> all = Arrays.asList(first, failing, second, incomplete, valid);
        try {
            for (BoardItemProvider provider : all) {
                service.registerBoardItemProvider(provider);
            }
            // A second registration of the same provider.
            service.registerBoardItemProvider(first);
            MiniAppOpenInfo info = new MiniAppOpenInfo();
            info.setMiniprogramId("app1");

            // A failing provider is skipped; one registered twice counts once.
            assertEquals(Arrays.asList(share, help), service.collectBoardItems(info));
            // A slot without an icon does not count.
            assertSame(complete, service.collectLeadingSlot(info));

            // valid was the only complete slot, so none remains after this and collectLeadingSlot
            // gives null.
            service.unregisterBoardItemProvider(valid);
            service.unregisterBoardItemProvider(first);
            // With first gone, only second's item is left.
            assertEquals(Collections.singletonList(help), service.collectBoardItems(info));
            assertNull(service.collectLeadingSlot(info));
        } finally {
            for (BoardItemProvider provider : all) {
                service.unregisterBoardItemProvider(provider);
            }
        }
    }
}
