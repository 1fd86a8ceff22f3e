/*
 * CameraFactory.Provider that builds a Camera2CameraFactory by passing every argument straight to
 * its constructor, unchanged.
 */
package app.camera.factory;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2CameraFactory;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraThreadConfig;
import androidx.camera.core.internal.StreamSpecsCalculatorImpl;

public final class Camera2CameraFactoryProvider implements CameraFactory.Provider {
    @Override
    public final Camera2CameraFactory newInstance(Context context, CameraThreadConfig cameraThreadConfig, CameraSelector cameraSelector, long j, CameraXConfig cameraXConfig, StreamSpecsCalculatorImpl streamSpecsCalculatorImpl) throws InitializationException {
        // An InitializationException from the Camera2CameraFactory constructor reaches the caller,
        // since nothing here catches it; the long j is forwarded as is.
        return new Camera2CameraFactory(context, cameraThreadConfig, cameraSelector, j, cameraXConfig, streamSpecsCalculatorImpl);
    }
}
