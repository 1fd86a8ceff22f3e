/*
 * Records where the media area's fragment container and message preview container sit on screen,
 * and shows or hides those views as a group. Positions live in a mutable ContainerMetrics object
 * that callers pass in and get back. A null metrics argument is replaced by a fresh instance, so
 * callers must keep the returned reference. Fragment container top and bottom are turned into
 * touchInterceptor-parent coordinates by adding touchInterceptor.getTop(). Some updates run in a
 * Runnable posted to the view, which fills the shared metrics on a later pass of the UI thread, so
 * fields read right after a call returns may still hold older values.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.camera.utils.L;

/**
 * Utility class for managing Fragment container position and visibility
 */
public class FragmentContainerManager {
    private static final String TAG = "FragmentContainerManager";

    /**
     * Container class to store position information of layout components
     */
    public static class ContainerMetrics {
        /** Top position of Fragment container (touchInterceptor + fragmentContainer.top) */
        public int top = 0;
        /** Bottom position of Fragment container (touchInterceptor + fragmentContainer.bottom) */
        public int bottom = 0;
        /** Height of Fragment container */
        public int height = 0;
        /** Top position of MessagePreviewContainer */
        public int messagePreviewTop = 0;

        public ContainerMetrics() {
        }

        public ContainerMetrics(int top, int bottom, int height, int messagePreviewTop) {
            this.top = top;
            this.bottom = bottom;
            this.height = height;
            this.messagePreviewTop = messagePreviewTop;
        }
    }

    /**
     * Calculate Fragment container position and update metrics
     */
    private static void calculateFragmentContainerPosition(ViewGroup fragmentContainer, ViewGroup touchInterceptor, ContainerMetrics metrics) {
        // Any missing argument makes this a silent no-op, and metrics keeps its previous values.
        if (fragmentContainer == null || touchInterceptor == null || metrics == null) {
            return;
        }
        try {
            // Example: touchInterceptor top 200 in its parent, with fragmentContainer top 0 and
            // bottom 600 inside touchInterceptor, gives top 200, bottom 800 and height 600.
            int touchInterceptorTop = touchInterceptor.getTop();
            // Fragment container position = touchInterceptor position + fragmentContainer relative position
            metrics.top = touchInterceptorTop + fragmentContainer.getTop();
            metrics.bottom = touchInterceptorTop + fragmentContainer.getBottom();
            metrics.height = fragmentContainer.getHeight();
            L.i(TAG, "Fragment container position updated - top: " + metrics.top + ", bottom: " + metrics.bottom + ", height: " + metrics.height);
        } catch (Exception e) {
            L.e(TAG, "Error calculating fragment container position: " + e.getMessage());
        }
    }

    /**
     * Capture the current Fragment container metrics (and MessagePreviewContainer top if visible)
     */
    public static ContainerMetrics captureFragmentContainerMetrics(ViewGroup fragmentContainer,
                                                                   ViewGroup touchInterceptor,
                                                                   View messagePreviewContainer,
                                                                   ContainerMetrics containerMetrics) {
        // Unlike updateFragmentContainerPosition, this reads positions synchronously whatever the
        // visibility, so the values are whatever the last layout pass left on the views.
        if (containerMetrics == null) {
            containerMetrics = new ContainerMetrics();
        }
        if (fragmentContainer != null && touchInterceptor != null) {
            containerMetrics.height = fragmentContainer.getHeight();
            int touchInterceptorTop = touchInterceptor.getTop();
            containerMetrics.top = fragmentContainer.getTop() + touchInterceptorTop;
            containerMetrics.bottom = fragmentContainer.getBottom() + touchInterceptorTop;
            L.i(TAG, "FragmentContainer measured - height: " + containerMetrics.height
                    + ", top: " + containerMetrics.top + " (touchInterceptorTop: " + touchInterceptorTop
                    + " + fragmentTop: " + fragmentContainer.getTop()
                    + "), bottom: " + containerMetrics.bottom + " (touchInterceptorTop: " + touchInterceptorTop
                    + " + fragmentBottom: " + fragmentContainer.getBottom() + ")");
            // Here the preview top is the raw getTop() in its parent, as hideMediaArea and
            // updateMessagePreviewContainerPosition store it.
            if (messagePreviewContainer != null && messagePreviewContainer.getVisibility() == View.VISIBLE) {
                containerMetrics.messagePreviewTop = messagePreviewContainer.getTop();
                L.i(TAG, "MessagePreviewContainer top position: " + containerMetrics.messagePreviewTop);
            }
        }
        return containerMetrics;
    }

    /**
     * Unified method to hide media area (Fragment container and preview container)
     * Updates existing positions of visible containers before hiding them
     */
    public static ContainerMetrics hideMediaArea(ViewGroup fragmentContainer,
                                                 ViewGroup touchInterceptor,
                                                 View messagePreviewContainer,
                                                 View waveformLayout,
                                                 FragmentContainerManager.ContainerMetrics containerMetrics) {
        if (containerMetrics == null) {
            containerMetrics = new ContainerMetrics();
        }

        // touchInterceptor is hidden first. This does not change the fragmentContainer check
        // below, because getVisibility reports only the container's own flag.
        if (touchInterceptor != null) {
            touchInterceptor.setVisibility(View.GONE);
        }
        if (fragmentContainer != null && touchInterceptor != null) {
            // Only a container still on screen is measured, so the metrics keep its last visible
            // position for the next show. Because it is VISIBLE at this point,
            // updateFragmentContainerPosition takes its synchronous path before the container goes
            // GONE.
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                updateFragmentContainerPosition(fragmentContainer, touchInterceptor, containerMetrics);
            }
            fragmentContainer.setVisibility(View.GONE);
        }
        if (messagePreviewContainer != null) {
            if (messagePreviewContainer.getVisibility() == View.VISIBLE) {
                // Raw getTop() in the preview's parent, without a touchInterceptor offset.
                containerMetrics.messagePreviewTop = messagePreviewContainer.getTop();
            }
            messagePreviewContainer.setVisibility(View.GONE);
        }
        if (waveformLayout != null) {
            waveformLayout.setVisibility(View.GONE);
        }

        return containerMetrics;
    }

    /**
     * Unified method to show media area (Fragment container and preview container)
     * Recalculates positions after showing
     */
    public static ContainerMetrics showMediaArea(ViewGroup fragmentContainer,
                                                 ViewGroup touchInterceptor,
                                                 View messagePreviewContainer,
                                                 View waveformLayout,
                                                 FragmentContainerManager.ContainerMetrics containerMetrics,
                                                 boolean force) {
        if (containerMetrics == null) {
            containerMetrics = new ContainerMetrics();
        }

        // 1. Show main containers
        if (touchInterceptor != null) {
            touchInterceptor.setVisibility(View.VISIBLE);
        }
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(View.VISIBLE);
        }

        // 2. Update main containers position
        if (fragmentContainer != null && touchInterceptor != null) {
            updateFragmentContainerPosition(fragmentContainer, touchInterceptor, containerMetrics);
        }
        if (messagePreviewContainer != null) {
            // This call itself forces the preview container VISIBLE if it is hidden, then reads
            // its top in a posted Runnable.
            updateMessagePreviewContainerPosition(messagePreviewContainer, containerMetrics);
        }

        // 3. Show related views (matching hideMediaArea structure)
        if (waveformLayout != null) {
            waveformLayout.setVisibility(View.VISIBLE);
        }

        return containerMetrics;
    }

    /**
     * Unified method to show media area for AI messages (without MessagePreviewContainer)
     * Similar to showMediaArea but for AI messages scenario
     */
    public static ContainerMetrics showMediaAreaWithAiMessage(ViewGroup fragmentContainer,
                                                              ViewGroup touchInterceptor,
                                                              FragmentContainerManager.ContainerMetrics containerMetrics,
                                                              boolean force) {
        if (containerMetrics == null) {
            containerMetrics = new ContainerMetrics();
        }

        // 1. Show main containers
        if (touchInterceptor != null) {
            // Only touchInterceptor is made visible here; fragmentContainer keeps whatever
            // visibility the caller gave it.
            touchInterceptor.setVisibility(View.VISIBLE);
        }

        // 2. Update container position
        if (fragmentContainer != null && touchInterceptor != null) {
            // If fragmentContainer is not VISIBLE, the update is posted. It then writes nothing
            // unless something shows the container before the posted check runs.
            updateFragmentContainerPosition(fragmentContainer, touchInterceptor, containerMetrics);
        }

        return containerMetrics;
    }

    /**
     * Calculate FragmentContainer bottom position for MessageHistoryAudioPicker
     * 
     * @param fragmentContainer The FragmentContainer view
     * @param touchInterceptor The TouchInterceptor view
     * @param savedTouchInterceptorTop Previously saved position (if available)
     * @return Calculated bottom position for messageHistoryAudioPicker, or 0 if cannot calculate
     */
    public static int calculateFragmentContainerBottomForPicker(
            ViewGroup fragmentContainer,
            ViewGroup touchInterceptor,
            int savedTouchInterceptorTop) {
        // Returns 0 both for missing views and for errors, so a caller cannot tell either case
        // from a real bottom of 0.
        if (fragmentContainer == null || touchInterceptor == null) {
            return 0;
        }

        try {
            int fragmentContainerBottom = 0;
            
            // If FragmentContainer is already visible, use its current position
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                int touchInterceptorTop = touchInterceptor.getTop();
                int fragmentRelativeBottom = fragmentContainer.getBottom();
                fragmentContainerBottom = touchInterceptorTop + fragmentRelativeBottom;
            } else if (savedTouchInterceptorTop > 0) {
                // Use saved position if available
                fragmentContainerBottom = savedTouchInterceptorTop;
            } else {
                // Force layout calculation by temporarily making it visible
                int originalVisibility = fragmentContainer.getVisibility();
                // Both flags are remembered so the temporary VISIBLE state below can be undone
                // before returning.
                int originalTouchVisibility = touchInterceptor.getVisibility();
                
                // Make views visible to trigger layout calculation
                touchInterceptor.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.VISIBLE);
                
                // Force layout calculation
                touchInterceptor.measure(
                        View.MeasureSpec.makeMeasureSpec(touchInterceptor.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(touchInterceptor.getHeight(), View.MeasureSpec.EXACTLY));
                touchInterceptor.layout(
                        touchInterceptor.getLeft(),
                        touchInterceptor.getTop(),
                        touchInterceptor.getRight(),
                        touchInterceptor.getBottom());
                
                fragmentContainer.measure(
                        View.MeasureSpec.makeMeasureSpec(fragmentContainer.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(fragmentContainer.getHeight(), View.MeasureSpec.EXACTLY));
                fragmentContainer.layout(
                        fragmentContainer.getLeft(),
                        fragmentContainer.getTop(),
                        fragmentContainer.getRight(),
                        fragmentContainer.getBottom());
                
                // Calculate position
                int touchInterceptorTop = touchInterceptor.getTop();
                int fragmentRelativeBottom = fragmentContainer.getBottom();
                fragmentContainerBottom = touchInterceptorTop + fragmentRelativeBottom;
                
                // Restore original visibility
                fragmentContainer.setVisibility(originalVisibility);
                touchInterceptor.setVisibility(originalTouchVisibility);
            }
            
            return fragmentContainerBottom;
        } catch (Exception e) {
            L.e(TAG, "Error calculating fragment container bottom for picker: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Update Fragment container position, deferring until after layout if it is not visible yet
     */
    public static void updateFragmentContainerPosition(
            ViewGroup fragmentContainer, 
            ViewGroup touchInterceptor, 
            ContainerMetrics metrics) {
        // A null view or null metrics is ignored and nothing is posted.
        if (fragmentContainer == null || touchInterceptor == null || metrics == null) {
            return;
        }

        // For a hidden container the measurement is posted to its message queue. It runs only if
        // the container has become VISIBLE by then; otherwise metrics are left untouched and
        // nothing retries.
        if (fragmentContainer.getVisibility() != View.VISIBLE) {
            // FragmentContainer is not visible, wait for layout complete
            fragmentContainer.post(() -> {
                if (fragmentContainer != null && touchInterceptor != null && fragmentContainer.getVisibility() == View.VISIBLE) {
                    calculateFragmentContainerPosition(fragmentContainer, touchInterceptor, metrics);
                }
            });
        } else {
            // FragmentContainer already visible, can get position directly
            calculateFragmentContainerPosition(fragmentContainer, touchInterceptor, metrics);
        }
    }

    /**
     * Update MessagePreviewContainer position when it becomes visible
     */
    public static void updateMessagePreviewContainerPosition(
            View messagePreviewContainer, 
            ContainerMetrics metrics) {
        // A null view or null metrics is ignored.
        if (messagePreviewContainer == null || metrics == null) {
            return;
        }

        // Side effect: a hidden preview container is made VISIBLE here. Its top is then read in a
        // posted Runnable, once the layout requested by the visibility change has had a chance to
        // run. Both branches store the raw getTop() in its parent.
        if (messagePreviewContainer.getVisibility() != View.VISIBLE) {
            // MessagePreviewContainer is not visible, wait for layout complete
            messagePreviewContainer.setVisibility(View.VISIBLE);
            messagePreviewContainer.post(() -> {
                if (messagePreviewContainer != null && messagePreviewContainer.getVisibility() == View.VISIBLE) {
                    metrics.messagePreviewTop = messagePreviewContainer.getTop();
                    L.i(TAG, "Message preview container position updated - top: " + metrics.messagePreviewTop);
                }
            });
        } else {
            // MessagePreviewContainer already visible, can get position directly
            metrics.messagePreviewTop = messagePreviewContainer.getTop();
            L.i(TAG, "Message preview container position updated - top: " + metrics.messagePreviewTop);
        }
    }

}
