/*
 * Loads media-store items one page at a time on background threads and delivers each page, with a
 * has-more flag, on the main thread. The selection is chosen from the show flags and whether a
 * real bucket id was given, with an optional MIME-type list appended. A generation counter makes
 * every newer loadPage, reset or cancel invalidate older loads, which are checked before the
 * query, after it, while parsing and again before delivery. Paging uses the query bundle on API 26
 * and up, and a LIMIT/OFFSET suffix on the sort order below that.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GalleryLoader {

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE
    };
    /**
     * Sorted by date added, unlike AlbumLoader's album order, which uses date taken.
     */
    private static final String ORDER_BY = MediaStore.MediaColumns.DATE_ADDED + " DESC";

    private static final String SELECTION_ALL = "("
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " OR " +
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " +
            MediaStore.MediaColumns.MIME_TYPE + "=?" +
            " AND " +
            MediaStore.Files.FileColumns.DURATION + "<?))"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " +
            MediaStore.MediaColumns.MIME_TYPE + "=?" +
            " AND " +
            MediaStore.Files.FileColumns.DURATION + "<?" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private static final String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Like SELECTION_ALL plus a bucket filter; the bucket id placeholder comes after the four
     * media-type placeholders.
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE
            = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " OR " +
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " +
            MediaStore.MediaColumns.MIME_TYPE + "=?" +
            " AND " +
            MediaStore.Files.FileColumns.DURATION + "<?)"
            + ")" + " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND "
            + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";


    private static final String SELECTION_JUST_IMAGE_WITH_BUCKET_ID = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND "
            + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";

    private static final String SELECTION_JUST_VIDEO_WITH_BUCKET_ID = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
            " AND " +
            MediaStore.MediaColumns.MIME_TYPE + "=?" +
            " AND " +
            MediaStore.Files.FileColumns.DURATION + "<?" +
            " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND "
            + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";


    /**
     * Both "-1" and an empty or null bucket id mean all buckets, so the bucket-free variant is
     * used for them.
     */
    private static String getQueryString(String bucketId, ArrayList<String> ImageSelectedTypes, Boolean isShowImage, Boolean isShowVideo) {
        String selection;
        if (isShowImage && !isShowVideo) {
            if (!"-1".equals(bucketId) && (!TextUtils.isEmpty(bucketId))) {
                selection = SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
            } else {
                selection = SELECTION_JUST_IMAGE;
            }
        } else if (!isShowImage && isShowVideo) {
            if (!"-1".equals(bucketId) && (!TextUtils.isEmpty(bucketId))) {
                selection = SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
            } else {
                selection = SELECTION_JUST_VIDEO;
            }
        } else {
            if (!"-1".equals(bucketId) && (!TextUtils.isEmpty(bucketId))) {
                selection = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
            } else {
                selection = SELECTION_ALL;
            }
        }
        // The MIME-type placeholders always come last, so the selection args must list the
        // selected types after any bucket id.
        if (ImageSelectedTypes != null && ImageSelectedTypes.size() != 0) {
            selection += " AND " + MediaStore.MediaColumns.MIME_TYPE + " IN (" + QueryUtil.genQueryHolder(ImageSelectedTypes.size()) + ")";
        }
        return selection;
    }

    public interface LoadCallback {
        /**
         * rowCount is the number of rows the query returned, which exceeds items.size() when rows
         * were skipped, so the next page starts rowCount rows further on.
         */
        void onLoadComplete(List<GalleryBean> items, int rowCount, boolean hasMore);
    }

    private final Context mContext;
    private final String mBuckId;
    private final ArrayList<String> mImageSelectedTypes;
    private final int mVideoMaxLength;
    private final Boolean mIsShowImage;
    private final Boolean mIsShowVideo;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bumped by every loadPage, reset and cancel; a load whose captured value no longer matches
     * discards its work.
     */
    private final AtomicInteger mGeneration = new AtomicInteger(0);
    private final AtomicBoolean mCancelled = new AtomicBoolean(false);

    public GalleryLoader(@NonNull Context context, String buckId,
                         @Nullable ArrayList<String> ImageSelectedTypes, int videoMaxLength,
                         Boolean isShowImage, Boolean isShowVideo) {
        mContext = context.getApplicationContext();
        mBuckId = buckId;
        mImageSelectedTypes = ImageSelectedTypes;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * Unlike reset(), this is permanent: mCancelled is never cleared, so later loadPage calls
     * return without querying.
     */
    public void cancel() {
        mCancelled.set(true);
        mGeneration.incrementAndGet();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public void loadPage(int offset, int limit, @NonNull LoadCallback callback) {
        // Taking a new generation here makes any load still in flight stale, so only the latest
        // page request can deliver.
        final int currentGen = mGeneration.incrementAndGet();
        new Thread(() -> {
            if (mCancelled.get() || mGeneration.get() != currentGen) return;

            String selection = getQueryString(mBuckId, mImageSelectedTypes, mIsShowImage, mIsShowVideo);
            String[] selectionArgs = QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, mBuckId, mImageSelectedTypes, mVideoMaxLength * 1000);
            Cursor cursor = queryWithPagination(selection, selectionArgs, offset, limit);
            // Rechecked after the query because it can take a while; the cursor is closed on every
            // early exit.
            if (cursor == null || mCancelled.get() || mGeneration.get() != currentGen) {
                if (cursor != null) cursor.close();
                return;
            }

            int rowCount = cursor.getCount();
            List<GalleryBean> list = parseCursor(cursor, currentGen);
            // Compares the number of rows the query returned with the requested limit; for example,
            // 60 rows for a limit of 60 means another page is assumed.
            boolean hasMore = rowCount >= limit;
            if (mGeneration.get() != currentGen || mCancelled.get()) return;

            // Checked a third time on the main thread, since a reset or cancel may land after
            // posting.
            mMainHandler.post(() -> {
                if (mGeneration.get() == currentGen && !mCancelled.get()) {
                    callback.onLoadComplete(list, rowCount, hasMore);
                }
            });
        }).start();
    }

    /**
     * Invalidates results of pending loads without cancelling the loader.
     */
    public void reset() {
        // Incrementing the generation alone makes every running load fail its next check, but
        // leaves the loader usable for new pages.
        mGeneration.incrementAndGet();
    }

    private Cursor queryWithPagination(String selection, String[] selectionArgs, int offset, int limit) {
        ContentResolver resolver = mContext.getContentResolver();
        // From API 26, LIMIT and OFFSET go through query-argument keys instead of being
        // concatenated into SQL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, ORDER_BY);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            return resolver.query(QUERY_URI, PROJECTION, queryArgs, null);
        } else {
            // Older platforms get paging by appending to the sort order; for example, limit 60 and
            // offset 120 give the date-added column with DESC, then LIMIT 60 OFFSET 120.
            String sortOrder = " LIMIT " + limit + " OFFSET " + offset;
            String orderBy = ORDER_BY + sortOrder;
            return resolver.query(QUERY_URI, PROJECTION, selection, selectionArgs, orderBy);
        }
    }

    /**
     * The cursor is always closed in finally, including when parsing stops early because the
     * generation changed or the loader was cancelled.
     */
    private List<GalleryBean> parseCursor(Cursor cursor, int generation) {
        List<GalleryBean> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                if (mCancelled.get() || mGeneration.get() != generation) break;

                GalleryBean bean = new GalleryBean();
                bean.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                bean.setMediaType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                bean.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)));
                bean.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)));
                bean.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)));
                bean.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
                bean.setSize(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));

                // The video URI is set from the file path before the extension check, but beans
                // for non-mp4 videos are dropped by the continue and never added.
                if (bean.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                    bean.setVideoUri(uri);
                    String path = uri.getPath();
                    if (!path.endsWith(".mp4")) {
                        continue;
                    }
                } else {
                    // Anything that is not a video gets an image content URI built from its _ID.
                    bean.setImgUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bean.getId()));
                }

                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
