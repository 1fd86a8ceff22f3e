/*
 * Declares the app's dependency injection component tree as abstract Dagger component classes, one
 * per Android lifetime. Each class carries its matching scope annotation, so scoped bindings are
 * created once per component instance. SingletonC is the root, and every other class is a
 * subcomponent reached through a builder entry point. SingletonC exposes builders for
 * ActivityRetainedC and ServiceC, ActivityRetainedC for ActivityC, ActivityC for FragmentC and
 * ViewC, and FragmentC for ViewWithFragmentC. The long implements lists add inject and entry-point
 * methods, so each screen or service must be injected by the component whose lifetime matches it.
 */
package com.evteria.smart.app;

import com.tuya.smart.device.net.usecase.api.entrypoint.IUsecaseEntryPoint;
import com.tuya.smart.device.offlinereminder.usecase.api.di.entrypoint.DispatcherEntryPoint;
import com.tuya.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint;
import com.tuya.smart.scene.action.delay.DelayActivity_GeneratedInjector;
import com.tuya.smart.scene.action.linkage.ChooseLinkageActivity_GeneratedInjector;
import com.tuya.smart.scene.action.linkage.LinkageTypeListActivity_GeneratedInjector;
import com.tuya.smart.scene.action.push.MessagePushActivity_GeneratedInjector;
import com.tuya.smart.scene.action.push.ShoppingServiceFragment_GeneratedInjector;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.member.LockMemberActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.position.ChooseCityActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.service.SceneConditionServiceImpl;
import com.tuya.smart.scene.condition.timer.TimerActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.timer.TimerOptionActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.weather.detail.SunTimerDialogFragment_GeneratedInjector;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailActivity_GeneratedInjector;
import com.tuya.smart.scene.condition.weather.detail.WeatherEnumFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl;
import com.tuya.smart.scene.construct.detail.ActionDialogFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.detail.ConditionDialogFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.detail.SceneDetailActionFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.detail.SceneDetailActivity_GeneratedInjector;
import com.tuya.smart.scene.construct.detail.SceneDetailConditionFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.extension.EffectivePeriodActivity_GeneratedInjector;
import com.tuya.smart.scene.construct.extension.IconStyleActivity_GeneratedInjector;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.guide.ConstructActionFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.guide.ConstructConditionFragment_GeneratedInjector;
import com.tuya.smart.scene.construct.guide.ConstructGuideActivity_GeneratedInjector;
import com.tuya.smart.scene.construct.service.SceneConstructServiceImpl;
import com.tuya.smart.scene.device.choose.DeviceChooseActivity_GeneratedInjector;
import com.tuya.smart.scene.device.choose.DeviceChooseFragment_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.ActionDeviceLoadingFragment_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListActivity_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.EditActionDatapointListActivity_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.detail.DeviceTempTypeFragment_GeneratedInjector;
import com.tuya.smart.scene.device.datapoint.detail.DeviceValueTypeFragment_GeneratedInjector;
import com.tuya.smart.scene.device.service.SceneDeviceServiceImpl;
import com.tuya.smart.scene.home.aircraft.PlugHomeScenePedestalServiceImpl;
import com.tuya.smart.scene.home.automation.AutomationListFragment_GeneratedInjector;
import com.tuya.smart.scene.home.automation.NormalAutomationListFragment_GeneratedInjector;
import com.tuya.smart.scene.home.dashboard.SceneDashboardFragment_GeneratedInjector;
import com.tuya.smart.scene.home.device.DeviceScenesActivity_GeneratedInjector;
import com.tuya.smart.scene.home.execute.ExecuteResultFragment_GeneratedInjector;
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity_GeneratedInjector;
import com.tuya.smart.scene.home.manual.ManualListFragment_GeneratedInjector;
import com.tuya.smart.scene.home.manual.NormalManualListFragment_GeneratedInjector;
import com.tuya.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment_GeneratedInjector;
import com.tuya.smart.scene.home.service.HomeServiceImpl;
import com.tuya.smart.scene.home.sort.SceneSortActivity_GeneratedInjector;
import com.tuya.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector;
import com.tuya.smart.scene.home.widget.GuideDialogFragment_GeneratedInjector;
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity_GeneratedInjector;
import com.tuya.smart.scene.recommend.dialog.RecommendDialogManager;
import com.tuya.smart.scene.recommend.list.RecommendListFragment_GeneratedInjector;
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector;
import com.tuya.smart.scene.record.exception.ExceptionDetailActivity_GeneratedInjector;
import com.tuya.smart.scene.record.list.SceneLogsActivity_GeneratedInjector;

import dagger.Component;
import dagger.Subcomponent;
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
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * These are the bindings from {@link Component} interfaces to internal Dagger / Hilt generated
 * components.
 */
public final class App_HiltComponents {

  /**
   * A component whose lifetime is the life of the application.
   *
   */
  @Component
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      IUsecaseEntryPoint,
      DispatcherEntryPoint,
      UsecaseEntryPoint,
      SceneConditionServiceImpl.RouterEntryPoint,
      PlugEditScenePedestalServiceImpl.EditScenePedestal,
      PlugEditScenePedestalServiceImpl.ScenePedestal,
      SceneConstructServiceImpl.RouterEntryPoint,
      SceneDeviceServiceImpl.RouterEntryPoint,
      PlugHomeScenePedestalServiceImpl.ScenePedestal,
      HomeServiceImpl.RouterEntryPoint,
      RecommendDialogManager.DeviceRecommendListUseCase,
      RecommendDialogManager.RecommendMatchTwoUserCase,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the life of the service.
   *
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * A service gets this builder from the application-wide component, because SingletonC
     * implements ServiceComponentManager.ServiceComponentBuilderEntryPoint. The
     * ServiceComponentBuilder setter binds the service instance, and each build() yields a fresh
     * ServiceC. As a result, ServiceScoped bindings are shared inside one service but never
     * between two services.
     */
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained.
   *
   */
  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Reached from SingletonC through the ActivityRetainedComponentBuilderEntryPoint it
     * implements. One ActivityRetainedC survives configuration changes of its activity, so
     * ActivityRetainedScoped bindings keep their instances across rotation. The
     * ActivityRetainedLifecycleEntryPoint on this component exposes that retained lifecycle to
     * code that must react when it ends.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   *
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements DelayActivity_GeneratedInjector,
      ChooseLinkageActivity_GeneratedInjector,
      LinkageTypeListActivity_GeneratedInjector,
      MessagePushActivity_GeneratedInjector,
      GeofencingModeActivity_GeneratedInjector,
      LockMemberActivity_GeneratedInjector,
      ChooseCityActivity_GeneratedInjector,
      TimerActivity_GeneratedInjector,
      TimerOptionActivity_GeneratedInjector,
      WeatherListActivity_GeneratedInjector,
      WeatherDetailActivity_GeneratedInjector,
      SceneDetailActivity_GeneratedInjector,
      EffectivePeriodActivity_GeneratedInjector,
      IconStyleActivity_GeneratedInjector,
      ConstructGuideActivity_GeneratedInjector,
      DeviceChooseActivity_GeneratedInjector,
      ActionDatapointListActivity_GeneratedInjector,
      ConditionDatapointListActivity_GeneratedInjector,
      EditActionDatapointListActivity_GeneratedInjector,
      DeviceCalTypeActivity_GeneratedInjector,
      DeviceConditionDetailActivity_GeneratedInjector,
      DeviceScenesActivity_GeneratedInjector,
      SceneInvalidDialogActivity_GeneratedInjector,
      SceneSortActivity_GeneratedInjector,
      RecommendDetailActivity_GeneratedInjector,
      SceneLogDetailActivity_GeneratedInjector,
      ExceptionDetailActivity_GeneratedInjector,
      SceneLogsActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained from the enclosing ActivityRetainedC through ActivityComponentBuilderEntryPoint
    // after the ActivityComponentBuilder setter has received the activity. ActivityC implements
    // every listed Activity_GeneratedInjector, and injection casts the component to that
    // interface. An injected activity whose injector is missing from the list therefore fails with
    // ClassCastException at runtime.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   *
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements ShoppingServiceFragment_GeneratedInjector,
      SunTimerDialogFragment_GeneratedInjector,
      WeatherEnumFragment_GeneratedInjector,
      ActionDialogFragment_GeneratedInjector,
      ConditionDialogFragment_GeneratedInjector,
      SceneDetailActionFragment_GeneratedInjector,
      SceneDetailConditionFragment_GeneratedInjector,
      SceneExtensionInfoFragment_GeneratedInjector,
      ConstructActionFragment_GeneratedInjector,
      ConstructConditionFragment_GeneratedInjector,
      DeviceChooseFragment_GeneratedInjector,
      ActionDeviceLoadingFragment_GeneratedInjector,
      DeviceOtherTypeFragment_GeneratedInjector,
      DeviceTempTypeFragment_GeneratedInjector,
      DeviceValueTypeFragment_GeneratedInjector,
      AutomationListFragment_GeneratedInjector,
      NormalAutomationListFragment_GeneratedInjector,
      SceneDashboardFragment_GeneratedInjector,
      ExecuteResultFragment_GeneratedInjector,
      ManualListFragment_GeneratedInjector,
      NormalManualListFragment_GeneratedInjector,
      SceneOfflineDeviceListDialogFragment_GeneratedInjector,
      SceneViewPagerFragment_GeneratedInjector,
      GuideDialogFragment_GeneratedInjector,
      RecommendListFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Comes from ActivityC via FragmentComponentBuilderEntryPoint, so a fragment can be injected
     * only while its host activity already has an ActivityC. The fragment is bound through the
     * FragmentComponentBuilder setter, and FragmentScoped bindings live exactly as long as that
     * one FragmentC. Its ViewWithFragmentComponentBuilderEntryPoint hands out builders for views
     * inside the fragment.
     */
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   *
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Obtained from ActivityC through ViewComponentBuilderEntryPoint, so a ViewC hangs off one
     * activity and cannot see fragment bindings. The ViewComponentBuilder setter supplies the view
     * being injected, and ViewScoped instances are shared only within a single ViewC.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view with a fragment annotation.
   *
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Unlike ViewC, this builder is obtained from FragmentC, so views built this way can also use
     * fragment bindings. Both classes use the same ViewScoped annotation, but they sit on separate
     * branches of the tree, so each keeps its own scoped instances.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained's ViewModel.
   *
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Each build() gives one ViewModelC per view model, so ViewModelScoped bindings are shared
     * only within that single view model. HiltViewModelFactory.ViewModelFactoriesEntryPoint on
     * this component exposes the view model provider map that the factory looks up by class.
     */
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Module interface with no methods, so it adds no bindings to any graph. DisableInstallInCheck
   * lets it exist without an InstallIn annotation, which Hilt would otherwise reject at build
   * time.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  /**
   * Also empty; being an interface, Dagger never instantiates it, and it affects a component only
   * if that component includes it.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  /**
   * Same shape as the modules above: no bindings, and it is exempt from the InstallIn requirement
   * through DisableInstallInCheck.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  /**
   * Declares nothing, so adding a binding method here changes the graph of any component that
   * includes this module.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  /**
   * Empty module interface; without DisableInstallInCheck, an uninstalled module like this would
   * fail Hilt's validation.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  /**
   * No bindings; it follows the same InstallIn exemption as its siblings.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  /**
   * Last of the empty module interfaces, and equally without bindings or an InstallIn annotation.
   */
  @dagger.Module
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }
}
