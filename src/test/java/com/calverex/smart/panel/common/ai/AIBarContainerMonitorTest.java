/*
 * Drives an AIBarContainerMonitor over a container holding two AI bars, one of them passed as the
 * monitor's own bar, under a hand-stepped lifecycle. Each visibility report is recorded as the
 * bar's name and the flag. Reports follow visibility changes seen on global layout, and the
 * excluded bar is never reported. A bar shown while the lifecycle is below STARTED has been
 * reported once STARTED is reached again, and nothing is heard after stop.
 */
package com.calverex.smart.panel.common.ai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calverex.smart.ai.assistant.data.AIBarShowStyle;
import com.calverex.smart.ai.assistant.view.AIBarClickListener;
import com.calverex.smart.ai.assistant.view.AIBarParams;
import com.calverex.smart.ai.assistant.view.AIBarView;
import com.calverex.smart.ai.assistant.view.IAIViewVisibility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The panel's watch of the AI bars in its container: each bar but the excluded one, while its page is started. */
@RunWith(RobolectricTestRunner.class)
public class AIBarContainerMonitorTest {
    /**
     * Each report as "<bar> <visible>", in order, compared through the list's toString.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * An AIBarView whose overrides all do nothing, so only its Android visibility and its place in
     * the container matter; toString gives the name used in reports.
     */
    private AIBarView bar(Activity activity, String name) {
        return new AIBarView(activity) {
            @Override public void showAIBarAnim(Function0<Unit> callback) { }
            @Override public void hideAIBarAnim(Function0<Unit> callback) { }
            @Override public AIBarShowStyle getAIBarShowStyle() { return null; }
            @Override public void setAIBarClickListener(AIBarClickListener listener) { }
            @Override public void setAIBarParams(AIBarParams params) { }
            @Override public void setAIBarParams(Map<String, String> routeParams) { }
            @Override public void setAIBarInputThemeMode(boolean isDark) { }
            @Override public void setAIBarBackgroundColor(String color) { }
            @Override public void onShow() { }
            @Override public void onVisible() { }
            @Override public void onInvisible() { }
            @Override public void onHide() { }
            @Override public String toString() { return name; }
        };
    }

    @Test
    public void barsAreHeardAsTheyShowHideAndLeaveAndNotAfterStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The owner hands out the registry field, read when called, so the owner can be built
        // before the registry is assigned on the next line.
        LifecycleOwner owner = () -> registry;
        // createUnsafe skips the main-thread checks LifecycleRegistry otherwise makes.
        LifecycleRegistry lifecycle = registry = LifecycleRegistry.createUnsafe(owner);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        AIBarView own = bar(activity, "own");
        AIBarView other = bar(activity, "other");
        container.addView(own);
        container.addView(other);
        // own is the excluded bar, which is why the start report names only other.
        AIBarContainerMonitor monitor = new AIBarContainerMonitor(container, owner, own,
                (IAIViewVisibility aiBar, boolean visible) -> heard.add(aiBar + " " + visible));
        monitor.start();
        assertEquals("[other true]", heard.toString());

        other.setVisibility(View.GONE);
        // Visibility changes are taken on global layout here, so the layout pass is dispatched by
        // hand after hiding the bar.
        container.getViewTreeObserver().dispatchOnGlobalLayout();
        // The bar is shown again while the lifecycle is at CREATED; its visible report is in the
        // list once STARTED is reached.
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        other.setVisibility(View.VISIBLE);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        assertEquals("[other true, other false, other true]", heard.toString());

        // Removing the shown bar adds no report, and after stop a newly added bar is not reported
        // either.
        container.removeView(other);
        container.getViewTreeObserver().dispatchOnGlobalLayout();
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        monitor.stop();
        container.addView(bar(activity, "late"));
        container.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("[other true, other false, other true]", heard.toString());
    }

    /**
     * Read by the owner lambda above; as a field it can be named in that lambda before it is set.
     */
    private LifecycleRegistry registry;
}
