/*
 * Static pass-throughs that each forward their arguments to one framework call on
 * WindowInsets.Builder, ImageReader, ShortcutInfo.Builder, Window or CoordinatorLayout. The
 * methods share no state and need no call order. A caller usually gets a builder from
 * newWindowInsetsBuilder and then passes it to the inset setters. Several wrappers fix an argument
 * the caller cannot choose: a false flag, a one-image limit or fixed style values.
 */
package androidx.activity;

import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.ImageReader;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class Api29Impl {

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets mandatorySystemGestureInsets) {
        builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets tappableElementInsets) {
        builder.setTappableElementInsets(tappableElementInsets);
    }

    /**
     * The fourth argument to newInstance is maxImages, fixed at 1. At most one image can be
     * acquired from the reader at a time, so a second acquire before the first is closed fails.
     */
    public static ImageReader newImageReader(int width, int height, int format, long usage) {
        return ImageReader.newInstance(width, height, format, 1, usage);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * The builder starts from the values of the given insets, so only the types set on it
     * afterwards differ from the source.
     */
    public static WindowInsets.Builder newWindowInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void disableLongLived(ShortcutInfo.Builder builder) {
        // Always passes false, so shortcuts built with this builder are not marked long-lived.
        builder.setLongLived(false);
    }

    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

    public static void disableStatusBarContrastEnforced(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void saveAttributeDataWithDefStyleRes(CoordinatorLayout coordinatorlayout, Context context, int[] attdefstyleres, AttributeSet attrsset, TypedArray typedarray) {
        // Passes 0 for the style attribute and the fixed value 2132018168 for the default style
        // resource; these are the two trailing parameters of saveAttributeDataForStyleable.
        coordinatorlayout.saveAttributeDataForStyleable(context, attdefstyleres, attrsset, typedarray, 0, 2132018168);
    }

    /**
     * Unlike saveAttributeDataWithDefStyleRes, the style attribute is given and no default style
     * resource is passed.
     */
    public static void saveAttributeDataWithDefStyleAttr(CoordinatorLayout coordinatorlayout, Context context, int[] attdefstyleres, AttributeSet attrsset, TypedArray typedarray, int styleAttr) {
        coordinatorlayout.saveAttributeDataForStyleable(context, attdefstyleres, attrsset, typedarray, styleAttr, 0);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }
}
