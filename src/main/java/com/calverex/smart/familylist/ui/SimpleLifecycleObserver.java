package com.calverex.smart.familylist.ui;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle observer that overrides only the events it needs.
 */
public abstract class SimpleLifecycleObserver implements DefaultLifecycleObserver {
}
