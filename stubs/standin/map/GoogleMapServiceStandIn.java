/*
 * Stand-in for the Google Maps (and MapBox) SDK's address search behind AbsGoogleMapService:
 * places are searched and detailed by the cloud stand-in (map.place.search, map.place.detail:
 * its "place" rows), and the addresses chosen are kept, newest first, as the search history of
 * this process. Answers go to the handler as MapSearchAddressPresenter reads them.
 */
package standin.map;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.bean.ThingSearchAddressResult;
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both search models are the same class, which posts to the caller's handler with fixed what
 * codes: 1 history, 2 cleared, 3 history after an add, 4 search results (an empty list on
 * failure), 5 a place detail and 6 a detail failure. The history list is shared by every model in
 * the process.
 */
public class GoogleMapServiceStandIn extends AbsGoogleMapService {
    private static final List<ThingSearchAddressResult> HISTORY = new CopyOnWriteArrayList<>();

    @Override
    public IMapSearchAddressModel getMapSearchAddressModel(Context context, Handler handler) {
        return new SearchModel(handler);
    }

    @Override
    public IMapSearchAddressModel getMapBoxSearchAddressModel(Context context, Handler handler) {
        return new SearchModel(handler);
    }

    private static final class SearchModel implements IMapSearchAddressModel {
        private final Handler handler;
        private final Business business = new Business();

        SearchModel(Handler handler) {
            this.handler = handler;
        }

        private void send(int what, Object result) {
            handler.sendMessage(handler.obtainMessage(what, result));
        }

        @Override
        public void search(String keyword, double lat, double lon, String city, String countryCode) {
            ApiParams params = new ApiParams("map.place.search", "1.0", "keyword", keyword);
            params.putPostData("city", city);
            business.asyncArrayList(params, ThingSearchAddressResult.class, Business.answer(
                    places -> send(4, new Result(places)), (code, error) -> send(4, new Result(new ArrayList<>()))));
        }

        @Override
        public void getHistoryRecords() {
            send(1, new Result(new ArrayList<>(HISTORY)));
        }

        @Override
        public void clearHistoryRecords() {
            HISTORY.clear();
            send(2, null);
        }

        @Override
        public void addHistoryRecord(ThingSearchAddressResult result) {
            for (ThingSearchAddressResult old : HISTORY) {
                if (old.getPlaceId() != null && old.getPlaceId().equals(result.getPlaceId())) HISTORY.remove(old);
            }
            HISTORY.add(0, result);
            send(3, new Result(new ArrayList<>(HISTORY)));
        }

        @Override
        public void getPlaceDetail(ThingSearchAddressResult result) {
            business.asyncRequest(new ApiParams("map.place.detail", "1.0", "placeId", result.getPlaceId()), ThingSearchAddressResult.class,
                    Business.answer(place -> send(5, new Result(place)), (code, error) -> send(6, null)));
        }

        @Override
        public void onDestroy() {
            business.onDestroy();
        }
    }
}
