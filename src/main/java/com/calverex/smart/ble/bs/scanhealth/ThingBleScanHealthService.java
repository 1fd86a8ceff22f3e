/*
 * Bridges internal BLE scan-health events and scan reliability config changes to public
 * ThingBleScanHealthListener callbacks, which are always delivered on the main thread. init opens
 * a lifecycle generation and registers a dispatcher listener and a config listener that both
 * capture it; onDestroy closes the generation and unregisters both. Every callback first reaches
 * the main thread through runOnMain and is then serialized through mainQueue, and each step
 * re-checks that its generation is still current, so work left over from a destroyed or
 * re-initialized lifecycle is dropped. ObservationState turns raw events into public events and
 * snapshots, while externalPublicationEnabled gates all output and getCurrentState.
 */
package com.calverex.smart.ble.bs.scanhealth;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.calverex.sdk.blelib.search.reliability.ScanChannel;
import com.calverex.sdk.blelib.search.reliability.ScanHealthDispatcher;
import com.calverex.sdk.blelib.search.reliability.ScanHealthEvent;
import com.calverex.sdk.blescan.reliability.ScanReliabilityConfig;
import com.calverex.sdk.blescan.reliability.ScanReliabilityConfigProvider;
import com.calverex.sdk.bluetooth.MainTaskQueue;
import com.calverex.sdk.bluetooth.PublicationRequest;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.bluet.api.scanhealth.IThingBleScanHealthService;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanAvailability;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanChannel;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanConfidence;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthEvent;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthEventType;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthListener;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthReason;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanHealthSnapshot;
import com.calverex.smart.bluet.api.scanhealth.ThingBleScanRecommendedAction;
import com.calverex.smart.components.annotation.ThingComponentsService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State touched from several threads is guarded by lifecycleLock, the
 * listenerRegistrationLifecycle monitor, an atomic flag or volatile fields, while mainQueue and
 * observationLifecycleGeneration are used only from main-thread tasks.
 */
@ThingComponentsService(IThingBleScanHealthService.class)
public final class ThingBleScanHealthService extends AbstractComponentService
        implements IThingBleScanHealthService {

    /**
     * runOnMain posts to this handler only when the caller is off the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Iteration works on a snapshot, so adding or removing during a callback cannot throw
     * ConcurrentModificationException, and a listener added twice is held once. Members are added
     * only by ListenerAddTask; unregisterListener and onDestroy remove them from any thread.
     */
    private final CopyOnWriteArraySet<ThingBleScanHealthListener> listeners =
            new CopyOnWriteArraySet<>();
    /**
     * Mutated by applyConfig, onEvent and reset in main-thread tasks; getCurrentState reads it
     * from whatever thread calls it.
     */
    private final ObservationState observationState =
            new ObservationState(SystemClock.elapsedRealtime());
    /**
     * Holds the latest requested enabled flag and revision; it is written by init and config
     * callbacks off the main thread and consulted when a config is applied on the main thread.
     */
    private final PublicationRequest publicationRequest = new PublicationRequest();
    /**
     * Everything after the first main-thread hop (events, config application, listener additions,
     * broadcasts, replays) is enqueued here, so these steps keep their relative order. The destroy
     * cleanup clears it.
     */
    private final MainTaskQueue mainQueue = new MainTaskQueue();
    /**
     * open() supplies each init's generation and close() ends it; register hands out per-listener
     * tokens that later tasks check before acting.
     */
    private final ListenerLifecycle<ThingBleScanHealthListener> listenerRegistrationLifecycle =
            new ListenerLifecycle<>();
    /**
     * Serializes init and onDestroy so registering and unregistering the dispatcher and config
     * listeners never interleave.
     */
    private final Object lifecycleLock = new Object();
    /**
     * True between init and onDestroy. isCurrentLifecycle requires it as well as a matching
     * generation, so a destroyed service rejects everything even before a new generation exists.
     */
    private final AtomicBoolean dispatcherRegistered = new AtomicBoolean();
    /**
     * Volatile because config callback threads and init or onDestroy write it while main-thread
     * tasks and getCurrentState read it. Only applyObservationConfigOnMain ever sets it true.
     */
    private volatile boolean externalPublicationEnabled;
    /**
     * Generation that the ObservationState baseline belongs to; it starts at Long.MIN_VALUE so no
     * generation is rejected as older on first use.
     */
    private long observationLifecycleGeneration = Long.MIN_VALUE;
    /**
     * Both registered listeners are kept so onDestroy can unregister exactly the instances this
     * init registered.
     */
    private ScanHealthDispatcher.Listener registeredDispatcherListener;
    private ScanReliabilityConfigProvider.Listener registeredConfigListener;

    @Override
    public void dependencies() {}

    /**
     * A second call while registered returns without side effects. Events that arrive before the
     * snapshot is applied find publication off and are dropped, but the apply step passes the
     * dispatcher's latest CALLBACK_MAIN events to ObservationState.
     */
    @Override
    public void init(Application application) {
        synchronized (lifecycleLock) {
            if (dispatcherRegistered.get()) {
                return;
            }
            // Captured as a final local, so each anonymous listener carries its own generation and
            // its callbacks fail isCurrentLifecycle after a destroy or re-init.
            final long lifecycleGeneration = listenerRegistrationLifecycle.open();
            // Set before any listener is registered, because isCurrentLifecycle would otherwise
            // discard callbacks that arrive immediately.
            dispatcherRegistered.set(true);
            // Leftover publication state of a previous lifecycle is cleared; publication turns on
            // again only when a config is applied on the main thread.
            resetPublicationRequest();
            externalPublicationEnabled = false;
            ScanHealthDispatcher dispatcher = ScanHealthDispatcher.getInstance();
            ScanHealthDispatcher.Listener dispatcherListener =
                    new ScanHealthDispatcher.Listener() {
                        @Override
                        public void onScanHealthEvent(ScanHealthEvent event) {
                            dispatchScanHealthEvent(ThingBleScanHealthService.this,
                                    lifecycleGeneration, event);
                        }
                    };
            ScanReliabilityConfigProvider.Listener configListener =
                    new ScanReliabilityConfigProvider.Listener() {
                        @Override
                        public void onScanReliabilityConfigChanged(ScanReliabilityConfig newConfig,
                                long revision) {
                            dispatchConfigChanged(ThingBleScanHealthService.this, revision,
                                    newConfig, lifecycleGeneration);
                        }
                    };
            registeredDispatcherListener = dispatcherListener;
            registeredConfigListener = configListener;
            ScanReliabilityConfigProvider.Snapshot snapshot =
                    ScanReliabilityConfigProvider.registerListenerAndGetSnapshot(configListener);
            // The snapshot's enabled flag and revision seed publicationRequest, the baseline that
            // later config callbacks are recorded against.
            initializePublicationRequest(snapshot.getConfig().isObservationEnabled(),
                    snapshot.getRevision());
            // The dispatcher listener is registered last, after the config state it depends on is
            // in place.
            dispatcher.registerListener(dispatcherListener);
            // The initial config snapshot is applied on the main thread.
            runOnMain(new InitSnapshotTask(this, lifecycleGeneration, snapshot));
        }
    }

    /**
     * Not marked as an override. Unregistration happens only when this call actually flipped
     * dispatcherRegistered, so a repeated call, or a call without init, leaves the external
     * registries alone.
     */
    public void onDestroy() {
        synchronized (lifecycleLock) {
            final long lifecycleGeneration;
            final boolean wasRegistered;
            // Uses the same monitor as unregisterListener, so closing the generation, disabling
            // publication and clearing listeners happen as one step relative to an unregister.
            synchronized (listenerRegistrationLifecycle) {
                // Closing the listener registration lifecycle yields the final generation of
                // this instance.
                lifecycleGeneration = listenerRegistrationLifecycle.close();
                wasRegistered = dispatcherRegistered.getAndSet(false);
                // Publication is switched off before the listeners are unregistered, so
                // main-thread tasks already queued see false and drop their broadcasts.
                externalPublicationEnabled = false;
                publicationRequest.reset();
                listeners.clear();
            }
            if (wasRegistered) {
                if (registeredDispatcherListener != null) {
                    ScanHealthDispatcher.getInstance()
                            .unregisterListener(registeredDispatcherListener);
                }
                ScanReliabilityConfigProvider.Listener configListener = registeredConfigListener;
                if (configListener != null) {
                    ScanReliabilityConfigProvider.unregisterListener(configListener);
                }
            }
            // References are dropped whether or not anything was unregistered.
            registeredDispatcherListener = null;
            registeredConfigListener = null;
            // mainQueue and the observation baseline are main-thread state, so the cleanup runs
            // there, inline when onDestroy itself is on the main thread.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Example: destroy closes generation G and posts this task, then init runs
                    // before it executes; dispatcherRegistered is true again, so the task returns
                    // and does not clear the new lifecycle's queued snapshot task.
                    if (dispatcherRegistered.get() || listenerRegistrationLifecycle
                            .currentGeneration() != lifecycleGeneration) {
                        // A later initialize made this cleanup stale.
                        return;
                    }
                    // Drop queued tasks of the closed generation before resetting the
                    // observation baseline.
                    mainQueue.clear();
                    // Tags the baseline with the closed generation;
                    // prepareObservationLifecycleOnMain then rejects tasks carrying an older
                    // generation.
                    resetObservationLifecycle(ThingBleScanHealthService.this, lifecycleGeneration);
                }
            });
        }
    }

    /**
     * A null listener is ignored. The listener joins listeners asynchronously through the main
     * queue, so broadcasts already enqueued before its add step never reach it. When register
     * yields no token, nothing is scheduled.
     */
    @Override
    public void registerListener(ThingBleScanHealthListener listener) {
        if (listener == null) {
            return;
        }
        final ListenerLifecycle.ListenerToken<ThingBleScanHealthListener> listenerToken =
                listenerRegistrationLifecycle.register(listener);
        if (listenerToken != null) {
            runOnMain(new ListenerRegistrationTask(this, listenerToken, listener));
        }
    }

    /**
     * Removal is immediate; an in-progress notifyListenersNow loop re-checks contains, and a
     * pending unavailable replay re-checks the token and membership, so neither reaches the
     * removed listener afterwards.
     */
    @Override
    public void unregisterListener(ThingBleScanHealthListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerRegistrationLifecycle) {
            listenerRegistrationLifecycle.unregister(listener);
            listeners.remove(listener);
        }
    }

    /**
     * May be called from any thread. A null channel throws IllegalArgumentException; while
     * publication is off or no baseline exists, a placeholder snapshot is returned instead of
     * ObservationState's view.
     */
    @Override
    public ThingBleScanHealthSnapshot getCurrentState(ThingBleScanChannel channel) {
        if (channel == null) {
            throw new IllegalArgumentException("channel == null");
        }
        if (!externalPublicationEnabled || !observationState.hasBaseline()) {
            return observationDisabledSnapshot(channel);
        }
        return observationState.snapshot(channel, SystemClock.elapsedRealtime());
    }

    /**
     * Placeholder snapshot with UNKNOWN availability, NONE for confidence, reason and action,
     * false, -1 and the current elapsed time.
     */
    private static ThingBleScanHealthSnapshot observationDisabledSnapshot(
            ThingBleScanChannel channel) {
        return new ThingBleScanHealthSnapshot(channel, ThingBleScanAvailability.UNKNOWN,
                ThingBleScanConfidence.NONE, ThingBleScanHealthReason.NONE,
                ThingBleScanRecommendedAction.NONE, false, -1, SystemClock.elapsedRealtime());
    }

    /**
     * Hands a dispatcher event to the main thread if the captured lifecycle generation is still
     * current.
     */
    private void onScanHealthEventForLifecycle(ScanHealthEvent event, long lifecycleGeneration) {
        // Checking before posting avoids queuing work for a stale generation; the check is
        // repeated on the main thread because a destroy can happen in between.
        if (event == null || !isCurrentLifecycle(lifecycleGeneration)) {
            return;
        }
        runOnMain(new ScanEventTask(this, lifecycleGeneration, event));
    }

    /**
     * ObservationState returns null when the event produces no public event. A non-null event is
     * enqueued behind other queued work instead of being delivered inline, which preserves queue
     * order.
     */
    private void handleEventOnMain(ScanHealthEvent event, long lifecycleGeneration) {
        if (!isCurrentLifecycle(lifecycleGeneration) || !externalPublicationEnabled) {
            return;
        }
        ThingBleScanHealthEvent externalEvent =
                observationState.onEvent(event, SystemClock.elapsedRealtime());
        if (externalEvent != null) {
            enqueueBroadcast(externalEvent, lifecycleGeneration);
        }
    }

    private void enqueueBroadcast(final ThingBleScanHealthEvent event, final long lifecycleGeneration) {
        // The check runs again when the broadcast executes, because publication may have been
        // disabled or the lifecycle closed after it was enqueued.
        mainQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                if (isCurrentLifecycle(lifecycleGeneration)
                        && externalPublicationEnabled) {
                    notifyListeners(ThingBleScanHealthService.this, event);
                }
            }
        });
    }

    private void enqueueBroadcasts(List<ThingBleScanHealthEvent> events,
                                   final long lifecycleGeneration) {
        // Events are enqueued in list order, so listeners receive them in the order applyConfig
        // produced them.
        for (int i = 0; i < events.size(); i++) {
            enqueueBroadcast(events.get(i), lifecycleGeneration);
        }
    }

    /**
     * Replays the current state to one newly added listener. This happens only when publication is
     * on and the CALLBACK_MAIN snapshot is TEMPORARILY_UNAVAILABLE; any other availability sends
     * nothing.
     */
    private void enqueueCurrentUnavailable(
            final ThingBleScanHealthListener listener,
            final ListenerLifecycle.ListenerToken<ThingBleScanHealthListener> listenerToken) {
        if (!externalPublicationEnabled) {
            return;
        }
        final ThingBleScanChannel channel = ThingBleScanChannel.CALLBACK_MAIN;
        final ThingBleScanHealthSnapshot snapshot =
                observationState.snapshot(channel, SystemClock.elapsedRealtime());
        if (snapshot.getAvailability() != ThingBleScanAvailability.TEMPORARILY_UNAVAILABLE) {
            return;
        }
        // The event is built once, at enqueue time, from the snapshot taken then, and it carries
        // that snapshot's platform error code.
        final ThingBleScanHealthEvent event = new ThingBleScanHealthEvent(
                ThingBleScanHealthEventType.UNAVAILABLE, channel, snapshot, -1L,
                snapshot.getPlatformErrorCode(), -1L, SystemClock.elapsedRealtime());
        mainQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                // An unregister or a disabling config can land between enqueue and run, so the
                // token, membership and publication are all checked again.
                if (!externalPublicationEnabled
                        || !listenerRegistrationLifecycle.isActive(listenerToken)
                        || !listeners.contains(listener)) {
                    return;
                }
                deliverEvent(listener, event);
            }
        });
    }

    /**
     * Both conditions are needed: the flag rejects everything after destroy, and isCurrent rejects
     * callbacks captured by an earlier init.
     */
    private boolean isCurrentLifecycle(long lifecycleGeneration) {
        return dispatcherRegistered.get()
                && listenerRegistrationLifecycle.isCurrent(lifecycleGeneration);
    }

    /**
     * Runs only from main-thread tasks; prepareObservationLifecycleOnMain rejects older
     * generations and resets the baseline for a newer one before the config is applied.
     */
    private void applyObservationConfigOnMain(boolean enabled, long revision, boolean notifyEvents,
                                              long lifecycleGeneration) {
        if (!prepareObservationLifecycleOnMain(lifecycleGeneration)) {
            return;
        }
        ObservationState.ObservationResult result = observationState.applyConfig(enabled, revision,
                ScanHealthDispatcher.getInstance().getLatestEvents(ScanChannel.CALLBACK_MAIN),
                SystemClock.elapsedRealtime());
        // When the result is not accepted, externalPublicationEnabled keeps its previous value.
        if (result.isAccepted()) {
            // Publication turns on only when ObservationState can publish and publicationRequest
            // confirms this exact enabled and revision pair as well as an enabled request. If any
            // of these fails it is set false, which includes an accepted disable.
            synchronized (publicationRequest) {
                boolean publicationRequested =
                        publicationRequest.isLatest(enabled, revision);
                externalPublicationEnabled = result.isPublishable()
                        && publicationRequested
                        && publicationRequest.isEnabled();
            }
            // notifyEvents is always true on the shown call path, so accepted events are broadcast
            // whenever publication ends up on.
            if (notifyEvents && externalPublicationEnabled) {
                enqueueBroadcasts(result.getEvents(), lifecycleGeneration);
            }
        }
    }

    /**
     * Called only from init, while lifecycleLock is held.
     */
    private void initializePublicationRequest(boolean enabled, long revision) {
        publicationRequest.initialize(enabled, revision);
    }

    /**
     * Called only from init, before any listener is registered.
     */
    private void resetPublicationRequest() {
        publicationRequest.reset();
    }

    /**
     * Records the publication request of a config change and, if it was accepted, applies the
     * config on the main thread. Callbacks of a closed lifecycle are ignored.
     */
    private void onScanReliabilityConfigChangedForLifecycle(ScanReliabilityConfig config,
                                                            long revision, long lifecycleGeneration) {
        if (!isCurrentLifecycle(lifecycleGeneration)) {
            return;
        }
        // A request that does not change the latest recorded state schedules no main-thread work.
        boolean latestPublicationChanged = recordPublicationRequest(
                config.isObservationEnabled(), revision);
        if (!latestPublicationChanged) {
            return;
        }
        runOnMain(new ConfigChangeTask(this, lifecycleGeneration, config, revision));
    }

    /**
     * Records a publication request; a disabling request stops publication right away.
     */
    private boolean recordPublicationRequest(boolean enabled, long revision) {
        // The return value reports whether record changed the latest request; when it did not,
        // publication is left untouched.
        synchronized (publicationRequest) {
            if (!publicationRequest.record(enabled, revision)) {
                return false;
            }
            // A disable takes effect immediately on the callback thread, before the main-thread
            // apply, so queued broadcasts see false and drop. An enable waits for the apply step.
            if (!enabled) {
                externalPublicationEnabled = false;
            }
        }
        return true;
    }

    /**
     * Example: with generation 3 in effect, a task of generation 2 returns false; a task of
     * generation 4 adopts 4, resets the baseline and returns true; a task of generation 3 keeps
     * the baseline.
     */
    private boolean prepareObservationLifecycleOnMain(long lifecycleGeneration) {
        if (lifecycleGeneration < observationLifecycleGeneration) {
            return false;
        }
        if (lifecycleGeneration > observationLifecycleGeneration) {
            observationLifecycleGeneration = lifecycleGeneration;
            observationState.reset(SystemClock.elapsedRealtime());
        }
        return true;
    }

    /**
     * Resets the observation baseline for the given lifecycle generation unless a newer one is
     * already active.
     */
    private void resetObservationLifecycleOnMain(long lifecycleGeneration) {
        // Unlike prepareObservationLifecycleOnMain, an equal generation still resets, so the
        // destroy cleanup clears the baseline of the generation it closed.
        if (lifecycleGeneration < observationLifecycleGeneration) {
            return;
        }
        observationLifecycleGeneration = lifecycleGeneration;
        observationState.reset(SystemClock.elapsedRealtime());
    }

    /**
     * First stage of event handling; it runs after the main-thread hop and moves the work into
     * mainQueue so it keeps its order with other queued work.
     */
    private static final class ScanEventTask implements Runnable {
        private final ThingBleScanHealthService service;
        private final long generation;
        private final ScanHealthEvent event;

        ScanEventTask(ThingBleScanHealthService service, long generation,
                      ScanHealthEvent event) {
            this.service = service;
            this.generation = generation;
            this.event = event;
        }

        @Override
        public void run() {
            if (!isCurrentLifecycle(service, generation)) {
                return;
            }
            service.mainQueue.enqueue(new ScanEventDispatchTask(this));
        }
    }

    /**
     * Second stage; it runs from mainQueue and re-checks the generation because a destroy may have
     * happened while it was queued.
     */
    private static final class ScanEventDispatchTask implements Runnable {
        private final ScanEventTask scanEventTask;

        ScanEventDispatchTask(ScanEventTask scanEventTask) {
            this.scanEventTask = scanEventTask;
        }

        @Override
        public void run() {
            if (!isCurrentLifecycle(scanEventTask.service, scanEventTask.generation)) {
                return;
            }
            scanEventTask.service.handleEventOnMain(scanEventTask.event, scanEventTask.generation);
        }
    }

    /**
     * First stage of a config change on the main thread; it holds the config and revision the
     * callback delivered.
     */
    private static final class ConfigChangeTask implements Runnable {
        private final ThingBleScanHealthService service;
        private final long generation;
        private final ScanReliabilityConfig config;
        private final long revision;

        ConfigChangeTask(ThingBleScanHealthService service, long generation,
                         ScanReliabilityConfig config, long revision) {
            this.service = service;
            this.generation = generation;
            this.config = config;
            this.revision = revision;
        }

        @Override
        public void run() {
            if (!isCurrentLifecycle(service, generation)) {
                return;
            }
            service.mainQueue.enqueue(new ConfigApplyTask(this));
        }
    }

    /**
     * Second stage; it applies the captured config only if its generation is still current when
     * mainQueue runs it.
     */
    private static final class ConfigApplyTask implements Runnable {
        private final ConfigChangeTask configChangeTask;

        ConfigApplyTask(ConfigChangeTask configChangeTask) {
            this.configChangeTask = configChangeTask;
        }

        @Override
        public void run() {
            if (isCurrentLifecycle(configChangeTask.service, configChangeTask.generation)) {
                applyObservationConfig(configChangeTask.service,
                        configChangeTask.config.isObservationEnabled(),
                        configChangeTask.revision,
                        configChangeTask.generation);
            }
        }
    }

    /**
     * First stage of applying the init snapshot; when init runs on the main thread, it executes
     * inline while lifecycleLock is held and only enqueues.
     */
    private static final class InitSnapshotTask implements Runnable {
        private final ThingBleScanHealthService service;
        private final long generation;
        private final ScanReliabilityConfigProvider.Snapshot snapshot;

        InitSnapshotTask(ThingBleScanHealthService service, long generation,
                         ScanReliabilityConfigProvider.Snapshot snapshot) {
            this.service = service;
            this.generation = generation;
            this.snapshot = snapshot;
        }

        @Override
        public void run() {
            if (!isCurrentLifecycle(service, generation)) {
                return;
            }
            service.mainQueue.enqueue(new InitSnapshotApplyTask(this));
        }
    }

    /**
     * Second stage; it applies the init snapshot through the same path as later config changes,
     * including the generation check and the baseline reset.
     */
    private static final class InitSnapshotApplyTask implements Runnable {
        private final InitSnapshotTask initSnapshotTask;

        InitSnapshotApplyTask(InitSnapshotTask initSnapshotTask) {
            this.initSnapshotTask = initSnapshotTask;
        }

        @Override
        public void run() {
            if (isCurrentLifecycle(initSnapshotTask.service, initSnapshotTask.generation)) {
                applyObservationConfig(initSnapshotTask.service,
                        initSnapshotTask.snapshot.getConfig().isObservationEnabled(),
                        initSnapshotTask.snapshot.getRevision(),
                        initSnapshotTask.generation);
            }
        }
    }

    /**
     * Static forwarders let the anonymous listeners and nested tasks reach instance methods; they
     * add no checks of their own.
     */
    private static void dispatchScanHealthEvent(ThingBleScanHealthService service,
                                                long lifecycleGeneration,
                                                final ScanHealthEvent event) {
        service.onScanHealthEventForLifecycle(event, lifecycleGeneration);
    }

    private static void dispatchConfigChanged(ThingBleScanHealthService service, long revision,
                                              ScanReliabilityConfig config,
                                              long lifecycleGeneration) {
        service.onScanReliabilityConfigChangedForLifecycle(config, revision, lifecycleGeneration);
    }

    private static boolean isCurrentLifecycle(ThingBleScanHealthService service,
                                              long lifecycleGeneration) {
        return service.isCurrentLifecycle(lifecycleGeneration);
    }

    private static void applyObservationConfig(ThingBleScanHealthService service, boolean enabled,
                                               long revision, long lifecycleGeneration) {
        service.applyObservationConfigOnMain(enabled, revision, true, lifecycleGeneration);
    }

    private static void resetObservationLifecycle(ThingBleScanHealthService service,
                                                  long lifecycleGeneration) {
        service.resetObservationLifecycleOnMain(lifecycleGeneration);
    }

    private static void deliverEvent(ThingBleScanHealthListener listener,
                                     ThingBleScanHealthEvent event) {
        notifyListenerNow(listener, event);
    }

    private static void enqueueUnavailableForListener(
            ThingBleScanHealthService service,
            ListenerLifecycle.ListenerToken<ThingBleScanHealthListener> listenerToken,
            ThingBleScanHealthListener listener) {
        service.enqueueCurrentUnavailable(listener, listenerToken);
    }

    private static void notifyListeners(ThingBleScanHealthService service,
                                        ThingBleScanHealthEvent event) {
        service.notifyListenersNow(event);
    }

    /**
     * Already on the main thread, the runnable executes synchronously inside the caller, even
     * while the caller holds locks; otherwise it is posted to the main looper and runs later.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Registration goes through three steps: the main-thread hop, mainQueue, and then runIfActive
     * with the listener's token before the listener is added.
     */
    private static final class ListenerRegistrationTask implements Runnable {
        private final ThingBleScanHealthService service;
        private final ListenerLifecycle.ListenerToken<ThingBleScanHealthListener> listenerToken;
        private final ThingBleScanHealthListener listener;

        ListenerRegistrationTask(ThingBleScanHealthService service,
                                 ListenerLifecycle.ListenerToken<ThingBleScanHealthListener> listenerToken,
                                 ThingBleScanHealthListener listener) {
            this.service = service;
            this.listenerToken = listenerToken;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Adding the listener goes through the FIFO main queue.
            service.mainQueue.enqueue(new LifecycleRegistrationTask(this));
        }
    }

    /**
     * Executes ListenerAddTask only through runIfActive with the listener's token.
     */
    private static final class LifecycleRegistrationTask implements Runnable {
        private final ListenerRegistrationTask listenerRegistrationTask;

        LifecycleRegistrationTask(ListenerRegistrationTask listenerRegistrationTask) {
            this.listenerRegistrationTask = listenerRegistrationTask;
        }

        @Override
        public void run() {
            listenerRegistrationTask.service.listenerRegistrationLifecycle.runIfActive(
                    listenerRegistrationTask.listenerToken, new ListenerAddTask(this));
        }
    }

    private static final class ListenerAddTask implements Runnable {
        private final LifecycleRegistrationTask lifecycleRegistrationTask;

        ListenerAddTask(LifecycleRegistrationTask lifecycleRegistrationTask) {
            this.lifecycleRegistrationTask = lifecycleRegistrationTask;
        }

        @Override
        public void run() {
            ThingBleScanHealthService service =
                    lifecycleRegistrationTask.listenerRegistrationTask.service;
            // add returns false for a listener already present, so a duplicate registration
            // triggers no second replay.
            if (service.listeners.add(lifecycleRegistrationTask.listenerRegistrationTask.listener)) {
                // Replays a current unavailable state to the newly added listener.
                enqueueUnavailableForListener(service,
                        lifecycleRegistrationTask.listenerRegistrationTask.listenerToken,
                        lifecycleRegistrationTask.listenerRegistrationTask.listener);
            }
        }
    }

    /**
     * Iterates a snapshot of listeners and stops at once if publication is switched off mid-loop,
     * for example by a disabling config recorded on another thread.
     */
    private void notifyListenersNow(ThingBleScanHealthEvent event) {
        for (ThingBleScanHealthListener listener : listeners) {
            if (!externalPublicationEnabled) {
                return;
            }
            // Skips listeners unregistered after the iteration snapshot was taken.
            if (!listeners.contains(listener)) {
                continue;
            }
            notifyListenerNow(listener, event);
        }
    }

    /**
     * Only RuntimeException is swallowed; an Error thrown by a listener is not caught here.
     */
    private static void notifyListenerNow(
            ThingBleScanHealthListener listener, ThingBleScanHealthEvent event) {
        try {
            listener.onScanHealthChanged(event);
        } catch (RuntimeException ignored) {
            // A failing listener callback does not affect state or other listeners.
        }
    }
}
