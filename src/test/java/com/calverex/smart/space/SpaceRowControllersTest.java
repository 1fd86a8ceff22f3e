/*
 * Builds each kind of space-page row one at a time. A layout model is paired with its item view
 * controller, and the test checks that both report the same view type. A holder is created from
 * the controller under a bare FrameLayout, the model is bound, and the views the row filled are
 * read. Diff rules on the models are checked too: areItemsTheSame decides whether two models are
 * one row, and areContentsTheSame decides whether that row is bound again. The last test routes
 * rows through ItemViewControllerHandler into a SpaceLayoutAdapter and records the callbacks
 * AsyncSimpleList sends as a list grows.
 */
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

import com.calverex.smart.space.api.model.AbilityUIModel;
import com.calverex.smart.space.container.common.SpaceCardStyle;
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockViewHolder;
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController;
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel;
import com.calverex.smart.space.container.room.controller.SpacePageEnumListViewHolder;
import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.space.api.bean.DataTypeSpec;
import com.calverex.smart.space.api.model.AbilityViewData;
import com.calverex.smart.space.api.model.AbilityViewDataItem;
import com.calverex.smart.space.container.controller.EnumDisplayItemViewController;
import com.calverex.smart.space.container.controller.EnumDisplayViewHolder;
import com.calverex.smart.space.container.controller.ValueDisplayItemViewController;
import com.calverex.smart.space.container.controller.ValueDisplayViewHolder;
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel;
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.space.container.adapter.DefaultViewHolder;
import com.calverex.smart.space.container.adapter.SpaceLayoutAdapter;
import com.calverex.smart.space.container.controller.ItemViewControllerHandler;
import com.calverex.smart.space.container.list.AsyncSimpleList;
import com.calverex.smart.space.container.list.OnListChangeCallback2;
import com.calverex.smart.space.container.module.DefaultDiffCallback;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The space page's plain, empty and edit rows: each model names its controller's view type, and the controller makes its row. */
@RunWith(RobolectricTestRunner.class)
public class SpaceRowControllersTest {
    /**
     * This is the same page rule as in the room page tests, applied around each test here.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theNoneAndHolderRowsAreMadeByTheirControllers() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The FrameLayout only serves as the parent that holders are inflated against. It is never
        // attached to the activity.
        FrameLayout parent = new FrameLayout(page);
        NoneItemViewController none = new NoneItemViewController();
        SpacePageHolderItemViewController holder = new SpacePageHolderItemViewController();

        // The view type is the key that ties a model to the controller that builds its row, so
        // each model's type must equal its controller's.
        assertEquals(none.getItemViewType(), new NoneSpaceLayoutUIModel().getItemViewType());
        assertEquals(holder.getItemViewType(), new SpacePageHolderSpaceLayoutUIModel().getItemViewType());
        // Each controller must return its own holder class, because the later tests cast holders
        // to those classes.
        assertTrue(none.onCreateViewHolder(parent) instanceof NoneViewHolder);
        assertTrue(holder.onCreateViewHolder(parent) instanceof SpacePageHolderViewHolder);
        // Two none models count as the same item, while a none model and a holder model do not, so
        // a diff keeps their rows apart.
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

        // A fresh holder is used for each flag value, so the visibility read back comes only from
        // that one bind.
        SpacePageEmptyViewHolder withButton = (SpacePageEmptyViewHolder) empty.onCreateViewHolder(parent);
        // A true first argument leaves btnSpaceEmptyAdd visible. False, on the next holder, sets
        // it to GONE, so it takes no space in the row.
        withButton.bind(new SpacePageEmptySpaceLayoutUIModel(true, 1L));
        assertEquals(View.VISIBLE, withButton.itemView.findViewById(com.calverex.smart.space.container.R.id.btnSpaceEmptyAdd).getVisibility());
        SpacePageEmptyViewHolder without = (SpacePageEmptyViewHolder) empty.onCreateViewHolder(parent);
        without.bind(new SpacePageEmptySpaceLayoutUIModel(false, 1L));
        assertEquals(View.GONE, without.itemView.findViewById(com.calverex.smart.space.container.R.id.btnSpaceEmptyAdd).getVisibility());

        SpacePageEditViewHolder named = (SpacePageEditViewHolder) edit.onCreateViewHolder(parent);
        // The edit row writes the model's name, here Kitchen, into tvSpaceName.
        named.bind(new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen"));
        assertEquals("Kitchen", ((TextView) named.itemView.findViewById(com.calverex.smart.space.container.R.id.tvSpaceName)).getText().toString());

        // The two rows count as one item because both have room id 1L. Renaming Kitchen to Pantry
        // keeps the row, but areContentsTheSame then reports a change.
        assertTrue("the same room's row", new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen").areItemsTheSame(new SpacePageEditSpaceLayoutUIModel(1L, "Pantry")));
        assertFalse("renamed, it is bound again", new SpacePageEditSpaceLayoutUIModel(1L, "Kitchen").areContentsTheSame(new SpacePageEditSpaceLayoutUIModel(1L, "Pantry")));
        // Flipping only the add-button flag also counts as changed content, so the button's
        // visibility is bound again.
        assertFalse(new SpacePageEmptySpaceLayoutUIModel(true, 1L).areContentsTheSame(new SpacePageEmptySpaceLayoutUIModel(false, 1L)));
    }

    @Test
    public void theSceneAndEnvironmentRowsShowTheirModels() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        // The scene controller's constructor argument is null here, and building and binding a row
        // still works.
        SpacePageSceneItemViewController scene = new SpacePageSceneItemViewController(null);
        // The fourth argument is a colour string that bind turns into the row's background. The
        // last flag is the only field that differs in the copies compared below.
        SpacePageSceneSpaceLayoutUIModel morning = new SpacePageSceneSpaceLayoutUIModel("r1", "Morning", null, "#FF8800", false);
        assertEquals(scene.getItemViewType(), morning.getItemViewType());
        SpacePageSceneViewHolder row = (SpacePageSceneViewHolder) scene.onCreateViewHolder(parent);
        row.bind(morning);
        // The scene row's itemView is itself the TextView, so there is no child view to look up.
        assertEquals("Morning", ((TextView) row.itemView).getText().toString());
        // A six-digit colour "#FF8800" carries no alpha, so it parses as opaque: 0xFF is
        // prepended, giving 0xFFFF8800.
        assertEquals(0xFFFF8800, ((android.graphics.drawable.ColorDrawable) row.itemView.getBackground()).getColor());
        // Rule id r1 alone makes the two models the same item, even though the last flag differs.
        assertTrue(morning.areItemsTheSame(new SpacePageSceneSpaceLayoutUIModel("r1", "Morning", null, "#FF8800", true)));
        assertFalse("a timer added, it is bound again", morning.areContentsTheSame(new SpacePageSceneSpaceLayoutUIModel("r1", "Morning", null, "#FF8800", true)));

        SpacePageSceneHintItemViewController hint = new SpacePageSceneHintItemViewController(null);
        SpacePageSceneHintViewHolder hintRow = (SpacePageSceneHintViewHolder) hint.onCreateViewHolder(parent);
        // The hint row puts the model's text straight into its itemView.
        hintRow.bind(new SpacePageSceneHintSpaceLayoutUIModel(1L, "No scene yet"));
        assertEquals("No scene yet", ((TextView) hintRow.itemView).getText().toString());
        // A hint model with null text still reports the controller's view type, so the type does
        // not depend on content.
        assertEquals(hint.getItemViewType(), new SpacePageSceneHintSpaceLayoutUIModel(1L, null).getItemViewType());

        // Both constructor arguments are null, and the environment row still builds and shows its
        // text, here "22 C".
        SpacePageEnvBasicItemViewController env = new SpacePageEnvBasicItemViewController(null, null);
        SpacePageEnvBasicViewHolder envRow = (SpacePageEnvBasicViewHolder) env.onCreateViewHolder(parent);
        envRow.bind(new SpacePageEnvBasicSpaceLayoutUIModel(1L, "22 C"));
        assertEquals("22 C", ((TextView) envRow.itemView).getText().toString());
        assertEquals(env.getItemViewType(), new SpacePageEnvBasicSpaceLayoutUIModel(1L, null).getItemViewType());
    }

    @Test
    public void theAbilityRowsShowNameAndStateAndHandOnALongPressOutOfEditMode() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        AbilityUIModel lamp = new AbilityUIModel("a1", "Lamp");
        // The switch controller takes the activity, two null arguments and the LARGE card style.
        // The door lock and enum list controllers below take the same arguments.
        SpacePageBooleanSwitchItemViewController switches = new SpacePageBooleanSwitchItemViewController(page, null, null, SpaceCardStyle.LARGE);
        List<View> pressed = new ArrayList<>();
        // Long presses outside edit mode are handed to this listener. The pressed list counts them
        // across both the switch row and the lock row.
        switches.setNormalLongClickListener(v -> pressed.add(v));
        SpacePageBooleanSwitchSpaceLayoutUIModel on = new SpacePageBooleanSwitchSpaceLayoutUIModel(lamp, true);
        assertEquals(switches.getItemViewType(), on.getItemViewType());
        SpacePageBooleanSwitchViewHolder row = (SpacePageBooleanSwitchViewHolder) switches.onCreateViewHolder(parent);
        row.bind(on);
        assertEquals("Lamp", ((TextView) row.itemView.findViewById(com.calverex.smart.space.container.R.id.tvName)).getText().toString());
        // In this layout tvValue is a Switch. It is checked because the model's second argument is
        // true.
        assertTrue(((android.widget.Switch) row.itemView.findViewById(com.calverex.smart.space.container.R.id.tvValue)).isChecked());
        // performLongClick returns true only when a listener consumed the press, so the switch row
        // must have one set.
        assertTrue(row.itemView.performLongClick());
        assertEquals(1, pressed.size());
        // The same ability with the other on/off state counts as changed content.
        assertFalse("switched off, it is bound again", on.areContentsTheSame(new SpacePageBooleanSwitchSpaceLayoutUIModel(lamp, false)));

        SpacePageDoorLockItemViewController locks = new SpacePageDoorLockItemViewController(page, null, null, SpaceCardStyle.LARGE);
        // Edit mode is on for the lock controller. Its long press must therefore leave the pressed
        // count at the 1 the switch row produced.
        locks.setEditMode(true);
        locks.setNormalLongClickListener(v -> pressed.add(v));
        SpacePageDoorLockViewHolder lock = (SpacePageDoorLockViewHolder) locks.onCreateViewHolder(parent);
        // The lock model's second argument is its state text, which the row shows in tvValue.
        lock.bind(new SpacePageDoorLockSpaceLayoutUIModel(new AbilityUIModel("d1", "Front door"), "Locked"));
        assertEquals("Locked", ((TextView) lock.itemView.findViewById(com.calverex.smart.space.container.R.id.tvValue)).getText().toString());
        parent.addView(lock.itemView);
        lock.itemView.performLongClick();
        assertEquals("in edit mode the page's listener is not told", 1, pressed.size());

        SpacePageEnumListItemViewController modes = new SpacePageEnumListItemViewController(page, null, null, SpaceCardStyle.LARGE);
        SpacePageEnumListViewHolder mode = (SpacePageEnumListViewHolder) modes.onCreateViewHolder(parent);
        // The enum list row shows the model's second argument, here "High", in tvValue.
        mode.bind(new SpacePageEnumListSpaceLayoutUIModel(new AbilityUIModel("m1", "Fan"), "High"));
        assertEquals("High", ((TextView) mode.itemView.findViewById(com.calverex.smart.space.container.R.id.tvValue)).getText().toString());
        // The lamp ability with a null value still reports the enum list type, so the view type
        // depends only on the model class.
        assertEquals(modes.getItemViewType(), new SpacePageEnumListSpaceLayoutUIModel(lamp, null).getItemViewType());
    }

    @Test
    public void theDisplayRowsShowAnEnumsEntryAndANumbersUnitWithTheirGlyphs() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(page);
        AbilityUIModel mode = new AbilityUIModel("m1", "Mode");
        // Value 2 selects the second view data entry, keyed "2", so the row shows Cool and that
        // entry's glyph rather than Heat's.
        mode.setAbilityValue(2);
        mode.setViewData(new AbilityViewData(null, java.util.Arrays.asList(
                new AbilityViewDataItem("1", "space_heat", "Heat"), new AbilityViewDataItem("2", "space_cold", "Cool"))));
        // The enum display controller needs no constructor arguments.
        EnumDisplayItemViewController enums = new EnumDisplayItemViewController();
        EnumDisplaySpaceLayoutUIModel modeRow = new EnumDisplaySpaceLayoutUIModel(mode);
        assertEquals(enums.getItemViewType(), modeRow.getItemViewType());
        EnumDisplayViewHolder enumRow = (EnumDisplayViewHolder) enums.onCreateViewHolder(parent);
        enumRow.bind(modeRow);
        assertEquals("Cool", ((TextView) enumRow.itemView.findViewById(com.calverex.smart.space.container.R.id.tvName)).getText().toString());
        // tvIconFont receives the glyph tied to the chosen entry's icon name, space_cold.
        assertEquals("\u2744", ((TextView) enumRow.itemView.findViewById(com.calverex.smart.space.container.R.id.tvIconFont)).getText().toString());

        AbilityUIModel temperature = new AbilityUIModel("t1", "Temperature");
        temperature.setAbilityValue(25);
        temperature.setAbilityUnitValue("25 C");
        // The value type spec marks this ability as numeric, so the display row formats the number
        // instead of looking up an entry.
        temperature.setDataTypeSpec(new DataTypeSpec.ValueDataTypeSpec());
        // The icon name space_unknown matches no glyph, so the icon view is left as an empty
        // string.
        temperature.setViewData(new AbilityViewData("space_unknown", null));
        ValueDisplayItemViewController values = new ValueDisplayItemViewController();
        ValueDisplayViewHolder valueRow = (ValueDisplayViewHolder) values.onCreateViewHolder(parent);
        valueRow.bind(new ValueDisplaySpaceLayoutUIModel(temperature));
        assertEquals("a whole number shows with its unit", "25 C", ((TextView) valueRow.itemView.findViewById(com.calverex.smart.space.container.R.id.tvName)).getText().toString());
        assertEquals("no glyph of that name", "", ((TextView) valueRow.itemView.findViewById(com.calverex.smart.space.container.R.id.tvIconFont)).getText().toString());
        // Worked contrast: a whole 25 shows the unit string "25 C", while 25.5 shows as the bare
        // "25.5", even though the unit value still reads "25 C".
        temperature.setAbilityValue(25.5);
        // A new model wraps the same ability, which now holds 25.5, and is bound to the same
        // holder.
        valueRow.bind(new ValueDisplaySpaceLayoutUIModel(temperature));
        assertEquals("25.5", ((TextView) valueRow.itemView.findViewById(com.calverex.smart.space.container.R.id.tvName)).getText().toString());
    }

    @Test
    public void theLayoutListMakesEachRowByItsTypesControllerAndCountsItsChanges() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the scene controller is registered, keyed by its view type. Every other row type in
        // this list has no controller.
        ItemViewControllerHandler controllers = new ItemViewControllerHandler();
        SpacePageSceneItemViewController scene = new SpacePageSceneItemViewController(null);
        controllers.add(scene.getItemViewType(), scene);
        // The adapter takes null, the handler, the activity, null and false. The row controllers
        // it uses come from the handler.
        SpaceLayoutAdapter adapter = new SpaceLayoutAdapter(null, controllers, page, null, false);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        // The list is set as the activity's content, so it lays out and holders exist at adapter
        // positions.
        page.setContentView(list);
        // The second model's environment type has no registered controller, which is the case the
        // next assertion checks.
        adapter.submitList(Arrays.asList(new SpacePageSceneSpaceLayoutUIModel("r1", "Evening", null, null, false),
                new SpacePageEnvBasicSpaceLayoutUIModel(1L, "no controller")));
        // The test waits for the scene row's text to be drawn before it looks up the holder at
        // position 1.
        com.solvivik.smart.NativeScreens.awaitText(page, "Evening");
        assertTrue("a type without a controller gets a blank row",
                list.findViewHolderForAdapterPosition(1) instanceof DefaultViewHolder);

        // DefaultDiffCallback compares the string rows. The callback logs each phase of an update
        // in the order the list sends them.
        AsyncSimpleList<String> rows = new AsyncSimpleList<>(new DefaultDiffCallback<>());
        List<String> told = new ArrayList<>();
        rows.setChangeCallback(new OnListChangeCallback2() {
            @Override public void onListStartUpdate() { told.add("start"); }
            @Override public void onListChanged(int updateCount) { told.add("change " + updateCount); }
            @Override public void onInserted(int position, int count) { told.add("inserted " + position + "+" + count); }
        });
        // Going from empty to a, b logs start, change 0, then one insert of 2 rows at position 0.
        rows.update(Arrays.asList("a", "b"));
        // The new items are not counted at once, so the test waits until the count is 2.
        com.solvivik.smart.NativeScreens.await(() -> rows.getItemCount() == 2);
        // Appending c after a and b logs start and change 0 again, then a single insert of 1 row
        // at position 2, after the two kept rows.
        rows.update(Arrays.asList("a", "b", "c"));
        com.solvivik.smart.NativeScreens.await(() -> rows.getItemCount() == 3);
        assertEquals(Arrays.asList("start", "change 0", "inserted 0+2", "start", "change 0", "inserted 2+1"), told);
    }
}

