/*
 * Opens a map screen for a location plus network name and password, preferring a map service
 * implementation created by reflection and falling back to an ARouter route. The constructor tries
 * to instantiate that class by name once; if loading or construction fails, mapService stays null
 * and every openMap call takes the route instead.
 */
package com.solvivik.smart.manager;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.service.MiffyMapService;

public class MapManager {
    public static MapManager instance;
    public MiffyMapService mapService;

    public MapManager(){
        try{
            mapService = (MiffyMapService) Class.forName("com.solvivik.smart.map.MapService").newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static MapManager getInstance(){
        if (instance == null){
            instance = new MapManager();
        }
        return instance;
    }

    public void openMap(Context context, double lon, double lat, String ssid, String ssidPassword, int requestCode){
        if (mapService != null){
            mapService.openMap(context,lon,lat,ssid,ssidPassword,requestCode);
        } else{
            // The fallback passes ssid under the key name and ssidPassword under title; context
            // must be an Activity or the cast throws ClassCastException.
            ARouter.getInstance().build("/homeManager/mapActivity")
                    .withDouble("lon",lon)
                    .withDouble("lat",lat)
                    .withString("name",ssid)
                    .withString("title",ssidPassword)
                    .navigation((Activity) context,requestCode);
        }
    }
}
