/*
 * Runs the container's component actions (R.id.*_component / *_action pairs) on the page's views:
 * the loading view (a page whose opener asked for it, enablePageLoading), the title, the close icon
 * and the error page, and a page's full-screen view (a video's) over the window; the URL component
 * asks the container's URL interceptor whether it takes a link itself. No plugin of this build
 * handles a page's prompt. Other actions have nothing to act on and answer null.
 */
package com.calverex.smart.jsbridge.runtime;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.jsbridge.R;

public class ComponentManager {
    private final HybridContext context;
    private View fullPage;

    ComponentManager(HybridContext context) {
        this.context = context;
    }

    public Object doAction(int componentId, int actionId, Object arg) {
        ContainerInstance container = context.getContainerInstance();
        if (actionId == R.id.url_is_override_url_action) {
            return container != null && container.interceptUrl((String) arg);
        }
        if (actionId == R.id.plugin_dispatch_exe_action) {
            return Boolean.FALSE;
        }
        if (actionId == R.id.full_page_show_action || actionId == R.id.full_page_hide_action) {
            showFullPage(actionId == R.id.full_page_show_action ? (View) arg : null);
            return null;
        }
        if (container == null) return null;
        if (actionId == R.id.pageloading_display_action) {
            if (Boolean.TRUE.equals(arg) && container.builder.pageLoading) container.showLoadingView();
            else container.removeLoadingView();
        } else if (actionId == R.id.navigator_rest_title_by_page_action) {
            container.setPageTitle((String) arg);
        } else if (actionId == R.id.navigator_close_icon_display_action) {
            container.showView(container.builder.closeIcon, Boolean.TRUE.equals(arg));
        } else if (actionId == R.id.error_page_show_action || actionId == R.id.error_page_hide_action) {
            container.showView(container.builder.errorView, actionId == R.id.error_page_show_action);
        }
        return null;
    }

    /** A page's full-screen view (a video's) covers the page's window until the page hides it. */
    private void showFullPage(View view) {
        if (fullPage != null && fullPage.getParent() instanceof ViewGroup) ((ViewGroup) fullPage.getParent()).removeView(fullPage);
        fullPage = view;
        Activity activity = context.getCurrentActivity();
        if (view != null && activity != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
