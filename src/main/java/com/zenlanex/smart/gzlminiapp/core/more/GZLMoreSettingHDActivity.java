/*
 * Pad variant of the settings page that reuses all of GZLMoreSettingActivity and reports its own
 * page name.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.os.Bundle;

import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class GZLMoreSettingHDActivity extends GZLMoreSettingActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after the full base setup, including when the base closed the page for a missing mini
      // app.
      setPadAttributes();
   }

   @Override
   public String getPageName() {
      return "GZLMoreSettingHDActivity";
   }
}
