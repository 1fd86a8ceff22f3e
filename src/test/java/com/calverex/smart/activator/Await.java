package com.calverex.smart.activator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The wait of the Flutter shell's tests for what an answer sets (the cloud stand-in's, a pairing run's
 * poll, a timer's): the main looper runs, its clock 50 ms on for each round of 20 ms or more, until the
 * condition holds; after 30 s the test fails. The clock runs at most 2.5 times as fast as real
 * time, so a run's one-minute time-out passes only after 24 s of waiting for an answer.
 */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        if (!reached(condition)) throw new AssertionError("not within 30 s: " + what);
    }

    /** As above, for a condition that says itself what it waits for. */
    public static void until(BooleanSupplier condition) {
        until("the condition", condition);
    }

    /** Waits until what is read equals what is expected; else fails as assertEquals does. */
    public static void untilEquals(Object expected, Supplier<?> actual) {
        if (!reached(() -> expected.equals(actual.get()))) assertEquals(expected, actual.get());
    }

    /** Has the device SDK load the home, as a home page does, and waits until it has. */
    public static void homeLoaded(long homeId) {
        List<HomeBean> homes = new ArrayList<>();
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { homes.add(bean); }
            @Override public void onError(String errorCode, String errorMsg) { }
        });
        until("the home's data", () -> !homes.isEmpty());
    }

    /**
     * Signs a new account in through the device SDK's user, as the login page does (the modules hear
     * "global_user_event"), and waits until it has.
     */
    public static void signedIn() {
        standin.cloud.CloudServer.startOnce();
        String account = "user-" + System.nanoTime() + "@example.com";
        com.alibaba.fastjson.JSONObject row = standin.cloud.CloudServer.store().add("user", new com.alibaba.fastjson.JSONObject()
                .fluentPut("userName", account).fluentPut("countryCode", "1").fluentPut("password", "secret"));
        row.put("uid", "uid-" + row.get("id"));
        List<String> answers = new ArrayList<>();
        ThingHomeSdk.getUserInstance().loginWithUserName("1", account, "secret", new ILoginCallback() {
            @Override public void onSuccess(User user) { answers.add("ok"); }
            @Override public void onError(String code, String error) { answers.add(code); }
        });
        until("the sign-in's answer", () -> !answers.isEmpty());
        assertEquals(List.of("ok"), answers);
    }

    /** Signs the user out through the device SDK's user and waits for its answer (an error when nobody is signed in). */
    public static void signedOut() {
        List<String> answers = new ArrayList<>();
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override public void onSuccess() { answers.add("ok"); }
            @Override public void onError(String code, String error) { answers.add(code); }
        });
        until("the sign-out's answer", () -> !answers.isEmpty());
    }

    /** A channel result, as Dart's side takes it, that puts each answer in the list: the value, "error CODE" or "notImplemented". */
    public static MethodChannel.Result into(List<Object> answers) {
        return new MethodChannel.Result() {
            @Override public void success(Object value) { answers.add(value); }
            @Override public void error(String code, String message, Object details) { answers.add("error " + code); }
            @Override public void notImplemented() { answers.add("notImplemented"); }
        };
    }

    private static boolean reached(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
    }
}
