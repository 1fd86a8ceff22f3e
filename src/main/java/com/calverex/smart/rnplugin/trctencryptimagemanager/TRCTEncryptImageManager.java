/*
 * Manages a React Native image view that shows either a plain image path or an encrypted one
 * decoded with a key. Path and key are stored on the manager as props arrive, and each prop setter
 * that affects the source reloads the view through setImageUri. Load results are reported twice:
 * as global events through EventUtil and as direct events on the view's own id, which
 * getExportedCustomDirectEventTypeConstants maps to onLoadFailure and onLoadSuccess props.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class TRCTEncryptImageManager extends SimpleViewManager<EncryptImageView> implements ITRCTEncryptImageManagerSpec<EncryptImageView> {

    /**
     * Each view's own path and key, used when that view loads.
     */
    private final Map<EncryptImageView, String> viewPaths = new WeakHashMap<>();
    private final Map<EncryptImageView, String> viewKeys = new WeakHashMap<>();

    @Override
    public String getName() {
        return "TYRCTEncryptImageManager";
    }

    private void setImageUri(EncryptImageView view) {
        String path = viewPaths.get(view);
        String key = viewKeys.get(view);
        // Both path and key must be non-empty to take the encrypted branch, and the key is passed
        // as String.getBytes in the platform default charset. Otherwise the path alone goes to the
        // view, even when it is null.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(key)) {
            view.setImageURI(path, key.getBytes());
        }else {
            view.setImageURI(path);
        }
    }

    @Override
    public EncryptImageView createViewInstance(ThemedReactContext reactContext) {
        // JS-facing event names: the listener below sends the encrypt-prefixed pair globally and
        // the plain pair only to this view.
        String onLoadFailure = "onLoadFailure";
        String onLoadSuccess = "onLoadSuccess";
        String onEncryptImageLoadFailure = "onEncryptImageLoadFailure";
        String onEncryptImageLoadSuccess = "onEncryptImageLoadSuccess";
        EncryptImageView imageView = new EncryptImageView(reactContext);
        imageView.setEncryptImageViewLoadListener(new EncryptImageView.EncryptImageViewLoadListener() {
            @Override
            public void failure(String imageUrl, String error) {
                WritableMap event = Arguments.createMap();
                event.putString("url", imageUrl);
                event.putString("error", error);
                EventUtil.sendEvent(reactContext, onEncryptImageLoadFailure, event);
                WritableMap receiveEvent = Arguments.createMap();
                receiveEvent.putString("url", imageUrl);
                receiveEvent.putString("error", error);
                // receiveEvent targets imageView.getId(), so only this view's onLoadFailure prop
                // is called, with the same url and error.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(imageView.getId(), onLoadFailure, receiveEvent);
            }

            @Override
            public void success(String imageUrl, int width, int height) {
                WritableMap event = Arguments.createMap();
                event.putString("url", imageUrl);
                event.putInt("width", width);
                event.putInt("height", height);
                EventUtil.sendEvent(reactContext, onEncryptImageLoadSuccess, event);
                WritableMap receiveEvent = Arguments.createMap();
                receiveEvent.putString("url", imageUrl);
                receiveEvent.putInt("width", width);
                receiveEvent.putInt("height", height);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(imageView.getId(), onLoadSuccess, receiveEvent);
            }
        });
        return imageView;
    }

    @Override
    @ReactProp(name = "rotation")
    public void setRotation(EncryptImageView view, int rotation) {
        view.setImageRotation(rotation);
        // Rotation reloads the image so the new angle takes effect, using whatever path and key
        // are stored at that moment.
        setImageUri(view);
    }

    @ReactProp(name = "scaleType")
    @Override
    public void setScaleType(EncryptImageView view, int scaleType) {
        // For an encrypted source the requested scaleType is ignored and FIT_XY stretches the
        // image to the view's bounds; a plain source passes scaleType through to the view.
        String path = viewPaths.get(view);
        String key = viewKeys.get(view);
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(key)) {
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            }
        }else {
            view.setImageScaleType(scaleType);
        }
    }

    @ReactProp(name = "encryptPath")
    @Override
    public void setEncryptPath(EncryptImageView view, String encryptPath) {
        // Setting the path alone triggers a reload with the stored key, which may still be empty,
        // so the plain branch can load before the key arrives.
        viewPaths.put(view, encryptPath);
        setImageUri(view);
    }

    @ReactProp(name = "encryptKey")
    @Override
    public void setEncryptKey(EncryptImageView view, String encryptKey) {
        viewKeys.put(view, encryptKey);
        setImageUri(view);
    }

    @ReactProp(name = "encryptPathAndKey")
    @Override
    public void setEncryptPathAndKey(EncryptImageView view, ReadableMap encryptPathAndKey) {
        // A null map leaves the stored path and key unchanged. Setting both together costs one
        // reload instead of the two that separate encryptPath and encryptKey props would cause.
        if(encryptPathAndKey!=null){
            String encryptPathTemp = encryptPathAndKey.getString("encryptPath");
            String encryptKeyTemp = encryptPathAndKey.getString("encryptKey");
            viewPaths.put(view, encryptPathTemp);
            viewKeys.put(view, encryptKeyTemp);
            setImageUri(view);
        }
    }

    /**
     * The spec methods are left empty because the load listener in createViewInstance already
     * sends these events.
     */
    @Override
    public void onEncryptImageLoadFailure(ReadableMap readableMap) {
        //leave blank intentionally
    }

    @Override
    public void onEncryptImageLoadSuccess(ReadableMap readableMap) {
        //leave blank intentionally
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        String onLoadFailure = "onLoadFailure";
        String onLoadSuccess = "onLoadSuccess";
        return MapBuilder.of(
                onLoadFailure,
                MapBuilder.of("registrationName", "onLoadFailure"),
                onLoadSuccess,
                MapBuilder.of("registrationName", "onLoadSuccess"));
    }
}
