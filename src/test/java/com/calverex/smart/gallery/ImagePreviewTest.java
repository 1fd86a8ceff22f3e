/*
 * Tests the photo preview screen. ImagePreviewManager starts ImagePreviewActivity from a host
 * activity, and each test rebuilds that activity from the captured intent. The pager, the
 * one-based index indicator and the action row are then reached by view id. A tapped action gets
 * the current page index and its PhotoInfo. The presenter test covers the storage permission
 * request. A dispatched drag checks that a right-to-left swipe turns one page forward.
 */
package com.calverex.smart.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.gallery.preview.ImagePreviewManager;
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity;
import com.calverex.smart.gallerypick.bean.PhotoInfo;
import com.calverex.smart.gallerypick.bean.PreviewActionItem;
import com.calverex.smart.gallerypick.bean.PreviewConfigBean;
import com.tuya.smart.gallery.preview.presenter.ImagePreviewPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The image preview (ImagePreviewManager, route gallery_preview): the photos from the given index, and an action on the shown one. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void previewShowsThePhotoAtItsIndexAndHandsItToTheTappedAction() {
        // A bare activity serves only as the context that starts the preview.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            PhotoInfo photo = new PhotoInfo();
            // Only the original URL is set, and it is what the tap assertion reads back.
            photo.setOriginalUrl("file:///sdcard/" + name + ".png");
            photos.add(photo);
        }
        List<Object[]> taps = new ArrayList<>();
        PreviewActionItem share = new PreviewActionItem();
        share.setActionTitle("Share");
        // The listener records the position and photo it is handed, so the test can tell which
        // page was current at the tap.
        share.setClickListener((context, position, photoInfo) -> taps.add(new Object[]{position, photoInfo}));
        PreviewConfigBean config = new PreviewConfigBean();
        ArrayList<PreviewActionItem> actions = new ArrayList<>();
        actions.add(share);
        config.setActionItems(actions);

        // Index 1 opens on the second of three photos.
        ImagePreviewManager.Companion.getInstance().loadPhotoWithUri(host, 1, config, photos);
        // Robolectric records the started intent instead of launching it; building the activity
        // from that intent carries the photos and config across.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        ViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The indicator is one-based: item 1 of 3 reads 2/3.
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.preview_indicator)).getText().toString());

        // Turning the pager updates the indicator at once, without idling the looper.
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.preview_indicator)).getText().toString());
        // The single configured action becomes the first child of the action row, titled as set.
        TextView action = (TextView) ((ViewGroup) preview.findViewById(R.id.preview_actions)).getChildAt(0);
        assertEquals("Share", action.getText().toString());
        action.performClick();
        assertEquals(1, taps.size());
        // The tap reports position 2, the page current when tapped, along with that page's photo,
        // c.png.
        assertEquals(2, taps.get(0)[0]);
        assertEquals("file:///sdcard/c.png", ((PhotoInfo) taps.get(0)[1]).getOriginalUrl());
    }

    /** The preview's presenter saves a picture only with the storage permission: without it the page asks for it (request 1). */
    @Test
    public void thePresenterAsksForTheStoragePermissionBeforeADownload() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        PhotoInfo photo = new PhotoInfo();
        photo.setOriginalUrl("file:///sdcard/a.png");
        photos.add(photo);
        // An empty config: this test needs the activity only as a context for the presenter.
        ImagePreviewManager.Companion.getInstance().loadPhotoWithUri(host, 0, new PreviewConfigBean(), photos);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ImagePreviewPresenter presenter = new ImagePreviewPresenter(preview);
        // No permission is granted yet, so the check answers false and asks for
        // WRITE_EXTERNAL_STORAGE under request code 1.
        assertFalse(presenter.checkSelfPermission(preview));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(preview).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Granting it through the application's shadow makes the same check answer true.
        shadowOf(preview.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(presenter.checkSelfPermission(preview));
    }

    @Test
    public void aSwipeAcrossThePhotoTurnsToTheNextOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            PhotoInfo photo = new PhotoInfo();
            photo.setOriginalUrl("file:///sdcard/" + name + ".png");
            photos.add(photo);
        }
        ImagePreviewManager.Companion.getInstance().loadPhotoWithUri(host, 1, new PreviewConfigBean(), photos);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.preview_pager);
        // Idling lets the pager finish layout, so its width and height are set before the touch
        // points are worked out from them.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The drag runs along the vertical middle, from 90% to 10% of the width, right to left.
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        long down = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 10 ms apart, each a tenth of the distance; on a 1000-pixel-wide pager, step 5
        // is at x = 900 + (100 - 900) * 5 / 10 = 500.
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 10, android.view.MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        // Lifting at the end point 110 ms after the down ends the drag; starting from item 1, the
        // pager lands on item 2.
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 110, android.view.MotionEvent.ACTION_UP, to, y, 0));
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.preview_indicator)).getText().toString());
    }
}
