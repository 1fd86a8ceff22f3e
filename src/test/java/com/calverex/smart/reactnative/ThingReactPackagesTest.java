/*
 * Builds the panels' React Native host in Robolectric and drives its native modules and view
 * managers the way JavaScript would. callFromJs invokes a method by module name, and sentToJs
 * records each resolve, reject, callback and event that goes back as one line of text. Many
 * modules are looked up under both a TYRCT and a TRCT name. View managers are driven through
 * createView and updateProperties, while touch, sensor, permission and activity results are fed in
 * through Robolectric shadows. The helper encrypted builds an encrypted camera file and answer
 * replies to a permission request; until is used wherever the reply arrives after the call
 * returns.
 */
package com.calverex.smart.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calverex.smart.activator.Await.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.SensorManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.scene.business.eventbus.SceneRNActionModel;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.calverex.smart.rnplugin.trctchartmarker.TRCTChartMarkerManager;
import com.calverex.smart.rnplugin.trctcurvechartview.TRCTCurveChartView;
import com.calverex.smart.rnplugin.trctcurvechartview.TRCTCurveLineChart;
import com.calverex.smart.rnplugin.trctencryptimagemanager.EncryptImageView;
import com.calverex.smart.rnplugin.trctencryptimagemanager.TRCTEncryptImageManager;
import com.calverex.smart.rnplugin.trctchartmarker.mark.TRCTChartMarker;
import com.calverex.smart.rnplugin.trctslider.TRCTSeekBar;
import com.calverex.smart.rnplugin.trctslider.TRCTSlider;
import com.calverex.smart.rnplugin.trctcameraviewmanager.TRCTCameraViewManager;
import com.calverex.smart.rnplugin.trctcameraviewmanager.camera.RNCameraView;
import com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager.TRCTCameraMessageMediaPlayerManager;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.cloud.CloudServer;

/** The panels' React Native host registers the packages of the module table (bizType panel) with its bridge. */
@RunWith(RobolectricTestRunner.class)
public class ThingReactPackagesTest {

    /**
     * getCurrentReactContext is read right after createReactContextInBackground, so the context
     * must exist once that call returns. Each call builds a fresh host and bridge.
     */
    private CatalystInstance startHost() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        return manager.getCurrentReactContext().getCatalystInstance();
    }

    @Test
    public void theSensorModulesSendTheReadingsJavaScriptAsksFor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Only the accelerometer is added, so the barometer check below finds no sensor.
        shadowSensors.addSensor(accelerometer);
        CatalystInstance bridge = startHost();
        // These modules must be registered on the bridge even though the test calls none of them.
        for (String name : List.of("TYRCTGyroscopeManager", "TRCTGravityManager", "ExceptionsManager", "FrescoModule")) {
            assertTrue(name, bridge.hasNativeModule(name));
        }

        bridge.callFromJs("TYRCTAccelerometerManager", "isAvailable");
        bridge.callFromJs("TYRCTBarometerManager", "isAvailable");
        // Availability is answered through a promise: resolve true for the accelerometer that was
        // added, and reject with code -1 for the missing barometer.
        assertEquals(List.of("TYRCTAccelerometerManager.isAvailable resolve true",
                "TYRCTBarometerManager.isAvailable reject -1 No TYRCTBarometerManager sensor on this device"), bridge.sentToJs);
        // Cleared so that the size checks below count only sensor events.
        bridge.sentToJs.clear();

        bridge.callFromJs("TYRCTAccelerometerManager", "setUpdateInterval", 0);
        bridge.callFromJs("TYRCTAccelerometerManager", "startUpdates");
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{1.5f, 0f, 9.75f}).build();
        // One event with x 1.5, y 0 and z 9.75 must produce exactly one emit that carries those
        // values.
        shadowSensors.sendSensorEventToListeners(event);
        assertEquals(1, bridge.sentToJs.size());
        String sent = bridge.sentToJs.get(0);
        assertTrue(sent, sent.startsWith("RCTDeviceEventEmitter.emit TYRCTAccelerometerManager {"));
        assertTrue(sent, sent.contains("x=1.5") && sent.contains("z=9.75"));

        // After stopUpdates the listener no longer forwards anything, so sending the same event
        // again leaves the count at 1.
        bridge.callFromJs("TYRCTAccelerometerManager", "stopUpdates");
        shadowSensors.sendSensorEventToListeners(event);
        assertEquals(1, bridge.sentToJs.size());
    }

    @Test
    public void theJavaScriptErrorsGoToTheLog() {
        CatalystInstance bridge = startHost();
        List<String> lines = new ArrayList<>();
        // Only lines tagged ExceptionsManager are kept, so other logging during the call does not
        // affect the assertion.
        ILogInterception hook = (priority, tag, msg) -> {
            if ("ExceptionsManager".equals(tag)) lines.add(msg);
        };
        L.addInterception(hook);
        try {
            bridge.callFromJs("ExceptionsManager", "reportSoftException", "undefined is not a function", null, 7);
        } finally {
            L.removeInterception(hook);
        }
        // The message and the id 7 are joined into one log line.
        assertEquals(List.of("soft JavaScript error 7: undefined is not a function"), lines);
    }

    @Test
    public void theSliderTakesJavaScriptsPropsAndSendsTheValueTheUserSlidesTo() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        // The slider manager is looked up under both of its names, and the cast below only holds
        // if each name gives a TRCTSlider.
        assertTrue(bridge.getViewManager("TRCTSlider") instanceof TRCTSlider);
        TRCTSlider slider = (TRCTSlider) bridge.getViewManager("TYRCTSlider");
        TRCTSeekBar bar = slider.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        bar.setId(12);
        // With minimum 10, maximum 30 and step 5, the bar has (30 - 10) / 5 = 4 steps, and value
        // 20 sits at (20 - 10) / 5 = 2.
        slider.updateProperties(bar, Map.of("minimumValue", 10.0, "maximumValue", 30.0, "step", 5.0, "value", 20.0, "enabled", false));
        assertEquals(4, bar.getMax());
        assertEquals(2, bar.getProgress());
        assertTrue(!bar.isEnabled());
        bridge.sentToJs.clear();

        // The user touches the bar three quarters along and lets go: nothing while it is disabled.
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 60);
        // The touch lands three quarters of the way along the track inside the padding, so on a
        // bar of 4 steps it falls on step 3.
        float x = bar.getPaddingLeft() + 0.75f * (400 - bar.getPaddingLeft() - bar.getPaddingRight());
        Runnable slide = () -> {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 30, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 30, 0));
        };
        // While the bar is disabled, the touch must change neither the progress nor anything sent
        // to JavaScript.
        slide.run();
        assertEquals(2, bar.getProgress());
        assertTrue(bridge.sentToJs.isEmpty());
        slider.updateProperties(bar, Map.of("enabled", true));
        slide.run();
        // Once enabled, the same touch moves the bar to step 3, which is the value 10 + 3 * 5 =
        // 25.
        assertEquals(3, bar.getProgress());
        assertEquals(2, bridge.sentToJs.size());
        assertTrue(bridge.sentToJs.get(0), bridge.sentToJs.get(0).startsWith("RCTEventEmitter.receiveEvent 12 topChange {"));
        // The first event is the change made during the touch, flagged as coming from the user.
        // The second marks the end of the slide with the same value.
        assertTrue(bridge.sentToJs.get(0), bridge.sentToJs.get(0).contains("value=25.0") && bridge.sentToJs.get(0).contains("fromUser=true"));
        assertEquals("RCTEventEmitter.receiveEvent 12 topSlidingComplete {value=25.0}", bridge.sentToJs.get(1));

        // With no step the bar has a hundred steps, and its end is the maximum.
        slider.updateProperties(bar, Map.of("step", 0.0, "maximumValue", 11.0));
        // A step of 0 gives a fixed scale of 100 steps. With minimum 10 and maximum 11, step 50 is
        // 10 + 50 * (11 - 10) / 100 = 10.5, and step 100 is exactly the maximum.
        assertEquals(100, bar.getMax());
        assertEquals(10.5, bar.toRealProgress(50), 1e-9);
        assertEquals(11.0, bar.toRealProgress(100), 1e-9);
    }

    @Test
    public void thePhoneCameraViewTakesJavaScriptsPropsAndTellsAMountError() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        assertTrue(bridge.getViewManager("TRCTCameraViewManager") instanceof TRCTCameraViewManager);
        TRCTCameraViewManager cameras = (TRCTCameraViewManager) bridge.getViewManager("TYRCTCameraViewManager");
        RNCameraView camera = cameras.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        camera.setId(21);
        // The three props must be read back from the view exactly as they were set.
        cameras.updateProperties(camera, Map.of("type", "front", "flashMode", "torch", "pictureSize", "1280x720"));
        assertEquals("front torch 1280x720", camera.getType() + " " + camera.getFlashMode() + " " + camera.getPictureSize());
        bridge.sentToJs.clear();
        // A mount error goes out as an event on the view's id 21, with the given map as its body.
        cameras.onMountError(camera, com.facebook.react.bridge.Arguments.makeNativeMap(Map.of("message", "no camera")));
        assertEquals("RCTEventEmitter.receiveEvent 21 onMountError {message=no camera}", bridge.sentToJs.get(0));
    }

    @Test
    public void theScenePanelModuleSendsTheSceneKitsActionsToJavaScriptOnceUntilDestroyed() {
        CatalystInstance bridge = startHost();
        // Of these three posts only the first two reach JavaScript; renameScene sends nothing.
        ThingSmartSdk.getEventBus().post(new SceneRNActionModel("createScene", null, null, null, true, null));
        ThingSmartSdk.getEventBus().post(new SceneRNActionModel("thing_panel_scene_create", "s-1", "1", "add", null, null));
        ThingSmartSdk.getEventBus().post(new SceneRNActionModel("renameScene", "s-2", null, null, true, null));
        assertEquals(2, bridge.sentToJs.size());
        // The action name becomes the event name. The key creatScene is spelled as the code sends
        // it.
        assertEquals("RCTDeviceEventEmitter.emit createScene {creatScene=true}", bridge.sentToJs.get(0));
        String created = bridge.sentToJs.get(1);
        // The null fifth argument arrives as result=false, and wirelessSwitch, which this post
        // leaves null, is left out of the event.
        assertTrue(created, created.startsWith("RCTDeviceEventEmitter.emit thing_panel_scene_create {") && created.contains("sceneId=s-1")
                && created.contains("sceneAction=add") && created.contains("result=false") && !created.contains("wirelessSwitch"));

        ((com.facebook.react.bridge.BaseJavaModule) bridge.getNativeModule("TYRCTScenePanelManager")).onCatalystInstanceDestroy();
        // After onCatalystInstanceDestroy the module no longer forwards events, so this post
        // leaves the count at 2.
        ThingSmartSdk.getEventBus().post(new SceneRNActionModel("deleteAuto", "s-1", null, null, null, null));
        assertEquals(2, bridge.sentToJs.size());
    }

    @Test
    public void theMessageVideoViewTurnsAndZoomsAsJavaScriptSaysAndTheCameraModulesAnswerToTheirNames() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        // The camera, door bell and scene modules must answer to both name prefixes.
        for (String name : List.of("TYRCTCameraManager", "TRCTCameraManager", "TYRCTCameraAudioManager", "TRCTCameraAudioManager",
                "TYRCTCameraMessageManager", "TRCTCameraMessageManager", "TYRCTDoorBellManager", "TRCTDoorBellManager",
                "TYRCTScenePanelManager", "TRCTScenePanelManager")) {
            assertTrue(name, bridge.hasNativeModule(name));
        }
        for (String name : List.of("TYRCTCameraTimeLineViewManager", "TRCTCameraTimeLineViewManager", "TYRCTChartsManager", "TRCTChartsManager",
                "TYRCTCameraPlayer", "TRCTCameraPlayer")) {
            assertTrue(name, bridge.getViewManager(name) != null);
        }
        assertTrue(bridge.getViewManager("TRCTCameraMessageMediaPlayerManager") instanceof TRCTCameraMessageMediaPlayerManager);
        TRCTCameraMessageMediaPlayerManager players = (TRCTCameraMessageMediaPlayerManager) bridge.getViewManager("TYRCTCameraMessageMediaPlayerManager");
        // The player's first child is the video view that rotation and zoom act on.
        ThingCameraView player = players.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        View video = player.getChildAt(0);
        // rotateZ sets the child's rotation directly, and doubleClick turns on the double-tap zoom
        // that is checked below.
        players.updateProperties(player, Map.of("rotateZ", 90.0, "doubleClick", true));
        assertEquals(90f, video.getRotation(), 0f);
        player.layout(0, 0, 200, 100);
        // Two taps at the same point: down at 0, up at 60, down again at 160 and up at 220. The
        // second tap follows the first closely enough to count as a double tap, which scales the
        // video to 2.
        for (long at : new long[]{0, 60, 160, 220}) {
            int action = at == 0 || at == 160 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            player.dispatchTouchEvent(MotionEvent.obtain(0, at, action, 50, 50, 0));
        }
        assertEquals(2f, video.getScaleX(), 0f);
    }

    @Test
    public void aPanelAsksTheCameraPermissionAndAPhotoOfACameraNotRunningFails() {
        // A full panel page is built so that permission requests and activity results go through
        // its shadow.
        ThingRCTSmartPanelActivity page = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class).putExtra("devId", "dev-camera")).setup().get();
        ReactContext context = page.getReactInstanceManager().getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        bridge.sentToJs.clear();
        assertTrue(bridge.hasNativeModule("TRCTCameraViewMotionManager"));
        bridge.callFromJs("TYRCTCameraViewMotionManager", "getPermissions");
        bridge.callFromJs("TYRCTCameraViewMotionManager", "requestPermissions");
        // getPermissions answers from the current state, denied, before any request. The request
        // asks only for the camera permission and reports granted once answer grants it.
        assertEquals(List.of(Manifest.permission.CAMERA), answer(page, PackageManager.PERMISSION_GRANTED));
        assertEquals(List.of("TYRCTCameraViewMotionManager.getPermissions callback0 [{status=denied}]",
                "TYRCTCameraViewMotionManager.requestPermissions callback0 [{status=granted}]"), bridge.sentToJs);

        TRCTCameraViewManager cameras = (TRCTCameraViewManager) bridge.getViewManager("TYRCTCameraViewManager");
        cameras.createView(new ThemedReactContext(context, page)).setId(31);
        bridge.sentToJs.clear();
        // 31.0 is the id given to the camera view above, passed as a double the way a JavaScript
        // number arrives.
        bridge.callFromJs("TYRCTCameraViewMotionManager", "capturePhoto", 31.0);
        // Idling the main looper inside the wait lets work posted to it run, so the failure reply
        // can arrive.
        until("the photo's answer", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            return !bridge.sentToJs.isEmpty();
        });
        // The view exists but its camera has not been started, so the capture fails through the
        // error callback.
        assertEquals("TYRCTCameraViewMotionManager.capturePhoto callback1 [E_CAMERA_UNAVAILABLE, Camera is not running]", bridge.sentToJs.get(0));
    }

    @Test
    public void theChartMarkerMovesByItsOffset() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        assertTrue(context.getCatalystInstance().getViewManager("TRCTChartMarker") instanceof TRCTChartMarkerManager);
        TRCTChartMarkerManager markers = (TRCTChartMarkerManager) context.getCatalystInstance().getViewManager("TYRCTChartMarker");
        TRCTChartMarker marker = markers.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        // The offset keys are read as written, with an upper-case X and a lower-case y. Both the
        // integer 4 and the double -6.5 become translations.
        markers.updateProperties(marker, Map.of("offset", Map.of("X", 4, "y", -6.5)));
        assertEquals(4f, marker.getTranslationX(), 0f);
        assertEquals(-6.5f, marker.getTranslationY(), 0f);
    }

    /** A file as the camera cloud keeps it, with the key "0123456789abcdef": version 2, the IV, the encryption level, then the AES body. */
    private static File encrypted(byte[] plain, String suffix) throws Exception {
        // The key and IV are fixed, and the IV is also written into the header, so the file can be
        // decrypted with the key alone.
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        File file = File.createTempFile("encrypted", suffix);
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header is 4 + 16 + 4 + 1 + 39 = 64 bytes: the version, the IV, four zero bytes,
            // the level byte 3 and zero padding. The body therefore starts at offset 64, which is
            // the offset the upload test decrypts from.
            out.write(new byte[]{2, 0, 0, 0});
            out.write(iv);
            out.write(new byte[4]);
            out.write(3);
            out.write(new byte[39]);
            // PKCS5 padding rounds the body up to a multiple of 16 bytes; for example, the 15-byte
            // text "a camera's clip" becomes 16 bytes.
            out.write(cipher.doFinal(plain));
        }
        return file;
    }

    private static File encryptedPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 6 PNG, so a decoded result can be checked by its size. The .jpg suffix is only
        // part of the file name.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return encrypted(png.toByteArray(), ".jpg");
    }

    @Test
    public void theEncryptedImageShowsItsPictureAndTellsJavaScriptItsSize() throws Exception {
        File picture = encryptedPicture();

        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        assertTrue(bridge.getViewManager("TRCTEncryptImageManager") instanceof TRCTEncryptImageManager);
        TRCTEncryptImageManager images = (TRCTEncryptImageManager) bridge.getViewManager("TYRCTEncryptImageManager");
        EncryptImageView view = images.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        view.setId(7);
        bridge.sentToJs.clear();
        // The path and key come together in one prop. Loading starts from it and answers after
        // updateProperties has returned, hence the wait.
        images.updateProperties(view, Map.of("encryptPathAndKey", Map.of("encryptPath", picture.getPath(), "encryptKey", "0123456789abcdef")));
        until("the picture", () -> bridge.sentToJs.size() == 2);
        // Success is sent twice, once as a device-wide event and once as an event on view 7, and
        // both carry the decrypted picture's size of 8 by 6.
        assertTrue(bridge.sentToJs.get(0), bridge.sentToJs.get(0).startsWith("RCTDeviceEventEmitter.emit onEncryptImageLoadSuccess {"));
        assertTrue(bridge.sentToJs.get(1), bridge.sentToJs.get(1).startsWith("RCTEventEmitter.receiveEvent 7 onLoadSuccess {"));
        for (String sent : bridge.sentToJs) assertTrue(sent, sent.contains("width=8") && sent.contains("height=6"));
        // An encrypted picture fills the view whatever scale JavaScript asks for.
        images.updateProperties(view, Map.of("scaleType", 6));
        assertEquals(ScalingUtils.ScaleType.FIT_XY, view.getHierarchy().getActualImageScaleType());

        // A path with no picture fails, to JavaScript and to the view.
        bridge.sentToJs.clear();
        // A path given on its own starts a new load, and it fails because no file is there.
        images.updateProperties(view, Map.of("encryptPath", "/nowhere/snapshot.jpg"));
        until("the failure", () -> bridge.sentToJs.size() == 2);
        assertTrue(bridge.sentToJs.get(0), bridge.sentToJs.get(0).startsWith("RCTDeviceEventEmitter.emit onEncryptImageLoadFailure {"));
        assertTrue(bridge.sentToJs.get(1), bridge.sentToJs.get(1).startsWith("RCTEventEmitter.receiveEvent 7 onLoadFailure {"));
    }

    @Test
    public void twoEncryptedImagesEachReloadTheirOwnPicture() throws Exception {
        File picture = encryptedPicture();
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        TRCTEncryptImageManager images = (TRCTEncryptImageManager) bridge.getViewManager("TYRCTEncryptImageManager");
        EncryptImageView first = images.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        first.setId(8);
        EncryptImageView second = images.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        second.setId(9);
        bridge.sentToJs.clear();
        images.updateProperties(first, Map.of("encryptPathAndKey", Map.of("encryptPath", picture.getPath(), "encryptKey", "0123456789abcdef")));
        // The second view gets a path with no file, so four messages come back: a success pair for
        // view 8 and a failure pair for view 9.
        images.updateProperties(second, Map.of("encryptPathAndKey", Map.of("encryptPath", "/nowhere/other.jpg", "encryptKey", "0123456789abcdef")));
        until("both pictures", () -> bridge.sentToJs.size() == 4);

        // Turning the first picture loads it again, not the second one's.
        bridge.sentToJs.clear();
        // Setting rotation on view 8 reloads only its own picture, so the view event is a success
        // for 8 rather than a failure for 9.
        images.updateProperties(first, Map.of("rotation", 90));
        until("the turned picture", () -> bridge.sentToJs.size() == 2);
        assertTrue(bridge.sentToJs.get(1), bridge.sentToJs.get(1).startsWith("RCTEventEmitter.receiveEvent 8 onLoadSuccess {"));
    }

    @Test
    public void theCurveChartDrawsTheReadingsOverTheFeverBands() {
        ReactInstanceManager manager = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        manager.createReactContextInBackground();
        ReactContext context = manager.getCurrentReactContext();
        CatalystInstance bridge = context.getCatalystInstance();
        assertTrue(bridge.getViewManager("TRCTCurveChartView") instanceof TRCTCurveChartView);
        TRCTCurveChartView charts = (TRCTCurveChartView) bridge.getViewManager("TYRCTCurveChartView");
        TRCTCurveLineChart chart = charts.createView(new ThemedReactContext(context, RuntimeEnvironment.getApplication()));
        // With every band's opacity at 1.0, the three band colours are drawn as opaque red, blue
        // and green.
        charts.updateProperties(chart, Map.of("xAxisWidth", 30.0, "yAxisHeight", 100.0,
                "normalTempAreaColor", "#00FF00", "lowFeverTempAreaColor", "#0000FF", "highFeverTempAreaColor", "#FF0000",
                "normalTempColorOpacity", 1.0, "lowFeverColorOpacity", 1.0, "highFeverColorOpacity", 1.0));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        charts.updateProperties(chart, Map.of("pointArray", List.of("36.6")));
        chart.measure(unspecified, unspecified);
        // The width with a single reading is the base that the longer list's width is compared
        // against.
        int oneReading = chart.getMeasuredWidth();
        // A reading that comes as a number, not as text, is dropped; the one that is no number leaves a gap.
        charts.updateProperties(chart, Map.of("pointArray", List.of("36.6", 38.0, "39.2", "-", "37.5")));
        chart.measure(unspecified, unspecified);
        // Four entries remain, three more than the single reading. Each adds one column of 30 dp,
        // so the width grows by 3 * 30 * density pixels.
        float column = 30 * chart.getResources().getDisplayMetrics().density;
        assertEquals(oneReading + 3 * column, chart.getMeasuredWidth(), 1f);

        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        List<Integer> bands = new ArrayList<>();
        // Walks the rightmost column of pixels from top to bottom and keeps each new
        // non-transparent colour, so the list gives the order of the bands.
        for (int y = 0; y < drawn.getHeight(); y++) {
            int pixel = drawn.getPixel(drawn.getWidth() - 1, y);
            if (pixel != 0 && (bands.isEmpty() || bands.get(bands.size() - 1) != pixel)) bands.add(pixel);
        }
        // High fever lies on top, then low fever, then normal, each fully opaque.
        assertEquals(List.of(0xFFFF0000, 0xFF0000FF, 0xFF00FF00), bands);
    }

    @Test
    public void aPanelSharesItsTextOnThePlatformItNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class).putExtra("devId", "dev-lamp");
        ThingRCTSmartPanelActivity page = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup().get();
        CatalystInstance bridge = page.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        bridge.sentToJs.clear();
        // copy writes the text to the clipboard, sms starts an activity that carries it as
        // sms_body, and an unknown platform rejects with -1.
        bridge.callFromJs("TRCTShareManager", "share", "copy", "Lamp is on");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Lamp is on", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        bridge.callFromJs("TYRCTShareManager", "share", "sms", "Lamp is off");
        assertEquals("Lamp is off", shadowOf(page).getNextStartedActivity().getStringExtra("sms_body"));
        bridge.callFromJs("TYRCTShareManager", "share", "fax", "Lamp");
        assertEquals(List.of("TRCTShareManager.share resolve true", "TYRCTShareManager.share resolve true",
                "TYRCTShareManager.share reject -1 No share platform fax"), bridge.sentToJs);
    }

    @Test
    public void aPanelListsTheCountriesToChooseFrom() {
        CatalystInstance bridge = startHost();
        // The whole list is sent in a single resolve, and it includes the United States entry with
        // code 1.
        bridge.callFromJs("TRCTCountrySelectManager", "getCountryList");
        String sent = bridge.sentToJs.get(0);
        assertTrue(sent, sent.startsWith("TRCTCountrySelectManager.getCountryList resolve [{"));
        assertTrue(sent, sent.contains("code=1,") && sent.contains("name=United States") && sent.contains("abbr=US"));
        assertTrue(bridge.hasNativeModule("TYRCTCountrySelectManager"));
    }

    @Test
    public void aPanelKeepsSensorReadingsAndReadsThoseOfATimeSpan() {
        CatalystInstance bridge = startHost();
        assertTrue(bridge.hasNativeModule("TRCTSensorsDBManager"));
        // Emptied first so that the counts below start from an empty store.
        bridge.callFromJs("TYRCTSensorsDBManager", "deleteAll");
        until("the store emptied", () -> bridge.sentToJs.size() == 1);
        bridge.sentToJs.clear();
        // Two accelerometer readings, at timestamps 1000 and 2000. The insert resolves with the
        // number of rows kept.
        bridge.callFromJs("TYRCTSensorsDBManager", "insertSensorsData", new ReadableArray(List.of(
                Map.of("type", "accelerometer", "x", 1.5, "y", 0, "z", 9.75, "timestamp", 1000),
                Map.of("type", "accelerometer", "x", 0.5, "y", 0, "z", 9.5, "timestamp", 2000))));
        until("the readings kept", () -> bridge.sentToJs.size() == 1);
        assertEquals("TYRCTSensorsDBManager.insertSensorsData resolve 2", bridge.sentToJs.remove(0));

        // The span from 1500 to 2500 holds only the reading at 2000, so x=0.5 is found and x=1.5
        // is not.
        bridge.callFromJs("TYRCTSensorsDBManager", "findByTime", 1500, 2500);
        until("the span's readings", () -> bridge.sentToJs.size() == 1);
        String found = bridge.sentToJs.remove(0);
        assertTrue(found, found.contains("x=0.5") && !found.contains("x=1.5"));
        bridge.callFromJs("TYRCTSensorsDBManager", "deleteAll");
        until("the readings deleted", () -> bridge.sentToJs.size() == 1);
        // deleteAll resolves with the number of rows it removed, here the two that were inserted.
        assertEquals("TYRCTSensorsDBManager.deleteAll resolve 2", bridge.sentToJs.remove(0));
        bridge.callFromJs("TYRCTSensorsDBManager", "getAll");
        until("no readings", () -> bridge.sentToJs.size() == 1);
        assertEquals("TYRCTSensorsDBManager.getAll resolve []", bridge.sentToJs.remove(0));
    }

    @Test
    public void aPanelUploadsAVideoAndItsThumbnailEncryptedWithItsKey() throws Exception {
        // The cloud server serves back what the upload stores, and it is started only once however
        // many tests call this.
        CloudServer.startOnce();
        File thumb = File.createTempFile("thumb", ".jpg");
        File video = File.createTempFile("clip", ".mp4");
        Files.write(thumb.toPath(), "a thumbnail".getBytes(StandardCharsets.UTF_8));
        Files.write(video.toPath(), "a camera's clip".getBytes(StandardCharsets.UTF_8));
        CatalystInstance bridge = startHost();
        // The key, the duration of 12 and the size of 15 travel with the task; 15 is the length of
        // the clip's text.
        bridge.callFromJs("TYRCTImageEncryptUploadManager", "uploadVideo", "dev-camera", Map.of("taskId", "up-1",
                "videoUri", "file://" + video.getPath(), "videoThumbUri", "file://" + thumb.getPath(),
                "cloudKey", "0123456789abcdef", "duration", 12, "size", 15));
        // callback2 answers at once with the task's details, before the upload has finished.
        assertTrue(bridge.sentToJs.get(0), bridge.sentToJs.get(0).startsWith("TYRCTImageEncryptUploadManager.uploadVideo callback2 [{")
                && bridge.sentToJs.get(0).contains("videoUri=file://" + video.getPath()));
        until("the upload's end", () -> bridge.sentToJs.size() == 2);
        String done = bridge.sentToJs.get(1);
        // code=0 marks the finished upload, and batchTaskId ties it to task up-1.
        assertTrue(done, done.startsWith("RCTDeviceEventEmitter.emit videoUploadProgress {") && done.contains("code=0") && done.contains("batchTaskId=up-1"));
        // The link runs up to the next comma or closing brace in the event's text.
        Matcher link = Pattern.compile("videoUrl=([^,}]+)").matcher(done);
        assertTrue(done, link.find());
        byte[] kept;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(link.group(1)).build()).execute()) {
            kept = response.body().bytes();
        }
        // The stored video has the layout that encrypted builds: the IV in bytes 4 to 20 and the
        // body from byte 64.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(java.util.Arrays.copyOfRange(kept, 4, 20)));
        assertEquals("a camera's clip", new String(cipher.doFinal(kept, 64, kept.length - 64), StandardCharsets.UTF_8));

        bridge.sentToJs.clear();
        // Without a cloudKey the upload fails with code 2 and a message saying there is no key to
        // encrypt with.
        bridge.callFromJs("TYRCTImageEncryptUploadManager", "uploadVideo", "dev-camera", Map.of("taskId", "up-2",
                "videoUri", "file://" + video.getPath(), "videoThumbUri", "file://" + thumb.getPath()));
        until("the failure", () -> bridge.sentToJs.size() == 2);
        // anyMatch is used so the check does not depend on where the failure sits among the two
        // messages.
        assertTrue(bridge.sentToJs.toString(), bridge.sentToJs.stream().anyMatch(sent -> sent.startsWith("RCTDeviceEventEmitter.emit videoUploadProgress")
                && sent.contains("code=2") && sent.contains("errorMessage=no key to encrypt with")));
    }

    @Test
    public void aLockPanelChecksItsGeofencesAgainstTheLimitBeforeChangingThem() {
        CatalystInstance bridge = startHost();
        bridge.callFromJs("TYRCTPublicBLELockManager", "isReachedGeofenceRegistrationsLimit");
        // An empty argument map is rejected with code 10001, invalid param.
        bridge.callFromJs("TYRCTPublicBLELockManager", "updateGeofenceForBLELock", Map.of());
        List<Object> fences = new ArrayList<>();
        // Twenty-one fences for one lock are more than the limit allows, so this request is
        // rejected with code 10002.
        for (int i = 0; i < 21; i++) fences.add(Map.of("entityId", "fence-" + i, "devId", "lock-1", "radius", 100));
        bridge.callFromJs("TYRCTPublicBLELockManager", "updateGeofenceForBLELock", Map.of("registerGeofenceInfo", fences));
        // The limit check answers false because no fence has been registered yet.
        assertEquals(List.of("TYRCTPublicBLELockManager.isReachedGeofenceRegistrationsLimit callback0 [false]",
                "TYRCTPublicBLELockManager.updateGeofenceForBLELock callback2 [{code=10001.0, msg=invalid param}]",
                "TYRCTPublicBLELockManager.updateGeofenceForBLELock callback2 [{code=10002.0, msg=geofence registrations reach the limit}]"),
                bridge.sentToJs);
    }

    @Test
    public void aPanelPicksAPictureFromTheLibraryOrHearsTheUserCancel() {
        ThingRCTSmartPanelActivity page = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class).putExtra("devId", "dev-camera")).setup().get();
        CatalystInstance bridge = page.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        bridge.sentToJs.clear();
        // With no options the picker asks for images; mediaType video switches it to videos.
        bridge.callFromJs("ImagePickerManager", "launchImageLibrary", Map.of());
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " image/*", asked.intent.getAction() + " " + asked.intent.getType());
        // A picked file comes back with its URI in callback1.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/door.jpg")));
        assertTrue(bridge.sentToJs.toString(), bridge.sentToJs.get(0).startsWith("ImagePickerManager.launchImageLibrary callback1 [{uri=file:///sdcard/DCIM/door.jpg"));

        bridge.callFromJs("ImagePickerManager", "launchImageLibrary", Map.of("mediaType", "video"));
        asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("video/*", asked.intent.getType());
        // A cancelled pick with no data answers didCancel=true on the same callback.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("ImagePickerManager.launchImageLibrary callback1 [{didCancel=true}]", bridge.sentToJs.get(1));
    }

    /** The user's answer to the page's permission request, as the system hands it back; the permissions asked. */
    private static List<String> answer(Activity page, int result) {
        // The permission request is the next activity started for a result, and the names of the
        // permissions asked are read from its extra.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Only one result is sent back, so this helper can only answer a request for a single
        // permission.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        return List.of(names);
    }

    @Test
    public void aPanelSavesEncryptedPicturesAndVideosToTheAlbumOnceStorageIsGranted() throws Exception {
        File picture = encryptedPicture();
        File video = encrypted("a camera's clip".getBytes(StandardCharsets.UTF_8), ".mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity.class).putExtra("devId", "dev-camera");
        ThingRCTSmartPanelActivity page = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, intent).setup().get();
        CatalystInstance bridge = page.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        bridge.sentToJs.clear();

        // The panel asks for the storage permission; granted, the picture is decrypted into the album.
        bridge.callFromJs("TYRCTEncryptImageDownloadManager", "saveToAlbum", picture.getPath(), "0123456789abcdef");
        // Only the storage permission is asked for, and saving waits until it is granted.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), answer(page, PackageManager.PERMISSION_GRANTED));
        until("the saved picture", () -> !bridge.sentToJs.isEmpty());
        String prefix = "TYRCTEncryptImageDownloadManager.saveToAlbum callback2 [";
        assertTrue(bridge.sentToJs.get(0), bridge.sentToJs.get(0).startsWith(prefix));
        // The callback carries the saved file's path between the prefix and the closing bracket.
        String saved = bridge.sentToJs.get(0).substring(prefix.length(), bridge.sentToJs.get(0).length() - 1);
        Bitmap savedPicture = BitmapFactory.decodeFile(saved);
        // The saved file is the decrypted 8 by 6 PNG from encryptedPicture.
        assertEquals(8, savedPicture.getWidth());
        assertEquals(6, savedPicture.getHeight());

        // A video: JavaScript gets the task's id, then its progress event with the saved video.
        bridge.sentToJs.clear();
        // Each download asks for the permission again, which is why answer follows every call
        // below.
        bridge.callFromJs("TYRCTEncryptImageDownloadManager", "startVideoDownload", video.getPath(), "0123456789abcdef", "clip-7", "dev-camera");
        answer(page, PackageManager.PERMISSION_GRANTED);
        until("the saved video", () -> bridge.sentToJs.size() == 2);
        // callback4 returns the task id, which the progress event must repeat as batchTaskId.
        Matcher task = Pattern.compile("startVideoDownload callback4 \\[(.+)]").matcher(bridge.sentToJs.get(0));
        assertTrue(bridge.sentToJs.get(0), task.find());
        String event = bridge.sentToJs.get(1);
        assertTrue(event, event.startsWith("RCTDeviceEventEmitter.emit videoDownloadProgress ") && event.contains("code=0") && event.contains("batchTaskId=" + task.group(1)));
        Matcher uri = Pattern.compile("videoUri=file://([^,}]+)").matcher(event);
        assertTrue(event, uri.find());
        // The saved video holds the plain text, which shows it was decrypted with the key.
        assertEquals("a camera's clip", new String(Files.readAllBytes(new File(uri.group(1)).toPath()), StandardCharsets.UTF_8));

        // A video that is not there fails to JavaScript; a cancelled one is not saved.
        bridge.sentToJs.clear();
        bridge.callFromJs("TYRCTEncryptImageDownloadManager", "startVideoDownload", "/nowhere/clip.mp4", "0123456789abcdef", "clip-8", "dev-camera");
        answer(page, PackageManager.PERMISSION_GRANTED);
        until("the failure", () -> bridge.sentToJs.size() == 2);
        // A missing source fails with code 2 and the error code DOWNLOAD_FAILED.
        assertTrue(bridge.sentToJs.get(1), bridge.sentToJs.get(1).contains("code=2") && bridge.sentToJs.get(1).contains("errorCode=DOWNLOAD_FAILED"));
        bridge.sentToJs.clear();
        bridge.callFromJs("TYRCTEncryptImageDownloadManager", "startVideoDownload", video.getPath(), "0123456789abcdef", "clip-9", "dev-camera");
        // Cancelled before the permission is answered, the task sends nothing even after the
        // permission is granted.
        bridge.callFromJs("TYRCTEncryptImageDownloadManager", "cancelVideoDownload", "clip-9");
        answer(page, PackageManager.PERMISSION_GRANTED);
        assertTrue(bridge.sentToJs.isEmpty());

        // Refused, a dialog says why and nothing is saved.
        bridge.sentToJs.clear();
        bridge.callFromJs("TYRCTEncryptImageDownloadManager", "saveToAlbum", picture.getPath(), "0123456789abcdef");
        // When the permission is denied, the page shows a dialog and no callback reaches
        // JavaScript.
        answer(page, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(bridge.sentToJs.isEmpty());
    }
}
