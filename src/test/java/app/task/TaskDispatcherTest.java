/*
 * Runs each numbered TaskDispatcher case directly on the test thread and checks the side effects
 * gathered in the static got list. Work posted through the main executor waits on the main looper
 * until idle() drains it under Robolectric, so assertions made before idle() see the state prior
 * to posted work. Work tests build a processor whose database holds spec "w" at generation 1
 * naming TagWorker with tag list ["tag"], and whose listener records strings like "1 true".
 */
package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.*;
import android.location.*;
import android.os.*;
import android.util.Size;
import android.view.*;
import androidx.lifecycle.*;
import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Pattern;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import support.SurfaceRequest;
import workspec.*;

/** One test per case of TaskDispatcher, then the branches and error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    /**
     * Static so reflection-created workers and lambdas can append to it; cleared before every
     * test.
     */
    static final List<Object> got = new ArrayList<>();
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posting through the main handler defers each task until idle() runs the looper.
     */
    static final Executor main = handler::post;

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Synchronous on the caller's thread; anything the case posts still waits for idle().
     */
    static void run(Object first, Object second, Object third, int taskId) {
        new TaskDispatcher(first, second, third, taskId).run();
    }

    @org.junit.Before
    public void clear() {
        got.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Worker that the work specs name: records its tags and asks to be rescheduled. */
    public static class TagWorker extends work.Worker {
        public TagWorker(Context context, List tags) {
            super(context, tags);
        }

        public boolean doWork() {
            // ArrayList.add returns true, so this worker always reports that it wants
            // rescheduling, which is why a finished generation 1 run yields "1 true".
            return got.add(tags);
        }
    }

    static work.WorkProcessor processor() {
        work.WorkDatabase database = new work.WorkDatabase();
        database.specs.put("w", new WorkSpec("w", TagWorker.class.getName(), 1));
        database.tags.put("w", List.of("tag"));
        work.WorkProcessor processor = new work.WorkProcessor(context(), null, new work.TaskExecutor(main), database);
        processor.listeners.add((id, reschedule) -> got.add(id.generation + " " + reschedule));
        return processor;
    }

    static void start(work.WorkProcessor processor, int generation) {
        // Case 11: a processor request plus a token for spec "w" at the given generation, with
        // null as the third argument.
        run(new bridge.ProcessorRequest(processor), new work.WorkToken(new WorkGenerationalId("w", generation)), null, 11);
    }

    @Test
    public void listResultUnlessError() {
        ListResultHandler handler = new ListResultHandler(new ListResultHandler.Callback() {
            public void onSuccess(List list) { got.add(list); }
            public void onError(Throwable error) { got.add(error); }
        });
        Exception error = new Exception();
        // A null first argument must reach onSuccess with the list, an exception must reach
        // onError, giving [[], error].
        run(null, handler, List.of(), 0);
        run(error, handler, List.of(), 0);
        assertEquals(List.of(List.of(), error), got);
    }

    /**
     * Lifecycle stub that only records added observers, to see which entry received one.
     */
    static class Recorder extends Lifecycle {
        final List<LifecycleObserver> observers = new ArrayList<>();
        public void addObserver(LifecycleObserver observer) { observers.add(observer); }
        public void removeObserver(LifecycleObserver observer) { }
        public State getCurrentState() { return State.INITIALIZED; }
    }

    @Test
    public void observerGoesToNamedEntryOnly() {
        Recorder a = new Recorder(), b = new Recorder();
        LifecycleObserver observer = new LifecycleObserver() {};
        ArrayList<RegisteredEntry> entries = new ArrayList<>(List.of(new RegisteredEntry("a", a), new RegisteredEntry("b", b), new RegisteredEntry("c", null)));
        // "b" matches an entry with a lifecycle, "c" one with none and "missing" none at all; only
        // b must get the observer, and none of the three may throw.
        for (String name : List.of("b", "c", "missing")) run(entries, observer, name, 1);
        assertEquals(List.of(observer), b.observers);
        assertEquals(List.of(), a.observers);
    }

    /**
     * Records the configured session and any prepared surface into got.
     */
    final CameraCaptureSession.StateCallback recorder = new CameraCaptureSession.StateCallback() {
        public void onConfigured(CameraCaptureSession session) { got.add(session); }
        public void onConfigureFailed(CameraCaptureSession session) { }
        public void onSurfacePrepared(CameraCaptureSession session, Surface surface) { got.add(surface); }
    };

    @Test
    public void submitCompletesOrFailsTheCompleter() throws Exception {
        CameraManager manager = context().getSystemService(CameraManager.class);
        // A Robolectric camera "0" so a real capture session and request can be built.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        manager.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice device) { got.add(device); }
            public void onDisconnected(CameraDevice device) { }
            public void onError(CameraDevice device, int error) { }
        }, handler);
        idle();
        ((CameraDevice) got.remove(0)).createCaptureSession(List.of(), new cameracallbacks.SessionStateCallbackAdapter(recorder, main), handler);
        idle();
        CameraCaptureSession session = (CameraCaptureSession) got.remove(0);
        support.CaptureConfig config = new support.CaptureConfig(session.getDevice().createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build());
        futures.Completer done = new futures.Completer(), processed = new futures.Completer(), failed = new futures.Completer();
        // A controller and a processing session over a live session must both complete their
        // completer with null.
        new TaskDispatcher(new camera.SessionController(new camera.CaptureSubmitter(session)), config, done).run();
        new TaskDispatcher(new camerasession.ProcessingSession(new camera.CaptureSubmitter(session)), config, processed).run();
        // A submitter without a session must leave its completer failed, so get throws
        // ExecutionException.
        new TaskDispatcher(new camera.SessionController(new camera.CaptureSubmitter(null)), config, failed).run();
        assertNull(done.future.get());
        assertNull(processed.future.get());
        assertThrows(ExecutionException.class, failed.future::get);
    }

    @Test
    public void surfacePreparedIsForwardedOnExecutor() {
        Surface surface = new Surface(new android.graphics.SurfaceTexture(1));
        new cameracallbacks.SessionStateCallbackAdapter(recorder, main).onSurfacePrepared(null, surface);
        // Nothing reaches the delegate until the posted task runs.
        assertEquals(List.of(), got);
        idle();
        assertEquals(List.of(surface), got);
        surface.release();
    }

    @Test
    public void readyFlagIsReadAtRunTime() {
        camera.SessionController controller = new camera.SessionController(null);
        Runnable ready = () -> got.add("ready"), notReady = () -> got.add("not");
        TaskDispatcher task = new TaskDispatcher(controller, ready, notReady, 3);
        // Set after construction but before run, yet "ready" is recorded, so the flag is read when
        // the task runs.
        controller.ready = true;
        task.run();
        // Case 6 with a fresh processing session, whose ready is false, runs the other runnable.
        run(new camerasession.ProcessingSession(null), ready, notReady, 6);
        assertEquals(List.of("ready", "not"), got);
    }

    @Test
    public void stateCallbackGetsUpdateOnLatestExecutor() {
        camerastate.CameraController controller = new camerastate.CameraController();
        StateCallback callback = got::add;
        // The first executor fails the test if used; registering the same callback again with main
        // must replace it, leaving one callback and one delivery.
        run(controller, (Executor) command -> fail(), callback, 13);
        run(controller, main, callback, 13);
        camera.StateUpdate update = new camera.StateUpdate(2);
        for (Map.Entry<StateCallback, Executor> entry : controller.callbackRegistry.executorMap.entrySet()) {
            // Case 4 with an EntryDispatcher delivers the update to the entry's callback on that
            // entry's executor.
            entry.getValue().execute(new TaskDispatcher(new registry.EntryDispatcher(), update, entry, 4));
        }
        idle();
        assertEquals(List.of(update), got);
        assertEquals(1, controller.callbackRegistry.callbacks.size());
    }

    @Test
    public void surfaceRequestSkippedWaitingOrProvided() {
        SurfaceView view = new SurfaceView(context());
        preview.SurfaceViewPreview surfacePreview = new preview.SurfaceViewPreview(view);
        Size full = new Size(1920, 1080);
        SurfaceRequest skipped = new SurfaceRequest(full), replaced = new SurfaceRequest(new Size(640, 480)), waiting = new SurfaceRequest(full), atOnce = new SurfaceRequest(full);
        // The first case 7 request is expected to be skipped and marked as not provided.
        surfacePreview.surfaceCallback.skipNext = true;
        // replaced (640x480) is superseded by waiting and completed as not provided; waiting stays
        // open because no surface size has been reported yet.
        for (SurfaceRequest request : List.of(skipped, replaced, waiting)) run(surfacePreview, request, (SurfaceListener) () -> got.add("provided"), 7);
        assertTrue(skipped.willNotProvide && replaced.willNotProvide && replaced.completer.future.isDone());
        assertFalse(waiting.completer.future.isDone());
        // A 1920x1080 change matches waiting, which gets the surface and fires "provided"; atOnce
        // then matches immediately, and waiting keeps its surface since only unserved requests are
        // cancelled.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(0, 1920, 1080);
        run(surfacePreview, atOnce, (SurfaceListener) () -> got.add("at once"), 7);
        assertTrue(waiting.completer.future.isDone() && atOnce.completer.future.isDone() && !waiting.willNotProvide && !atOnce.willNotProvide);
        assertEquals(List.of("provided", "at once"), got);
    }

    static LocationManager locations(long gpsTime, long networkTime) {
        // Permission needed for the shadow manager to report these providers' locations.
        shadowOf(context()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = context().getSystemService(LocationManager.class);
        for (String provider : List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            Location location = new Location(provider);
            // Times differ per provider so the test can tell which last known location was chosen.
            location.setTime(provider.equals(LocationManager.GPS_PROVIDER) ? gpsTime : networkTime);
            shadowOf(manager).simulateLocation(location);
        }
        return manager;
    }

    static common.RequestMonitor monitor() {
        common.RequestMonitor monitor = new common.RequestMonitor();
        monitor.entries.add(new requests.ListenerEntry(got::add));
        return monitor;
    }

    @Test
    public void cancelledRequestGetsNewestLocationUnlessDone() {
        // GPS at 2000 is newer than network at 1000, so the newest last known location must come
        // from GPS.
        LocationManager manager = locations(2000, 1000);
        common.RequestMonitor monitor = monitor(), done = monitor();
        CancellationSignal signal = new CancellationSignal(), doneSignal = new CancellationSignal();
        // An already done monitor must leave its signal uncancelled and add nothing to got.
        done.done = true;
        new TaskDispatcher(monitor, signal, null, manager).run();
        new TaskDispatcher(done, doneSignal, null, manager).run();
        assertTrue(signal.isCanceled() && !doneSignal.isCanceled());
        assertEquals(LocationManager.GPS_PROVIDER, monitor.location.getProvider());
        assertEquals(List.of(monitor.location), got);
    }

    @Test
    public void updateRequestIsRemovedAndCompleted() {
        // Network at 2000 is the newest here; after the case runs, the later simulated GPS update
        // must not reach the monitor, so got holds only the network location.
        LocationManager manager = locations(1000, 2000);
        common.RequestMonitor monitor = monitor();
        location.LocationUpdateListener listener = new location.LocationUpdateListener(monitor);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
        new TaskDispatcher(monitor, manager, listener, null).run();
        shadowOf(manager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        idle();
        assertEquals(LocationManager.NETWORK_PROVIDER, monitor.location.getProvider());
        assertEquals(List.of(monitor.location), got);
    }

    @Test
    public void defaultRemovesListenerEntry() {
        common.RequestMonitor monitor = monitor();
        // Case 16 must remove the given listener entry from the monitor.
        run(monitor, null, monitor.entries.get(0), 16);
        assertEquals(List.of(), monitor.entries);
    }

    @Test
    public void startedWorkRunsWorkerAndFinishes() {
        work.WorkProcessor processor = processor();
        // Three starts, two for generation 1 and one for 2, must leave two tokens under "w".
        for (int generation : new int[] {1, 1, 2}) start(processor, generation);
        assertEquals(2, processor.workRuns.get("w").size());
        idle();
        // The worker runs once with ["tag"], generation 2 is reported without reschedule, and the
        // generation 1 run reports true from TagWorker; afterwards no wrapper remains.
        assertEquals(List.of(List.of("tag"), "2 false", "1 true"), got);
        assertNull(processor.getWorkerWrapper("w"));
    }

    @Test
    public void missingOrOtherGenerationSpecIsNotStarted() {
        work.WorkProcessor processor = processor();
        // With the spec missing, and then stored at generation 2, a generation 1 start must only
        // report "1 false" and enqueue nothing.
        processor.database.specs.remove("w");
        start(processor, 1);
        processor.database.specs.put("w", new WorkSpec("w", TagWorker.class.getName(), 2));
        start(processor, 1);
        idle();
        assertEquals(List.of("1 false", "1 false"), got);
        assertEquals(Map.of(), processor.enqueued);
    }

    @Test
    public void finishedRunKeepsNewerWrapperAndReschedulesOnFailure() {
        work.WorkProcessor processor = processor();
        // Both wrappers share spec "w" at generation 1; the other inputs are null because case 10
        // is not expected to need them.
        runner.WorkerWrapperBuilder builder = new runner.WorkerWrapperBuilder(null, null, null, null, null, processor.database.specs.get("w"), null);
        work.WorkerWrapper older = new work.WorkerWrapper(builder), newer = new work.WorkerWrapper(builder);
        processor.enqueued.put("w", newer);
        futures.Completer failed = new futures.Completer(), finished = new futures.Completer();
        failed.setException(new IllegalStateException());
        finished.set(false);
        // Case 10 for a wrapper that is not the enqueued one must leave newer registered; the
        // failed future reports "1 true".
        run(processor, failed, older, 10);
        assertSame(newer, processor.getWorkerWrapper("w"));
        // Finishing the enqueued wrapper removes it, and its false result reports "1 false".
        run(processor, finished, newer, 10);
        assertNull(processor.getWorkerWrapper("w"));
        assertEquals(List.of("1 true", "1 false"), got);
    }

    @Test
    public void externalOutputBecomesMetadata() {
        ExternalParser parser = new ExternalParser();
        // The first pattern stores group 1 under "title"; the second has an empty key, and the
        // test expects group 1 as the key and group 2 as the value.
        parser.setMetadataExtractionPatterns(Map.of(Pattern.compile("^Title: (.*)"), "title", Pattern.compile("^(\\w+)=(\\w+)"), ""));
        Metadata metadata = new Metadata();
        run(parser, new ByteArrayInputStream("Title: Rice\nyear=2024\nnoise\n".getBytes()), metadata, 12);
        assertEquals("Rice", metadata.get("title"));
        assertEquals("2024", metadata.get("year"));
        // The "noise" line matches no pattern, so only two entries exist.
        assertEquals(2, metadata.size());
    }

    @Test
    public void calendarTaskAnswersValueOrError() {
        channel.MethodResult result = new channel.MethodResult() {
            public void success(Object value) { got.add(value); }
            public void error(String code, String message, Object details) { got.add(code + ": " + message); }
        };
        run((calendar.CalendarTask) () -> "event", null, result, 15);
        run((calendar.CalendarTask) () -> { throw new SecurityException("no access"); }, null, result, 15);
        // Case 15 passes a returned value to success and reports a thrown exception as an error
        // whose code is the exception's simple class name and whose message is its message.
        assertEquals(List.of("event", "SecurityException: no access"), got);
    }
}
