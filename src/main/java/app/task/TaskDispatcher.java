/*
 * Packs up to three argument objects and an integer selector into one Runnable, so that a single
 * class can carry many unrelated deferred actions to executors and future listeners. run()
 * switches on taskId, casts each slot to the types that case expects, and performs one action. The
 * actions include delivering list results or errors, handing an observer to a named entry's
 * lifecycle, submitting capture configs and completing a future, routing surface requests, and
 * finishing location requests with a last known location. Others start and finish work units,
 * register camera state callbacks, and drop request listener entries. Callers must pair the
 * selector with slot values of the matching types, or run() fails with ClassCastException. Case 11
 * creates a case 10 instance as the completion listener of the work it launches, linking the two
 * branches.
 */
package app.task;

import android.hardware.camera2.CameraCaptureSession;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.comunes.tane.MainActivity;

import to.bullet.device_calendar_plus_android.DeviceCalendarPlusAndroidPlugin;

/** Runnable whose action is chosen by {@link #taskId}; the three slots hold that action's arguments. */
public final class TaskDispatcher implements Runnable {
    /**
     * Argument slots whose meaning depends entirely on taskId; they are final, so a dispatcher's
     * arguments cannot change after it has been queued.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch of run(): values 0 through 15 have their own cases, and every other value
     * runs the default branch.
     */
    public final int taskId;

    /**
     * General constructor: the caller picks taskId and must supply slot values matching that case,
     * because run() casts without checking; case 11, for example, builds (processor, future,
     * wrapper, 10).
     */
    public TaskDispatcher(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        Object next;
        switch (this.taskId) {
            // A non-null error takes precedence even if a list is also present, so onSuccess only
            // receives lists from error-free results.
            case 0:
                Throwable error = (Throwable) this.first;
                ListResultHandler handler = (ListResultHandler) this.second;
                List list = (List) this.third;
                if (error != null) {
                    handler.callback.onError(error);
                    return;
                } else {
                    handler.callback.onSuccess(list);
                    return;
                }
            case 1:
                ArrayList entries = (ArrayList) this.first;
                androidx.lifecycle.LifecycleObserver observer = (androidx.lifecycle.LifecycleObserver) this.second;
                String name = (String) this.third;
                // Finds the first entry whose name matches, leaving next null when the iterator
                // runs out, then passes the observer to that entry's lifecycle through
                // addObserver; a missing entry or a null lifecycle ends the task quietly.
                try {
                    Iterator it = entries.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            next = it.next();
                            if (util.Equality.areEqual(((RegisteredEntry) next).getName(), name)) {
                                break;
                            }
                        } else {
                            next = null;
                            break;
                        }
                    }
                    RegisteredEntry entry = (RegisteredEntry) next;
                    if (entry != null) {
                        androidx.lifecycle.Lifecycle observable = entry.getLifecycle();
                        if (observable != null) {
                            observable.addObserver(observer);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }
            // Submits the config to the controller's delegate and reports through the completer:
            // set(null) on success, setException with the caught RuntimeException otherwise, so
            // the future is completed on both paths.
            case 2:
                camera.SessionController controller = (camera.SessionController) this.first;
                support.CaptureConfig config = (support.CaptureConfig) this.second;
                futures.Completer completer = (futures.Completer) this.third;
                try {
                    controller.delegate.submit(config);
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            // The ready flag is read when the task runs, not when it was created, so the choice
            // reflects the controller's state at execution time.
            case 3:
                camera.SessionController sessionController = (camera.SessionController) this.first;
                Runnable onReady = (Runnable) this.second;
                Runnable onNotReady = (Runnable) this.third;
                if (sessionController.ready) {
                    onReady.run();
                    return;
                } else {
                    onNotReady.run();
                    return;
                }
            case 4:
                ((registry.EntryDispatcher) this.first).dispatch((camera.StateUpdate) this.second, (Map.Entry) this.third);
                return;
            // Same submit-then-complete sequence as case 2, for a processing session instead of a
            // session controller.
            case 5:
                camerasession.ProcessingSession processingSession = (camerasession.ProcessingSession) this.first;
                support.CaptureConfig processingConfig = (support.CaptureConfig) this.second;
                futures.Completer processingCompleter = (futures.Completer) this.third;
                try {
                    processingSession.delegate.submit(processingConfig);
                    processingCompleter.set(null);
                    return;
                } catch (RuntimeException e) {
                    processingCompleter.setException(e);
                    return;
                }
            // Same branch-on-ready choice as case 3, read from the processing session.
            case 6:
                camerasession.ProcessingSession readySession = (camerasession.ProcessingSession) this.first;
                Runnable whenReady = (Runnable) this.second;
                Runnable otherwise = (Runnable) this.third;
                if (readySession.ready) {
                    whenReady.run();
                    return;
                } else {
                    otherwise.run();
                    return;
                }
            case 7:
                preview.SurfaceViewPreview surfacePreview = (preview.SurfaceViewPreview) this.first;
                support.SurfaceRequest surfaceRequest = (support.SurfaceRequest) this.second;
                SurfaceListener surfaceListener = (SurfaceListener) this.third;
                preview.SurfaceRequestCallback requestCallback = surfacePreview.surfaceCallback;
                // The previous request is cancelled before the new one is considered, including
                // when the new one is then skipped.
                requestCallback.cancelPreviousRequest();
                // One-shot skip flag: it is cleared here, the request is told no surface will be
                // provided, and its completer is set to null so waiters are released; the
                // following request is handled normally.
                if (requestCallback.skipNext) {
                    requestCallback.skipNext = false;
                    surfaceRequest.willNotProvideSurface();
                    surfaceRequest.completer.set(null);
                    return;
                } else {
                    // Stores the request, listener and requested resolution, and resets
                    // surfaceProvided to false before attempting completion.
                    requestCallback.request = surfaceRequest;
                    requestCallback.listener = surfaceListener;
                    Size size = surfaceRequest.resolution;
                    requestCallback.targetSize = size;
                    requestCallback.surfaceProvided = false;
                    // When tryToComplete returns false, the holder is given a fixed size equal to
                    // the requested resolution, for example 1920 by 1080, and the request waits
                    // for the resized surface.
                    if (!requestCallback.tryToComplete()) {
                        logging.Logger.i("SurfaceViewImpl", "Wait for new Surface creation.");
                        requestCallback.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                        return;
                    }
                    return;
                }
            // Finishes a location request unless the monitor is already done: the pending request
            // is cancelled through its CancellationSignal, then the monitor is completed with the
            // manager's last known location.
            case 8:
                common.RequestMonitor locationMonitor = (common.RequestMonitor) this.first;
                CancellationSignal cancellationSignal = (CancellationSignal) this.second;
                LocationManager locationManager = (LocationManager) this.third;
                if (locationMonitor.done) {
                    return;
                } else {
                    cancellationSignal.cancel();
                }
                locationMonitor.complete(MainActivity.lastKnownLocation(locationManager));
                return;
            // Same completion as case 8 for update-based requests: the listener is unregistered
            // first, and any exception from removeUpdates is ignored so the monitor still
            // completes.
            case 9:
                common.RequestMonitor updateMonitor = (common.RequestMonitor) this.first;
                LocationManager updatesManager = (LocationManager) this.second;
                location.LocationUpdateListener updateListener = (location.LocationUpdateListener) this.third;
                if (updateMonitor.done) {
                    return;
                }
                try {
                    updatesManager.removeUpdates(updateListener);
                } catch (Exception ignored) {
                }
                updateMonitor.complete(MainActivity.lastKnownLocation(updatesManager));
                return;
            // Completion listener for work launched in case 11; it runs on the serial executor
            // once the launched future finishes.
            case 10:
                work.WorkProcessor processor = (work.WorkProcessor) this.first;
                futures.FutureHolder resultFuture = (futures.FutureHolder) this.second;
                work.WorkerWrapper wrapper = (work.WorkerWrapper) this.third;
                processor.getClass();
                // Reschedule stays requested when the result cannot be read
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) resultFuture.future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                // The wrapper is cleaned up only if it is still the one registered for this id, so
                // an older run finishing cannot remove a newer wrapper registered under the same
                // id.
                synchronized (processor.lock) {
                    workspec.WorkGenerationalId executedId = support.SpecIds.idOf(wrapper.workSpec);
                    String workSpecId = executedId.workSpecId;
                    if (processor.getWorkerWrapper(workSpecId) == wrapper) {
                        processor.cleanUp(workSpecId);
                    }
                    workcore.WorkLogger.get().debug(work.WorkProcessor.TAG, work.WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    // Listeners are notified of the id and reschedule flag while the processor
                    // lock is still held.
                    Iterator listeners = processor.listeners.iterator();
                    while (listeners.hasNext()) {
                        ((work.ExecutionListener) listeners.next()).onExecuted(executedId, reschedule);
                    }
                }
                return;
            // Starts work for a token. The WorkSpec is fetched through the database with a lookup
            // that receives lookupResults, and that list is later passed to the wrapper builder.
            case 11:
                bridge.ProcessorRequest request = (bridge.ProcessorRequest) this.first;
                work.WorkToken token = (work.WorkToken) this.second;
                work.WorkProcessor workProcessor = request.target;
                workProcessor.getClass();
                workspec.WorkGenerationalId id = token.id;
                final String workSpecIdToStart = id.workSpecId;
                final ArrayList lookupResults = new ArrayList();
                workspec.WorkSpec workSpec = (workspec.WorkSpec) workProcessor.database.runInTransaction(new work.WorkSpecLookup(workProcessor, lookupResults, workSpecIdToStart));
                // With no WorkSpec, a TaskRunnable with code 25 for this id is posted to the
                // serial executor and nothing is started.
                if (workSpec == null) {
                    workcore.WorkLogger.get().warning(work.WorkProcessor.TAG, "Didn't find WorkSpec for id " + id);
                    workProcessor.taskExecutor.serialExecutor.execute(new common.TaskRunnable(workProcessor, id, 25));
                    return;
                }
                synchronized (workProcessor.lock) {
                    boolean running;
                    // Java monitors are reentrant, so taking the same lock again while already
                    // holding it does not block.
                    synchronized (workProcessor.lock) {
                        running = workProcessor.getWorkerWrapper(workSpecIdToStart) != null;
                    }
                    // When a wrapper already exists for this id, a token of the same generation
                    // joins that run's token set instead of starting a second run; a different
                    // generation posts the same TaskRunnable as the missing-spec path.
                    if (running) {
                        Set set = workProcessor.workRuns.get(workSpecIdToStart);
                        // Reading the first token assumes a running id has a non-empty token set,
                        // which the registration at the end of this case provides.
                        if (((work.WorkToken) set.iterator().next()).id.generation == id.generation) {
                            set.add(token);
                            workcore.WorkLogger.get().debug(work.WorkProcessor.TAG, "Work " + id + " is already enqueued for processing");
                            return;
                        }
                        workProcessor.taskExecutor.serialExecutor.execute(new common.TaskRunnable(workProcessor, id, 25));
                        return;
                    }
                    // A stored spec whose generation differs from the token's, such as spec
                    // generation 2 against token generation 1, is not started.
                    if (workSpec.generation != id.generation) {
                        workProcessor.taskExecutor.serialExecutor.execute(new common.TaskRunnable(workProcessor, id, 25));
                        return;
                    }
                    // Builds the wrapper and launches its run block on the wrapper's dispatcher
                    // combined with a fresh job. A case 10 dispatcher is then attached to the
                    // resulting future on the serial executor.
                    runner.WorkerWrapperBuilder builder = new runner.WorkerWrapperBuilder(workProcessor.context, workProcessor.configuration, workProcessor.taskExecutor, workProcessor, workProcessor.database, workSpec, lookupResults);
                    work.WorkerWrapper newWrapper = new work.WorkerWrapper(builder);
                    coroutines.Dispatcher dispatcher = newWrapper.taskExecutor.dispatcher;
                    coroutines.Job job = coroutines.Jobs.create();
                    dispatcher.getClass();
                    futures.FutureHolder launched = executors.FutureBuilders.launchFuture(executors.FutureBuilders.plus(dispatcher, job), new work.RunWorkBlock(newWrapper, null));
                    TaskDispatcher completion = new TaskDispatcher(workProcessor, launched, newWrapper, 10);
                    launched.future.addListener(completion, workProcessor.taskExecutor.serialExecutor);
                    // The wrapper and a one-token set are registered under the id while the lock
                    // is still held, so the running check above sees this run for any later token.
                    workProcessor.enqueued.put(workSpecIdToStart, newWrapper);
                    HashSet hashSet = new HashSet();
                    hashSet.add(token);
                    workProcessor.workRuns.put(workSpecIdToStart, hashSet);
                    workcore.WorkLogger.get().debug(work.WorkProcessor.TAG, work.WorkProcessor.class.getSimpleName() + ": processing " + id);
                    return;
                }
            case 12:
                ExternalParser.c((ExternalParser) this.first, (InputStream) this.second, (Metadata) this.third);
                return;
            // Adds the callback to the registry's set and maps it to the executor it should be
            // called on; adding the same callback again keeps one set entry and replaces its
            // executor.
            case 13:
                camerastate.CameraController cameraController = (camerastate.CameraController) this.first;
                Executor executor = (Executor) this.second;
                StateCallback stateCallback = (StateCallback) this.third;
                preview.CallbackRegistry callbackRegistry = cameraController.callbackRegistry;
                callbackRegistry.callbacks.add(stateCallback);
                callbackRegistry.executorMap.put(stateCallback, executor);
                return;
            case 14:
                cameracallbacks.SessionStateCallbackAdapter adapter = (cameracallbacks.SessionStateCallbackAdapter) this.first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.second;
                Surface surface = (Surface) this.third;
                adapter.delegate.onSurfacePrepared(cameraCaptureSession, surface);
                return;
            case 15:
                DeviceCalendarPlusAndroidPlugin.c((calendar.CalendarTask) this.first, (DeviceCalendarPlusAndroidPlugin) this.second, (channel.MethodResult) this.third);
                return;
            // Any taskId without its own case lands here, not just 16: it logs the listener and
            // monitor and removes the entry from the monitor's entry list.
            default:
                common.RequestMonitor requestMonitor = (common.RequestMonitor) this.first;
                camerastate.RequestListener requestListener = (camerastate.RequestListener) this.second;
                requests.ListenerEntry listenerEntry = (requests.ListenerEntry) this.third;
                requestMonitor.getClass();
                Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + requestMonitor);
                requestMonitor.entries.remove(listenerEntry);
                return;
        }
    }

    /**
     * Convenience constructor fixing taskId 5, the processing-session submit branch.
     */
    public TaskDispatcher(camerasession.ProcessingSession processingSession, support.CaptureConfig captureConfig, futures.Completer completer) {
        this.taskId = 5;
        this.first = processingSession;
        this.second = captureConfig;
        this.third = completer;
    }

    /**
     * Convenience constructor fixing taskId 2, the session-controller submit branch.
     */
    public TaskDispatcher(camera.SessionController sessionController, support.CaptureConfig captureConfig, futures.Completer completer) {
        this.taskId = 2;
        this.first = sessionController;
        this.second = captureConfig;
        this.third = completer;
    }

    /**
     * Convenience constructor fixing taskId 9; the manager goes to the second slot and the
     * listener to the third, matching the casts in that case.
     */
    public TaskDispatcher(common.RequestMonitor requestMonitor, LocationManager locationManager, location.LocationUpdateListener updateListener, MainActivity mainActivity) {
        this.taskId = 9;
        this.first = requestMonitor;
        this.second = locationManager;
        this.third = updateListener;
    }

    /**
     * Convenience constructor fixing taskId 8; the LocationManager is the fourth parameter but is
     * stored in the third slot, where case 8 reads it.
     */
    public TaskDispatcher(common.RequestMonitor requestMonitor, CancellationSignal cancellationSignal, MainActivity mainActivity, LocationManager locationManager) {
        this.taskId = 8;
        this.first = requestMonitor;
        this.second = cancellationSignal;
        this.third = locationManager;
    }
}
