/*
 * No-argument callback signalling that observed data changed, carrying no details.
 */
package com.solvivik.smart.listener;

public interface OnDataChangeObserver {
    void onDataChanged();
}
