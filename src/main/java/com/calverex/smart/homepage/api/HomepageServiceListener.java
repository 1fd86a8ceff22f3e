/* What the home page hears of a change it shows: a device or group moved to another room. */
package com.calverex.smart.homepage.api;

public interface HomepageServiceListener {
    void onRoomRelationChanged();
}
