/*
 * Tests the media grid against a test content provider registered under the MediaStore authority,
 * so the fragment's queries read fixed rows. Each test hosts the fragment in a bare activity and
 * idles the main looper until the adapter has items. It then checks item counts and ids, which are
 * the store's row ids. The base provider answers the plain query with three files. Its subclass
 * answers the Bundle query page by page by offset and limit, which a scroll to the bottom
 * exercises. In both tests an avi video is left out of the grid.
 */
package com.calverex.smart.gallery;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.fragment.GalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The media picker's grid (GalleryFragment, which no page of the tree hosts): the phone's pictures and mp4 videos. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
    /** The phone's media store (a platform part Robolectric lacks): its files, answered in any projection. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * Builds one row keyed by column name: every file reports size 1024, videos a duration of
         * 5000 and pictures 0.
         */
        private static Map<String, Object> file(int id, int type, String path) {
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Files.FileColumns._ID, id);
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
            row.put(MediaStore.MediaColumns.DATA, path);
            row.put(MediaStore.MediaColumns.SIZE, 1024);
            row.put(MediaStore.MediaColumns.DURATION, type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 5000 : 0);
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the requested projection, so any column the
            // fragment asks for is answered; a column the row lacks comes out null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Ids 7, 8 and 9: a jpg, an mp4 and an avi. Selection, arguments and sort order are
            // ignored, so all three come back on every query.
            for (Map<String, Object> row : new Map[] {file(7, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "/sdcard/DCIM/door.jpg"),
                    file(8, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "/sdcard/DCIM/bell.mp4"),
                    file(9, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "/sdcard/DCIM/old.avi")}) {
                Object[] values = new Object[projection.length];
                // One map lookup per projected column; for example a projection of _ID and DATA
                // gives 7 and "/sdcard/DCIM/door.jpg" for the first row.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; it needs no setup.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The grid only reads, so writes answer null or zero.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A phone of 205 files, the third an avi video: it answers the page the query's limit and offset name. */
    public static class PagedMediaStoreFiles extends MediaStoreFiles {
        /**
         * Overrides the Bundle form of query, the one that carries QUERY_ARG_OFFSET and
         * QUERY_ARG_LIMIT.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, android.os.CancellationSignal signal) {
            // Bundle.getInt returns 0 for a missing key, so a query without paging arguments gets
            // limit 0 and an empty cursor.
            int offset = queryArgs.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET);
            int limit = queryArgs.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT);
            MatrixCursor cursor = new MatrixCursor(projection);
            // Ids run from offset + 1 up to the smaller of 205 and offset + limit; for example
            // offset 0 with limit 200 gives ids 1 to 200, and offset 200 gives 201 to 205.
            for (int id = offset + 1; id <= Math.min(205, offset + limit); id++) {
                // Only id 3 is a video, an avi, so the first page holds one file the grid drops.
                Map<String, Object> row = id == 3 ? MediaStoreFiles.file(id, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "/sdcard/DCIM/old.avi")
                        : MediaStoreFiles.file(id, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "/sdcard/DCIM/" + id + ".jpg");
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    @Test
    public void scrollingDownLoadsTheNextPageAfterAPageWithALeftOutVideo() {
        Robolectric.setupContentProvider(PagedMediaStoreFiles.class, MediaStore.AUTHORITY);
        Bundle args = new Bundle();
        // Argument keys the fragment reads: a span of four columns, with both pictures and videos
        // shown.
        args.putInt("span_count", 4);
        args.putBoolean("isShowImage", true);
        args.putBoolean("isShowVideo", true);
        GalleryFragment gallery = new GalleryFragment();
        gallery.setArguments(args);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        RecyclerView grid = (RecyclerView) gallery.getView();
        // Results are posted to the main thread; idling its looper on each look lets them reach
        // the adapter.
        until("the first page", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return grid.getAdapter().getItemCount() > 0;
        });
        // The first page ends at id 200, which item 198 confirms below: 200 files less the avi at
        // id 3 leaves 199.
        assertEquals(199, grid.getAdapter().getItemCount());
        // Gives the grid a 1080 by 1920 size and lays it out, so a scroll has rows to move
        // through.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // A distance far beyond the content scrolls to the very end of the first page.
        grid.scrollBy(0, 100000);
        // the rest of the phone's pictures, each once
        until("the next page", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return grid.getAdapter().getItemCount() > 199;
        });
        // 204 is 199 plus ids 201 to 205. Item 198 being id 200 and item 199 being id 201 shows no
        // file is repeated or skipped across the page boundary.
        assertEquals(204, grid.getAdapter().getItemCount());
        assertEquals(200L, grid.getAdapter().getItemId(198));
        assertEquals(201L, grid.getAdapter().getItemId(199));
        assertEquals(205L, grid.getAdapter().getItemId(203));
    }

    @Test
    public void theGridShowsThePicturesAndMp4Videos() {
        // The three-file provider, answering the plain query.
        Robolectric.setupContentProvider(MediaStoreFiles.class, MediaStore.AUTHORITY);
        Bundle args = new Bundle();
        args.putInt("span_count", 4);
        args.putBoolean("isShowImage", true);
        args.putBoolean("isShowVideo", true);
        GalleryFragment gallery = new GalleryFragment();
        gallery.setArguments(args);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();
        RecyclerView grid = (RecyclerView) gallery.getView();
        until("the grid lists the media", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return grid.getAdapter().getItemCount() > 0;
        });
        // the picture and the mp4 video; a video of another format is left out
        assertEquals(2, grid.getAdapter().getItemCount());
        // Item ids are the store's ids, so 7 and 8 are the jpg and the mp4.
        assertEquals(7L, grid.getAdapter().getItemId(0));
        assertEquals(8L, grid.getAdapter().getItemId(1));
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // After layout both items are bound as child views of the grid.
        assertEquals(2, grid.getChildCount());
    }
}
