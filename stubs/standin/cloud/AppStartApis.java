/*
 * The cloud stand-in's rows for the native app's start: the splash images of GET app/splash (rows
 * of the table "appSplash": url, sort, type), by their sort, in the BaseResponse envelope.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class AppStartApis {
    private AppStartApis() {
    }

    static void register() {
        CloudApis.rest("GET", "app/splash", (store, request) -> {
            List<JSONObject> splashes = store.list("appSplash", null, null);
            splashes.sort(Comparator.comparingInt(row -> row.getIntValue("sort")));
            return splashes;
        });
    }
}
