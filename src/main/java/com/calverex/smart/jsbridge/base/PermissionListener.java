/*
 * Hears the answer to a permission request of a page.
 */
package com.calverex.smart.jsbridge.base;

public interface PermissionListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
