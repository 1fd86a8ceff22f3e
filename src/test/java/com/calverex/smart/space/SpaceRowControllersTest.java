package com.calverex.smart.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.space.container.controller.NoneItemViewController;
import com.calverex.smart.space.container.controller.NoneViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageHolderItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageHolderSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageHolderViewHolder;
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The space page's plain rows: each model names its controller's view type, and the controller makes its row. */
@RunWith(RobolectricTestRunner.class)
public class SpaceRowControllersTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theNoneAndHolderRowsAreMadeByTheirControllers() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        NoneItemViewController none = new NoneItemViewController();
        SpacePageHolderItemViewController holder = new SpacePageHolderItemViewController();

        assertEquals(none.getItemViewType(), new NoneSpaceLayoutUIModel().getItemViewType());
        assertEquals(holder.getItemViewType(), new SpacePageHolderSpaceLayoutUIModel().getItemViewType());
        assertTrue(none.onCreateViewHolder(parent) instanceof NoneViewHolder);
        assertTrue(holder.onCreateViewHolder(parent) instanceof SpacePageHolderViewHolder);
        assertTrue(new NoneSpaceLayoutUIModel().areItemsTheSame(new NoneSpaceLayoutUIModel()));
        assertFalse(new NoneSpaceLayoutUIModel().areItemsTheSame(new SpacePageHolderSpaceLayoutUIModel()));
    }
}
