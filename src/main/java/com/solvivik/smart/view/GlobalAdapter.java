/*
 * The app-wide look of the loading states (Gloading): each status is shown by the app's
 * GlobalLoadingStatusView, made once per holder with the holder's retry task.
 */
package com.solvivik.smart.view;

import android.view.View;

import com.billy.android.loading.Gloading;

public class GlobalAdapter implements Gloading.Adapter {
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        GlobalLoadingStatusView view = convertView instanceof GlobalLoadingStatusView
                ? (GlobalLoadingStatusView) convertView
                : new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        view.setStatus(status);
        return view;
    }
}
