/*
 * Shows the media of one bucket as a paged grid and loads the album list in the background.
 * onCreate reads the arguments, builds the adapter and GalleryLoader, requests the first page and
 * starts AlbumLoader. The scroll listener added in onCreateView then asks for further pages of
 * PAGE_SIZE rows, while mIsLoading, mHasMore and mCurrentOffset track the paging state. Album
 * results are cached so getAlbumData can answer at once or later, and onDestroy cancels both
 * loaders.
 */
package com.calverex.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.gallery.R;
import com.calverex.smart.gallery.bean.AlbumBean;
import com.calverex.smart.gallery.fragment.adapter.GalleryAdapter;
import com.calverex.smart.gallery.fragment.decoration.GalleryItemDecoration;
import com.calverex.smart.gallery.fragment.loader.AlbumLoader;
import com.calverex.smart.gallery.fragment.loader.GalleryLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    private GalleryAdapter mAdapter;
    private GalleryLoader mLoader;
    private String mBuckId;
    private ArrayList<String> mFilterImageType;
    private int mSpanCount;
    private RecyclerView mRecyclerView;
    private int mVideoMaxLength = 100 * 1000;
    private Boolean mIsShowImage = false;
    private Boolean mIsShowVideo = false;

    private AlbumLoader mAlbumLoader;

    /**
     * Number of media-store rows read so far, used as the offset of the next page request.
     */
    private int mCurrentOffset = 0;
    /**
     * Set while a page request is in flight, so the scroll listener does not issue overlapping
     * requests.
     */
    private boolean mIsLoading = false;
    private boolean mHasMore = true;
    private static final int PAGE_SIZE = 200;
    /**
     * Null until AlbumLoader has finished; afterwards getAlbumData answers from it directly.
     */
    private List<AlbumBean> mCachedAlbums = null;
    /**
     * Holds a single caller waiting for albums; a second call before loading ends replaces the
     * first.
     */
    private AlbumLoader.LoadCallback mAlbumLoadCallback = null;

    private void loadFirstPage() {
        mCurrentOffset = 0;
        mHasMore = true;
        mIsLoading = true;
        // The adapter is cleared and the loader reset before asking for offset 0, so a reload
        // always starts from an empty list.
        mAdapter.clearData();
        mLoader.reset();
        mLoader.loadPage(0, PAGE_SIZE, (data, rowCount, hasMore) -> {
            mIsLoading = false;
            mHasMore = hasMore;
            // The offset becomes the row count of the first page, so a 200-row page makes the next
            // request start at 200, even when a skipped row left 199 items.
            mCurrentOffset = rowCount;
            mAdapter.setData(data);
        });
    }

    private void loadNextPage() {
        mIsLoading = true;
        mLoader.loadPage(mCurrentOffset, PAGE_SIZE, (data, rowCount, hasMore) -> {
            mIsLoading = false;
            mHasMore = hasMore;
            // The offset advances by the returned row count; for example, pages of 200 and then
            // 150 rows give an offset of 350.
            mCurrentOffset += rowCount;
            mAdapter.appendData(data);
        });
    }

    private void parseArgs() {
        Bundle args = getArguments();
        if (args != null) {
            mBuckId = args.getString("bundle_bucket_id");
            mFilterImageType = args.getStringArrayList("bundle_image_type_select_list");
            mSpanCount = args.getInt("span_count");
            // Missing arguments fall back to the same defaults as the fields, and span_count falls
            // back to 0.
            mVideoMaxLength = args.getInt("videoMaxLength", 100 * 1000);
            mIsShowImage = args.getBoolean("isShowImage", false);
            mIsShowVideo = args.getBoolean("isShowVideo", false);
        }
    }

    /**
     * Delivers albums immediately if they are cached; otherwise it stores the callback until the
     * load started in onCreate finishes.
     */
    public void getAlbumData(AlbumLoader.LoadCallback callback) {
        if (mCachedAlbums != null) {
            callback.onLoadComplete(mCachedAlbums);
        } else {
            mAlbumLoadCallback = callback;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArgs();
        mAdapter = new GalleryAdapter(mSpanCount);
        mLoader = new GalleryLoader(requireContext(), mBuckId, mFilterImageType, mVideoMaxLength, mIsShowImage, mIsShowVideo);
        loadFirstPage();
        mAlbumLoader = new AlbumLoader(requireContext(), mFilterImageType, mVideoMaxLength, mIsShowImage, mIsShowVideo);
        // The pending callback is cleared after delivery so it fires only once.
        mAlbumLoader.load(albums -> {
            mCachedAlbums = albums;
            if (mAlbumLoadCallback != null) {
                mAlbumLoadCallback.onLoadComplete(albums);
                mAlbumLoadCallback = null;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView is built once and returned again when the view is recreated, keeping
        // the adapter, layout and listeners from its first creation.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) inflater.inflate(R.layout.gallery_list_ly, container, false);

            mRecyclerView.setAdapter(mAdapter);
            GridLayoutManager manager = new GridLayoutManager(mRecyclerView.getContext(), mSpanCount);
            mRecyclerView.setLayoutManager(manager);

            mRecyclerView.addItemDecoration(new GalleryItemDecoration(mSpanCount, 6, 0, false));

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls trigger paging, and only when no request is pending
                    // and the last page reported more data.
                    if (dy > 0 && !mIsLoading && mHasMore) {
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // Counts the items after the last visible one; with 200 items and
                            // position 160 visible, remaining is 40, so the next page is requested
                            // at offset 200.
                            int remaining = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition();
                            if (remaining <= 50) {
                                loadNextPage();
                            }
                        }
                    }
                }
            });
        }
        return mRecyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoader.cancel();
        mAlbumLoader.cancel();
    }
}
