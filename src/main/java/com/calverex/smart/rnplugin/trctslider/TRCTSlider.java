/*
 * Manages native slider views, each one a TRCTSeekBar. createViewInstance stores the context it
 * receives and builds the bar. addEventEmitters then attaches a listener that turns progress
 * changes, and the end of a drag, into events. These events carry the bar's converted value and go
 * through onChange and onSlidingComplete to the JavaScript side, keyed by the view's id. The
 * annotated setters copy incoming properties onto the bar.
 */
package com.calverex.smart.rnplugin.trctslider;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class TRCTSlider extends SimpleViewManager<TRCTSeekBar> implements ITRCTSliderSpec<TRCTSeekBar> {
    /**
     * Set only by createViewInstance and overwritten by each later call, so it holds the context
     * of the most recently created view; it is null until the first view exists.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTSlider";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onChange(View category, WritableMap json) {
        // Events are dropped while no view has been created yet or when no view is given.
        if (null != getReactApplicationContext() && null != category) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(category.getId(), "topChange", json);
        }
    }

    @Override
    public void onSlidingComplete(View category, WritableMap json) {
        if (null != getReactApplicationContext() && null != category) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(category.getId(), "topSlidingComplete", json);
        }
    }

    @Override
    public void addEventEmitters(ThemedReactContext reactContext, TRCTSeekBar trctSeekBar) {
        // setOnSeekBarChangeListener keeps a single listener, so this replaces any earlier
        // listener on the bar.
        trctSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("fromUser", fromUser);
                // value is the raw integer progress converted by toRealProgress; fromUser tells
                // whether a touch caused the change.
                writableMap.putDouble("value", trctSeekBar.toRealProgress(progress));
                trctSeekBar.setProgress(progress);
                onChange(trctSeekBar, writableMap);
            }

            // Nothing is sent when a drag starts, so JavaScript sees only changes and the final
            // value.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                WritableMap writableMap = Arguments.createMap();
                // Reads the bar's progress at the moment of release, so the reported value matches
                // the last change event.
                writableMap.putDouble("value", trctSeekBar.toRealProgress(trctSeekBar.getProgress()));
                onSlidingComplete(trctSeekBar, writableMap);
            }
        });
    }

    @NonNull
    @Override
    public TRCTSeekBar createViewInstance(@NonNull ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new TRCTSeekBar(reactContext);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps topSlidingComplete to a map of registrationName to onSlidingComplete; topChange gets
        // no entry here.
        return MapBuilder.of(
                "topSlidingComplete",
                MapBuilder.of("registrationName", "onSlidingComplete")
        );
    }

    /**
     * Forwards maximumValue to setMaxValue; the annotation declares 1 as its default.
     */
    @Override
    @ReactProp(name = "maximumValue", defaultDouble = 1)
    public void setMaximumValue(TRCTSeekBar category, double maximumValue) {
        category.setMaxValue(maximumValue);
    }

    @Override
    @ReactProp(name = "minimumValue")
    public void setMinimumValue(TRCTSeekBar category, double minimumValue) {
        category.setMinValue(minimumValue);
    }

    /**
     * progress is passed to the bar as a raw int, apart from the double value property handled by
     * setValue.
     */
    @Override
    @ReactProp(name = "progress")
    public void setProgress(TRCTSeekBar category, int progress) {
        category.setProgress(progress);
    }

    @Override
    @ReactProp(name = "step")
    public void setStep(TRCTSeekBar category, double step) {
        category.setStep(step);
    }

    @Override
    @ReactProp(name = "value")
    public void setValue(TRCTSeekBar category, double value) {
        category.setValue(value);
    }

    /**
     * enabled is declared with a default of true.
     */
    @Override
    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(TRCTSeekBar category, boolean enabled) {
        category.setEnabled(enabled);
    }
}
