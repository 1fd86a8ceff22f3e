package com.calverex.smart.space;

import android.view.View;
import android.widget.TextView;
import com.calverex.smart.space.container.room.controller.SpacePageEditItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageSceneItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageSceneViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageEditSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEditViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewController;
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewHolder;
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

/** The space page's plain, empty and edit rows: each model names its controller's view type, and the controller makes its row. */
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

    @Test
    public void theEmptyAndEditRowsShowWhatTheirModelsSay() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        SpacePageEmptyViewController empty = new SpacePageEmptyViewController();
        SpacePageEditItemViewController edit = new SpacePageEditItemViewController();
        assertEquals(empty.getItemViewType(), new SpacePageEmptySpaceLayoutUIModel(true, 1L).getItemViewType());
        assertEquals(edit.getItemViewType(), new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen").getItemViewType());

        SpacePageEmptyViewHolder withButton = (SpacePageEmptyViewHolder) empty.onCreateViewHolder(parent);
        withButton.bind(new SpacePageEmptySpaceLayoutUIModel(true, 1L));
        assertEquals(View.VISIBLE, withButton.itemView.findViewById(com.calverex.smart.space.container.R.id.btnSpaceEmptyAdd).getVisibility());
        SpacePageEmptyViewHolder without = (SpacePageEmptyViewHolder) empty.onCreateViewHolder(parent);
        without.bind(new SpacePageEmptySpaceLayoutUIModel(false, 1L));
        assertEquals(View.GONE, without.itemView.findViewById(com.calverex.smart.space.container.R.id.btnSpaceEmptyAdd).getVisibility());

        SpacePageEditViewHolder named = (SpacePageEditViewHolder) edit.onCreateViewHolder(parent);
        named.bind(new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen"));
        assertEquals("Kitchen", ((TextView) named.itemView.findViewById(com.calverex.smart.space.container.R.id.tvSpaceName)).getText().toString());

        assertTrue("the same room's row", new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen").areItemsTheSame(new SpacePageEditSpaceLayoutUIModel(1L, "Pantry")));
        assertFalse("renamed, it is bound again", new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen").areContentsTheSame(new SpacePageEditSpaceLayoutUIModel(1L, "Pantry")));
        assertFalse(new SpacePageEmptySpaceLayoutUIModel(true, 1L).areContentsTheSame(new SpacePageEmptySpaceLayoutUIModel(false, 1L)));
    }

    @Test
    public void theSceneAndEnvironmentRowsShowTheirModels() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        SpacePageSceneItemViewController scene = new SpacePageSceneItemViewController(null);
        SpacePageSceneSpaceLayoutUIModel morning = new SpacePageSceneSpaceLayoutUIModel("r1", "Morning", null, "#FF8800", false);
        assertEquals(scene.getItemViewType(), morning.getItemViewType());
        SpacePageSceneViewHolder row = (SpacePageSceneViewHolder) scene.onCreateViewHolder(parent);
        row.bind(morning);
        assertEquals("Morning", ((TextView) row.itemView).getText().toString());
        assertEquals(0xFFFF8800, ((android.graphics.drawable.ColorDrawable) row.itemView.getBackground()).getColor());
        assertTrue(morning.areItemsTheSame(new SpacePageSceneSpaceLayoutUIModel("r1", "Morning", null, "#FF8800", true)));
        assertFalse("a timer added, it is bound again", morning.areContentsTheSame(new SpacePageSceneSpaceLayoutUIModel("r1", "Morning", null, "#FF8800", true)));

        SpacePageSceneHintItemViewController hint = new SpacePageSceneHintItemViewController(null);
        SpacePageSceneHintViewHolder hintRow = (SpacePageSceneHintViewHolder) hint.onCreateViewHolder(parent);
        hintRow.bind(new SpacePageSceneHintSpaceLayoutUIModel(1L, "No scene yet"));
        assertEquals("No scene yet", ((TextView) hintRow.itemView).getText().toString());
        assertEquals(hint.getItemViewType(), new SpacePageSceneHintSpaceLayoutUIModel(1L, null).getItemViewType());

        SpacePageEnvBasicItemViewController env = new SpacePageEnvBasicItemViewController(null, null);
        SpacePageEnvBasicViewHolder envRow = (SpacePageEnvBasicViewHolder) env.onCreateViewHolder(parent);
        envRow.bind(new SpacePageEnvBasicSpaceLayoutUIModel(1L, "22 C"));
        assertEquals("22 C", ((TextView) envRow.itemView).getText().toString());
        assertEquals(env.getItemViewType(), new SpacePageEnvBasicSpaceLayoutUIModel(1L, null).getItemViewType());
    }
}

