/*
 * Keeps one HomeFuncManager for the family list popup and replaces it when a call arrives with a
 * different activity. createIfNull reuses the current manager for the same activity. Otherwise it
 * adds a destroy observer for the new activity, destroys the old manager and builds a new one.
 * Both show methods go through createIfNull before forwarding, so the manager is non-null when
 * used. The second show method also passes a flag that hides the management row.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.familylist.api.AbsFamilyListService")
public class FamilyListServiceImpl extends AbsFamilyListService {
    private HomeFuncManager mHomeFuncManager;
    private boolean isHideManager = false;

    /**
     * Returns early only if a manager exists and is bound to this same activity; otherwise it
     * rebuilds.
     */
    private void createIfNull(Activity activity) {
        if (mHomeFuncManager != null && !mHomeFuncManager.attachedActivityChanged(activity)) {
            return;
        }

        // Activities that are not LifecycleOwners get no observer, so their manager is released
        // only when replaced or by an explicit onDestroy.
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) activity;
            // Destroys the manager when the activity is destroyed, unless it has been replaced by
            // one for another activity. One observer is added each time the activity changes.
            owner.getLifecycle().addObserver(new SimpleLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if (mHomeFuncManager != null && !mHomeFuncManager.attachedActivityChanged(activity)) {
                        FamilyListServiceImpl.this.onDestroy();
                    }
                }
            });
        }

        // Tears down the old manager's presenter before replacing it.
        onDestroy();
        mHomeFuncManager = new HomeFuncManager(activity);
    }

    @Override
    public void onDestroy() {
        // Null check and reset make repeated calls do nothing after the first.
        if (mHomeFuncManager != null) {
            mHomeFuncManager.onDestroy();
            mHomeFuncManager = null;
        }
    }

    @Override
    public void show(Activity activity, View view) {
        L.i("HomeFuncManager", "try show");
        createIfNull(activity);
        // Same as calling the flag variant with false, since the manager's show(View) passes
        // false.
        mHomeFuncManager.show(view);
    }

    @Override
    public void show(Activity activity, boolean isHideManager, View view) {
        L.i("HomeFuncManager", "try show  isHideManager="+isHideManager);
        this.isHideManager = isHideManager;
        createIfNull(activity);
        mHomeFuncManager.show(view,this.isHideManager);
    }
}
