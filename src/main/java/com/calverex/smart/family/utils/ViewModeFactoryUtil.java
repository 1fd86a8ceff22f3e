/*
 * Creates BaseViewModel subclasses scoped to an activity's or fragment's ViewModelStore, through
 * one process-wide factory that builds each model by reflection from a constructor taking the
 * Application. The provider hands back the instance already held in the store for that class, so
 * the factory runs only on the first request for a given owner.
 */
package com.calverex.smart.family.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.base.BaseViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewModeFactoryUtil {

    public static <T extends BaseViewModel> T obtainViewModel(@NonNull FragmentActivity activity, @NonNull Class<T> clz) {
        ViewModelProvider.Factory factory = ViewModelFactory.getInstance(MicroContext.getApplication());
        ViewModelProvider.Factory compatFactory = factory != null ? factory : activity.getDefaultViewModelProviderFactory();
        // Scoped to the activity store, so every caller using this activity gets one shared
        // instance per class until the store is cleared.
        ViewModelProvider provider = new ViewModelProvider(activity.getViewModelStore(), compatFactory);
        return provider.get(clz);
    }

    public static <T extends BaseViewModel> T obtainViewModel(@NonNull Fragment fragment, @NonNull Class<T> clz) {
        ViewModelProvider.Factory factory = ViewModelFactory.getInstance(MicroContext.getApplication());
        ViewModelProvider.Factory compatFactory = factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
        // A fragment's store is separate from its activity's, so the same class obtained here and
        // through the activity overload gives two instances.
        ViewModelProvider provider = new ViewModelProvider(fragment.getViewModelStore(), compatFactory);
        return provider.get(clz);
    }

    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        @SuppressLint("StaticFieldLeak")
        private static volatile ViewModelFactory INSTANCE;

        private final Application mApplication;

        private ViewModelFactory(Application application) {
            this.mApplication = application;
        }

        /**
         * Double-checked locking on the volatile field builds a single factory; the Application
         * from the first call is kept and later arguments are ignored.
         */
        public static ViewModelFactory getInstance(Application application) {
            if (INSTANCE == null) {
                synchronized (ViewModelFactory.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ViewModelFactory(application);
                    }
                }
            }
            return INSTANCE;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                // Requires a public constructor taking exactly Application; a model with only a
                // no-argument constructor fails here.
                Constructor<T> constructor = modelClass.getConstructor(Application.class);
                T newInstance = constructor.newInstance(mApplication);
                return newInstance;
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                // The caught exception is dropped, so an error thrown inside the model constructor
                // surfaces only as this message.
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            }
        }

    }
}
