/*
 * Checks CameraPhotoUtils.openCamera called from a fragment. With no camera activity registered,
 * nothing is started. Once one component answers both capture actions, a photo request writes to
 * img.jpeg and a video request to temp.mp4 under headpic in the cache. An existing picture file is
 * deleted before the photo capture. Each case uses a fragment on a new activity, so its
 * started-for-result intent is read from that activity alone.
 */
package com.calverex.smart.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.sim.util.CameraPhotoUtils;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A photo or video taken with the system camera into the app's cache, for a page's fragment. */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotoTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static Fragment fragment() {
        // Adds a fragment without a view and commits it at once, so it is attached before
        // openCamera needs its activity.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        page.getSupportFragmentManager().beginTransaction().add(fragment, "camera").commitNow();
        return fragment;
    }

    @Test
    public void theCameraTakesAPhotoOrVideoIntoTheCacheAndNoneWithoutACamera() throws IOException {
        Fragment noCamera = fragment();
        // Nothing resolves the capture action yet, so no intent is started for a result.
        CameraPhotoUtils.openCamera(noCamera, false);
        assertNull(shadowOf(noCamera.requireActivity()).getNextStartedActivityForResult());

        // One component answers both actions; the DEFAULT category is added because implicit
        // activity intents only match filters that carry it.
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ComponentName camera = new ComponentName("com.example.camera", "Camera");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
        // Creates a file at the picture path so the next call can be seen removing it.
        File old = new File(CameraPhotoUtils.getPicFilename(RuntimeEnvironment.getApplication(), false));
        old.getParentFile().mkdirs();
        old.createNewFile();
        Fragment photo = fragment();
        CameraPhotoUtils.openCamera(photo, false);
        ShadowActivity.IntentForResult started = shadowOf(photo.requireActivity()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("/cache/headpic/img.jpeg", output.getPath());
        // openCamera deleted the earlier picture before starting the capture.
        assertFalse(old.exists());

        Fragment video = fragment();
        CameraPhotoUtils.openCamera(video, true);
        Intent recording = shadowOf(video.requireActivity()).getNextStartedActivityForResult().intent;
        // The video capture is limited to 10 seconds through EXTRA_DURATION_LIMIT and writes into
        // the same folder as the picture.
        assertEquals(10, recording.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertEquals("/cache/headpic/temp.mp4", ((Uri) recording.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }
}
