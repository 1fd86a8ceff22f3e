/*
 * Builds the dependency-injection graph for the application. A root container holds three module
 * objects that supply an IO coroutine dispatcher, an offline-reminder repository and an
 * offline-reminder use case, and nested containers cover the retained-activity, activity,
 * fragment, view, view-model and service levels. Hilt_EvteriaApplication fills Builder and
 * constructs SingletonCImpl; from there the tree grows downward, with builders receiving the
 * parent implementations they pass on and most build() calls checking that their seed object was
 * set. Root bindings are created lazily through SwitchingProvider ids wrapped in DoubleCheck, so
 * each is computed at most once. Below the root, the only bindings are a retained lifecycle and
 * empty view-model maps.
 */
package com.evteria.smart;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class DaggerEvteriaApplication_HiltComponents_SingletonC {

  /**
   * Module instances for SingletonCImpl. The fields start null, and Hilt_EvteriaApplication
   * replaces each null with a default instance before building.
   */
  public static final class Builder {
    public DispatcherProvider dispatcherProvider;

    public RepositoryProvider repositoryProvider;

    public UsecaseProvider usecaseProvider;
  }

  /**
   * Creates retained-activity containers. A SavedStateHandleHolder must be supplied before
   * build(), but only its presence is checked; the new container keeps just the root reference.
   */
  public static final class ActivityRetainedCBuilder implements EvteriaApplication_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonComponent;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is not rejected here, unlike activity(); a null value is caught later by build().
      this.savedStateHandleHolder = savedStateHandleHolder;
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Throws IllegalStateException when savedStateHandleHolder() was never called or was given
      // null.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonComponent);
    }
  }

  /**
   * Carries the root and retained containers down so that the activity container can hand them on
   * to fragment builders.
   */
  public static final class ActivityCBuilder implements EvteriaApplication_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedComponent;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // A null activity fails here with NullPointerException, so the check in build() only fires
      // when activity() was never called.
      Objects.requireNonNull(activity);
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonComponent, activityRetainedComponent);
    }
  }

  /**
   * Holds all three ancestor containers, yet build() creates a FragmentCImpl with no links to any
   * of them.
   */
  public static final class FragmentCBuilder implements EvteriaApplication_HiltComponents.FragmentC.Builder {
    public final SingletonCImpl singletonComponent;

    public final ActivityRetainedCImpl activityRetainedComponent;

    public final ActivityCImpl activityComponent;

    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonComponent,
        ActivityRetainedCImpl activityRetainedComponent, ActivityCImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      Objects.requireNonNull(fragment);
      this.fragment = fragment;
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl();
    }
  }

  /**
   * Same seed-and-check pattern as ViewCBuilder: the view must be set and non-null before build().
   */
  public static final class ViewWithFragmentCBuilder implements EvteriaApplication_HiltComponents.ViewWithFragmentC.Builder {
    public View view;

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      Objects.requireNonNull(view);
      this.view = view;
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  public static final class ViewCBuilder implements EvteriaApplication_HiltComponents.ViewC.Builder {
    public View view;

    @Override
    public ViewComponentBuilder view(View view) {
      Objects.requireNonNull(view);
      this.view = view;
      return this;
    }

    @Override
    public ViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  /**
   * Accepts the handle and the lifecycle but stores neither, and build() checks nothing, so the
   * setters may be called in any order or skipped.
   */
  public static final class ViewModelCBuilder implements EvteriaApplication_HiltComponents.ViewModelC.Builder {
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelCImpl();
    }
  }

  /**
   * The service must be set before build(), or build() throws IllegalStateException.
   */
  public static final class ServiceCBuilder implements EvteriaApplication_HiltComponents.ServiceC.Builder {
    public Service service;

    @Override
    public ServiceComponentBuilder service(Service service) {
      Objects.requireNonNull(service);
      this.service = service;
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  /**
   * The module instances are stored before initialize() because SwitchingProvider reads them
   * through this object when a binding is first requested.
   */
  public static final class SingletonCImpl extends EvteriaApplication_HiltComponents.SingletonC {
    public final DispatcherProvider dispatcherProvider;

    public final UsecaseProvider usecaseProvider;

    public final RepositoryProvider repositoryProvider;

    /**
     * A self-reference that is handed to providers and builders so they can reach the module
     * objects and the other providers.
     */
    public final SingletonCImpl singletonCImpl = this;

    /**
     * The three providers stay null until initialize() runs inside the constructor, so they are
     * usable once construction finishes.
     */
    public Provider<CoroutineDispatcher> ioDispatcherProvider;

    public Provider<IOfflineReminderRepository> offlineReminderRepositoryProvider;

    public Provider<IDevOfflineReminderUsecase> offlineReminderUsecaseProvider;

    public SingletonCImpl(DispatcherProvider dispatcherProviderParam,
        RepositoryProvider repositoryProviderParam, UsecaseProvider usecaseProviderParam) {

      this.dispatcherProvider = dispatcherProviderParam;
      this.usecaseProvider = usecaseProviderParam;
      this.repositoryProvider = repositoryProviderParam;
      initialize(dispatcherProviderParam, repositoryProviderParam, usecaseProviderParam);

    }

    /**
     * The ids select SwitchingProvider cases: 0 builds the dispatcher, 2 the repository and 1 the
     * use case. Assignment order is harmless because resolution is lazy: case 1 reads
     * offlineReminderRepositoryProvider only when get() runs, and by then all three fields are
     * set.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DispatcherProvider dispatcherProviderParam,
        final RepositoryProvider repositoryProviderParam,
        final UsecaseProvider usecaseProviderParam) {
      this.ioDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineDispatcher>(singletonCImpl, 0));
      this.offlineReminderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IOfflineReminderRepository>(singletonCImpl, 2));
      this.offlineReminderUsecaseProvider = DoubleCheck.provider(new SwitchingProvider<IDevOfflineReminderUsecase>(singletonCImpl, 1));
    }

    @Override
    public CoroutineDispatcher ioDispatcherPoint() {
      // The first call builds the dispatcher through case 0, and later calls return the same
      // cached instance.
      return ioDispatcherProvider.get();
    }

    @Override
    public IDevOfflineReminderUsecase offlineReminderEntryPoint() {
      // A first call runs DoubleCheck, then case 1, which calls
      // offlineReminderRepositoryProvider.get(), which runs case 2 and builds the repository with
      // a new OfflineBusiness. The use case is then built from that repository and cached, and
      // later calls reuse it.
      return offlineReminderUsecaseProvider.get();
    }

    @Override
    public ImmutableSet<Boolean> getDisableFragmentGetContextFix() {
      // Empty, so no binding contributes a value for this flag.
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Every call returns a fresh builder, so each retained container is created separately.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder();
    }

    /**
     * A single provider class serves all root bindings, chosen by id. It caches nothing itself, so
     * it only yields one shared instance while it stays wrapped in DoubleCheck.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(singletonCImpl.dispatcherProvider);

          case 1:
          // The repository is read through its cached provider, so the use case shares the single
          // repository instance.
          return (T) UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(singletonCImpl.usecaseProvider, singletonCImpl.offlineReminderRepositoryProvider.get());

          case 2:
          // A new OfflineBusiness is created each time this case runs; DoubleCheck limits that to
          // once.
          return (T) RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(singletonCImpl.repositoryProvider, new OfflineBusiness());

          // Only ids 0 to 2 are used in initialize(); any other id ends here with an
          // AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds one lazily created RetainedLifecycleImpl and hands itself to the activity builders it
   * creates.
   */
  public static final class ActivityRetainedCImpl extends EvteriaApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {

      this.singletonCImpl = singletonCImpl;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle() return the same RetainedLifecycleImpl on
      // every call for this container.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }

  public static final class ActivityCImpl extends EvteriaApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {

      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the view-model key map, which is empty, with a fresh ViewModelCBuilder, so no class
      // is registered as a Hilt view model.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder());
    }

    @Override
    public ImmutableMap<Class<?>, Boolean> getViewModelKeys() {
      return ImmutableMap.of();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this container's ancestors and the container itself down to the fragment builder.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  /**
   * Builds its factory from an empty key map directly instead of consulting the activity's map.
   */
  public static final class FragmentCImpl extends EvteriaApplication_HiltComponents.FragmentC {
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableMap.of(), new ViewModelCBuilder());
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  public static final class ViewCImpl extends EvteriaApplication_HiltComponents.ViewC {
  }

  public static final class ViewWithFragmentCImpl extends EvteriaApplication_HiltComponents.ViewWithFragmentC {
  }

  /**
   * Both maps are empty, so no view-model factories or assisted factories are bound.
   */
  public static final class ViewModelCImpl extends EvteriaApplication_HiltComponents.ViewModelC {
    @Override
    public ImmutableMap getHiltViewModelMap() {
      return ImmutableMap.of();
    }

    @Override
    public ImmutableMap getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }
  }

  public static final class ServiceCImpl extends EvteriaApplication_HiltComponents.ServiceC {
  }
}
