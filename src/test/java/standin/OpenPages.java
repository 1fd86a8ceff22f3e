package standin;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bumptech.glide.Glide;
import com.calverex.glide.DecryptGlideInitializer;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;

import org.junit.rules.ExternalResource;

/**
 * After each test, closes the pages (activities, with their fragments and view models) that it left
 * open, and drops the account observers that pages leave on TuyaApiManager, so that the listeners
 * they hold on the stand-ins' singletons don't react to a later test's changes. Glide goes too, with
 * the mark that its decrypting loader is registered, as at a process's start: made on this test's
 * application, its loads would call that application later (the native app's getResources points
 * the app's preferences at the application it is called on).
 */
public final class OpenPages extends ExternalResource {

    @Override
    protected void after() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            for (Activity page : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(page);
                if (stage != Stage.CREATED && stage != Stage.STOPPED) instrumentation.callActivityOnStop(page);
                instrumentation.callActivityOnDestroy(page);
                // As the system does after onDestroy: the page's window goes, so no later frame draws it.
                View window = page.getWindow().peekDecorView();
                if (window != null && window.getParent() != null) page.getWindowManager().removeViewImmediate(window);
            }
        }
        TuyaApiManager.getInstance().clearObservers();
        Glide.tearDown();
        try {
            Field registered = DecryptGlideInitializer.class.getDeclaredField("sRegistered");
            registered.setAccessible(true);
            registered.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
