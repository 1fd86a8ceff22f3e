package androidx.camera.camera2.impl;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 {

    /**
     * The constructor takes format first and size second, the reverse of this method's order.
     */
    public static OutputConfiguration g(Size size, int i) {
        return new OutputConfiguration(i, size);
    }

    public static List i(int i, ArrayList arrayList) {
        // Builds one configuration per stream info in the list, all with the given format.
        return OutputConfiguration.createInstancesForMultiResolutionOutput(arrayList, i);
    }

    public static void k(int i, View view) {
        view.setContentSensitivity(i);
    }

    public static void o(EditText editText) {
        editText.setLocalePreferredLineHeightForMinimumUsed(false);
    }

}
