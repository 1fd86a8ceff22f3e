package com.solvivik.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** Opening the native app's screens through their routes, and waiting on what they show, for the tests. */
public final class NativeScreens {
    private NativeScreens() {
    }

    /** Navigates the postcard (an ARouter route with its extras) and starts the screen it opens. */
    public static <A extends Activity> A open(Postcard route, Class<A> screen) {
        route.navigation();
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), screen);
    }

    public static <A extends Activity> A open(String route, Class<A> screen) {
        return open(ARouter.getInstance().build(route), screen);
    }

    public static <A extends Activity> A start(Intent intent, Class<A> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void awaitText(Activity activity, String text) {
        await(() -> shows(activity.getWindow().getDecorView(), text));
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The native tests' wait: the main looper runs, its clock on with real time, until the condition holds; after 30 s the test fails. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits as above until what is read is there (not null), and gives it (read no more after). */
    public static <T> T await(Supplier<T> value) {
        AtomicReference<T> read = new AtomicReference<>();
        await(() -> read.get() != null || read.updateAndGet(none -> value.get()) != null);
        return read.get();
    }

    /** The next screen of the given class that the app starts from the screen (screens sharing a result all react). */
    public static Intent started(Activity from, String screen) {
        return await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && !screen.equals(next.getComponent().getClassName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            return next;
        });
    }

    /** The app of a user (uid, user name) whom the device SDK keeps signed in, after consent: its config and modules started. */
    public static App signedIn(String uid, String userName) {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance().put(Constant.showPrivacyKey, true);
        app.getSharedPreferences("tuya_sdk", Context.MODE_PRIVATE).edit()
                .putString("tuya_user", "{\"uid\":\"" + uid + "\",\"username\":\"" + userName + "\"}").commit();
        app.initConfig();
        app.initModules();
        return app;
    }

    /** The home of the id is the one the user chose last (the cloud holds other users' homes too). */
    public static void chooseHome(long homeId) {
        HomeBean chosen = new HomeBean();
        chosen.setHomeId(homeId);
        TuyaApiManager.getInstance().setCurrentHome(chosen);
    }

    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the answers that the device SDK stand-in still owes the pages of earlier tests land now: it
     * answers its calls in turn, so once a call made now is answered, theirs are handled. (A home shell
     * that takes its home list late makes its own choice the current home.) Twice, for what they ask next.
     */
    public static void settle() {
        for (int round = 0; round < 2; round++) {
            AtomicBoolean answered = new AtomicBoolean();
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homes) {
                    answered.set(true);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    answered.set(true);
                }
            });
            await(answered::get);
        }
    }

    /** The current home (77) with one device, as the home screen loads it before other screens are opened. */
    public static JSONObject currentHomeWithDevice(String devId, String name, boolean online) {
        // Devices an earlier test paired into the home's own list (deviceList) are not this home's one device.
        CloudServer.store().put("home", "homeId", new JSONObject().fluentPut("homeId", 77).fluentPut("name", "Flat")
                .fluentPut("deviceList", new com.alibaba.fastjson.JSONArray()));
        JSONObject device = CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId)
                .fluentPut("name", name).fluentPut("homeId", 77).fluentPut("productId", "p1").fluentPut("isOnline", online));
        SharedPreferenceUtil.getInstance().put("home_id", 77L);
        AtomicReference<HomeBean> loaded = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(77).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded.set(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        await(() -> loaded.get() != null);
        // The home screen makes it the current home (a home shell of an earlier test may have chosen another).
        ((App) RuntimeEnvironment.getApplication()).initModules();
        settle();
        TuyaApiManager.getInstance().setCurrentHome(loaded.get());
        return device;
    }
}
