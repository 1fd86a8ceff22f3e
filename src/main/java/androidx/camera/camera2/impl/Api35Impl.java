/*
 * Static API-35 wrappers around an OutputConfiguration constructor and factory,
 * View.setContentSensitivity and an EditText line-height setter. Several of them take their
 * arguments in a different order from the framework call they reach.
 */
package androidx.camera.camera2.impl;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public abstract class Api35Impl {

    public static OutputConfiguration newOutputConfiguration(Size size, int i) {
        // The constructor takes the int first and the size second, so the wrapper's parameter
        // order is the reverse of the call it makes.
        return new OutputConfiguration(i, size);
    }

    public static List createInstancesForMultiResolutionOutput(int i, ArrayList arrayList) {
        return OutputConfiguration.createInstancesForMultiResolutionOutput(arrayList, i);
    }

    public static void setContentSensitivity(int i, View view) {
        view.setContentSensitivity(i);
    }

    public static void disableLocalePreferredLineHeightForMinimumUsed(EditText editText) {
        // Always passes false.
        editText.setLocalePreferredLineHeightForMinimumUsed(false);
    }

}
