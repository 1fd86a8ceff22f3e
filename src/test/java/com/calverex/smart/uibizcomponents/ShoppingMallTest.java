/*
 * Exercises the home mall card in two ways: as the native delegate, with its title, more link,
 * goods list, tap listener and exposure listeners, and as a template delegate chosen after
 * ThingShoppingMall is registered and templates are forced on. goods builds the bean for one item,
 * and shown attaches the mall view, lays it out and drains the main looper so the RecyclerView has
 * bound its items. Every setter goes through getDescriber before shown, so the bound items already
 * reflect it. The template test switches the force-template preference off again in finally, so
 * later tests see templates off.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.native_uibizcomponents.R;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMall;
import com.calverex.smart.uibizcomponents.shoppingmall.ThingShoppingMallNative;
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallView;
import com.calverex.smart.uibizcomponents.shoppingmall.wrapper.ThingHomeShopMallWrapper;
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's shopping mall card (ThingHomeShopMallWrapper through the ui-biz service): the
 * native card shows its title, a "more" link only with text, and one goods card a goods (sold-out
 * label, title, price and struck-through old price, both prices hidden without a sale price); a tap
 * and a first showing reach the listeners. A registered template is taken when templates apply.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * A null soldOut means no sold-out label; an empty price hides both prices, as the camera item
     * shows.
     */
    private static MallDetailDataBean goods(String name, String price, String oldPrice, String soldOut) {
        MallDetailDataBean bean = new MallDetailDataBean();
        bean.setCommodityName(name);
        bean.setSalePrice(price);
        bean.setOriginPrice(oldPrice);
        bean.setOutOfStockCopyWriting(soldOut);
        return bean;
    }

    /**
     * Sets the mall as content, measures and lays it out itself at exactly 1080x1920, then idles
     * the main looper so posted adapter work runs; only after that does getRecyclerView hold bound
     * child views.
     */
    private static RecyclerView shown(Activity activity, IThingMallView mall) {
        activity.setContentView(mall.getView(), new ViewGroup.LayoutParams(1080, 1920));
        View root = mall.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) mall.getRecyclerView();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theNativeMallShowsItsGoodsAndHandsOnTapsAndShowings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IThingMallView mall = new ThingHomeShopMallWrapper(activity).getDelegate();
        assertTrue(mall instanceof ThingShoppingMallNative);
        mall.getDescriber().setTitleText("Mall");
        assertEquals("Mall", text(mall.getView(), R.id.tv_mall_title));
        List<Integer> more = new ArrayList<>();
        mall.getDescriber().setMoreViewClickListener(v -> more.add(1));
        // The more link starts INVISIBLE and shows only once it has text; setting the click
        // listener alone does not show it.
        assertEquals(View.INVISIBLE, mall.getMoreView().getVisibility());
        mall.getDescriber().setMoreViewText("More");
        assertEquals(View.VISIBLE, mall.getMoreView().getVisibility());
        mall.getMoreView().performClick();
        assertEquals(1, more.size());

        List<String> taps = new ArrayList<>();
        List<Integer> shows = new ArrayList<>();
        // The listener gets the item's position and bean; the test records them as
        // "position:name".
        mall.getDescriber().setMallDetailClickListener((position, data) -> taps.add(position + ":" + data.getCommodityName()));
        mall.getDescriber().setMallItemExposeListener((position, data) -> shows.add(position));
        List<MallDetailDataBean> list = new ArrayList<>();
        list.add(goods("Smart plug", "9.90", "12.90", null));
        list.add(goods("Camera", "", "39.00", "Sold out"));
        mall.getDescriber().setMallGoodsData(list);
        RecyclerView goods = shown(activity, mall);
        // Both goods fit in 1920 pixels, so both are bound as children.
        assertEquals(2, goods.getChildCount());
        View plug = goods.getChildAt(0);
        assertEquals("Smart plug", text(plug, R.id.tv_mall_goods_title));
        assertEquals("9.90", text(plug, R.id.tv_mall_price));
        TextView oldPrice = plug.findViewById(R.id.tv_mall_old_price);
        assertEquals(View.VISIBLE, oldPrice.getVisibility());
        // The old price is struck through by STRIKE_THRU_TEXT_FLAG on its paint.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, plug.findViewById(R.id.tv_mall_stock).getVisibility());
        View camera = goods.getChildAt(1);
        assertEquals("Sold out", text(camera, R.id.tv_mall_stock));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_mall_stock).getVisibility());
        // An empty sale price hides both price views, even though the camera has an old price.
        assertEquals(View.GONE, camera.findViewById(R.id.tv_mall_price).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.tv_mall_old_price).getVisibility());
        camera.performClick();
        // Tapping the second card reports position 1 with the camera's bean.
        assertEquals(List.of("1:Camera"), taps);
        // The first layout already reported exposure for positions 0 and 1, in that order.
        assertEquals(List.of(0, 1), shows);

        // The describer's exposure follower reports each shown goods once, with its data.
        List<String> reported = new ArrayList<>();
        // The list is passed so that positions can be looked up as beans; requestLayout followed
        // by another shown pass triggers the check.
        mall.getDescriber().getRVItemExposureListener((position, data) -> reported.add(data.getCommodityName()), list);
        goods.requestLayout();
        shown(activity, mall);
        assertEquals(List.of("Smart plug", "Camera"), reported);
    }

    @Test
    public void aRegisteredTemplateMallIsTakenWhenTemplatesApply() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers ThingShoppingMall under its COMPONENT_NAME with the ui-biz service taken from
        // the module table, which makes it available when the wrapper picks a delegate.
        MicroContext.<AbsUiBizCmpService>findServiceByInterface(AbsUiBizCmpService.class.getName())
                .registerUiBizComponent(ThingShoppingMall.COMPONENT_NAME, ThingShoppingMall.class);
        // The debug preference forces the template path; the finally block sets it back to false.
        ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", true);
        try {
            IThingMallView mall = new ThingHomeShopMallWrapper(activity).getDelegate();
            assertTrue(mall instanceof ThingShoppingMall);
            mall.getDescriber().setTitleText("Mall");
            assertEquals("Mall", mall.getDescriber().getTitleText().toString());
            // The test gives the template mall a layout manager explicitly; it gave the native
            // mall none.
            mall.getDescriber().setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
            List<MallDetailDataBean> list = new ArrayList<>();
            list.add(goods("Bulb", "3.50", "5.00", null));
            mall.getDescriber().setMallGoodsData(list);
            RecyclerView goods = shown(activity, mall);
            assertEquals(1, goods.getChildCount());
            // One child and an adapter count of one show that the goods list reached the
            // template's adapter.
            assertEquals(1, goods.getAdapter().getItemCount());
        } finally {
            ThingSecurityPreferenceGlobalUtil.set("ui_config_debug_force_template", false);
        }
    }
}
