/*
 * Tests the direct doorbell call at three levels: DoorBellCameraRepository on its own,
 * DoorBellDirectCameraViewModel on a lifecycle, and DoorBellDirectCameraPresenter against a proxy
 * view. doorbell() seeds a home and a matching device record and sets the devId field. cleanUp
 * uses that field, with the static bells counter, to remove the records keyed to the latest
 * doorbell. Replies, bound locks, unlocks, lock order and lock names are records added to
 * CloudServer before the call that reads them. settle() runs the main looper before each poll, so
 * posted callbacks have reached the lists being checked.
 */
package com.calverex.smart.camera.panelimpl.doorbell;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.activator.Await;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellCameraRepository;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellConnectStatus;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraViewModel;
import com.calverex.smart.camera.panelimpl.doorbell.video.UnlockEvent;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import standin.cloud.CloudServer;

/**
 * The doorbell's direct camera call (DoorBellDirectCameraViewModel and DoorBellDirectCameraPresenter, as the doorbell
 * call pages hold them, and DoorBellDirectCameraPanelModel through its DoorBellCameraRepository): the stream and talk over the P2P camera, the quick replies of the
 * cloud played on the doorbell, and the remote unlock of the bound lock.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellDirectCameraTest {
    /**
     * Static, so device and product ids stay distinct across the tests of a run. cleanUp pairs the
     * current value with "bellpid" to find the last doorbell's product.
     */
    private static int bells;
    /**
     * Set by doorbell(), or by hand in tests that build their own device; cleanUp removes the
     * records for this id.
     */
    private String devId;

    private String doorbell() {
        // A doorbell with no datapoints.
        return doorbell(new JSONObject());
    }

    private String doorbell(JSONObject dps) {
        CloudServer.startOnce();
        // The counter is incremented first, so ids run directbell1, directbell2 and so on, each
        // with the product id bellpid plus the same number.
        devId = "directbell" + (++bells);
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Front bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("productId", "bellpid" + bells).fluentPut("dps", dps);
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Direct bell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    @After
    public void cleanUp() {
        CloudServer.store().remove("device", "devId", devId);
        CloudServer.store().remove("home", "name", "Direct bell home");
        CloudServer.store().remove("audioBizCode", "productId", "bellpid" + bells);
        CloudServer.store().remove("audio", "devId", devId);
        CloudServer.store().remove("doorbellLock", "devId", devId);
        CloudServer.store().remove("doorbellUnlock", "devId", devId);
    }

    private static void settle(String what, java.util.function.BooleanSupplier done) {
        until(what, () -> {
            ShadowLooper.idleMainLooper();
            return done.getAsBoolean();
        });
    }

    @Test
    public void aCallStreamsTalksRepliesAndOpensTheBoundLock() {
        // The repository reads the name and online state from the loaded home.
        DoorBellCameraRepository bell = new DoorBellCameraRepository(RuntimeEnvironment.getApplication(), doorbell());
        assertTrue(bell.isOnline());
        assertEquals("Front bell", bell.getDeviceName());

        List<String> steps = new ArrayList<>();
        // Takes a success and a failure callback; only success ends the wait below.
        bell.connect(() -> { steps.add("connected"); return Unit.INSTANCE; }, () -> { steps.add("no connection"); return Unit.INSTANCE; });
        settle("the P2P session", () -> steps.contains("connected"));
        assertTrue(bell.isConnect());
        // Play and talk start only once the session is up, each awaited through its own callback
        // or flag.
        bell.startPlay(() -> { steps.add("playing"); return Unit.INSTANCE; }, null);
        settle("the preview", () -> steps.contains("playing"));
        assertTrue(bell.isPlaying());
        bell.startTalk(() -> { steps.add("talking"); return Unit.INSTANCE; }, null);
        settle("the talk", bell::isTalking);

        // the quick replies are the voices of the product's code, and one chosen plays on the doorbell
        CloudServer.store().add("audioBizCode", new JSONObject().fluentPut("productId", "bellpid" + bells).fluentPut("code", "bell-voices"));
        // The audio row is linked by devId and by the code that audioBizCode gives the product;
        // preset true comes back as isPreset.
        CloudServer.store().add("audio", new JSONObject().fluentPut("devId", devId).fluentPut("code", "bell-voices")
                .fluentPut("name", "Leave it at the door").fluentPut("duration", 4).fluentPut("preset", true));
        AtomicReference<List<AudioBean>> replies = new AtomicReference<>();
        // Only a successful answer stores the list, so a failure would leave the wait below unmet.
        bell.getReplyData((ok, list) -> { if (ok) replies.set(list); return Unit.INSTANCE; });
        settle("the reply list", () -> replies.get() != null);
        assertEquals("Leave it at the door", replies.get().get(0).getName());
        assertTrue(replies.get().get(0).isPreset());
        // The reply payload is JSON text with the code and the id the reply list returned.
        String reply = "{\"code\":\"bell-voices\",\"id\":" + replies.get().get(0).getId() + "}";
        bell.replyVoice(reply, () -> { steps.add("replied"); return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        settle("the reply reaches the doorbell", () -> steps.contains("replied"));
        // The payload lands unchanged in the voice_message_play datapoint of the store's record.
        assertEquals(reply, CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("voice_message_play"));

        // the bound lock opens remotely; an id that is no bound lock is refused
        CloudServer.store().add("doorbellLock", new JSONObject().fluentPut("devId", devId).fluentPut("lockId", "gate-lock"));
        AtomicReference<String> lock = new AtomicReference<>();
        bell.getBindList(id -> { lock.set(id); return Unit.INSTANCE; }, null);
        settle("the bound lock", () -> lock.get() != null);
        assertEquals("gate-lock", lock.get());
        List<Boolean> unlocks = new ArrayList<>();
        // Both requests go out before the wait; contains is used, so the check holds whichever
        // answer comes first.
        bell.openDoorRequest(lock.get(), ok -> { unlocks.add(ok); return Unit.INSTANCE; }, null);
        bell.openDoorRequest("other-lock", ok -> { unlocks.add(ok); return Unit.INSTANCE; }, null);
        settle("both unlock answers", () -> unlocks.size() == 2);
        assertTrue(unlocks.contains(true) && unlocks.contains(false));
        // Only one unlock record exists: the request for "other-lock", which has no doorbellLock
        // binding, writes none.
        assertEquals(1, CloudServer.store().list("doorbellUnlock", "devId", devId).size());
        // No device with id gate-lock is in this home, unlike the lock with unlock_request in
        // aBoundLockThatTakesRemoteUnlockShowsTheSlideToUnlock.
        assertFalse("the lock asks no remote unlock", bell.isSupportRemoteUnlockRequest());

        bell.stopTalk();
        // The end of the talk is seen through isTalking turning false.
        settle("the talk ends", () -> !bell.isTalking());
    }

    @Test
    public void theCallPagePlaysTheStreamAndTalksOnceAnswered() {
        // The microphone permission is granted before the call is accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // createUnsafe skips the registry's main-thread checks. The owner lambda throws if
        // anything asks for it, and nothing here moves the registry past its initial state.
        LifecycleRegistry page = LifecycleRegistry.createUnsafe(() -> { throw new UnsupportedOperationException(); });
        DoorBellDirectCameraViewModel call = new DoorBellDirectCameraViewModel(doorbell(), page, RuntimeEnvironment.getApplication());
        call.initData();
        // Right after initData, before any stream, the call is RINGING.
        assertEquals(ThingCallUIState.RINGING, call.getCallUiState().getValue());
        // doRetry starts the connection and stream; the wait ends at PLAYING.
        call.doRetry();
        settle("the stream plays", () -> call.getConnectStatus().getValue() == DoorBellConnectStatus.PLAYING);
        // Accepting starts the talk first, and the call then moves to CALLING.
        call.accept();
        settle("the talk starts", () -> Boolean.TRUE.equals(call.getTalkStarted().getValue()));
        settle("the call is on", () -> call.getCallUiState().getValue() == ThingCallUIState.CALLING);
        call.hangUp();
    }

    /** Once its page is gone, the call's view model hears no more of the doorbell's events: a later privacy event ends nothing. */
    @Test
    public void aClosedCallPageNoLongerHearsTheDoorbellsEvents() {
        String bell = doorbell();
        ActivityController<ComponentActivity> page = Robolectric.buildActivity(ComponentActivity.class).setup();
        // Built through ViewModelProvider on the activity, so destroying the activity clears the
        // view model as a real page would.
        DoorBellDirectCameraViewModel call = new ViewModelProvider(page.get(), new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> type) {
                return (T) new DoorBellDirectCameraViewModel(bell, page.get().getLifecycle(), page.get());
            }
        }).get(DoorBellDirectCameraViewModel.class);
        call.initData();
        // 7 sent on the "4115" Integer channel shows up as lockUpdate while the page is alive; it
        // is the baseline for the checks after destroy.
        ThingLiveBus.with("4115", Integer.class).send(7);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(7), call.getLockUpdate().getValue());

        page.pause().stop().destroy();
        ThingLiveBus.with("4115", Integer.class).send(8);
        ThingLiveBus.with("4130", Boolean.class).send(true);
        ShadowLooper.idleMainLooper();
        // Neither 8 on "4115" nor true on "4130" changes anything: lockUpdate stays 7 and
        // finishCall stays unset.
        assertEquals(Integer.valueOf(7), call.getLockUpdate().getValue());
        assertNull(call.getFinishCall().getValue());
    }

    @Test
    public void thePagesPresenterConnectsAndShowsTheStream() {
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DoorBellDirectCameraPresenter presenter = new DoorBellDirectCameraPresenter(page, doorbell());
        List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records each call as its name plus Arrays.toString of its arguments, e.g.
        // showCameraPlayView(false) becomes "showCameraPlayView [false]"; a call with no arguments
        // is recorded by name alone.
        IDoorBellDirectCameraView view = (IDoorBellDirectCameraView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IDoorBellDirectCameraView.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + (args == null ? "" : " " + java.util.Arrays.toString(args)));
                    return null;
                });
        // The presenter's own model is passed back in through attachMV.
        presenter.attachMV(view, presenter.getModel(), page);
        presenter.onCreate();
        presenter.onResume();
        settle("the stream shows", () -> shown.contains("showCameraPlayView [false]"));
        // Only prefixes are checked, as these calls' arguments are not fixed here.
        assertTrue(shown.stream().anyMatch(line -> line.startsWith("showCameraInfoConnect")));
        assertTrue(shown.stream().anyMatch(line -> line.startsWith("updateTheIntercomSoundEffects")));
        presenter.onPause();
        presenter.onDestroy();

        // a doorbell in privacy mode when the page opens: the user is told and the call ends
        CloudServer.store().remove("device", "devId", devId);
        // doorbell() overwrites devId, so the first doorbell's device record had to be removed
        // before this call; cleanUp reaches only the new one. This doorbell starts with
        // basic_private true.
        DoorBellDirectCameraPresenter privateCall = new DoorBellDirectCameraPresenter(page, doorbell(new JSONObject().fluentPut("basic_private", true)));
        // Cleared so the checks below see only the second presenter's calls.
        shown.clear();
        privateCall.attachMV(view, privateCall.getModel(), page);
        privateCall.onCreate();
        // onCreate alone, with no onResume, is enough for the call to end.
        settle("the call ends", () -> shown.contains("finishDoorBellCall"));
        // The toast's argument is the string resource id, printed as a number inside the brackets.
        assertTrue(shown.contains("showToast [" + com.calverex.smart.camera.panelimpl.R.string.ipc_doorbell_call_private + "]"));
        privateCall.onDestroy();
    }

    /** A bound lock that takes remote unlock requests: opening the door shows the slide to unlock, on the presenter's page and the view model's. */
    @Test
    public void aBoundLockThatTakesRemoteUnlockShowsTheSlideToUnlock() {
        // Builds its devices without doorbell(), so devId and bells are set by hand for cleanUp to
        // find.
        CloudServer.startOnce();
        devId = "unlockbell" + (++bells);
        String lockId = "slide-lock" + bells;
        JSONObject bell = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Front bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("productId", "bellpid" + bells).fluentPut("dps", new JSONObject());
        // The lock is a home device of category "ms" with an unlock_request datapoint of 0; it
        // gets no device record in the store.
        JSONObject lock = new JSONObject().fluentPut("devId", lockId).fluentPut("name", "Gate lock").fluentPut("isOnline", true)
                .fluentPut("category", "ms").fluentPut("dps", new JSONObject().fluentPut("unlock_request", 0));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Direct bell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(bell).fluentAdd(lock)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(bell));
        CloudServer.store().add("doorbellLock", new JSONObject().fluentPut("devId", devId).fluentPut("lockId", lockId));
        Await.homeLoaded(home.getLongValue("id"));

        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DoorBellDirectCameraPresenter presenter = new DoorBellDirectCameraPresenter(page, devId);
        List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        IDoorBellDirectCameraView view = (IDoorBellDirectCameraView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IDoorBellDirectCameraView.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                });
        presenter.attachMV(view, presenter.getModel(), page);
        presenter.onCreate();
        // Waits until the presenter has found the doorbellLock binding.
        settle("the bound lock", presenter::hasBindLock);
        // Asserted right after openDoor, so the presenter shows the slide view within the call.
        presenter.openDoor();
        assertTrue(shown.contains("showSlideUnlockView"));
        assertFalse(shown.contains("showRemoteUnlockNotSupport"));
        presenter.onDestroy();

        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(() -> { throw new UnsupportedOperationException(); });
        DoorBellDirectCameraViewModel call = new DoorBellDirectCameraViewModel(devId, lifecycle, RuntimeEnvironment.getApplication());
        call.initData();
        settle("the bound lock", call::hasBindLock);
        call.openDoor();
        // The view model reports through getUnlockResult, which is awaited because the answer is
        // posted.
        settle("the unlock view", () -> call.getUnlockResult().getValue() != null);
        // SHOW_SLIDE_UNLOCK is a Kotlin object and is compared through its INSTANCE.
        assertEquals(UnlockEvent.SHOW_SLIDE_UNLOCK.INSTANCE, call.getUnlockResult().getValue());
        call.hangUp();
    }

    @Test
    public void theDoorbellsLocksAreListedByTheirNamesInTheUsersOrder() {
        CloudServer.startOnce();
        devId = "lockbell" + (++bells);
        // The schema maps 101 to lock_front and 102 to lock_back, both bool, and 130 to
        // access_lock_support, a string.
        JSONObject schemas = new JSONObject()
                .fluentPut("101", new JSONObject().fluentPut("id", "101").fluentPut("code", "lock_front").fluentPut("property", "{\"type\":\"bool\"}"))
                .fluentPut("102", new JSONObject().fluentPut("id", "102").fluentPut("code", "lock_back").fluentPut("property", "{\"type\":\"bool\"}"))
                .fluentPut("130", new JSONObject().fluentPut("id", "130").fluentPut("code", "access_lock_support").fluentPut("property", "{\"type\":\"string\"}"));
        // access_lock_support "101,102" names the two lock datapoints by id; lock_front is true
        // and lock_back is false.
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Lock bell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("productId", "lockpid" + bells).fluentPut("i18nTime", System.nanoTime())
                .fluentPut("dps", new JSONObject().fluentPut("access_lock_support", "101,102").fluentPut("lock_front", true).fluentPut("lock_back", false))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Direct bell home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        // The names are keyed dp_ plus the datapoint code, under the default locale's language,
        // which is the locale the test runs in.
        CloudServer.store().add("panelI18n", new JSONObject().fluentPut("productId", "lockpid" + bells).fluentPut("lang", java.util.Locale.getDefault().getLanguage())
                .fluentPut("texts", new JSONObject().fluentPut("dp_lock_front", "Front gate").fluentPut("dp_lock_back", "Back gate")));
        // A per-device name for dp 102; the asserts show it takes precedence over the panelI18n
        // text "Back gate".
        CloudServer.store().add("dpName", new JSONObject().fluentPut("devId", devId).fluentPut("dpId", 102).fluentPut("name", "Garden gate"));
        // The user's order as JSON text of datapoint ids, 102 before 101.
        CloudServer.store().add("doorbellLockOrder", new JSONObject().fluentPut("devId", devId).fluentPut("lockList", "[\"102\",\"101\"]"));
        Await.homeLoaded(home.getLongValue("id"));

        DoorBellCameraRepository bell = new DoorBellCameraRepository(RuntimeEnvironment.getApplication(), devId);
        List<String> steps = new ArrayList<>();
        // There is no doorbellLock record for this doorbell, so the failure callback is the one
        // awaited.
        bell.getBindList(id -> Unit.INSTANCE, () -> { steps.add("no lock bound"); return Unit.INSTANCE; });
        settle("the bound locks", () -> steps.contains("no lock bound"));
        bell.accessLockSupport(() -> { steps.add("locks"); return Unit.INSTANCE; });
        settle("the locks", () -> steps.contains("locks"));
        // Traced: lockList puts 102 first. Its dpName "Garden gate" replaces "Back gate", and
        // lock_back false gives isUnLock false. 101 follows as "Front gate" from panelI18n, and
        // lock_front true gives isUnLock true.
        List<CameraLockBean> locks = bell.getLockModel();
        assertEquals("Garden gate", locks.get(0).getName());
        assertFalse(locks.get(0).isUnLock());
        assertEquals("Front gate", locks.get(1).getName());
        assertTrue("a lock reporting its state shows it", locks.get(1).isUnLock());
        // Removed here because cleanUp does not cover these collections.
        CloudServer.store().remove("panelI18n", "productId", "lockpid" + bells);
        CloudServer.store().remove("dpName", "devId", devId);
        CloudServer.store().remove("doorbellLockOrder", "devId", devId);
    }

    @Test
    public void aProductWithNoVoiceCodeHasNoReplies() {
        // doorbell() adds no audioBizCode record for this product.
        DoorBellCameraRepository bell = new DoorBellCameraRepository(RuntimeEnvironment.getApplication(), doorbell());
        List<Object> answers = new ArrayList<>();
        bell.getReplyData((ok, list) -> { answers.add(ok); answers.add(list); return Unit.INSTANCE; });
        settle("the answer", () -> answers.size() == 2);
        // The callback gets false and a null list, not an empty one.
        assertEquals(false, answers.get(0));
        assertNull(answers.get(1));
    }
}
