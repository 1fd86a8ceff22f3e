/*
 * Starts MainActivity's Flutter engine and sends saveScene over the plugin's channel as the Dart
 * side would, then reads the home's scenes back through the scene plugin's service. Both call and
 * listed end in await, which pumps the main looper until one answer lands in a list. The test
 * makes a manual scene, edits it into an automation by passing its sceneId, and checks that a
 * refused edit leaves the listing unchanged.
 */
package com.calverex.smart.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.activator.Await;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.constant.SceneType;
import com.evteria.smart.MainActivity;
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/**
 * A scene made and then edited from the Flutter shell (the Dart side's saveScene, with the scene's
 * id for an edit), as the scene plugin's service (ISceneService) then lists the home's scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Set by the test before any call is made, because call needs it.
     */
    private DartExecutor dart;

    /**
     * Alternate arguments are paired as key then value, so args("a", 1, "b", 2) gives {a=1, b=2}.
     * Keys must be Strings, and an odd count throws when the last value is missing.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private Object call(String method, Map<String, Object> arguments) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        // The reply is collected into answers through Await.into and read back by await.
        dart.invokeMethod(TuyaHomeSdkFlutterPlugin.CHANNEL, method, arguments, Await.into(answers));
        return await(answers);
    }

    private static Object await(List<?> answers) throws InterruptedException {
        // Runs at most 1500 rounds of queued main-thread work with a 20 ms sleep each, about 30
        // seconds in all, and stops as soon as an answer arrives.
        for (int i = 0; i < 1500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one answer is required: none means the wait ran out, and two mean the reply came
        // twice.
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /** The home's scenes as the scene plugin's service lists them: name and kind. */
    private static List<String> listed(long homeId) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().baseService()
                .getSimpleSceneAll(homeId, new IResultCallback<List<NormalScene>>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // An error is kept as a string so await returns it like a result.
                        answers.add("error " + errorCode);
                    }

                    @Override
                    public void onSuccess(List<NormalScene> result) {
                        List<String> names = new ArrayList<>();
                        for (NormalScene scene : result) {
                            // Each entry reads as name plus kind, for example "Evening (manual)".
                            names.add(scene.getName() + (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL ? " (manual)" : " (automation)"));
                        }
                        answers.add(names);
                    }
                });
        @SuppressWarnings("unchecked")
        List<String> names = (List<String>) await(answers);
        return names;
    }

    @Test
    public void aSceneIsMadeThenEditedIntoAnAutomation() throws InterruptedException {
        CloudServer.startOnce();
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        JSONObject home = CloudServer.store().add("home", args("name", "Edit home"));
        home.put("homeId", home.get("id"));
        long homeId = home.getLongValue("homeId");
        Map<String, Object> lampOn = args("entityId", "lamp1", "executorProperty", args("1", true));

        // With no sceneId this saves a new scene, and with actions but no conditions it lists as
        // manual. The answer map carries the new sceneId.
        Map<?, ?> made = (Map<?, ?>) call("saveScene", args("homeId", homeId, "name", "Evening", "actions", Arrays.asList(lampOn)));
        assertEquals(Arrays.asList("Evening (manual)"), listed(homeId));

        Map<String, Object> atSeven = args("kind", "timer", "expr", args("kind", "timer", "time", "19:00"));
        // Passing that sceneId edits the same scene, and the added timer condition makes it list
        // as an automation, still as one entry.
        call("saveScene", args("homeId", homeId, "sceneId", made.get("sceneId"), "name", "Late Evening",
                "conditions", Arrays.asList(atSeven), "actions", Arrays.asList(lampOn)));
        assertEquals(Arrays.asList("Late Evening (automation)"), listed(homeId));

        // An edit with a condition of no known kind is refused and leaves the scene as it was.
        assertEquals("error INVALID_SCENE", call("saveScene", args("homeId", homeId, "sceneId", made.get("sceneId"),
                "name", "Rain", "conditions", Arrays.asList(args("kind", "rainbow")), "actions", Arrays.asList(lampOn))));
        assertEquals(Arrays.asList("Late Evening (automation)"), listed(homeId));
        CloudServer.store().remove("scene", "homeId", homeId);
        CloudServer.store().remove("home", "homeId", homeId);
    }
}
