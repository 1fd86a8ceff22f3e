/*
 * Switches an activity between a landscape fullscreen layout and a portrait normal layout. The
 * enterFullscreen and exitFullscreen overloads fill in defaults: no fragment view, id 0 and forced
 * orientation. They funnel into one method that requests the orientation, changes system bar state
 * through hideStatusBar or showStatusBar, and then rewrites the layout params of the fragment
 * container and fragment view. handleConfigurationChange does the same bar and layout work after a
 * rotation without requesting orientation, and also sets the container height. The navigation bar
 * and status bar code branches on API level between WindowInsetsController and the older system UI
 * visibility flags.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Utility class for managing fullscreen mode and status bar visibility
 * 
 * Fullscreen mode: Hide status bar, force landscape orientation
 * Normal mode: Show status bar, force portrait orientation
 */
public class FullscreenUtils {
    private static final String TAG = "FullscreenUtils";

    /**
     * Enter fullscreen mode (landscape)
     * 
     * @param activity Activity to enter fullscreen
     * @param fragmentContainer Fragment container whose topMargin will be adjusted
     */
    public static void enterFullscreen(Activity activity, ViewGroup fragmentContainer) {
        // Short form with no fragment view and id 0, so only the container, the system bars and
        // the orientation change.
        enterFullscreen(activity, fragmentContainer, null, 0);
    }

    /**
     * Enter fullscreen mode (landscape) with specific configuration
     * Adjusts fragmentContainer to extend under status bar (removes topMargin)
     * 
     * @param activity Activity to enter fullscreen
     * @param fragmentContainer Parent container
     * @param fragmentView The fragment view
     * @param fullscreenBarId View ID passed on to the layout adjustment
     */
    public static void enterFullscreen(Activity activity, ViewGroup fragmentContainer, ViewGroup fragmentView, int fullscreenBarId) {
        // Keeps the default of forcing landscape.
        enterFullscreen(activity, fragmentContainer, fragmentView, fullscreenBarId, true);
    }

    /**
     * Enter fullscreen mode (landscape) with specific configuration
     * Adjusts fragmentContainer to extend under status bar (removes topMargin)
     * 
     * @param activity Activity to enter fullscreen
     * @param fragmentContainer Parent container
     * @param fragmentView The fragment view
     * @param fullscreenBarId View ID passed on to the layout adjustment
     * @param forceOrientation Whether to force landscape orientation
     */
    public static void enterFullscreen(Activity activity, ViewGroup fragmentContainer, ViewGroup fragmentView, int fullscreenBarId, boolean forceOrientation) {
        // A null activity is logged and nothing else changes.
        if (activity == null) {
            L.e(TAG, "Activity is null, cannot enter fullscreen");
            return;
        }
        // All steps share one try. hideStatusBar catches its own errors, but an exception while
        // editing layout params stops the remaining steps and is only logged.
        try {
            // Force landscape orientation only if forceOrientation is true
            if (forceOrientation) {
                // setRequestedOrientation only requests the rotation; the configuration change
                // arrives after this method returns.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            
            // Hide status bar - this is what allows Fragment to extend under status bar
            hideStatusBar(activity, fragmentContainer);
            
            // Remove topMargin from fragmentContainer to allow it to extend under status bar
            adjustFragmentContainerForFullscreen(fragmentContainer, fragmentView, fullscreenBarId, true);
            
            L.i(TAG, "Entered fullscreen mode (landscape)");
        } catch (Exception e) {
            L.e(TAG, "Error entering fullscreen: " + e.getMessage());
        }
    }

    /**
     * Exit fullscreen mode (portrait)
     * 
     * @param activity Activity to exit fullscreen
     * @param fragmentContainer Fragment container to restore
     */
    public static void exitFullscreen(Activity activity, ViewGroup fragmentContainer) {
        // Short form with id 0, so the fragment view's BELOW rule is not restored.
        exitFullscreen(activity, fragmentContainer, null, 0);
    }

    /**
     * Exit fullscreen mode (portrait) with specific configuration
     * 
     * @param activity Activity to exit fullscreen
     * @param fragmentContainer Parent container
     * @param fragmentView The fragment view
     * @param normalModeAnchorId The ID of the anchor view for normal mode
     */
    public static void exitFullscreen(Activity activity, ViewGroup fragmentContainer, ViewGroup fragmentView, int normalModeAnchorId) {
        // Keeps the default of forcing portrait.
        exitFullscreen(activity, fragmentContainer, fragmentView, normalModeAnchorId, true);
    }

    /**
     * Exit fullscreen mode (portrait) with specific configuration
     * 
     * @param activity Activity to exit fullscreen
     * @param fragmentContainer Parent container
     * @param fragmentView The fragment view
     * @param normalModeAnchorId The ID of the anchor view for normal mode
     * @param forceOrientation Whether to force portrait orientation
     */
    public static void exitFullscreen(Activity activity, ViewGroup fragmentContainer, ViewGroup fragmentView, int normalModeAnchorId, boolean forceOrientation) {
        if (activity == null) {
            L.e(TAG, "Activity is null, cannot exit fullscreen");
            return;
        }
        try {
            // Force portrait orientation only if forceOrientation is true
            if (forceOrientation) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            
            // Show status bar
            showStatusBar(activity, fragmentContainer);
            
            // Restore fragment view position (normal mode)
            adjustFragmentContainerForFullscreen(fragmentContainer, fragmentView, normalModeAnchorId, false);
            
            L.i(TAG, "Exited fullscreen mode (portrait)");
        } catch (Exception e) {
            L.e(TAG, "Error exiting fullscreen: " + e.getMessage());
        }
    }

    /**
     * Handle configuration change (auto-rotation) with specific configuration
     * 
     * @param activity Activity receiving configuration change
     * @param newConfig New configuration
     * @param fragmentContainer Parent container
     * @param containerMetrics Container metrics to use as fallback value for container height in portrait mode
     * @param fragmentView The fragment view
     * @param normalModeAnchorId The ID of the anchor view for normal mode
     * @return true if currently in landscape mode, false if in portrait mode
     */
    public static boolean handleConfigurationChange(
            Activity activity, 
            Configuration newConfig,
            ViewGroup fragmentContainer,
            FragmentContainerManager.ContainerMetrics containerMetrics,
            ViewGroup fragmentView,
            int normalModeAnchorId) {
        // Returns false, meaning portrait, for a null activity or configuration, without touching
        // any view.
        if (activity == null || newConfig == null) {
            return false;
        }
        
        // Any orientation value other than landscape, including undefined, takes the portrait
        // branch.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        
        if (fragmentContainer != null) {
            // The params object is edited in place and passed back through setLayoutParams so the
            // view schedules a new layout.
            ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
            if (isLandscape) {
                // Landscape hides the bars first, then stretches the container to MATCH_PARENT and
                // strips margins through adjustFragmentContainerForFullscreen.
                hideStatusBar(activity, fragmentContainer);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                fragmentContainer.setLayoutParams(layoutParams);
                adjustFragmentContainerForFullscreen(fragmentContainer, fragmentView, normalModeAnchorId, true);
            } else {
                showStatusBar(activity, fragmentContainer);
                // Portrait height uses the remembered height when it is positive, else the current
                // height stays. Example: the int overload with fullScreenPreviewHeight 0 builds
                // metrics with height 0. A container that went through the landscape branch
                // therefore stays MATCH_PARENT.
                if (containerMetrics != null && containerMetrics.height > 0) {
                    layoutParams.height = containerMetrics.height;
                } else {
                    layoutParams.height = layoutParams.height;
                }
                fragmentContainer.setLayoutParams(layoutParams);
                adjustFragmentContainerForFullscreen(fragmentContainer, fragmentView, normalModeAnchorId, false);
            }
        } else {
            // Without a container only the system bars change; no layout params are touched.
            if (isLandscape) {
                hideStatusBar(activity, null);
            } else {
                showStatusBar(activity, null);
            }
        }
        
        return isLandscape;
    }

    /**
     * Handle configuration change (auto-rotation)
     * 
     * @param activity Activity receiving configuration change
     * @param newConfig New configuration
     * @param fragmentContainer Parent container
     * @param fullScreenPreviewHeight Height to use for portrait mode
     * @param fragmentView The fragment view
     * @param normalModeAnchorId The ID of the anchor view for normal mode
     * @return true if currently in landscape mode, false if in portrait mode
     */
    public static boolean handleConfigurationChange(
            Activity activity, 
            Configuration newConfig,
            ViewGroup fragmentContainer,
            int fullScreenPreviewHeight,
            ViewGroup fragmentView,
            int normalModeAnchorId) {
        // Wraps the height in a throwaway ContainerMetrics whose only field read downstream is
        // height.
        FragmentContainerManager.ContainerMetrics containerMetrics = new FragmentContainerManager.ContainerMetrics();
        containerMetrics.height = fullScreenPreviewHeight;
        return handleConfigurationChange(activity, newConfig, fragmentContainer, containerMetrics, fragmentView, normalModeAnchorId);
    }

    /**
     * Handle configuration change (auto-rotation)
     * 
     * @param activity Activity receiving configuration change
     * @param newConfig New configuration
     * @param fragmentContainer Parent container
     * @param fullScreenPreviewHeight Height to use for portrait mode
     * @return true if currently in landscape mode, false if in portrait mode
     */
    public static boolean handleConfigurationChange(
            Activity activity, 
            Configuration newConfig,
            ViewGroup fragmentContainer,
            int fullScreenPreviewHeight) {
        // No fragment view and anchor 0, so in portrait the BELOW rule is never restored.
        return handleConfigurationChange(activity, newConfig, fragmentContainer, fullScreenPreviewHeight, null, 0);
    }

    /**
     * Adjust fragmentContainer and fragment view layout for fullscreen or normal mode
     * Note: Also removes marginTop from Fragment rootView to allow it to extend under status bar
     * 
     * @param fragmentContainer Container whose margins should be adjusted
     * @param fragmentView The fragment view whose position rules should be adjusted
     * @param normalModeAnchorId The ID of the anchor view for normal mode
     * @param isFullscreen true for fullscreen layout, false to restore normal layout
     */
    private static void adjustFragmentContainerForFullscreen(ViewGroup fragmentContainer, ViewGroup fragmentView, int normalModeAnchorId, boolean isFullscreen) {
        // A null container skips everything, including the fragment view changes.
        if (fragmentContainer == null) {
            return;
        }
        
        if (isFullscreen) {
            // Fullscreen mode: remove topMargin to allow Fragment to extend under status bar
            
            // Also remove marginTop from Fragment rootView to allow it to extend under status bar
            if (fragmentView != null) {
                ViewGroup.LayoutParams fragmentParams = fragmentView.getLayoutParams();
                // RelativeLayout.LayoutParams is checked first because it also extends
                // MarginLayoutParams, and the generic branch would only drop the margin. In
                // fullscreen the fragment view is pinned to its parent's top instead of sitting
                // below an anchor.
                if (fragmentParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) fragmentParams;
                    // Remove the BELOW constraint and align to parent top
                    relativeParams.removeRule(RelativeLayout.BELOW);
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeParams.topMargin = 0; // Remove marginTop if it was set via margin
                    fragmentView.setLayoutParams(relativeParams);
                } else if (fragmentParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) fragmentParams;
                    marginParams.topMargin = 0;
                    fragmentView.setLayoutParams(marginParams);
                }
            }

            // Container padding and all four margins are zeroed. The old values are not stored
            // anywhere in this class.
            fragmentContainer.setPadding(0,0,0,0);

            ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.bottomMargin = 0;
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;

                fragmentContainer.setLayoutParams(marginLayoutParams);
            }
            
            L.i(TAG, "Fragment container adjusted for fullscreen - topMargin: 0");
        } else {
            // Normal mode: restore Fragment rootView constraint to the normal mode anchor
            if (fragmentView != null && normalModeAnchorId > 0) {
                ViewGroup.LayoutParams fragmentParams = fragmentView.getLayoutParams();
                if (fragmentParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) fragmentParams;
                    // Restore the BELOW constraint to normal mode anchor
                    relativeParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeParams.addRule(RelativeLayout.BELOW, normalModeAnchorId);
                    fragmentView.setLayoutParams(relativeParams);
                }
            }

            L.i(TAG, "Fragment container restored to normal position");
        }
    }

    /**
     * Hide navigation bar (for fullscreen mode)
     * Uses WindowInsetsController for API 30+ or SYSTEM_UI_FLAG for older APIs
     */
    public static void hideNavigationBar(Activity activity) {
        // The outer try only wraps the null check and inner block; the inner catch logs errors at
        // error level with the stack trace.
        try {
            if (activity == null) {
                L.e(TAG, "Activity is null, cannot hide navigation bar");
                return;
            }
            
            try {
                Window window = activity.getWindow();
                if (window == null) {
                    L.e(TAG, "Window is null, cannot hide navigation bar");
                    return;
                }
                
                View decorView = window.getDecorView();
                if (decorView == null) {
                    L.e(TAG, "DecorView is null, cannot hide navigation bar");
                    return;
                }
                
                // The API 30+ path hides only the navigation bars and lets a swipe show them for a
                // while. Status bar state is left to hideStatusBar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Use WindowInsetsController for API 30+
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        // Hide navigation bar
                        controller.hide(WindowInsets.Type.navigationBars());
                        // Enable immersive mode (swipe to show bars temporarily)
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                        L.i(TAG, "Navigation bar hidden via WindowInsetsController");
                    }
                } else {
                    // Use SYSTEM_UI_FLAG for API < 30 (fallback)
                    // Hide navigation bar
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // Immersive mode
                    
                    decorView.setSystemUiVisibility(uiOptions);
                    L.i(TAG, "Navigation bar hidden via SYSTEM_UI_FLAG");
                }
            } catch (Exception e) {
                L.e(TAG, "Error hiding navigation bar: " + e.getMessage(), e);
            }
        } catch (Exception e) {
            L.i(TAG, e.getMessage());
        }
    }

    /**
     * Show navigation bar (for normal mode)
     * Uses WindowInsetsController for API 30+ or SYSTEM_UI_FLAG for older APIs
     */
    public static void showNavigationBar(Activity activity) {
        if (activity == null) {
            L.e(TAG, "Activity is null, cannot show navigation bar");
            return;
        }
        
        try {
            Window window = activity.getWindow();
            if (window == null) {
                L.e(TAG, "Window is null, cannot show navigation bar");
                return;
            }
            
            View decorView = window.getDecorView();
            if (decorView == null) {
                L.e(TAG, "DecorView is null, cannot show navigation bar");
                return;
            }
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Use WindowInsetsController for API 30+
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    // Show navigation bar
                    controller.show(WindowInsets.Type.navigationBars());
                    L.i(TAG, "Navigation bar shown via WindowInsetsController");
                }
            } else {
                // Use SYSTEM_UI_FLAG for API < 30
                int uiOptions = decorView.getSystemUiVisibility();
                // Remove hide navigation flags
                uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                
                decorView.setSystemUiVisibility(uiOptions);
                L.i(TAG, "Navigation bar shown via SYSTEM_UI_FLAG");
            }
        } catch (Exception e) {
            L.e(TAG, "Error showing navigation bar: " + e.getMessage(), e);
        }
    }

    /**
     * Hide status bar (for fullscreen mode)
     * Make fragmentContainer extend to top to cover status bar area
     * 
     * @param activity Activity containing the status bar
     * @param fragmentContainer Container that should extend to top of screen (can be null if not found)
     */
    public static void hideStatusBar(Activity activity, ViewGroup fragmentContainer) {
        if (activity == null) {
            L.e(TAG, "Activity is null, cannot hide status bar");
            return;
        }
        
        try {
            Window window = activity.getWindow();
            if (window == null) {
                L.e(TAG, "Window is null, cannot hide status bar");
                return;
            }
            
            View decorView = window.getDecorView();
            if (decorView == null) {
                L.e(TAG, "DecorView is null, cannot hide status bar");
                return;
            }
            
            // Make window fullscreen - extend content into status bar area
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            
            // Make status bar transparent (will show fragmentContainer background when visible)
            window.setStatusBarColor(Color.TRANSPARENT);
            
            // Ensure content view extends to top
            ViewGroup contentView = window.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setPadding(0, 0, 0, 0);
                // Also ensure content view's child (actual content) extends to top
                if (contentView.getChildCount() > 0) {
                    View child = contentView.getChildAt(0);
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).setFitsSystemWindows(false);
                        child.setPadding(0, 0, 0, 0);
                    }
                }
            }
            
            // Ensure fragmentContainer extends to top to cover status bar area
            if (fragmentContainer != null) {
                fragmentContainer.setFitsSystemWindows(false);
                // Ensure fragmentContainer has no padding at top
                fragmentContainer.setPadding(0, 0, 0, 0);
                // Remove any margin that might limit it
                if (fragmentContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    fragmentContainer.setLayoutParams(params);
                }
                
                // Also ensure parent containers don't add padding
                ViewParent parent = fragmentContainer.getParent();
                while (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setFitsSystemWindows(false);
                    if (parent instanceof View) {
                        ((View) parent).setPadding(0, 0, 0, 0);
                        // Also remove margin if present
                        if (parent instanceof View) {
                            View parentView = (View) parent;
                            ViewGroup.LayoutParams params = parentView.getLayoutParams();
                            if (params instanceof ViewGroup.MarginLayoutParams) {
                                ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
                                parentView.setLayoutParams(params);
                            }
                        }
                    }
                    parent = parent.getParent();
                }
            }
            
            // Hide action bar if exists
            if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
                androidx.appcompat.app.ActionBar actionBar = 
                    ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
            L.i(TAG, "Status bar hidden, Fragment can extend under status bar");
        } catch (Exception e) {
            // Any failure is only logged, so the steps before it stay applied and those after it
            // are skipped.
            L.e(TAG, "Error hiding status bar: " + e.getMessage());
        }
    }

    /**
     * Set status bar text color based on theme
     * For old theme (white theme), set light status bar appearance (dark icons)
     * For other themes (dark theme), clear light status bar appearance (light icons)
     * 
     * @param window Window containing the status bar
     * @param decorView DecorView of the window
     * @param isLightTheme true for light theme (old theme), false for dark theme
     */
    private static void setStatusBarTextColor(Window window, View decorView, boolean isLightTheme) {
        // On API 30+ the second argument to setSystemBarsAppearance is a mask, so only the
        // light-status-bar bit changes. A light theme sets it for dark icons; otherwise it is
        // cleared for light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Use WindowInsetsController for API 30+
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                if (isLightTheme) {
                    // Light theme: white background, use dark icons
                    controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                } else {
                    // Dark theme: dark background, use light icons
                    controller.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
                L.i(TAG, "Status bar text color set via WindowInsetsController - isLightTheme: " + isLightTheme);
            }
        } else {
            // Use SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for API < 30
            int uiOptions = decorView.getSystemUiVisibility();
            if (isLightTheme) {
                // Light theme: white background, use dark icons
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Dark theme: dark background, use light icons
                uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(uiOptions);
            L.i(TAG, "Status bar text color set via SYSTEM_UI_FLAG_LIGHT_STATUS_BAR - isLightTheme: " + isLightTheme);
        }
    }

    /**
     * Show status bar (for normal mode)
     * Restore fragmentContainer to normal layout position
     * 
     * @param activity Activity containing the status bar
     * @param fragmentContainer Container to restore to normal layout (can be null if not found)
     */
    public static void showStatusBar(Activity activity, ViewGroup fragmentContainer) {
        if (activity == null) {
            L.e(TAG, "Activity is null, cannot show status bar");
            return;
        }
        
        try {
            Window window = activity.getWindow();
            if (window == null) {
                L.e(TAG, "Window is null, cannot show status bar");
                return;
            }
            
            View decorView = window.getDecorView();
            if (decorView == null) {
                L.e(TAG, "DecorView is null, cannot show status bar");
                return;
            }
            
            // Clear the fullscreen flags set by hideStatusBar so the status bar is shown again
            int visibility = decorView.getSystemUiVisibility();
            visibility &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            decorView.setSystemUiVisibility(visibility);
            
            // Determine if current theme is light theme (old theme)
            boolean isLightTheme = CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme;
            
            // Set status bar color based on theme
            int statusBarColor = isLightTheme ? Color.WHITE : Color.BLACK;
            // White or black goes to StatusBarCompat. The icon color set next is chosen to
            // contrast with it.
            StatusBarCompat.setStatusBarColor(activity, statusBarColor);
            
            // Set status bar text color based on theme
            setStatusBarTextColor(window, decorView, isLightTheme);
            
            // Restore content view to normal layout (don't reset padding, let system handle it)
            ViewGroup contentView = window.findViewById(android.R.id.content);
            // Only fitsSystemWindows is turned back on for the first content child, so that the
            // view takes the system window insets on the next insets dispatch. The padding zeroed
            // by hideStatusBar is not restored from any stored value.
            if (contentView != null && contentView.getChildCount() > 0) {
                View child = contentView.getChildAt(0);
                if (child instanceof ViewGroup) {
                    // Restore fitsSystemWindows to allow system to handle status bar
                    ((ViewGroup) child).setFitsSystemWindows(true);
                }
            }
            
            // Restore fragmentContainer to normal layout position
            if (fragmentContainer != null) {
                // Restore fitsSystemWindows to allow system to handle status bar
                fragmentContainer.setFitsSystemWindows(true);
                // Restore parent containers' fitsSystemWindows
                ViewParent parent = fragmentContainer.getParent();
                while (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setFitsSystemWindows(true);
                    parent = parent.getParent();
                }
            }
            
            // Show action bar if exists
            if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
                androidx.appcompat.app.ActionBar actionBar = 
                    ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }
            
            L.i(TAG, "Status bar shown, Fragment layout restored, theme: " + 
                (isLightTheme ? "light" : "dark") + ", statusBarColor: " + (isLightTheme ? "WHITE" : "BLACK"));
        } catch (Exception e) {
            L.e(TAG, "Error showing status bar: " + e.getMessage());
        }
    }
}
