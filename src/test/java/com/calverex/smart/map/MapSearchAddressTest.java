/*
 * Drives MapSearchAddressPresenter with a recording Page view over 23 CloudServer "place" records
 * that share a unique tag. Searches return results ten at a time, a detail lookup either succeeds
 * or fails, and history records keep no duplicates, newest first, until cleared. The presenter
 * pushes data into Page's fields, and the test reads them, waiting with Await where the answer
 * comes later.
 */
package com.calverex.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.map.bean.ThingSearchAddressResult;
import com.calverex.smart.map.constant.MapType;
import com.calverex.smart.map.mvp.presenter.MapSearchAddressPresenter;
import com.calverex.smart.map.mvp.view.IMapSearchAddressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The address search's presenter (its page is in no file; its view is handed in) over the map
 * service: places found, shown ten at a time; a place's detail or its failure; the history of
 * chosen addresses, newest first, and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchAddressTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Records the last data the presenter handed over, copying each list so later changes to the
     * presenter's own list don't alter what was recorded.
     */
    private static final class Page implements IMapSearchAddressView {
        List<ThingSearchAddressResult> history = new ArrayList<>();
        /**
         * Stays null until the first search answers, which the test uses as its signal.
         */
        List<ThingSearchAddressResult> results;
        boolean historyMore;
        boolean resultsMore;
        ThingSearchAddressResult selected;
        boolean failed;

        @Override
        public void updateHistoryRecordsData(List<ThingSearchAddressResult> data, boolean hasMore) {
            history = new ArrayList<>(data);
            historyMore = hasMore;
        }

        @Override
        public void updateSearchResultsData(List<ThingSearchAddressResult> data, boolean hasMore) {
            results = new ArrayList<>(data);
            resultsMore = hasMore;
        }

        @Override
        public void onSelectAddress(ThingSearchAddressResult address) {
            selected = address;
        }

        @Override
        public void showSelectAddressFailure() {
            failed = true;
        }
    }

    @Test
    public void placesShowTenAtATimeAndChosenOnesMakeTheHistory() {
        CloudServer.startOnce();
        // The nanoTime tag makes the search match only the 23 records added below.
        String tag = "Bakery " + System.nanoTime();
        for (int i = 0; i < 23; i++) {
            CloudServer.store().add("place", new JSONObject().fluentPut("placeId", tag + i).fluentPut("name", tag + " " + i)
                    .fluentPut("address", i + " Main St, Springfield").fluentPut("latitude", 1.5).fluentPut("longitude", 2.5));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page();
        MapSearchAddressPresenter presenter = new MapSearchAddressPresenter(activity, page, MapType.Google.getMapType());

        presenter.search(tag, null);
        Await.until("the places", () -> page.results != null);
        // Twenty-three places shown ten at a time: the first page has 10 with more to come.
        assertEquals(10, page.results.size());
        assertTrue(page.resultsMore);
        // These calls are checked without waiting, so a further page is appended before
        // loadMoreSearchResults returns: 10, then 20, then all 23.
        presenter.loadMoreSearchResults();
        assertEquals(20, page.results.size());
        presenter.loadMoreSearchResults();
        assertEquals(23, page.results.size());
        // With all 23 shown, there are no more, and a further call leaves the count at 23.
        assertFalse(page.resultsMore);
        presenter.loadMoreSearchResults();
        assertEquals(23, page.results.size());

        ThingSearchAddressResult first = page.results.get(0);
        presenter.getSelectedAddressDetail(first);
        Await.until("the detail", () -> page.selected != null);
        // The detail for result 0 carries its address "0 Main St, Springfield".
        assertEquals("0 Main St, Springfield", page.selected.getAddress());
        ThingSearchAddressResult gone = new ThingSearchAddressResult();
        // No record has this placeId, so the lookup ends in showSelectAddressFailure.
        gone.setPlaceId("nowhere");
        presenter.getSelectedAddressDetail(gone);
        Await.until("the failure", () -> page.failed);

        // Clears history left by earlier runs before counting.
        presenter.clearHistoryRecords();
        Await.until(() -> page.history.isEmpty());
        // Adding result 1, then result 0, then result 1 again leaves two entries with result 1
        // first: a repeat moves to the front instead of being added twice.
        presenter.addHistoryRecord(page.results.get(1));
        presenter.addHistoryRecord(first);
        presenter.addHistoryRecord(page.results.get(1));
        Await.until("the history", () -> page.history.size() == 2);
        assertEquals(tag + " 1", page.history.get(0).getName());

        // An empty query empties the results at once, and the history keeps both entries.
        presenter.search("", null);
        assertTrue(page.results.isEmpty());
        assertEquals(2, page.history.size());
        presenter.clearHistoryRecords();
        Await.until("the history cleared", () -> page.history.isEmpty());
        // Lets the presenter release what it holds once the page goes.
        presenter.onDestroy();
    }
}
