/*
 * Builds three scene wrappers in one activity and checks that each picks its native delegate,
 * along with the auto card's default type. The type is compared with the integer resource
 * ui_biz_auto_list rather than a literal, so the test follows any change to that resource's value.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.uibizcomponents.recommendCard.ThingNativeRecommendCardItemView;
import com.calverex.smart.uibizcomponents.recommendCard.wrapper.RecommendCardItemWrapper;
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardView;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabView;
import com.calverex.smart.uicomponents.scenerecommendtab.wrapper.SceneRecommendTabViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scene cards' public views ask the ui-biz service for their implementation and, with no UI
 * config, take the native card of their component; the automation card's list kind defaults to the
 * app's automation list.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCardWrapperTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theSceneCardsAreNativeWithoutAUiConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneAutoCardViewWrapper auto = new SceneAutoCardViewWrapper(activity);
        assertTrue(auto.getDelegate() instanceof ThingNativeSceneAutoCardView);
        // With nothing set, getType returns the resource value, which is read from
        // native_uibizcomponents' R.
        assertEquals(activity.getResources().getInteger(com.calverex.smart.native_uibizcomponents.R.integer.ui_biz_auto_list),
                auto.getType());
        // The two recommend views are built inline, and only the class of their delegate is
        // asserted.
        assertTrue(new RecommendCardItemWrapper(activity).getDelegate() instanceof ThingNativeRecommendCardItemView);
        assertTrue(new SceneRecommendTabViewWrapper(activity).getDelegate() instanceof ThingNativeSceneRecommendTabView);
    }
}
