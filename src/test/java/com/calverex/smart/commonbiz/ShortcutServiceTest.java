/*
 * Tests the common shortcut plug-in that AbsShortcutService's factory returns for COMMON_SHORTCUT,
 * against Robolectric's ShortcutManager. The first test pins a shortcut for a model with id 42 and
 * a flutter_route target and reads the pinned ShortcutInfo back. It then starts RouterActivity
 * with that shortcut's intent to see which page opens and which toast appears, and checks that a
 * second request for the same model is refused while the pinned count stays at one. The second
 * test turns pin support off on the shadow manager and checks that the builder rejects an empty id
 * or target.
 */
package com.calverex.smart.commonbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.RouterActivity;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutService;
import com.calverex.smart.commonbiz.shortcut.common.domain.model.CommonShortcutModel;
import com.evteria.smart.NativeFlutterRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shortcut service of the module table: its common plug-in asks the launcher to pin a shortcut
 * that opens its target link, once; a launcher that cannot pin has none, and a model without its
 * id or target is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutServiceTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * The factory's result is used as the common plug-in's model type, hence the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static IShortcutPlugin<CommonShortcutModel> commonPlugin(Activity activity) {
        AbsShortcutService service = MicroContext.findServiceByInterface(AbsShortcutService.class.getName());
        return service.factory(activity, IShortcutService.COMMON_SHORTCUT);
    }

    @Test
    public void aCommonShortcutIsPinnedOnceAndOpensItsTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IShortcutPlugin<CommonShortcutModel> plugin = commonPlugin(activity);
        CommonShortcutModel model = new CommonShortcutModel.Builder(activity, "42", "thingSmart://flutter_route?flutter_path=/scene&id=42")
                .label("Good night").build();

        assertTrue(plugin.isRequestPinShortcutSupported(activity));
        assertFalse(plugin.hasPinnedShortcut(activity, model));
        assertTrue(plugin.requestPinShortcut(activity, model));

        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // The pinned entry may appear after requestPinShortcut returns, so the test waits until
        // the manager lists one.
        Await.until("the pinned shortcut", () -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // The id is the common_shortcut_ prefix plus the model id, so id 42 gives
        // common_shortcut_42.
        assertEquals("common_shortcut_42", pinned.getId());
        assertEquals("Good night", pinned.getShortLabel().toString());
        Intent opens = pinned.getIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals(activity.getPackageName(), opens.getPackage());
        // The intent carries the pinned_shortcut link as url, the real target under
        // EXTRA_KEY_TARGET_URL, and type 2.
        assertEquals("thingSmart://pinned_shortcut", opens.getStringExtra("url"));
        assertEquals("thingSmart://flutter_route?flutter_path=/scene&id=42", opens.getStringExtra(CommonShortcutModel.EXTRA_KEY_TARGET_URL));
        assertEquals(2, opens.getIntExtra("type", 0));
        // A tap on it: its entry, the router page's alias, opens the target link.
        assertEquals(RouterActivity.class.getName(), activity.getPackageManager().resolveActivity(opens, 0).activityInfo.targetActivity);
        // Started with that intent, RouterActivity opens NativeFlutterRouteActivity with
        // flutter_path /scene, taken from the target link's query.
        Intent target = shadowOf(Robolectric.buildActivity(RouterActivity.class, opens).setup().get()).getNextStartedActivity();
        assertEquals(NativeFlutterRouteActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("/scene", target.getStringExtra("flutter_path"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(MicroContext.getLauncherApplicationAgent().getAppName()));

        assertTrue(plugin.hasPinnedShortcut(activity, model));
        // A second request for a model that is already pinned returns false and adds no entry.
        assertFalse(plugin.requestPinShortcut(activity, model));
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void aLauncherThatCannotPinOrAModelWithoutIdOrTargetGetsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // With pinning unsupported on the shadow, the plug-in reports no support and finds no
        // pinned shortcut.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        IShortcutPlugin<CommonShortcutModel> plugin = commonPlugin(activity);
        assertFalse(plugin.isRequestPinShortcutSupported(activity));
        assertFalse(plugin.hasPinnedShortcut(activity, new CommonShortcutModel.Builder(activity, "7", "thingSmart://home").build()));

        // The builder checks the id and target in build(), and an empty string for either throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CommonShortcutModel.Builder(activity, "", "thingSmart://home").build());
        assertThrows(IllegalArgumentException.class, () -> new CommonShortcutModel.Builder(activity, "7", "").build());
    }
}
