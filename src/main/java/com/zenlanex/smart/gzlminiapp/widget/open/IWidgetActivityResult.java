/*
 * Lets a widget receive an activity's result and permission-request outcomes, using the usual
 * Android argument lists.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

import android.content.Intent;

public interface IWidgetActivityResult  {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
