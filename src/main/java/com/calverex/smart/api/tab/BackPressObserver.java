/*
 * A page of a tab or an Activity that handles the back key first (true: handled).
 */
package com.calverex.smart.api.tab;

public interface BackPressObserver {
    boolean onBackPressed();
}
