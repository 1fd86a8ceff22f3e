/*
 * Builds the list of albums from the device's external media store on a background thread and
 * hands it to a callback on the main thread. It queries once, filtered by the image/video flags,
 * the optional MIME types and the video length limit. It groups the rows by bucket id, counting
 * each bucket and keeping its newest item as the cover. A synthetic all-media album with id "-1"
 * is put first. cancel() sets a flag checked at every stage and drops any queued delivery.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.AlbumBean;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AlbumLoader {
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.Media.DATA
    };

    /**
     * Newest first, so the first row seen for each bucket is its newest item and becomes that
     * album's cover.
     */
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_TAKEN + " DESC";

    /**
     * Keeps images and short videos of one MIME type, and drops zero-size rows; the four
     * placeholders are filled by the args built in doQueryAlbums.
     */
    private static final String SELECTION_ALL = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " OR " +
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " +
            MediaStore.MediaColumns.MIME_TYPE + "=?" +
            " AND " +
            MediaStore.Files.FileColumns.DURATION + "<?))" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0";


    private static final String SELECTION_JUST_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " +
            MediaStore.MediaColumns.MIME_TYPE + "=?" +
            " AND " +
            MediaStore.Files.FileColumns.DURATION + "<?" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private final Context mContext;
    private final int mVideoMaxLength;
    private final ArrayList<String> mSelectedTypes;
    private final Boolean mIsShowImage;
    private final Boolean mIsShowVideo;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean mCancelled = new AtomicBoolean(false);

    public AlbumLoader(@NonNull Context context, @Nullable ArrayList<String> selectedTypes,int videoMaxLength,Boolean isShowImage, Boolean isShowVideo) {
        mContext = context.getApplicationContext();
        mSelectedTypes = selectedTypes;
        mVideoMaxLength=videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * Picks a base clause by the two show flags; if both or neither are set, the combined clause
     * is used. The MIME-type IN list is then appended.
     */
    private String getSelection() {
        String selection;
        if (mIsShowImage && !mIsShowVideo) {
            selection = SELECTION_JUST_IMAGE;
        } else if (!mIsShowImage && mIsShowVideo) {
            selection = SELECTION_JUST_VIDEO;
        } else {
            selection = SELECTION_ALL;
        }
        // The IN clause adds one placeholder per selected type, so the selection args must carry
        // those types after the base clause's values.
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
            selection += " AND " + MediaStore.MediaColumns.MIME_TYPE + " IN (" + QueryUtil.genQueryHolder(mSelectedTypes.size()) + ")";
        }
        return selection;
    }

    public interface LoadCallback {
        void onLoadComplete(List<AlbumBean> albums);
    }

    /**
     * Each call starts a new thread; nothing here stops two loads from running at once.
     */
    public void load(@NonNull LoadCallback callback) {
        new Thread(() -> doQueryAlbums(callback)).start();
    }


    /**
     * The flag is never reset, so a cancelled loader stays inert. Removing callbacks drops a
     * delivery that was already posted but has not run yet.
     */
    public void cancel() {
        mCancelled.set(true);
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void doQueryAlbums(@NonNull LoadCallback callback) {
        if (mCancelled.get()) return;

        String selection = getSelection();
        // The limit is multiplied by 1000 to match DURATION, which MediaStore stores in
        // milliseconds; for example, 15 becomes 15000.
        String[] selectionArgs = QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, null, mSelectedTypes,mVideoMaxLength*1000);
        Cursor cursor = mContext.getContentResolver().query(QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
        // Closes the cursor if it was opened, so a cancel during the query does not leak it.
        if (cursor == null || mCancelled.get()) {
            if (cursor != null) cursor.close();
            return;
        }

        List<AlbumBean> albums = parseCursor(cursor);
        if (mCancelled.get()) return;

        // Posted to the main looper so the callback always runs on the UI thread.
        mMainHandler.post(() -> doDeliverAlbums(callback, albums));
    }

    /**
     * Checked again here because cancel() may run between the post and its execution.
     */
    private void doDeliverAlbums(@NonNull LoadCallback callback, List<AlbumBean> albumBeans) {
        if (mCancelled.get()) return;
        callback.onLoadComplete(albumBeans);
    }

    private List<AlbumBean> parseCursor(Cursor cursor) {
        // LinkedHashMap keeps buckets in first-seen order, so albums come out sorted by their
        // newest item.
        Map<String, AlbumBean> iterator = new LinkedHashMap<>();
        int allCount = 0;
        try {
            while (cursor.moveToNext()) {
                if (mCancelled.get()) break;

                int mediaType = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                // Videos whose DATA path does not end in ".mp4" are skipped before counting, so
                // they appear in no album and not in the total.
                if(mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                    Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                    String path = uri.getPath();
                    if(!path.endsWith(".mp4")){
                        continue;
                    }
                }

                allCount++;
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                if (iterator.containsKey(bucketId)) {
                    AlbumBean beam = iterator.get(bucketId);
                    assert beam != null;
                    // The count is kept as a String, so it is parsed, incremented and written
                    // back; for example, "4" becomes "5".
                    beam.setCount(String.valueOf(Integer.parseInt(beam.getCount()) + 1));
                } else {
                    // Only the first (newest) row of a bucket fills in the name, media type,
                    // orientation and cover URI.
                    AlbumBean beam = new AlbumBean();
                    beam.setBucketId(bucketId);
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    beam.setBucketDisplayName(bucketName);
                    beam.setCount("1");
                    beam.setMediaType(mediaType);
                    beam.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)));
                    // Images get a content URI built from their _ID, while videos keep the URI
                    // parsed from the file path in DATA.
                    if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        Uri imgUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        beam.setImgUri(imgUri);
                    } else {
                        Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));

                        beam.setVideoUri(uri);
                    }
                    iterator.put(bucketId, beam);
                }
            }
        } finally {
            cursor.close();
        }

        List<AlbumBean> result = new ArrayList<>();

        AlbumBean allAlbum = new AlbumBean();
        // "-1" marks the all-media album; GalleryLoader treats this id like an empty one and
        // applies no bucket filter.
        allAlbum.setBucketId("-1");
        String allImg = mContext.getResources().getString(R.string.thing_gallery_all_img);
        allAlbum.setBucketDisplayName(allImg);
        allAlbum.setCount(String.valueOf(allCount));
        allAlbum.setMediaType(0);
        result.add(allAlbum);
        // The all-media album stays at index 0, ahead of the real buckets.
        result.addAll(iterator.values());
        return result;
    }
}
