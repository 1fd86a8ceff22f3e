/*
 * The map service's place search on the cloud stand-in: "place" rows (placeId, name, address,
 * latitude, longitude) found by a keyword in their name or address (and the city, where given),
 * and one place's detail by its id.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class MapApis {
    private MapApis() {
    }

    private static boolean has(Object field, String text) {
        return field != null && String.valueOf(field).toLowerCase().contains(text.toLowerCase());
    }

    static void register() {
        CloudServer.api("map.place.search", (store, request) -> {
            String keyword = request.getString("keyword");
            String city = request.getString("city");
            java.util.List<JSONObject> places = new java.util.ArrayList<>();
            for (JSONObject place : store.list("place", null, null)) {
                if ((has(place.get("name"), keyword) || has(place.get("address"), keyword))
                        && (city == null || has(place.get("address"), city))) places.add(place);
            }
            return places;
        });
        CloudServer.api("map.place.detail", (store, request) -> {
            JSONObject place = store.find("place", "placeId", request.get("placeId"));
            if (place == null) throw new CloudServer.CloudError("PLACE_NOT_FOUND", "No such place");
            return place;
        });
    }
}
