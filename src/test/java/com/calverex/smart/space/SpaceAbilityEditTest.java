/*
 * Tests the space ability parts against the CloudServer store and real views. SpaceRepository
 * loads room panels, and the more-abilities view model sends edits and reports each outcome
 * through a callback. A RoomDevicesRefreshBlock registered with the home logic service reloads a
 * room's panel when its block is run by name. The icon and more-abilities adapters render rows and
 * answer taps. Suspend calls are driven with runBlocking, results are polled with await, and view
 * checks wait for text to appear before reading children.
 */
package com.calverex.smart.space;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest;
import com.calverex.smart.home.adv.api.bean.RoomSpacePanel;
import com.calverex.smart.space.container.ability.edit.AbilityEditIconUIModel;
import com.calverex.smart.space.container.ability.edit.AbilityEditIconsAdapter;
import com.calverex.smart.space.container.ability.edit.AbilityEditInjectorKt;
import com.calverex.smart.space.container.ability.edit.AbilityEditViewModel;
import com.calverex.smart.space.container.ability.more.AbilityMoreEditAdapter;
import com.calverex.smart.space.container.ability.more.AbilityMoreEditInjectorKt;
import com.calverex.smart.space.container.ability.more.AbilityMoreEditUIModel;
import com.calverex.smart.space.api.model.AbilityUIModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.space.container.ability.more.AbilityMoreEditViewModel;
import com.calverex.smart.space.container.repository.SpaceBusiness;
import com.calverex.smart.space.container.repository.SpaceRepository;
import com.calverex.smart.space.container.mix.RoomDevicesRefreshBlock;
import com.calverex.smart.space.container.mix.SpaceViewModel;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.api.MicroContext;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The ability edit page's icons (a tap chooses one), the more-abilities rows; a room's space panels come from the cloud (and again when the home's logic runs its devices refresh), and the more-abilities page's edits reach it; an edit the cloud refuses comes back failed with its message. */
@RunWith(RobolectricTestRunner.class)
public class SpaceAbilityEditTest {
    @Test
    public void panelsComeFromTheCloudAndEditsReachIt() throws Exception {
        CloudServer.startOnce();
        // Only room 11 gets a stored panel, with one ability a1 on device lamp; room 12 has none.
        CloudServer.store().add("spacePanel", new JSONObject().fluentPut("roomId", "11")
                .fluentPut("spacePanelInfo", new JSONObject().fluentPut("roomId", 11L)
                        .fluentPut("abilities", Collections.singletonList(new JSONObject().fluentPut("instanceId", "a1").fluentPut("devId", "lamp")))));
        AtomicReference<ArrayList<RoomSpacePanel>> panels = new AtomicReference<>();
        // runBlocking runs the suspend getSpacePanel from Java with cont as its continuation; on
        // success the answer stores the list, and the failure branch does nothing.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> SpaceRepository.Companion.getInstance(new SpaceBusiness())
                .getSpacePanel(7L, Arrays.asList("11", "12"), Business.answer(panels::set, (code, msg) -> { }), cont));
        // Polls until the success callback has stored the panel list.
        await(() -> panels.get() != null);
        assertEquals("lamp", panels.get().get(0).getSpacePanelInfo().getAbilities().get(0).getDevId());
        // A room with no stored panel still gets an entry holding its id and null abilities, and
        // entries follow the requested order 11, 12.
        assertEquals(Long.valueOf(12L), panels.get().get(1).getSpacePanelInfo().getRoomId());
        assertNull(panels.get().get(1).getSpacePanelInfo().getAbilities());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The view model comes from the injector's factory and is scoped to the activity.
        AbilityMoreEditViewModel model = new ViewModelProvider(page,
                AbilityMoreEditInjectorKt.getAbilityMoreEditInject().provideAbilityMoreEditViewModelFactory(page, page))
                .get(AbilityMoreEditViewModel.class);
        List<Object> told = new ArrayList<>();
        // The callback gets the request, a success flag and a message; the test records flag and
        // message and returns Unit as the Kotlin function type needs.
        model.editRequest(Collections.singletonList(new SpaceAbilityEditRequest("a1", "Desk lamp", "icon_lamp")),
                (request, ok, message) -> { told.add(ok); told.add(message); return Unit.INSTANCE; });
        await(() -> told.size() == 2);
        assertEquals(Arrays.asList(true, ""), told);
        // The store's spaceAbility row for a1 now carries the new name.
        assertEquals("Desk lamp", CloudServer.store().find("spaceAbility", "instanceId", "a1").getString("name"));

        told.clear();
        // An edit with a null instance id is refused, with a false flag and the message 'an
        // ability without an id'.
        model.editRequest(Collections.singletonList(new SpaceAbilityEditRequest(null, "No id", null)),
                (request, ok, message) -> { told.add(ok); told.add(message); return Unit.INSTANCE; });
        await(() -> told.size() == 2);
        assertEquals(Arrays.asList(false, "an ability without an id"), told);
    }

    @Test
    public void aRoomDevicesRefreshReloadsTheRoomsPanel() {
        CloudServer.startOnce();
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // 21 matches the room id of the panel stored below, and the refresh loads that room's
        // panel into this model.
        SpaceViewModel model = new SpaceViewModel(7L, 21L);
        AbsHomeCommonLogicService service = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        // Registers the block with the home logic service so executeBlock can reach it by name.
        service.addLogic(new RoomDevicesRefreshBlock(page.get(), model));
        // The panel is stored only after the block is registered, so the value seen can only come
        // from the refresh.
        CloudServer.store().add("spacePanel", new JSONObject().fluentPut("roomId", "21")
                .fluentPut("spacePanelInfo", new JSONObject().fluentPut("roomId", 21L)
                        .fluentPut("abilities", Collections.singletonList(new JSONObject().fluentPut("instanceId", "t1").fluentPut("devId", "sensor")))));
        service.executeBlock("room_devices_refresh", null);
        // The reload finishes later, so the test polls the LiveData value.
        await(() -> model.getSpacePanel().getValue() != null);
        assertEquals("sensor", model.getSpacePanel().getValue().getSpacePanelInfo().getAbilities().get(0).getDevId());
    }

    @Test
    public void theEditPageOffersTheIconFontsGlyphsWithTheAbilitysOwnChosen() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbilityEditViewModel model = new ViewModelProvider(page,
                AbilityEditInjectorKt.getAbilityEditInject().provideAbilityEditViewModelFactory(page))
                .get(AbilityEditViewModel.class);
        // Loading with an icon name selects that icon; space_cold maps to the glyph U+2744.
        model.loadData("space_cold");
        AbilityEditIconUIModel cold = model.getSelectedIcon();
        assertEquals("space_cold", cold.getName());
        assertEquals("\u2744", cold.getDrawable());
        // Choosing a different icon clears the first icon's selected state.
        model.setSelectStatus(new AbilityEditIconUIModel(false, "space_other", ""));
        assertNull("another icon chosen, this one is not", model.getSelectedIcon());
        model.loadData("space_unknown");
        assertNull(model.getSelectedIcon());
        assertEquals(1, model.getIconUIModels().getValue().size());

        List<String> tapped = new ArrayList<>();
        // The click callback receives the tapped row's model, and the test records its name.
        AbilityEditIconsAdapter icons = new AbilityEditIconsAdapter(model, item -> tapped.add(item.getName()));
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(icons);
        page.setContentView(list);
        icons.submitList(model.getIconUIModels().getValue());
        // Waits until the glyph is drawn, so the first child row exists.
        awaitText(page, "\u2744");
        // The click reaches the callback and also marks space_cold as selected in the view model
        // again.
        list.getChildAt(0).performClick();
        assertEquals(Collections.singletonList("space_cold"), tapped);
        assertEquals("space_cold", model.getSelectedIcon().getName());
    }

    @Test
    public void theMorePagesRowsShowEachAbilityOrItsEditField() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbilityMoreEditAdapter adapter = new AbilityMoreEditAdapter();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        // The first row is shown plainly and the second, with its flag true, in edit mode.
        adapter.submitList(Arrays.asList(new AbilityMoreEditUIModel(false, new AbilityUIModel("a1", "Lamp")),
                new AbilityMoreEditUIModel(true, new AbilityUIModel("a2", "Fan"))));
        awaitText(page, "Lamp");
        // The edit row's edt_view field is visible and filled in with the ability's name.
        android.widget.EditText fan = list.getChildAt(1).findViewById(com.calverex.smart.space.container.R.id.edt_view);
        assertEquals("Fan", fan.getText().toString());
        assertEquals(android.view.View.VISIBLE, fan.getVisibility());
    }
}

