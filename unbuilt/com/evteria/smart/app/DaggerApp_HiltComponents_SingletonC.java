/*
 * Wires the app's object graph with Dagger and Hilt. A root singleton component holds the app-wide
 * scene service, database, repositories, preference storage, coroutine scope and a few entry-point
 * use cases; each is built on first request under double-checked locking and reused afterwards.
 * Activity-retained, activity, fragment, view and service components are nested builders that keep
 * references to their parents, so any lookup can walk up to the root. ViewModel requests flow from
 * an activity or fragment factory into a fresh ViewModelC component, whose map sends each
 * view-model key to a SwitchingProvider id that builds the model from newly created use cases. The
 * Builder must be given an ApplicationContextModule before build2; every other module falls back
 * to a new instance.
 */
package com.evteria.smart.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.device.net.usecase.api.usecase.INetSettingUsecase;
import com.tuya.smart.device.net.usecase.provider.UsecaseProvider;
import com.tuya.smart.device.net.usecase.provider.UsecaseProvider_ProviderNetSettingUsecaseFactory;
import com.tuya.smart.device.offlinereminder.data.OfflineBusiness;
import com.tuya.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.tuya.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.tuya.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.tuya.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.tuya.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.tuya.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;
import com.tuya.smart.scene.action.delay.DelayActivity;
import com.tuya.smart.scene.action.delay.DelayViewModel;
import com.tuya.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.linkage.ChooseLinkageActivity;
import com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.linkage.LinkageTypeListActivity;
import com.tuya.smart.scene.action.linkage.LinkageTypeViewModel;
import com.tuya.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.push.MessagePushActivity;
import com.tuya.smart.scene.action.push.MessagePushViewModel;
import com.tuya.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.push.ShoppingServiceFragment;
import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.member.LockMemberActivity;
import com.tuya.smart.scene.condition.member.LockMemberViewModel;
import com.tuya.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.position.ChooseCityActivity;
import com.tuya.smart.scene.condition.position.ChooseCityViewModel;
import com.tuya.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.timer.TimerActivity;
import com.tuya.smart.scene.condition.timer.TimerOptionActivity;
import com.tuya.smart.scene.condition.timer.TimerViewModel;
import com.tuya.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.weather.WeatherListActivity;
import com.tuya.smart.scene.condition.weather.WeatherListViewModel;
import com.tuya.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.tuya.smart.scene.construct.detail.ActionDialogFragment;
import com.tuya.smart.scene.construct.detail.ConditionDialogFragment;
import com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.detail.SceneDetailActionFragment;
import com.tuya.smart.scene.construct.detail.SceneDetailActivity;
import com.tuya.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.extension.EffectivePeriodActivity;
import com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.extension.IconStyleActivity;
import com.tuya.smart.scene.construct.extension.IconStyleViewModel;
import com.tuya.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.guide.ConstructActionFragment;
import com.tuya.smart.scene.construct.guide.ConstructConditionFragment;
import com.tuya.smart.scene.construct.guide.ConstructGuideActivity;
import com.tuya.smart.scene.construct.guide.ConstructGuideViewModel;
import com.tuya.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.core.di.AppModule;
import com.tuya.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.tuya.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.tuya.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.tuya.smart.scene.core.domain.DeleteSceneUseCase;
import com.tuya.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.tuya.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSupportAction;
import com.tuya.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.tuya.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.tuya.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.tuya.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionGroupDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.tuya.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.tuya.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.tuya.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.tuya.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.SortActionsUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.tuya.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.tuya.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneListByTypeUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.tuya.smart.scene.core.domain.home.SortSceneListUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.tuya.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.tuya.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.tuya.smart.scene.core.domain.log.SceneLogsListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendDetailUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.UnlikeDetailRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.tuya.smart.scene.device.choose.DeviceChooseActivity;
import com.tuya.smart.scene.device.choose.DeviceChooseFragment;
import com.tuya.smart.scene.device.choose.DeviceChooseViewModel;
import com.tuya.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.tuya.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.tuya.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.tuya.smart.scene.home.automation.AutomationListFragment;
import com.tuya.smart.scene.home.automation.AutomationListViewModel;
import com.tuya.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.automation.NormalAutomationListFragment;
import com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.dashboard.SceneDashboardFragment;
import com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.device.DeviceScenesActivity;
import com.tuya.smart.scene.home.device.DeviceScenesVieModel;
import com.tuya.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.execute.ExecuteResultFragment;
import com.tuya.smart.scene.home.execute.ExecuteResultViewModel;
import com.tuya.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.invalid.InvalidSceneViewModel;
import com.tuya.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.tuya.smart.scene.home.manual.ManualListFragment;
import com.tuya.smart.scene.home.manual.ManualListViewModel;
import com.tuya.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.manual.NormalManualListFragment;
import com.tuya.smart.scene.home.offline.OfflineDeviceListModel;
import com.tuya.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.tuya.smart.scene.home.sort.SceneSortActivity;
import com.tuya.smart.scene.home.sort.SceneSortViewModel;
import com.tuya.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.tuya.smart.scene.home.tab.SceneViewPagerFragment;
import com.tuya.smart.scene.home.widget.GuideDialogFragment;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.tuya.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity;
import com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.recommend.list.RecommendListFragment;
import com.tuya.smart.scene.recommend.list.RecommendListViewModel;
import com.tuya.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity;
import com.tuya.smart.scene.record.exception.ExceptionDetailActivity;
import com.tuya.smart.scene.record.exception.ExceptionDetailViewModel;
import com.tuya.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.record.list.SceneLogsActivity;
import com.tuya.smart.scene.record.list.SceneLogsViewModel;
import com.tuya.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.repository.api.ActionRepository;
import com.tuya.smart.scene.repository.api.ConditionRepository;
import com.tuya.smart.scene.repository.api.DeviceRepository;
import com.tuya.smart.scene.repository.api.EditSceneRepository;
import com.tuya.smart.scene.repository.api.ExtRepository;
import com.tuya.smart.scene.repository.api.FamilySettingRepository;
import com.tuya.smart.scene.repository.api.LogRepository;
import com.tuya.smart.scene.repository.api.PreferenceStorage;
import com.tuya.smart.scene.repository.api.RecommendRepository;
import com.tuya.smart.scene.repository.api.SceneRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;
import com.tuya.smart.scene.repository.di.RepositoryModule;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideActionRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideConditionRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideDeviceRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideEditScenePedestalRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideEditSceneRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideExtRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideFamilyRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideLogRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideRecommendRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideSceneDbFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideScenePedestalRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideSceneRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideSceneServiceFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProviderPreferenceStorageFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Root of the component tree. Every nested component stores this instance as component and reaches
 * the cached bindings through it, so all activities and view models created under one root share
 * one scene service, one database and one set of repositories.
 */
@DaggerGenerated
public final class DaggerApp_HiltComponents_SingletonC extends App_HiltComponents.SingletonC {
  /**
   * Always equal to this; passed to the service and retained builders so the components they
   * create can call back into this root.
   */
  public final DaggerApp_HiltComponents_SingletonC self = this;

  /**
   * Each cached field starts as its own MemoizedSentinel, which also serves as the lock for first
   * construction; once built, the field holds the object and no longer points at the sentinel.
   * This one is filled only by netSettingUsecasePoint.
   */
  public volatile Object cachedNetSettingUsecase = new MemoizedSentinel();

  /**
   * Filled only by ioDispatcherPoint from dispatcherProvider; the use cases in this file take
   * their dispatcher from appModule instead and never read this field.
   */
  public volatile Object cachedIoDispatcher = new MemoizedSentinel();

  /**
   * Read by offlineReminderEntryPoint, which needs this repository before it can build its use
   * case.
   */
  public volatile Object cachedOfflineReminderRepository = new MemoizedSentinel();

  /**
   * Holds the single IDevOfflineReminderUsecase handed out by offlineReminderEntryPoint for the
   * life of this root.
   */
  public volatile Object cachedOfflineReminderUsecase = new MemoizedSentinel();

  /**
   * Backs getApplicationScope; every SceneOperateViewModelDelegate built in this file is given the
   * scope stored here, so all of them receive the same CoroutineScope object.
   */
  public volatile Object cachedApplicationScope = new MemoizedSentinel();

  /**
   * Backs preferenceStorage, which is shared by the geofence, guide and dashboard-recommend read
   * and write use cases.
   */
  public volatile Object cachedPreferenceStorage = new MemoizedSentinel();

  /**
   * Backs getEditScenePedestalRepository; getEditSceneRepository is built around this same
   * instance, so both edit paths see one pedestal repository.
   */
  public volatile Object cachedEditScenePedestalRepository = new MemoizedSentinel();

  /**
   * Backs sceneService, the most widely shared dependency: the action, condition, device, ext,
   * log, recommend, scene and scene pedestal repositories are all built on top of it.
   */
  public volatile Object cachedSceneService = new MemoizedSentinel();

  /**
   * Backs sceneDataBase; the condition, family setting, log, scene and scene pedestal repositories
   * all receive this one database instance.
   */
  public volatile Object cachedSceneDataBase = new MemoizedSentinel();

  /**
   * Backs getScenePedestalRepository; sceneRepository takes it as a constructor argument, so
   * building the scene repository first fills this field.
   */
  public volatile Object cachedScenePedestalRepository = new MemoizedSentinel();

  /**
   * Backs getEditSceneRepository, which every edit-related use case (load, update, remove, sort,
   * clear, name update, scene change) wraps.
   */
  public volatile Object cachedEditSceneRepository = new MemoizedSentinel();

  /**
   * Backs getDeviceRepository, the source for device lists, datapoint lists, group building and
   * both scene validation use cases.
   */
  public volatile Object cachedDeviceRepository = new MemoizedSentinel();

  /**
   * Backs sceneRepository, the repository most list, delete, save, sort and switch use cases read
   * from.
   */
  public volatile Object cachedSceneRepository = new MemoizedSentinel();

  /**
   * Backs recommendRepository, used by the recommendation, collection, product URL and
   * dashboard-recommend use cases and the two recommend entry methods on this root.
   */
  public volatile Object cachedRecommendRepository = new MemoizedSentinel();

  /**
   * Backs conditionRepository, used by the city, weather, lock-member and condition-list use
   * cases.
   */
  public volatile Object cachedConditionRepository = new MemoizedSentinel();

  /**
   * Backs familySettingRepository, which is reached only through FamilySettingUseCase.
   */
  public volatile Object cachedFamilySettingRepository = new MemoizedSentinel();

  /**
   * Backs extRepository, used by the icon style, guide banner, offline device, all-scene list and
   * scene validation use cases.
   */
  public volatile Object cachedExtRepository = new MemoizedSentinel();

  /**
   * Backs logRepository, used by the three scene log use cases.
   */
  public volatile Object cachedLogRepository = new MemoizedSentinel();

  /**
   * Backs actionRepository, used by the push list, mobile push, SMS push, mobile and SMS status,
   * and link-light use cases.
   */
  public volatile Object cachedActionRepository = new MemoizedSentinel();

  /**
   * Module behind netSettingUsecasePoint; the offline reminder package has a module with the same
   * simple name, kept separately in offlineReminderUsecaseProvider.
   */
  public final UsecaseProvider usecaseProvider;

  /**
   * Used only by ioDispatcherPoint.
   */
  public final DispatcherProvider dispatcherProvider;

  /**
   * Module from the offline reminder package whose class shares the simple name UsecaseProvider,
   * hence the fully qualified type; it builds the use case for offlineReminderEntryPoint.
   */
  public final com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider offlineReminderUsecaseProvider;

  /**
   * Builds the offline reminder repository from a new OfflineBusiness inside
   * offlineReminderRepository.
   */
  public final RepositoryProvider repositoryProvider;

  /**
   * Supplies the application CoroutineScope and the IO dispatcher handed to every use case; the
   * dispatcher factory is called again for each use case built, since nothing in this file caches
   * its result.
   */
  public final AppModule appModule;

  /**
   * Provides every repository, the database, the scene service and preference storage; it is the
   * first argument to each of those factory calls.
   */
  public final RepositoryModule repositoryModule;

  /**
   * Only source of Context and Application in this file; Builder.build2 gives it no default, so it
   * must be set before building.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Stores the modules only; no binding is created here, so building the root does no database or
   * repository work until an accessor is first called.
   */
  private DaggerApp_HiltComponents_SingletonC(AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
      RepositoryProvider repositoryProviderParam, UsecaseProvider usecaseProviderParam,
      com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider offlineReminderUsecaseProviderParam) {
    this.usecaseProvider = usecaseProviderParam;
    this.dispatcherProvider = dispatcherProviderParam;
    this.offlineReminderUsecaseProvider = offlineReminderUsecaseProviderParam;
    this.repositoryProvider = repositoryProviderParam;
    this.appModule = appModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Start of root creation: call applicationContextModule with a non-null module, then build2.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The body is empty, so injecting App through this component sets nothing on it.
   */
  @Override
  public void injectApp(App app) {
  }

  /**
   * Each call returns a new builder; it must be given a non-null Service before build.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(self);
  }

  /**
   * Each call returns a builder whose build creates a new ActivityRetainedCImpl with its own
   * lifecycle cache and delegate module, while sharing this root's singletons.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(self);
  }

  // Each scoped binding is created once and cached behind a MemoizedSentinel.
  public final ActionRepository actionRepository() {
    // First call: the field still holds the sentinel, so the thread locks that sentinel, re-reads
    // the field, builds the repository (which may first build sceneService) and stores it. Later
    // calls see a non-sentinel value and return it without locking. If the provider throws,
    // nothing is stored and the next call tries again.
    Object local = cachedActionRepository;
    if (local instanceof MemoizedSentinel) {
      // Locking the per-field sentinel rather than this lets different bindings be built on
      // different threads at once; only callers racing for the same binding wait on each other.
      synchronized (local) {
        // Re-read under the lock: a thread that waited here finds the value already stored by the
        // first thread and skips building a second one.
        local = cachedActionRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(repositoryModule, sceneService());
          // Passes while the field still holds the sentinel; if building the repository had
          // already stored a different instance in this field through a recursive call on the same
          // thread, it throws IllegalStateException rather than keep two copies.
          DoubleCheck.reentrantCheck(cachedActionRepository, local);
          cachedActionRepository = local;
        }
      }
    }
    return (ActionRepository) local;
  }

  /**
   * Needs both sceneService and sceneDataBase, so a first call may build both while holding this
   * field's lock; the nested locks are taken from the dependant towards its dependencies, which
   * keeps the order consistent across accessors.
   */
  public final ConditionRepository conditionRepository() {
    Object local = cachedConditionRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedConditionRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(repositoryModule, sceneService(), sceneDataBase());
          DoubleCheck.reentrantCheck(cachedConditionRepository, local);
          cachedConditionRepository = local;
        }
      }
    }
    return (ConditionRepository) local;
  }

  /**
   * Built from the database alone; it is the only repository here that does not depend on
   * sceneService.
   */
  public final FamilySettingRepository familySettingRepository() {
    Object local = cachedFamilySettingRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedFamilySettingRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(repositoryModule, sceneDataBase());
          DoubleCheck.reentrantCheck(cachedFamilySettingRepository, local);
          cachedFamilySettingRepository = local;
        }
      }
    }
    return (FamilySettingRepository) local;
  }

  /**
   * Built from sceneService only; its first call may therefore take the sceneService lock while
   * holding this one.
   */
  public final ExtRepository extRepository() {
    Object local = cachedExtRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedExtRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(repositoryModule, sceneService());
          DoubleCheck.reentrantCheck(cachedExtRepository, local);
          cachedExtRepository = local;
        }
      }
    }
    return (ExtRepository) local;
  }

  /**
   * Not cached: each call returns a new use case around the shared recommendRepository and a
   * freshly requested IO dispatcher.
   */
  @Override
  public LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase() {
    return new LoadDeviceRecommendListUseCase(recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Same shape as LoadDeviceRecommendListUseCase, and likewise returns a new instance on every
   * call.
   */
  @Override
  public LoadRecommendMatchTwoUseCase LoadRecommendMatchTwoUseCase() {
    return new LoadRecommendMatchTwoUseCase(recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * The OfflineBusiness is created inside the locked block, so only one is made for the stored
   * repository; a thrown exception leaves the sentinel in place for a later retry.
   */
  public final IOfflineReminderRepository offlineReminderRepository() {
    Object local = cachedOfflineReminderRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedOfflineReminderRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(repositoryProvider, new OfflineBusiness());
          DoubleCheck.reentrantCheck(cachedOfflineReminderRepository, local);
          cachedOfflineReminderRepository = local;
        }
      }
    }
    return (IOfflineReminderRepository) local;
  }

  /**
   * Built from the application Context on first use. Every database-backed repository calls this
   * first, so the database is created by whichever of those repositories is requested first.
   */
  public final SceneDataBase sceneDataBase() {
    Object local = cachedSceneDataBase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedSceneDataBase;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSceneDbFactory.provideSceneDb(repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          DoubleCheck.reentrantCheck(cachedSceneDataBase, local);
          cachedSceneDataBase = local;
        }
      }
    }
    return (SceneDataBase) local;
  }

  /**
   * Needs sceneService and sceneDataBase, like conditionRepository, and builds whichever of them
   * is still missing before itself.
   */
  public final LogRepository logRepository() {
    Object local = cachedLogRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedLogRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(repositoryModule, sceneService(), sceneDataBase());
          DoubleCheck.reentrantCheck(cachedLogRepository, local);
          cachedLogRepository = local;
        }
      }
    }
    return (LogRepository) local;
  }

  /**
   * Leaf binding: it needs only repositoryModule, so it never takes another binding's lock while
   * building, even though most repositories call it while holding their own.
   */
  public final ISceneService sceneService() {
    Object local = cachedSceneService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedSceneService;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSceneServiceFactory.provideSceneService(repositoryModule);
          DoubleCheck.reentrantCheck(cachedSceneService, local);
          cachedSceneService = local;
        }
      }
    }
    return (ISceneService) local;
  }

  /**
   * Leaf binding built from repositoryModule alone; the preference use cases receive this shared
   * instance.
   */
  public final PreferenceStorage preferenceStorage() {
    Object local = cachedPreferenceStorage;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedPreferenceStorage;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(repositoryModule);
          DoubleCheck.reentrantCheck(cachedPreferenceStorage, local);
          cachedPreferenceStorage = local;
        }
      }
    }
    return (PreferenceStorage) local;
  }

  /**
   * Built from sceneService only; the recommendation use cases all share this instance.
   */
  public final RecommendRepository recommendRepository() {
    Object local = cachedRecommendRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedRecommendRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(repositoryModule, sceneService());
          DoubleCheck.reentrantCheck(cachedRecommendRepository, local);
          cachedRecommendRepository = local;
        }
      }
    }
    return (RecommendRepository) local;
  }

  /**
   * Deepest chain in the root: on a cold root, one call to sceneRepository creates four objects in
   * argument order, namely scene service, database, scene pedestal repository (which then finds
   * the service and database cached) and finally the scene repository, with this field's lock held
   * throughout.
   */
  public final SceneRepository sceneRepository() {
    Object local = cachedSceneRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedSceneRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(repositoryModule, sceneService(), sceneDataBase(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getScenePedestalRepository());
          DoubleCheck.reentrantCheck(cachedSceneRepository, local);
          cachedSceneRepository = local;
        }
      }
    }
    return (SceneRepository) local;
  }

  /**
   * Built once from appModule and handed to every SceneOperateViewModelDelegate, so the delegates
   * receive a scope held by this root rather than one owned by a single ViewModel.
   */
  @Override
  public CoroutineScope getApplicationScope() {
    Object local = cachedApplicationScope;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedApplicationScope;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(appModule);
          DoubleCheck.reentrantCheck(cachedApplicationScope, local);
          cachedApplicationScope = local;
        }
      }
    }
    return (CoroutineScope) local;
  }

  /**
   * New instance per call over the shared edit scene repository; the construct guide, scene detail
   * and recommend detail view models each get their own.
   */
  @Override
  public ClearEditSceneUseCase getClearEditSceneUseCase() {
    return new ClearEditSceneUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Built from sceneService only; the device, datapoint and validation use cases all share this
   * instance.
   */
  @Override
  public DeviceRepository getDeviceRepository() {
    Object local = cachedDeviceRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedDeviceRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(repositoryModule, sceneService());
          DoubleCheck.reentrantCheck(cachedDeviceRepository, local);
          cachedDeviceRepository = local;
        }
      }
    }
    return (DeviceRepository) local;
  }

  /**
   * Leaf binding from repositoryModule alone; the cast at the return is unchecked, so it relies on
   * the module returning the parameterized type this method declares.
   */
  @Override
  public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> getEditScenePedestalRepository() {
    Object local = cachedEditScenePedestalRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedEditScenePedestalRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(repositoryModule);
          DoubleCheck.reentrantCheck(cachedEditScenePedestalRepository, local);
          cachedEditScenePedestalRepository = local;
        }
      }
    }
    return (EditScenePedestalRepository) local;
  }

  /**
   * Wraps the cached edit pedestal repository, so a first call builds that one under its own
   * nested lock before building this.
   */
  @Override
  public EditSceneRepository getEditSceneRepository() {
    Object local = cachedEditSceneRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedEditSceneRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(repositoryModule, getEditScenePedestalRepository());
          DoubleCheck.reentrantCheck(cachedEditSceneRepository, local);
          cachedEditSceneRepository = local;
        }
      }
    }
    return (EditSceneRepository) local;
  }

  /**
   * New instance per call; the operate delegate and the execute result, scene detail, home and
   * logs view models each receive a separate one.
   */
  @Override
  public LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
    return new LoadSceneDetailUseCase(sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Unlike the other preference use cases, this one receives only the storage and no dispatcher.
   */
  @Override
  public LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase() {
    return new LoadGeofenceExplainShownConfig(preferenceStorage());
  }

  /**
   * Needs the scene service, the database and the application Context; sceneRepository calls it,
   * so it is normally built as part of the first scene repository request.
   */
  @Override
  public ScenePedestalRepository<NormalScene> getScenePedestalRepository() {
    Object local = cachedScenePedestalRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedScenePedestalRepository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(repositoryModule, sceneService(), sceneDataBase(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          DoubleCheck.reentrantCheck(cachedScenePedestalRepository, local);
          cachedScenePedestalRepository = local;
        }
      }
    }
    return (ScenePedestalRepository) local;
  }

  /**
   * New per call; the datapoint, delay, push and recommend detail view models each get their own
   * copy over the shared edit repository.
   */
  @Override
  public UpdateEditActionUseCase getUpdateEditActionUseCase() {
    return new UpdateEditActionUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * New per call; used by the condition-editing view models such as condition datapoints, lock
   * member, timer, geofencing, weather detail and scene detail.
   */
  @Override
  public UpdateEditConditionUseCase getUpdateEditConditionUseCase() {
    return new UpdateEditConditionUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * New per call; used by both scene detail view models and the recommend detail view model.
   */
  @Override
  public UpdateEditSceneUseCase getUpdateEditSceneUseCase() {
    return new UpdateEditSceneUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Built from the device repository; only WithoutGatewaySceneDetailViewModel receives it.
   */
  @Override
  public ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase() {
    return new ValidateSceneWithoutGatewayUseCase(getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Pairs with getReadGeoFenceConfigUseCase over the same storage instance, but this one also gets
   * an IO dispatcher.
   */
  @Override
  public WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase() {
    return new WriteGeofenceExplainShownConfig(preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Entry point that caches the dispatcher from dispatcherProvider. It is a different source from
   * the appModule dispatcher the use cases in this file receive, so the two need not be the same
   * object.
   */
  @Override
  public CoroutineDispatcher ioDispatcherPoint() {
    Object local = cachedIoDispatcher;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedIoDispatcher;
        if (local instanceof MemoizedSentinel) {
          local = DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(dispatcherProvider);
          DoubleCheck.reentrantCheck(cachedIoDispatcher, local);
          cachedIoDispatcher = local;
        }
      }
    }
    return (CoroutineDispatcher) local;
  }

  /**
   * Built once from usecaseProvider with no further dependencies, so its first call never takes
   * another lock.
   */
  @Override
  public INetSettingUsecase netSettingUsecasePoint() {
    Object local = cachedNetSettingUsecase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedNetSettingUsecase;
        if (local instanceof MemoizedSentinel) {
          local = UsecaseProvider_ProviderNetSettingUsecaseFactory.providerNetSettingUsecase(usecaseProvider);
          DoubleCheck.reentrantCheck(cachedNetSettingUsecase, local);
          cachedNetSettingUsecase = local;
        }
      }
    }
    return (INetSettingUsecase) local;
  }

  /**
   * A first call builds offlineReminderRepository under its own lock while holding this one, then
   * the use case; both are reused on every later call.
   */
  @Override
  public IDevOfflineReminderUsecase offlineReminderEntryPoint() {
    Object local = cachedOfflineReminderUsecase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = cachedOfflineReminderUsecase;
        if (local instanceof MemoizedSentinel) {
          local = UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(offlineReminderUsecaseProvider, offlineReminderRepository());
          DoubleCheck.reentrantCheck(cachedOfflineReminderUsecase, local);
          cachedOfflineReminderUsecase = local;
        }
      }
    }
    return (IDevOfflineReminderUsecase) local;
  }

  public static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private ServiceCImpl(DaggerApp_HiltComponents_SingletonC component, Service serviceParam) {
    }
  }

  /**
   * Collects the Service for ServiceCImpl; service rejects null with NullPointerException, and
   * build throws IllegalStateException if service was never called.
   */
  public static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    public Service service;

    public final DaggerApp_HiltComponents_SingletonC component;

    private ServiceCBuilder(DaggerApp_HiltComponents_SingletonC component) {
      this.component = component;
    }

    @Override
    public ServiceCBuilder service(Service arg0) {
      this.service = Preconditions.checkNotNull(arg0);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(component, service);
    }
  }

  /**
   * One per retained activity scope: it owns its lifecycle cache and delegate module and builds
   * the use cases the scene operate delegate needs. View models created under it reach the root
   * singletons through component.
   */
  public static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    /**
     * Always equal to this; passed to child builders so activity and view-model components can
     * call back into this retained component.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Instance field, so each retained component memoizes its own lifecycle object, separate from
     * every other retained component.
     */
    public volatile Object cachedRetainedLifecycle = new MemoizedSentinel();

    public final DaggerApp_HiltComponents_SingletonC component;

    /**
     * Created fresh by ActivityRetainedCBuilder for each retained component and read only by
     * getSceneOperateViewModelDelegate.
     */
    public final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

    private ActivityRetainedCImpl(DaggerApp_HiltComponents_SingletonC component,
        SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam) {
      this.component = component;
      this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
    }

    /**
     * New per call; the operate delegate and the execute result and scene detail view models each
     * receive their own instance.
     */
    public final LoadSimpleSceneUseCase loadSimpleSceneUseCase() {
      return new LoadSimpleSceneUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
    }

    /**
     * Each activity gets a new builder tied to this retained component and the root.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(component, activityRetainedCImpl);
    }

    /**
     * Casts the memoized Object; retainedLifecycle returns the same instance on every call for
     * this retained component.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) retainedLifecycle();
    }

    /**
     * Needs only a dispatcher. ManualListViewModel receives one built here directly as well as the
     * separate one inside its delegate, so the two are distinct objects.
     */
    public final ExecuteManualUseCase executeManualUseCase() {
      return new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
    }

    /**
     * Same double-checked pattern as the root accessors, applied per retained component; the
     * lifecycle is created with no arguments.
     */
    public final Object retainedLifecycle() {
      Object local = cachedRetainedLifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = cachedRetainedLifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            DoubleCheck.reentrantCheck(cachedRetainedLifecycle, local);
            cachedRetainedLifecycle = local;
          }
        }
      }
      return local;
    }

    /**
     * Not cached here: every caller triggers a new module call with a newly built set of use
     * cases, while the scene repository and application scope inside them stay shared.
     * AutomationList, DeviceScenes, ManualList and both dashboard view models each call this.
     */
    public final SceneOperateViewModelDelegate getSceneOperateViewModelDelegate() {
      return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, component.getLoadSceneDetailUseCase(), executeManualUseCase(), loadSimpleSceneUseCase(), getSwitchAutomationUseCase(), component.getApplicationScope());
    }

    /**
     * New per call over the shared scene repository; both the operate delegate and the scene
     * detail view models take one.
     */
    public final SwitchAutomationUseCase getSwitchAutomationUseCase() {
      return new SwitchAutomationUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
    }

    /**
     * Short-lived component built for each ViewModel request. It exposes the provider map and
     * builds every use case anew, so no two view models share a use case object, only the
     * singletons behind them.
     */
    public static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
      /**
       * Each Provider field stays null until its getter first runs and then holds a
       * SwitchingProvider with a fixed id. The fields are volatile but the getters take no lock,
       * so concurrent first calls may each create a provider; either one builds the same view
       * model.
       */
      public volatile Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

      public volatile Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

      public volatile Provider<ChooseCityViewModel> chooseCityViewModelProvider;

      public volatile Provider<AutomationListViewModel> automationListViewModelProvider;

      public volatile Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

      public volatile Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

      public volatile Provider<DelayViewModel> delayViewModelProvider;

      public volatile Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

      public volatile Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

      public volatile Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

      public volatile Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

      public volatile Provider<ExecuteResultViewModel> executeResultViewModelProvider;

      public volatile Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

      public volatile Provider<InvalidSceneViewModel> invalidSceneViewModelProvider;

      public volatile Provider<IconStyleViewModel> iconStyleViewModelProvider;

      public volatile Provider<LinkageTypeViewModel> linkageTypeViewModelProvider;

      public volatile Provider<OfflineDeviceListModel> offlineDeviceListModelProvider;

      public volatile Provider<ManualListViewModel> manualListViewModelProvider;

      public volatile Provider<LockMemberViewModel> lockMemberViewModelProvider;

      public volatile Provider<MessagePushViewModel> messagePushViewModelProvider;

      public volatile Provider<NormalSceneDetailViewModel> normalSceneDetailViewModelProvider;

      public volatile Provider<RecommendListViewModel> recommendListViewModelProvider;

      public volatile Provider<RecommendDetailViewModel> recommendDetailViewModelProvider;

      public volatile Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModelProvider;

      public volatile Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModelProvider;

      public volatile Provider<SceneDashboardViewModel> sceneDashboardViewModelProvider;

      public volatile Provider<SceneHomeViewModel> sceneHomeViewModelProvider;

      public volatile Provider<SceneLogsViewModel> sceneLogsViewModelProvider;

      public volatile Provider<WeatherListViewModel> weatherListViewModelProvider;

      public volatile Provider<SceneSortViewModel> sceneSortViewModelProvider;

      public volatile Provider<TimerViewModel> timerViewModelProvider;

      public volatile Provider<WeatherDetailViewModel> weatherDetailViewModelProvider;

      public volatile Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

      /**
       * Always equal to this; given to every SwitchingProvider so its get can call back into this
       * component's builder methods.
       */
      public final ViewModelCImpl self = this;

      public final DaggerApp_HiltComponents_SingletonC component;

      public final ActivityRetainedCImpl activityRetainedImpl;

      private ViewModelCImpl(DaggerApp_HiltComponents_SingletonC component,
          ActivityRetainedCImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam) {
        this.component = component;
        this.activityRetainedImpl = activityRetainedImpl;
      }

      /**
       * Builds a new map of 33 entries keyed by fully qualified class name on each call; the
       * providers come from the memoized getters, so repeated calls reuse the same Provider
       * objects. Adding a view model takes a new entry here, a getter with an unused id, a case in
       * SwitchingProvider.get and a key in getViewModelKeys.
       */
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        MapBuilder builder = MapBuilder.newMapBuilder(33);
        builder.put("com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel", getActionDatapointListViewModelProvider());
        builder.put("com.tuya.smart.scene.home.automation.AutomationListViewModel", getAutomationListViewModelProvider());
        builder.put("com.tuya.smart.scene.condition.position.ChooseCityViewModel", getChooseCityViewModelProvider());
        builder.put("com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel", getChooseLinkageViewModelProvider());
        builder.put("com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel", getConditionDatapointListViewModelProvider());
        builder.put("com.tuya.smart.scene.construct.guide.ConstructGuideViewModel", getConstructGuideViewModelProvider());
        builder.put("com.tuya.smart.scene.action.delay.DelayViewModel", getDelayViewModelProvider());
        builder.put("com.tuya.smart.scene.device.choose.DeviceChooseViewModel", getDeviceChooseViewModelProvider());
        builder.put("com.tuya.smart.scene.home.device.DeviceScenesVieModel", getDeviceScenesVieModelProvider());
        builder.put("com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel", getEffectivePeriodViewModelProvider());
        builder.put("com.tuya.smart.scene.record.exception.ExceptionDetailViewModel", getExceptionDetailViewModelProvider());
        builder.put("com.tuya.smart.scene.home.execute.ExecuteResultViewModel", getExecuteResultViewModelProvider());
        builder.put("com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel", getGeofencingModeViewModelProvider());
        builder.put("com.tuya.smart.scene.construct.extension.IconStyleViewModel", getIconStyleViewModelProvider());
        builder.put("com.tuya.smart.scene.home.invalid.InvalidSceneViewModel", getInvalidSceneViewModelProvider());
        builder.put("com.tuya.smart.scene.action.linkage.LinkageTypeViewModel", getLinkageTypeViewModelProvider());
        builder.put("com.tuya.smart.scene.condition.member.LockMemberViewModel", getLockMemberViewModelProvider());
        builder.put("com.tuya.smart.scene.home.manual.ManualListViewModel", getManualListViewModelProvider());
        builder.put("com.tuya.smart.scene.action.push.MessagePushViewModel", getMessagePushViewModelProvider());
        builder.put("com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel", getNormalSceneDetailViewModelProvider());
        builder.put("com.tuya.smart.scene.home.offline.OfflineDeviceListModel", getOfflineDeviceListModelProvider());
        builder.put("com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel", getRecommendDetailViewModelProvider());
        builder.put("com.tuya.smart.scene.recommend.list.RecommendListViewModel", getRecommendListViewModelProvider());
        builder.put("com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel", getSceneDashboardDPCViewModelProvider());
        builder.put("com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel", getSceneDashboardViewModelProvider());
        builder.put("com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel", getSceneExtensionInfoViewModelProvider());
        builder.put("com.tuya.smart.scene.home.tab.SceneHomeViewModel", getSceneHomeViewModelProvider());
        builder.put("com.tuya.smart.scene.record.list.SceneLogsViewModel", getSceneLogsViewModelProvider());
        builder.put("com.tuya.smart.scene.home.sort.SceneSortViewModel", getSceneSortViewModelProvider());
        builder.put("com.tuya.smart.scene.condition.timer.TimerViewModel", getTimerViewModelProvider());
        builder.put("com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel", getWeatherDetailViewModelProvider());
        builder.put("com.tuya.smart.scene.condition.weather.WeatherListViewModel", getWeatherListViewModelProvider());
        builder.put("com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel", getWithoutGatewaySceneDetailViewModelProvider());
        return builder.build();
      }

      /**
       * Id 3 makes SwitchingProvider.get call getChooseLinkageViewModel.
       */
      public final Provider<ChooseLinkageViewModel> getChooseLinkageViewModelProvider() {
        Provider<ChooseLinkageViewModel> provider = chooseLinkageViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 3);
          chooseLinkageViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Combines device and group datapoint loaders with the edit-scene load and update use cases;
       * all four are new instances for this model.
       */
      public final ActionDatapointListViewModel getActionDatapointListViewModel() {
        return new ActionDatapointListViewModel(loadActionDeviceDpListUseCase(), loadActionGroupDpListUseCase(), component.getUpdateEditActionUseCase(), loadEditSceneUseCase());
      }

      /**
       * Id 0, the first entry of the map, selects getActionDatapointListViewModel.
       */
      public final Provider<ActionDatapointListViewModel> getActionDatapointListViewModelProvider() {
        Provider<ActionDatapointListViewModel> provider = actionDatapointListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 0);
          actionDatapointListViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Seven dependencies: local, remote and invalid automation lists, recommend and collect
       * lists, a delegate built through the retained component, and the empty-list writer.
       */
      public final AutomationListViewModel getAutomationListViewModel() {
        return new AutomationListViewModel(loadNormalAutomationListUseCase(), loadNormalAutomationListUseCaseFromRemote(), loadInvalidAutomationListUseCase(), loadRecommendListUseCase(), loadCollectListUseCase(), activityRetainedImpl.getSceneOperateViewModelDelegate(), writeSceneListIsEmpty());
      }

      /**
       * Uses three use cases plus the application Context taken from applicationContextModule, not
       * an activity context.
       */
      public final ChooseCityViewModel getChooseCityViewModel() {
        return new ChooseCityViewModel(locateCityByCoordinateUseCase(), loadCityListUseCase(), familySettingUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      }

      /**
       * Id 1 selects getAutomationListViewModel.
       */
      public final Provider<AutomationListViewModel> getAutomationListViewModelProvider() {
        Provider<AutomationListViewModel> provider = automationListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 1);
          automationListViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 2 selects getChooseCityViewModel.
       */
      public final Provider<ChooseCityViewModel> getChooseCityViewModelProvider() {
        Provider<ChooseCityViewModel> provider = chooseCityViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 2);
          chooseCityViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Reads manual and automation lists from the remote variants and writes the chosen actions
       * through the edit action list use case.
       */
      public final ChooseLinkageViewModel getChooseLinkageViewModel() {
        return new ChooseLinkageViewModel(loadNormalManualListUseCaseFromRemote(), loadNormalAutomationListUseCaseFromRemote(), updateEditActionListUseCase(), loadEditSceneUseCase());
      }

      /**
       * Id 5 selects getConstructGuideViewModel.
       */
      public final Provider<ConstructGuideViewModel> getConstructGuideViewModelProvider() {
        Provider<ConstructGuideViewModel> provider = constructGuideViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 5);
          constructGuideViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 4 selects getConditionDatapointListViewModel.
       */
      public final Provider<ConditionDatapointListViewModel> getConditionDatapointListViewModelProvider() {
        Provider<ConditionDatapointListViewModel> provider = conditionDatapointListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 4);
          conditionDatapointListViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Loads condition datapoints, reads the scene being edited and writes condition changes back
       * through the root's update use case.
       */
      public final ConditionDatapointListViewModel getConditionDatapointListViewModel() {
        return new ConditionDatapointListViewModel(loadConditionDeviceDpListUseCase(), loadEditSceneUseCase(), component.getUpdateEditConditionUseCase());
      }

      /**
       * Eight dependencies, including the clear-edit use case and the application Context; it
       * reads the scene creation limit through the scene repository.
       */
      public final ConstructGuideViewModel getConstructGuideViewModel() {
        return new ConstructGuideViewModel(loadRecommendListUseCase(), loadConditionItemUseCase(), loadConditionAllUseCase(), loadSceneCreateLimitUseCase(), loadEditSceneUseCase(), component.getUpdateEditConditionUseCase(), component.getClearEditSceneUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      }

      /**
       * Only reads and updates the edited scene; it has no repository of its own beyond those
       * behind the two use cases.
       */
      public final DelayViewModel getDelayViewModel() {
        return new DelayViewModel(loadEditSceneUseCase(), component.getUpdateEditActionUseCase());
      }

      /**
       * New per call over the shared scene repository; only InvalidSceneViewModel takes it.
       */
      public final DeleteBatchSceneUseCase deleteBatchSceneUseCase() {
        return new DeleteBatchSceneUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * New per call; the home and no-gateway scene detail view models each take one.
       */
      public final DeleteDbSceneUseCase deleteDbSceneUseCase() {
        return new DeleteDbSceneUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * New per call; both scene detail view models and the sort view model each take one.
       */
      public final DeleteSceneUseCase deleteSceneUseCase() {
        return new DeleteSceneUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Combines four device list loaders, the edited scene, the group optional-device loader and
       * the application Context; five of these read the shared device repository.
       */
      public final DeviceChooseViewModel getDeviceChooseViewModel() {
        return new DeviceChooseViewModel(loadConditionDeviceListUseCase(), loadLockDeviceListUseCase(), loadFaceDeviceListUseCase(), loadActionDeviceListUseCase(), loadEditSceneUseCase(), loadDevOptionalListUnderGroupUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      }

      /**
       * Id 7 selects getDeviceChooseViewModel.
       */
      public final Provider<DeviceChooseViewModel> getDeviceChooseViewModelProvider() {
        Provider<DeviceChooseViewModel> provider = deviceChooseViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 7);
          deviceChooseViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Takes the all-scene list use case and a delegate from the retained component, which builds
       * its own set of use cases for this model.
       */
      public final DeviceScenesVieModel getDeviceScenesVieModel() {
        return new DeviceScenesVieModel(loadSceneAllListUseCase(), activityRetainedImpl.getSceneOperateViewModelDelegate());
      }

      /**
       * Id 8 selects getDeviceScenesVieModel.
       */
      public final Provider<DeviceScenesVieModel> getDeviceScenesVieModelProvider() {
        Provider<DeviceScenesVieModel> provider = deviceScenesVieModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 8);
          deviceScenesVieModelProvider = provider;
        }
        return provider;
      }

      /**
       * Uses both city lookups, by coordinate and by city id, plus family settings; all three are
       * new for this model.
       */
      public final EffectivePeriodViewModel getEffectivePeriodViewModel() {
        return new EffectivePeriodViewModel(locateCityByCoordinateUseCase(), locateCityByCityIdUseCase(), familySettingUseCase());
      }

      /**
       * Id 9 selects getEffectivePeriodViewModel.
       */
      public final Provider<EffectivePeriodViewModel> getEffectivePeriodViewModelProvider() {
        Provider<EffectivePeriodViewModel> provider = effectivePeriodViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 9);
          effectivePeriodViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Built from a single scene log detail use case over the shared log repository.
       */
      public final ExceptionDetailViewModel getExceptionDetailViewModel() {
        return new ExceptionDetailViewModel(sceneLogDetailUseCase());
      }

      /**
       * Mixes a use case from this component, one from the retained component and one from the
       * root, plus the device monitor release use case.
       */
      public final ExecuteResultViewModel getExecuteResultViewModel() {
        return new ExecuteResultViewModel(loadExecuteResultUseCase(), activityRetainedImpl.loadSimpleSceneUseCase(), component.getLoadSceneDetailUseCase(), releaseDeviceMonitorUseCase());
      }

      /**
       * Id 10 selects getExceptionDetailViewModel.
       */
      public final Provider<ExceptionDetailViewModel> getExceptionDetailViewModelProvider() {
        Provider<ExceptionDetailViewModel> provider = exceptionDetailViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 10);
          exceptionDetailViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 11 selects getExecuteResultViewModel.
       */
      public final Provider<ExecuteResultViewModel> getExecuteResultViewModelProvider() {
        Provider<ExecuteResultViewModel> provider = executeResultViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 11);
          executeResultViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * The only path to familySettingRepository; the city, effective period and weather detail
       * view models each get a separate instance.
       */
      public final FamilySettingUseCase familySettingUseCase() {
        return new FamilySettingUseCase(component.familySettingRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Needs just the weather list loader and the edited scene.
       */
      public final WeatherListViewModel getWeatherListViewModel() {
        return new WeatherListViewModel(loadWeatherListUseCase(), loadEditSceneUseCase());
      }

      /**
       * New per call over the shared scene repository; only the home view model takes it.
       */
      public final LoadSceneTabUseCase loadSceneTabUseCase() {
        return new LoadSceneTabUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Shared by the automation list and invalid scene view models, each getting its own
       * instance.
       */
      public final LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase() {
        return new LoadInvalidAutomationListUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads the device repository; only DeviceChooseViewModel uses it.
       */
      public final LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase() {
        return new LoadDevOptionalListUnderGroupUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Built over the condition repository; the construct guide and both scene detail view models
       * take it.
       */
      public final LoadConditionItemUseCase loadConditionItemUseCase() {
        return new LoadConditionItemUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads preference storage with an IO dispatcher; both dashboard view models take it, paired
       * with writeDashboardRecommendConfig over the same storage.
       */
      public final LoadDashboardRecommendConfig loadDashboardRecommendConfig() {
        return new LoadDashboardRecommendConfig(component.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadDashboardRecommendUseCase loadDashboardRecommendUseCase() {
        return new LoadDashboardRecommendUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * The most widely used use case here: nearly every editing view model takes one, each a
       * separate instance over the one shared edit scene repository, so they all read the same
       * edit state.
       */
      public final LoadEditSceneUseCase loadEditSceneUseCase() {
        return new LoadEditSceneUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase() {
        return new LoadDeviceRecommendDetailUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase() {
        return new LoadEditWeatherDetailUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Needs only a dispatcher, with no repository.
       */
      public final LoadExecuteResultUseCase loadExecuteResultUseCase() {
        return new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadFaceDeviceListUseCase loadFaceDeviceListUseCase() {
        return new LoadFaceDeviceListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads the guide flag from preference storage; writeGuideShownConfig writes through the
       * same storage instance.
       */
      public final LoadGuideShownConfig loadGuideShownConfig() {
        return new LoadGuideShownConfig(component.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadIconStyleUseCase loadIconStyleUseCase() {
        return new LoadIconStyleUseCase(component.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadMobileStatusUseCase loadMobileStatusUseCase() {
        return new LoadMobileStatusUseCase(component.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadLockDeviceListUseCase loadLockDeviceListUseCase() {
        return new LoadLockDeviceListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadInvalidManualListUseCase loadInvalidManualListUseCase() {
        return new LoadInvalidManualListUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase() {
        return new LoadLockDeviceMemberListUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Remote variant over the same scene repository as the local loader below; the automation
       * list, choose linkage and sort view models use it.
       */
      public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote() {
        return new LoadNormalAutomationListUseCaseFromRemote(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
        return new LoadNormalAutomationListUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadNormalManualListUseCase loadNormalManualListUseCase() {
        return new LoadNormalManualListUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote() {
        return new LoadNormalManualListUseCaseFromRemote(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads two repositories, scene and ext, to produce the offline device list.
       */
      public final LoadOfflineDeviceUserCase loadOfflineDeviceUserCase() {
        return new LoadOfflineDeviceUserCase(component.sceneRepository(), component.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadOemProductUrlUseCase loadOemProductUrlUseCase() {
        return new LoadOemProductUrlUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadProductUrlUseCase loadProductUrlUseCase() {
        return new LoadProductUrlUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase() {
        return new LoadGuideBannerSceneUseCase(component.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads both the scene and ext repositories; only DeviceScenesVieModel uses it.
       */
      public final LoadSceneAllListUseCase loadSceneAllListUseCase() {
        return new LoadSceneAllListUseCase(component.sceneRepository(), component.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadPushListUseCase loadPushListUseCase() {
        return new LoadPushListUseCase(component.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadRecommendDetailUseCase loadRecommendDetailUseCase() {
        return new LoadRecommendDetailUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadRecommendListUseCase loadRecommendListUseCase() {
        return new LoadRecommendListUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadLinkLightSceneUseCase loadLinkLightSceneUseCase() {
        return new LoadLinkLightSceneUseCase(component.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadSceneChangeUseCase loadSceneChangeUseCase() {
        return new LoadSceneChangeUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase() {
        return new LoadSceneCreateLimitUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadSceneDetailFromNetUseCase loadSceneDetailFromNetUseCase() {
        return new LoadSceneDetailFromNetUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Takes the scene repository but, unlike its neighbours, no dispatcher.
       */
      public final LoadIsSceneListEmpty loadIsSceneListEmpty() {
        return new LoadIsSceneListEmpty(component.sceneRepository());
      }

      public final LoadSceneListByTypeUseCase loadSceneListByTypeUseCase() {
        return new LoadSceneListByTypeUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadSceneTabIconMore loadSceneTabIconMore() {
        return new LoadSceneTabIconMore(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 19 selects getNormalSceneDetailViewModel.
       */
      public final Provider<NormalSceneDetailViewModel> getNormalSceneDetailViewModelProvider() {
        Provider<NormalSceneDetailViewModel> provider = normalSceneDetailViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 19);
          normalSceneDetailViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 16 selects getLockMemberViewModel.
       */
      public final Provider<LockMemberViewModel> getLockMemberViewModelProvider() {
        Provider<LockMemberViewModel> provider = lockMemberViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 16);
          lockMemberViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Shared by ChooseCity, EffectivePeriod and WeatherDetail view models, each getting its own
       * instance over the condition repository.
       */
      public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
        return new LocateCityByCoordinateUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadSmsPushUseCase loadSmsPushUseCase() {
        return new LoadSmsPushUseCase(component.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Loads lock members from the condition repository and writes the chosen condition back to
       * the edited scene.
       */
      public final LockMemberViewModel getLockMemberViewModel() {
        return new LockMemberViewModel(loadLockDeviceMemberListUseCase(), loadEditSceneUseCase(), component.getUpdateEditConditionUseCase());
      }

      public final LoadWeatherListUseCase loadWeatherListUseCase() {
        return new LoadWeatherListUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Seven use cases: push list, update action, mobile and SMS push, edited scene, and mobile
       * and SMS status; five read the shared action repository.
       */
      public final MessagePushViewModel getMessagePushViewModel() {
        return new MessagePushViewModel(loadPushListUseCase(), component.getUpdateEditActionUseCase(), loadMobilePushUseCase(), loadSmsPushUseCase(), loadEditSceneUseCase(), loadMobileStatusUseCase(), loadSmsStatusUseCase());
      }

      /**
       * Nine dependencies, including an executeManualUseCase built separately from the one inside
       * its delegate and the empty-list writer.
       */
      public final ManualListViewModel getManualListViewModel() {
        return new ManualListViewModel(loadNormalManualListUseCase(), loadNormalManualListUseCaseFromRemote(), loadInvalidManualListUseCase(), activityRetainedImpl.getSceneOperateViewModelDelegate(), activityRetainedImpl.executeManualUseCase(), loadSceneListByTypeUseCase(), loadRecommendListUseCase(), loadCollectListUseCase(), writeSceneListIsEmpty());
      }

      /**
       * Needs only a dispatcher; both scene detail view models take one.
       */
      public final LoadSupportAction loadSupportAction() {
        return new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 18 selects getMessagePushViewModel.
       */
      public final Provider<MessagePushViewModel> getMessagePushViewModelProvider() {
        Provider<MessagePushViewModel> provider = messagePushViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 18);
          messagePushViewModelProvider = provider;
        }
        return provider;
      }

      public final NameUpdateEventUserCase nameUpdateEventUserCase() {
        return new NameUpdateEventUserCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Twenty-one use cases mixing this component's, the retained component's and the root's.
       * WithoutGatewaySceneDetailViewModel takes the same first twenty in the same order, then
       * five more, with loadSupportAction moved to the twenty-third position.
       */
      public final NormalSceneDetailViewModel getNormalSceneDetailViewModel() {
        return new NormalSceneDetailViewModel(loadEditSceneUseCase(), component.getUpdateEditSceneUseCase(), component.getClearEditSceneUseCase(), component.getLoadSceneDetailUseCase(), nameUpdateEventUserCase(), loadConditionAllUseCase(), saveEditSceneUseCase(), deleteSceneUseCase(), activityRetainedImpl.loadSimpleSceneUseCase(), component.getUpdateEditConditionUseCase(), loadConditionItemUseCase(), updateSceneExtConditionUseCase(), generateIconStyleUseCase(), activityRetainedImpl.getSwitchAutomationUseCase(), removeConditionUseCase(), removeActionUseCase(), sortActionsUseCase(), loadSceneChangeUseCase(), loadIconStyleUseCase(), validateSceneUseCase(), loadSupportAction());
      }

      public final LoadMobilePushUseCase loadMobilePushUseCase() {
        return new LoadMobilePushUseCase(component.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Wraps a single use case reading the scene and ext repositories.
       */
      public final OfflineDeviceListModel getOfflineDeviceListModel() {
        return new OfflineDeviceListModel(loadOfflineDeviceUserCase());
      }

      /**
       * Id 17 selects getManualListViewModel.
       */
      public final Provider<ManualListViewModel> getManualListViewModelProvider() {
        Provider<ManualListViewModel> provider = manualListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 17);
          manualListViewModelProvider = provider;
        }
        return provider;
      }

      public final RecommendDetailViewModel getRecommendDetailViewModel() {
        // Eighteen dependencies; note that the save and unlike-detail use cases read the scene
        // repository while the recommend detail loaders read the recommend repository, and the
        // Context comes from applicationContextModule.
        return new RecommendDetailViewModel(saveRecommendUseCase(), unlikeDetailRecommendUseCase(), loadRecommendDetailUseCase(), loadDeviceRecommendDetailUseCase(), loadPushListUseCase(), refreshRecommendListUseCase(), loadOemProductUrlUseCase(), loadProductUrlUseCase(), loadMobileStatusUseCase(), loadSmsStatusUseCase(), component.getUpdateEditSceneUseCase(), loadEditSceneUseCase(), loadConditionAllUseCase(), component.getClearEditSceneUseCase(), component.getUpdateEditActionUseCase(), removeActionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule), refreshNormalListUseCase());
      }

      /**
       * Id 21 selects getRecommendDetailViewModel.
       */
      public final Provider<RecommendDetailViewModel> getRecommendDetailViewModelProvider() {
        Provider<RecommendDetailViewModel> provider = recommendDetailViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 21);
          recommendDetailViewModelProvider = provider;
        }
        return provider;
      }

      public final LoadConditionDeviceListUseCase loadConditionDeviceListUseCase() {
        return new LoadConditionDeviceListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Loads recommend and collect lists and refreshes the recommend list; all three read the
       * shared recommend repository.
       */
      public final RecommendListViewModel getRecommendListViewModel() {
        return new RecommendListViewModel(loadRecommendListUseCase(), loadCollectListUseCase(), refreshRecommendListUseCase());
      }

      /**
       * Id 22 selects getRecommendListViewModel.
       */
      public final Provider<RecommendListViewModel> getRecommendListViewModelProvider() {
        Provider<RecommendListViewModel> provider = recommendListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 22);
          recommendListViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Needs only a dispatcher; only ExecuteResultViewModel takes it.
       */
      public final ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase() {
        return new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LocateCityByCityIdUseCase locateCityByCityIdUseCase() {
        return new LocateCityByCityIdUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final RefreshCollectListUseCase refreshCollectListUseCase() {
        return new RefreshCollectListUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * New per call over the scene repository; the home and recommend detail view models take it.
       */
      public final RefreshNormalListUseCase refreshNormalListUseCase() {
        return new RefreshNormalListUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Shared by the recommend list, recommend detail, home and both dashboard view models, each
       * with its own instance.
       */
      public final RefreshRecommendListUseCase refreshRecommendListUseCase() {
        return new RefreshRecommendListUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadSmsStatusUseCase loadSmsStatusUseCase() {
        return new LoadSmsStatusUseCase(component.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final RemoveActionUseCase removeActionUseCase() {
        return new RemoveActionUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final RemoveConditionUseCase removeConditionUseCase() {
        return new RemoveConditionUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadWeatherDetailUseCase loadWeatherDetailUseCase() {
        return new LoadWeatherDetailUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Saves through the scene repository, not the edit repository; both scene detail view models
       * use it.
       */
      public final SaveEditSceneUseCase saveEditSceneUseCase() {
        return new SaveEditSceneUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Built over the scene repository even though it belongs to the recommend use cases.
       */
      public final SaveRecommendUseCase saveRecommendUseCase() {
        return new SaveRecommendUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Takes exactly the same eight dependencies, in the same order, as
       * getSceneDashboardViewModel, but builds a different view model class.
       */
      public final SceneDashboardDPCViewModel getSceneDashboardDPCViewModel() {
        return new SceneDashboardDPCViewModel(loadNormalManualListUseCase(), loadNormalManualListUseCaseFromRemote(), loadDashboardRecommendUseCase(), unlikeRecommendUseCase(), loadDashboardRecommendConfig(), refreshRecommendListUseCase(), activityRetainedImpl.getSceneOperateViewModelDelegate(), writeDashboardRecommendConfig());
      }

      /**
       * Same argument list as the DPC variant above; each call builds its own set of use cases and
       * its own delegate call.
       */
      public final SceneDashboardViewModel getSceneDashboardViewModel() {
        return new SceneDashboardViewModel(loadNormalManualListUseCase(), loadNormalManualListUseCaseFromRemote(), loadDashboardRecommendUseCase(), unlikeRecommendUseCase(), loadDashboardRecommendConfig(), refreshRecommendListUseCase(), activityRetainedImpl.getSceneOperateViewModelDelegate(), writeDashboardRecommendConfig());
      }

      /**
       * Id 23 selects getSceneDashboardDPCViewModel.
       */
      public final Provider<SceneDashboardDPCViewModel> getSceneDashboardDPCViewModelProvider() {
        Provider<SceneDashboardDPCViewModel> provider = sceneDashboardDPCViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 23);
          sceneDashboardDPCViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 24 selects getSceneDashboardViewModel.
       */
      public final Provider<SceneDashboardViewModel> getSceneDashboardViewModelProvider() {
        Provider<SceneDashboardViewModel> provider = sceneDashboardViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 24);
          sceneDashboardViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Reads the edited scene, updates its extension conditions and loads or generates icon
       * styles through the ext repository.
       */
      public final SceneExtensionInfoViewModel getSceneExtensionInfoViewModel() {
        return new SceneExtensionInfoViewModel(loadEditSceneUseCase(), updateSceneExtConditionUseCase(), generateIconStyleUseCase(), loadIconStyleUseCase());
      }

      /**
       * Id 26 selects getSceneHomeViewModel, the only view model here with member injection.
       */
      public final Provider<SceneHomeViewModel> getSceneHomeViewModelProvider() {
        Provider<SceneHomeViewModel> provider = sceneHomeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 26);
          sceneHomeViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Constructed through SceneHomeViewModel_Factory with eleven use cases, then
       * injectSceneHomeViewModel sets the guide banner use case as a member; that member is
       * therefore still unset while the constructor runs and set before the model is returned.
       */
      public final SceneHomeViewModel getSceneHomeViewModel() {
        SceneHomeViewModel model = SceneHomeViewModel_Factory.newInstance(refreshNormalListUseCase(), refreshRecommendListUseCase(), refreshCollectListUseCase(), switchDbAutomationUseCase(), deleteDbSceneUseCase(), component.getLoadSceneDetailUseCase(), loadSceneTabUseCase(), loadGuideShownConfig(), writeGuideShownConfig(), loadIsSceneListEmpty(), loadSceneTabIconMore());
        injectSceneHomeViewModel(model);
        return model;
      }

      /**
       * The three log use cases below all read the shared log repository, each built fresh.
       */
      public final SceneLogDetailListUseCase sceneLogDetailListUseCase() {
        return new SceneLogDetailListUseCase(component.logRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final SceneLogDetailUseCase sceneLogDetailUseCase() {
        return new SceneLogDetailUseCase(component.logRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Combines the log list, the root's scene detail loader and the log detail list.
       */
      public final SceneLogsViewModel getSceneLogsViewModel() {
        return new SceneLogsViewModel(sceneLogsListUseCase(), component.getLoadSceneDetailUseCase(), sceneLogDetailListUseCase());
      }

      public final SceneLogsListUseCase sceneLogsListUseCase() {
        return new SceneLogsListUseCase(component.logRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 27 selects getSceneLogsViewModel.
       */
      public final Provider<SceneLogsViewModel> getSceneLogsViewModelProvider() {
        Provider<SceneLogsViewModel> provider = sceneLogsViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 27);
          sceneLogsViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Loads both lists from the remote variants, then sorts or deletes through the scene
       * repository.
       */
      public final SceneSortViewModel getSceneSortViewModel() {
        return new SceneSortViewModel(loadNormalManualListUseCaseFromRemote(), loadNormalAutomationListUseCaseFromRemote(), sortSceneListUseCase(), deleteSceneUseCase());
      }

      /**
       * Id 6 selects getDelayViewModel.
       */
      public final Provider<DelayViewModel> getDelayViewModelProvider() {
        Provider<DelayViewModel> provider = delayViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 6);
          delayViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 28 selects getSceneSortViewModel.
       */
      public final Provider<SceneSortViewModel> getSceneSortViewModelProvider() {
        Provider<SceneSortViewModel> provider = sceneSortViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 28);
          sceneSortViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 29 selects getTimerViewModel.
       */
      public final Provider<TimerViewModel> getTimerViewModelProvider() {
        Provider<TimerViewModel> provider = timerViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 29);
          timerViewModelProvider = provider;
        }
        return provider;
      }

      public final SortSceneListUseCase sortSceneListUseCase() {
        return new SortSceneListUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final SortActionsUseCase sortActionsUseCase() {
        return new SortActionsUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final SwitchDbAutomationUseCase switchDbAutomationUseCase() {
        return new SwitchDbAutomationUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads and updates the edited scene and receives the application Context from
       * applicationContextModule.
       */
      public final TimerViewModel getTimerViewModel() {
        return new TimerViewModel(loadEditSceneUseCase(), component.getUpdateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
      }

      public final UnlikeRecommendUseCase unlikeRecommendUseCase() {
        return new UnlikeRecommendUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Built over the scene repository, whereas unlikeRecommendUseCase above reads the recommend
       * repository.
       */
      public final UnlikeDetailRecommendUseCase unlikeDetailRecommendUseCase() {
        return new UnlikeDetailRecommendUseCase(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final UpdateEditActionListUseCase updateEditActionListUseCase() {
        return new UpdateEditActionListUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Validates against two repositories, device and ext; both scene detail view models take it.
       */
      public final ValidateSceneUseCase validateSceneUseCase() {
        return new ValidateSceneUseCase(component.getDeviceRepository(), component.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase() {
        return new UpdateSceneExtConditionUseCase(component.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Six dependencies; it is one of three view models that locate a city by coordinate and one
       * of three that use family settings.
       */
      public final WeatherDetailViewModel getWeatherDetailViewModel() {
        return new WeatherDetailViewModel(locateCityByCoordinateUseCase(), loadWeatherDetailUseCase(), loadEditWeatherDetailUseCase(), component.getUpdateEditConditionUseCase(), loadEditSceneUseCase(), familySettingUseCase());
      }

      /**
       * Id 30 selects getWeatherDetailViewModel.
       */
      public final Provider<WeatherDetailViewModel> getWeatherDetailViewModelProvider() {
        Provider<WeatherDetailViewModel> provider = weatherDetailViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 30);
          weatherDetailViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Writes the empty-list flag through the scene repository, where loadIsSceneListEmpty reads
       * it; the automation and manual list view models take it.
       */
      public final WriteSceneListIsEmpty writeSceneListIsEmpty() {
        return new WriteSceneListIsEmpty(component.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final WriteDashboardRecommendConfig writeDashboardRecommendConfig() {
        return new WriteDashboardRecommendConfig(component.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 31 selects getWeatherListViewModel.
       */
      public final Provider<WeatherListViewModel> getWeatherListViewModelProvider() {
        Provider<WeatherListViewModel> provider = weatherListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 31);
          weatherListViewModelProvider = provider;
        }
        return provider;
      }

      public final WriteGuideShownConfig writeGuideShownConfig() {
        return new WriteGuideShownConfig(component.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 12 selects getGeofencingModeViewModel.
       */
      public final Provider<GeofencingModeViewModel> getGeofencingModeViewModelProvider() {
        Provider<GeofencingModeViewModel> provider = geofencingModeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 12);
          geofencingModeViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Loads and generates icon styles, both over the shared ext repository.
       */
      public final IconStyleViewModel getIconStyleViewModel() {
        return new IconStyleViewModel(loadIconStyleUseCase(), generateIconStyleUseCase());
      }

      /**
       * Id 13 selects getIconStyleViewModel.
       */
      public final Provider<IconStyleViewModel> getIconStyleViewModelProvider() {
        Provider<IconStyleViewModel> provider = iconStyleViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 13);
          iconStyleViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Reads the device repository; only the no-gateway scene detail view model takes it.
       */
      public final InitDevGroupBuilderUseCase initDevGroupBuilderUseCase() {
        return new InitDevGroupBuilderUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Reads the edited scene and loads link-light scenes through the action repository.
       */
      public final LinkageTypeViewModel getLinkageTypeViewModel() {
        return new LinkageTypeViewModel(loadEditSceneUseCase(), loadLinkLightSceneUseCase());
      }

      /**
       * Id 14 selects getInvalidSceneViewModel.
       */
      public final Provider<InvalidSceneViewModel> getInvalidSceneViewModelProvider() {
        Provider<InvalidSceneViewModel> provider = invalidSceneViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 14);
          invalidSceneViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Id 32, the last, selects getWithoutGatewaySceneDetailViewModel.
       */
      public final Provider<WithoutGatewaySceneDetailViewModel> getWithoutGatewaySceneDetailViewModelProvider() {
        Provider<WithoutGatewaySceneDetailViewModel> provider = withoutGatewaySceneDetailViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 32);
          withoutGatewaySceneDetailViewModelProvider = provider;
        }
        return provider;
      }

      /**
       * Sets the one injected member and returns the same instance it was given.
       */
      public final SceneHomeViewModel injectSceneHomeViewModel(SceneHomeViewModel instance) {
        SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCase());
        return instance;
      }

      public final LoadConditionDeviceDpListUseCase loadConditionDeviceDpListUseCase() {
        return new LoadConditionDeviceDpListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Twenty-five use cases: the twenty shared with the normal detail model, then group
       * building, gateway-free validation, supported actions, the network scene detail and
       * database scene deletion.
       */
      public final WithoutGatewaySceneDetailViewModel getWithoutGatewaySceneDetailViewModel() {
        return new WithoutGatewaySceneDetailViewModel(loadEditSceneUseCase(), component.getUpdateEditSceneUseCase(), component.getClearEditSceneUseCase(), component.getLoadSceneDetailUseCase(), nameUpdateEventUserCase(), loadConditionAllUseCase(), saveEditSceneUseCase(), deleteSceneUseCase(), activityRetainedImpl.loadSimpleSceneUseCase(), component.getUpdateEditConditionUseCase(), loadConditionItemUseCase(), updateSceneExtConditionUseCase(), generateIconStyleUseCase(), activityRetainedImpl.getSwitchAutomationUseCase(), removeConditionUseCase(), removeActionUseCase(), sortActionsUseCase(), loadSceneChangeUseCase(), loadIconStyleUseCase(), validateSceneUseCase(), initDevGroupBuilderUseCase(), component.getValidateSceneWithoutGatewayUseCase(), loadSupportAction(), loadSceneDetailFromNetUseCase(), deleteDbSceneUseCase());
      }

      public final LoadCollectListUseCase loadCollectListUseCase() {
        return new LoadCollectListUseCase(component.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadActionGroupDpListUseCase loadActionGroupDpListUseCase() {
        return new LoadActionGroupDpListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadCityListUseCase loadCityListUseCase() {
        return new LoadCityListUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 20 selects getOfflineDeviceListModel.
       */
      public final Provider<OfflineDeviceListModel> getOfflineDeviceListModelProvider() {
        Provider<OfflineDeviceListModel> provider = offlineDeviceListModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 20);
          offlineDeviceListModelProvider = provider;
        }
        return provider;
      }

      public final GenerateIconStyleUseCase generateIconStyleUseCase() {
        return new GenerateIconStyleUseCase(component.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Id 15 selects getLinkageTypeViewModel.
       */
      public final Provider<LinkageTypeViewModel> getLinkageTypeViewModelProvider() {
        Provider<LinkageTypeViewModel> provider = linkageTypeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 15);
          linkageTypeViewModelProvider = provider;
        }
        return provider;
      }

      public final LoadActionDeviceDpListUseCase loadActionDeviceDpListUseCase() {
        return new LoadActionDeviceDpListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      public final LoadActionDeviceListUseCase loadActionDeviceListUseCase() {
        return new LoadActionDeviceListUseCase(component.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Loads invalid automations and manual scenes and deletes them in a batch, all over the
       * scene repository.
       */
      public final InvalidSceneViewModel getInvalidSceneViewModel() {
        return new InvalidSceneViewModel(loadInvalidAutomationListUseCase(), loadInvalidManualListUseCase(), deleteBatchSceneUseCase());
      }

      public final LoadConditionAllUseCase loadConditionAllUseCase() {
        return new LoadConditionAllUseCase(component.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(component.appModule));
      }

      /**
       * Receives the root's condition update use case and the edited scene loader only.
       */
      public final GeofencingModeViewModel getGeofencingModeViewModel() {
        return new GeofencingModeViewModel(component.getUpdateEditConditionUseCase(), loadEditSceneUseCase());
      }

      /**
       * Id 25 selects getSceneExtensionInfoViewModel.
       */
      public final Provider<SceneExtensionInfoViewModel> getSceneExtensionInfoViewModelProvider() {
        Provider<SceneExtensionInfoViewModel> provider = sceneExtensionInfoViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(component, activityRetainedImpl, self, 25);
          sceneExtensionInfoViewModelProvider = provider;
        }
        return provider;
      }

      // Creates the view model registered under this id; ids follow the order of the view-model map.
      public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * The component whose builder methods get calls; it supplies every use case for the model.
         */
        public final ViewModelCImpl viewModelCImpl;

        /**
         * Fixed at creation and matched against the cases in get; an id with no case makes get
         * throw AssertionError.
         */
        public final int id;

        public SwitchingProvider(DaggerApp_HiltComponents_SingletonC component,
            ActivityRetainedCImpl activityRetainedImpl, ViewModelCImpl viewModelCImpl, int id) {
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        /**
         * Each call builds a new view model and new use cases, nothing is cached, so each get
         * returns a distinct object. Example: a provider with id 26 calls getSceneHomeViewModel,
         * which also runs member injection before returning.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          switch (id) {
            case 0:
              return (T) viewModelCImpl.getActionDatapointListViewModel();
            case 1:
              return (T) viewModelCImpl.getAutomationListViewModel();
            case 2:
              return (T) viewModelCImpl.getChooseCityViewModel();
            case 3:
              return (T) viewModelCImpl.getChooseLinkageViewModel();
            case 4:
              return (T) viewModelCImpl.getConditionDatapointListViewModel();
            case 5:
              return (T) viewModelCImpl.getConstructGuideViewModel();
            case 6:
              return (T) viewModelCImpl.getDelayViewModel();
            case 7:
              return (T) viewModelCImpl.getDeviceChooseViewModel();
            case 8:
              return (T) viewModelCImpl.getDeviceScenesVieModel();
            case 9:
              return (T) viewModelCImpl.getEffectivePeriodViewModel();
            case 10:
              return (T) viewModelCImpl.getExceptionDetailViewModel();
            case 11:
              return (T) viewModelCImpl.getExecuteResultViewModel();
            case 12:
              return (T) viewModelCImpl.getGeofencingModeViewModel();
            case 13:
              return (T) viewModelCImpl.getIconStyleViewModel();
            case 14:
              return (T) viewModelCImpl.getInvalidSceneViewModel();
            case 15:
              return (T) viewModelCImpl.getLinkageTypeViewModel();
            case 16:
              return (T) viewModelCImpl.getLockMemberViewModel();
            case 17:
              return (T) viewModelCImpl.getManualListViewModel();
            case 18:
              return (T) viewModelCImpl.getMessagePushViewModel();
            case 19:
              return (T) viewModelCImpl.getNormalSceneDetailViewModel();
            case 20:
              return (T) viewModelCImpl.getOfflineDeviceListModel();
            case 21:
              return (T) viewModelCImpl.getRecommendDetailViewModel();
            case 22:
              return (T) viewModelCImpl.getRecommendListViewModel();
            case 23:
              return (T) viewModelCImpl.getSceneDashboardDPCViewModel();
            case 24:
              return (T) viewModelCImpl.getSceneDashboardViewModel();
            case 25:
              return (T) viewModelCImpl.getSceneExtensionInfoViewModel();
            case 26:
              return (T) viewModelCImpl.getSceneHomeViewModel();
            case 27:
              return (T) viewModelCImpl.getSceneLogsViewModel();
            case 28:
              return (T) viewModelCImpl.getSceneSortViewModel();
            case 29:
              return (T) viewModelCImpl.getTimerViewModel();
            case 30:
              return (T) viewModelCImpl.getWeatherDetailViewModel();
            case 31:
              return (T) viewModelCImpl.getWeatherListViewModel();
            case 32:
              return (T) viewModelCImpl.getWithoutGatewaySceneDetailViewModel();
            default:
              throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Builds a ViewModelCImpl for one request; build throws IllegalStateException unless
     * savedStateHandle was called with a non-null handle.
     */
    public static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
      public SavedStateHandle savedStateHandle;

      public final DaggerApp_HiltComponents_SingletonC component;

      public final ActivityRetainedCImpl activityRetainedImpl;

      private ViewModelCBuilder(DaggerApp_HiltComponents_SingletonC component,
          ActivityRetainedCImpl activityRetainedImpl) {
        this.component = component;
        this.activityRetainedImpl = activityRetainedImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public App_HiltComponents.ViewModelC build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(component, activityRetainedImpl, savedStateHandle);
      }
    }

    /**
     * Per-activity component: it supplies the ViewModel factory and the builders for views and
     * fragments inside that activity, and all of its activity inject methods have empty bodies.
     */
    public static final class ActivityCImpl extends App_HiltComponents.ActivityC {
      public final ActivityCImpl self = this;

      public final DaggerApp_HiltComponents_SingletonC component;

      public final ActivityRetainedCImpl activityRetainedImpl;

      private ActivityCImpl(DaggerApp_HiltComponents_SingletonC component,
          ActivityRetainedCImpl activityRetainedImpl, Activity activityParam) {
        this.component = component;
        this.activityRetainedImpl = activityRetainedImpl;
      }

      /**
       * Each call builds a new factory from the Application, a newly assembled key set and a new
       * ViewModelCBuilder tied to this activity's retained component.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(component, activityRetainedImpl));
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        // Each view inside the activity gets a builder carrying the root, retained and activity
        // components.
        return new ViewCBuilder(component, activityRetainedImpl, self);
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each fragment gets a builder carrying the root, retained and activity components, so its
        // FragmentCI can forward factory requests here.
        return new FragmentCBuilder(component, activityRetainedImpl, self);
      }

      /**
       * Rebuilt on every call from 33 key providers in the same order as getHiltViewModelMap; keep
       * the two in step, since the Hilt factory checks a class against this set before looking it
       * up in the map.
       */
      public Set<String> getViewModelKeys() {
        SetBuilder builder = SetBuilder.newSetBuilder(33);
        builder.add(ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(AutomationListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(DelayViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(IconStyleViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(LockMemberViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(MessagePushViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(RecommendListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(SceneSortViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(TimerViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(WeatherListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        builder.add(WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        return builder.build();
      }

      /**
       * This and the following activity inject methods have empty bodies, so these activities
       * receive nothing from this component.
       */
      @Override
      public void injectActionDatapointListActivity(ActionDatapointListActivity arg0) {
      }

      @Override
      public void injectChooseCityActivity(ChooseCityActivity arg0) {
      }

      @Override
      public void injectChooseLinkageActivity(ChooseLinkageActivity arg0) {
      }

      @Override
      public void injectConditionDatapointListActivity(ConditionDatapointListActivity arg0) {
      }

      @Override
      public void injectConstructGuideActivity(ConstructGuideActivity arg0) {
      }

      @Override
      public void injectDelayActivity(DelayActivity arg0) {
      }

      @Override
      public void injectDeviceCalTypeActivity(DeviceCalTypeActivity arg0) {
      }

      @Override
      public void injectDeviceChooseActivity(DeviceChooseActivity arg0) {
      }

      @Override
      public void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity arg0) {
      }

      @Override
      public void injectDeviceScenesActivity(DeviceScenesActivity arg0) {
      }

      @Override
      public void injectEditActionDatapointListActivity(EditActionDatapointListActivity arg0) {
      }

      @Override
      public void injectEffectivePeriodActivity(EffectivePeriodActivity arg0) {
      }

      @Override
      public void injectExceptionDetailActivity(ExceptionDetailActivity arg0) {
      }

      @Override
      public void injectGeofencingModeActivity(GeofencingModeActivity arg0) {
      }

      @Override
      public void injectIconStyleActivity(IconStyleActivity arg0) {
      }

      @Override
      public void injectLinkageTypeListActivity(LinkageTypeListActivity arg0) {
      }

      @Override
      public void injectLockMemberActivity(LockMemberActivity arg0) {
      }

      @Override
      public void injectMessagePushActivity(MessagePushActivity arg0) {
      }

      @Override
      public void injectRecommendDetailActivity(RecommendDetailActivity arg0) {
      }

      @Override
      public void injectSceneDetailActivity(SceneDetailActivity arg0) {
      }

      @Override
      public void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity arg0) {
      }

      @Override
      public void injectSceneLogDetailActivity(SceneLogDetailActivity arg0) {
      }

      @Override
      public void injectSceneLogsActivity(SceneLogsActivity arg0) {
      }

      @Override
      public void injectSceneSortActivity(SceneSortActivity arg0) {
      }

      @Override
      public void injectTimerActivity(TimerActivity arg0) {
      }

      @Override
      public void injectTimerOptionActivity(TimerOptionActivity arg0) {
      }

      @Override
      public void injectWeatherDetailActivity(WeatherDetailActivity arg0) {
      }

      @Override
      public void injectWeatherListActivity(WeatherListActivity arg0) {
      }

      public static final class ViewCI extends App_HiltComponents.ViewC {
        private ViewCI(DaggerApp_HiltComponents_SingletonC component,
            ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl, View viewParam) {
        }
      }

      /**
       * Collects the View for ViewCI; view rejects null, and build throws IllegalStateException if
       * view was never called.
       */
      public static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
        public View view;

        public final DaggerApp_HiltComponents_SingletonC component;

        public final ActivityRetainedCImpl activityRetainedImpl;

        public final ActivityCImpl activityImpl;

        private ViewCBuilder(DaggerApp_HiltComponents_SingletonC component,
            ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl) {
          this.component = component;
          this.activityRetainedImpl = activityRetainedImpl;
          this.activityImpl = activityImpl;
        }

        @Override
        public ViewCBuilder view(View arg0) {
          this.view = Preconditions.checkNotNull(arg0);
          return this;
        }

        @Override
        public App_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCI(component, activityRetainedImpl, activityImpl, view);
        }
      }

      /**
       * Per-fragment component that forwards ViewModel factory requests to its activity's
       * component, so fragment view models come from the same key set and map as the activity's.
       */
      public static final class FragmentCI extends App_HiltComponents.FragmentC {
        /**
         * Always equal to this; passed to ViewWithFragmentCBuilder so views inside the fragment
         * keep a link to it.
         */
        public final FragmentCI fragmentCI = this;

        public final DaggerApp_HiltComponents_SingletonC component;

        public final ActivityRetainedCImpl activityRetainedImpl;

        public final ActivityCImpl activityImpl;

        private FragmentCI(DaggerApp_HiltComponents_SingletonC component,
            ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl,
            Fragment fragmentParam) {
          this.component = component;
          this.activityRetainedImpl = activityRetainedImpl;
          this.activityImpl = activityImpl;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Delegates instead of building its own, but the activity method still assembles a new
          // factory on each call.
          return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          // Each call gives a new builder carrying all four enclosing components.
          return new ViewWithFragmentCBuilder(component, activityRetainedImpl, activityImpl, fragmentCI);
        }

        /**
         * This and the following fragment inject methods have empty bodies, so these fragments
         * receive nothing from this component.
         */
        @Override
        public void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment arg0) {
        }

        @Override
        public void injectActionDialogFragment(ActionDialogFragment arg0) {
        }

        @Override
        public void injectAutomationListFragment(AutomationListFragment arg0) {
        }

        @Override
        public void injectConditionDialogFragment(ConditionDialogFragment arg0) {
        }

        @Override
        public void injectConstructActionFragment(ConstructActionFragment arg0) {
        }

        @Override
        public void injectConstructConditionFragment(ConstructConditionFragment arg0) {
        }

        @Override
        public void injectDeviceChooseFragment(DeviceChooseFragment arg0) {
        }

        @Override
        public void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment arg0) {
        }

        @Override
        public void injectDeviceTempTypeFragment(DeviceTempTypeFragment arg0) {
        }

        @Override
        public void injectDeviceValueTypeFragment(DeviceValueTypeFragment arg0) {
        }

        @Override
        public void injectExecuteResultFragment(ExecuteResultFragment arg0) {
        }

        @Override
        public void injectGuideDialogFragment(GuideDialogFragment arg0) {
        }

        @Override
        public void injectManualListFragment(ManualListFragment arg0) {
        }

        @Override
        public void injectNormalAutomationListFragment(NormalAutomationListFragment arg0) {
        }

        @Override
        public void injectNormalManualListFragment(NormalManualListFragment arg0) {
        }

        @Override
        public void injectRecommendListFragment(RecommendListFragment arg0) {
        }

        @Override
        public void injectSceneDashboardFragment(SceneDashboardFragment arg0) {
        }

        @Override
        public void injectSceneDetailActionFragment(SceneDetailActionFragment arg0) {
        }

        @Override
        public void injectSceneDetailConditionFragment(SceneDetailConditionFragment arg0) {
        }

        @Override
        public void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment arg0) {
        }

        @Override
        public void injectSceneOfflineDeviceListDialogFragment(
            SceneOfflineDeviceListDialogFragment arg0) {
        }

        @Override
        public void injectSceneViewPagerFragment(SceneViewPagerFragment arg0) {
        }

        @Override
        public void injectShoppingServiceFragment(ShoppingServiceFragment arg0) {
        }

        @Override
        public void injectSunTimerDialogFragment(SunTimerDialogFragment arg0) {
        }

        @Override
        public void injectWeatherEnumFragment(WeatherEnumFragment arg0) {
        }

        public static final class ViewWithFragmentCI extends App_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCI(DaggerApp_HiltComponents_SingletonC component,
              ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl,
              FragmentCI fragmentCI, View viewParam) {
          }
        }

        /**
         * Collects the View for a view inside a fragment; null is rejected in view, and build
         * fails with IllegalStateException if no view was set.
         */
        public static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
          public View view;

          public final DaggerApp_HiltComponents_SingletonC component;

          public final ActivityRetainedCImpl activityRetainedImpl;

          public final ActivityCImpl activityImpl;

          public final FragmentCI fragmentCI;

          private ViewWithFragmentCBuilder(DaggerApp_HiltComponents_SingletonC component,
              ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl,
              FragmentCI fragmentCI) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
            this.fragmentCI = fragmentCI;
          }

          @Override
          public ViewWithFragmentCBuilder view(View arg0) {
            this.view = Preconditions.checkNotNull(arg0);
            return this;
          }

          @Override
          public App_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCI(component, activityRetainedImpl, activityImpl, fragmentCI, view);
          }
        }
      }

      /**
       * Collects the Fragment for FragmentCI; fragment rejects null, and build throws
       * IllegalStateException if it was never called.
       */
      public static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
        public Fragment fragment;

        public final DaggerApp_HiltComponents_SingletonC component;

        public final ActivityRetainedCImpl activityRetainedImpl;

        public final ActivityCImpl activityImpl;

        private FragmentCBuilder(DaggerApp_HiltComponents_SingletonC component,
            ActivityRetainedCImpl activityRetainedImpl, ActivityCImpl activityImpl) {
          this.component = component;
          this.activityRetainedImpl = activityRetainedImpl;
          this.activityImpl = activityImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment arg0) {
          this.fragment = Preconditions.checkNotNull(arg0);
          return this;
        }

        @Override
        public App_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCI(component, activityRetainedImpl, activityImpl, fragment);
        }
      }
    }

    /**
     * Collects the Activity for ActivityCImpl; activity rejects null, and build throws
     * IllegalStateException if it was never called.
     */
    public static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
      public Activity activity;

      public final DaggerApp_HiltComponents_SingletonC component;

      public final ActivityRetainedCImpl activityRetainedImpl;

      private ActivityCBuilder(DaggerApp_HiltComponents_SingletonC component,
          ActivityRetainedCImpl activityRetainedImpl) {
        this.component = component;
        this.activityRetainedImpl = activityRetainedImpl;
      }

      @Override
      public ActivityCBuilder activity(Activity arg0) {
        this.activity = Preconditions.checkNotNull(arg0);
        return this;
      }

      @Override
      public App_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(component, activityRetainedImpl, activity);
      }
    }
  }

  /**
   * Needs no input, so build always succeeds; each built component shares the root passed here.
   */
  public static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    public final DaggerApp_HiltComponents_SingletonC component;

    private ActivityRetainedCBuilder(DaggerApp_HiltComponents_SingletonC component) {
      this.component = component;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // A new SceneOperateViewModelDelegateModule for each retained component; the root never
      // holds one of its own.
      return new ActivityRetainedCImpl(component, new SceneOperateViewModelDelegateModule());
    }
  }

  /**
   * Only applicationContextModule has a setter; the other module fields are public and stay null
   * unless assigned directly, in which case build2 keeps the assigned object.
   */
  public static final class Builder {
    public AppModule appModule;

    public ApplicationContextModule applicationContextModule;

    public DispatcherProvider dispatcherProvider;

    public RepositoryModule repositoryModule;

    public UsecaseProvider usecaseProvider;

    public RepositoryProvider repositoryProvider;

    public com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider offlineReminderUsecaseProvider;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fills each missing module with a new instance, except applicationContextModule, whose
     * absence throws IllegalStateException after appModule has already been defaulted. Calling
     * build2 twice on one builder returns two roots that share the same module objects but not the
     * cached bindings, since the caches are instance fields.
     */
    public App_HiltComponents.SingletonC build2() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dispatcherProvider == null) {
        this.dispatcherProvider = new DispatcherProvider();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (repositoryProvider == null) {
        this.repositoryProvider = new RepositoryProvider();
      }
      if (usecaseProvider == null) {
        this.usecaseProvider = new UsecaseProvider();
      }
      if (offlineReminderUsecaseProvider == null) {
        this.offlineReminderUsecaseProvider = new com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider();
      }
      // The two UsecaseProvider parameters have distinct types, as do the other five, so an
      // argument put in the wrong position would not compile.
      return new DaggerApp_HiltComponents_SingletonC(appModule, applicationContextModule, dispatcherProvider, repositoryModule, repositoryProvider, usecaseProvider, offlineReminderUsecaseProvider);
    }
  }
}
