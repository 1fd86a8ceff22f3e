/*
 * Drives the near-unlock service found through MicroContext's interface lookup and records each
 * callback result as a string in answers. The first test enables the Maps app, location
 * permission, a location provider and Bluetooth one at a time, and expects checkSystemServices to
 * report the first piece still missing. The second delivers the map picker's result twice and then
 * a cancel. The last two register a geofence, once through the React Native bridge with simulated
 * phone positions and once directly. They then remove it by status change, update or home removal,
 * and compare the registration count with its value at the start.
 */
package com.calverex.smart.nearunlock;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.ReactInstanceManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** Near unlock's service, found in the module table as a lock's page finds it: its checks, in order, and the map picker's answer. */
@RunWith(RobolectricTestRunner.class)
public class NearUnlockTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Every callback built by status() appends here, so last() reads the newest answer and a test
     * can count how many arrived. JUnit creates a new instance for each test method, so the list
     * starts empty in every test.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Records success as "ok " plus the boolean and failure as the code and message joined by a
     * space, for example "1002 BLE_CLOSE", so each assertion compares a single string.
     */
    private NearUnlockStatusCallBack status() {
        return new NearUnlockStatusCallBack() {
            @Override public void onSuc(boolean result) { answers.add("ok " + result); }
            @Override public void onFail(int code, String message) { answers.add(code + " " + message); }
        };
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has arrived, so every call relies on the
     * callback having run before the service call returned.
     */
    private String last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void theSystemChecksAnswerTheFirstMissingPieceInOrder() {
        // Uses the same lookup a lock page uses; the instanceof check ties the module table's
        // entry to this package's implementation.
        NearUnlockService service = MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        assertTrue(service instanceof NearUnlockServiceImpl);
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Bluetooth lock support needs none of the setup that follows and answers true straight
        // away.
        service.checkBLELockSupported(status());
        assertEquals("ok true", last());

        service.checkSystemServices(page, status());
        // Nothing is installed or granted yet, and the first gap reported is the Maps app, code
        // 1006.
        assertEquals("1006 GOOGLE_MAP_KEY_NOT_EXIST", last());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        // Installing the com.google.android.apps.maps package moves the first failure on to
        // location permission, code 1003.
        shadowOf(app.getPackageManager()).installPackage(maps);
        service.checkSystemServices(page, status());
        assertEquals("1003 LOCATION_PERMISSION_ERROR", last());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Both permissions are granted but both providers are off, and the answer is still 1003,
        // so location switched off reports the same code as a missing permission.
        service.checkSystemServices(page, status());
        assertEquals("location off", "1003 LOCATION_PERMISSION_ERROR", last());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Enabling GPS alone satisfies location, so Bluetooth being off is now the first gap, code
        // 1002.
        service.checkSystemServices(page, status());
        assertEquals("1002 BLE_CLOSE", last());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service.checkSystemServices(page, status());
        // With every piece in place the check passes; the geofence limit is then reported as not
        // reached (false).
        assertEquals("ok true", last());
        service.isReachedGeofenceRegistrationsLimit(status());
        assertEquals("ok false", last());
    }

    @Test
    public void theMapPickersResultAnswersOnceAndACancelIsInvalid() {
        NearUnlockService service = MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        // Only background location is granted here; the picker test does not depend on fine
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> picked = new ArrayList<>();
        GeoFenceInfoCallBack callBack = new GeoFenceInfoCallBack() {
            @Override public void onSuc(MapLocationBean bean) { picked.add(bean); }
            @Override public void onFail(int code, String message) { picked.add(code + " " + message); }
        };
        MapLocationBean home = new MapLocationBean();
        home.center = new MapLocationBean.CenterBean();
        home.center.latitude = 52.5;
        home.center.longitude = 13.4;
        home.geotitle = "Home";
        home.radius = 150.9;

        // Opening the picker arms one pending callback for the pick result delivered below with
        // request code 1003.
        service.openMapView(page, home, callBack);
        // The extras address, lat, lng and radius are expected as geotitle, center.latitude and
        // radius; the int 200 comes back as 200.0.
        Intent data = new Intent().putExtra("address", "Front door").putExtra("lat", 52.52).putExtra("lng", 13.41).putExtra("radius", 200);
        service.onActivityResult(page, 1003, 56789, data);
        // The second delivery of the same result must not call back again: a size of 1 shows the
        // pending callback is dropped after its first answer.
        service.onActivityResult(page, 1003, 56789, data);
        assertEquals(1, picked.size());
        MapLocationBean bean = (MapLocationBean) picked.get(0);
        assertEquals("Front door", bean.geotitle);
        assertEquals(52.52, bean.center.latitude, 0.0);
        assertEquals(200.0, bean.radius, 0.0);

        service.openMapView(page, home, callBack);
        // A cancel with null data answers 1005 INVALID_PARAM instead of a location, which lands as
        // the second entry in picked.
        service.onActivityResult(page, 1003, Activity.RESULT_CANCELED, null);
        assertEquals("1005 INVALID_PARAM", picked.get(1));
    }

    /**
     * Sends one GPS fix, stamped with the current time, through the shadow LocationManager, then
     * runs the main looper so listeners posted there see it before the caller asserts.
     */
    private static void phoneAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).simulateLocation(here);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLockPageAddsSwitchesAndDeletesItsGeofenceWhichTellsWhenThePhoneIsInside() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ReactInstanceManager host = new ThingReactNativeHost(RuntimeEnvironment.getApplication()).getReactInstanceManager();
        host.createReactContextInBackground();
        // The context is read right after creation starts, so the test expects it to be ready once
        // createReactContextInBackground returns.
        CatalystInstance page = host.getCurrentReactContext().getCatalystInstance();
        NearUnlockService service = MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        // Registrations may already exist when the test starts, so every count is checked relative
        // to before.
        int before = service.getGeofenceRegistrationsSize();
        String lock = "TYRCTPublicBLELockManager";

        // The map keys match what a lock page passes; status true registers the fence immediately,
        // which raises the count by one.
        page.callFromJs(lock, "addGeofenceForBLELock", Map.of("devId", "lock-1", "entityId", "fence-home", "geotitle", "Home",
                "latitude", 52.52, "longitude", 13.405, "radius", 100, "status", true));
        assertEquals(before + 1, service.getGeofenceRegistrationsSize());
        // The fix at (52.5205, 13.4052) is about 55 m north and 14 m east of the centre, well
        // inside the 100 m radius. The fix at (52.53, 13.42) is roughly 1.1 km north and 1 km
        // east, so it is outside.
        phoneAt(52.5205, 13.4052);
        assertEquals("inside", LockGeoFenceUtil.getDevNearUnlockInfo("lock-1"));
        phoneAt(52.53, 13.42);
        assertEquals("outside", LockGeoFenceUtil.getDevNearUnlockInfo("lock-1"));

        // Turning the fence off unregisters it; a later fix at the very centre leaves the stored
        // "outside", so no transition is recorded while it is off.
        page.callFromJs(lock, "changeGeofenceStatus", Map.of("devId", "lock-1", "entityId", "fence-home", "status", false));
        assertEquals(before, service.getGeofenceRegistrationsSize());
        phoneAt(52.52, 13.405);
        assertEquals("off, no transition", "outside", LockGeoFenceUtil.getDevNearUnlockInfo("lock-1"));
        // An entityId that was never added fails with 1005 through callback2 and leaves the count
        // unchanged; turning fence-home back on registers it again.
        page.callFromJs(lock, "changeGeofenceStatus", Map.of("devId", "lock-1", "entityId", "fence-other", "status", true));
        page.callFromJs(lock, "changeGeofenceStatus", Map.of("devId", "lock-1", "entityId", "fence-home", "status", true));
        assertEquals(before + 1, service.getGeofenceRegistrationsSize());

        // The unregister list removes fence-home and also clears the lock's stored inside/outside
        // state, which reads null afterwards.
        page.callFromJs(lock, "updateGeofenceForBLELock", Map.of("unregisterGeofenceInfo", List.of(Map.of("entityId", "fence-home"))));
        // Waits for all five bridge replies; each call answers exactly once, with callback1 on
        // success and callback2 on failure, in call order.
        until("the update", () -> page.sentToJs.size() == 5);
        assertEquals(List.of(lock + ".addGeofenceForBLELock callback1 [true]",
                lock + ".changeGeofenceStatus callback1 [true]",
                lock + ".changeGeofenceStatus callback2 [{msg=INVALID_PARAM, code=1005}]",
                lock + ".changeGeofenceStatus callback1 [true]",
                lock + ".updateGeofenceForBLELock callback1 [true]"), page.sentToJs);
        assertEquals(before, service.getGeofenceRegistrationsSize());
        assertEquals(null, LockGeoFenceUtil.getDevNearUnlockInfo("lock-1"));
    }

    @Test
    public void aRemovedHomeTakesItsLocksGeofencesWithIt() {
        CloudServer.startOnce();
        CloudServer.store().add("home", new JSONObject().fluentPut("homeId", 9101L).fluentPut("name", "Lock home"));
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Makes home 9101 the current home before the fence is added, so the removal below applies
        // to it.
        family.shiftCurrentFamily(9101L, "Lock home");
        NearUnlockService service = MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        int before = service.getGeofenceRegistrationsSize();
        GeoFenceBean fence = new GeoFenceBean();
        fence.setDevId("lock-2");
        fence.setGeofenceInfo(new GeoFenceBean.GeofenceInfoBean());
        fence.getGeofenceInfo().setEntityId("fence-flat");
        fence.getGeofenceInfo().setCenter(new GeoFenceBean.GeofenceInfoBean.CenterBean());
        fence.getGeofenceInfo().setRadius(80);
        fence.setStatus(true);
        // Uses the direct Java path with the application context; its "ok true" answer is the
        // first entry in answers.
        service.addGeofenceForBLELock(RuntimeEnvironment.getApplication(), fence, status());
        // Marks the lock as inside so the removal can be seen to clear the stored state.
        LockGeoFenceUtil.saveDevNearUnlockInfo("lock-2", "inside");
        assertEquals(before + 1, service.getGeofenceRegistrationsSize());

        ThingHomeSdk.newHomeInstance(9101L).dismissHome(new IResultCallback() {
            @Override public void onSuccess() { answers.add("removed"); }
            @Override public void onError(String code, String error) { answers.add(code); }
        });
        // The home's removal answers asynchronously; once it has, the fence registration and the
        // lock's stored state are both gone.
        until("the home's removal", () -> answers.size() == 2);
        assertEquals(List.of("ok true", "removed"), answers);
        assertEquals(before, service.getGeofenceRegistrationsSize());
        assertEquals(null, LockGeoFenceUtil.getDevNearUnlockInfo("lock-2"));
    }
}
