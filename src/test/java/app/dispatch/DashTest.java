/*
 * Exercises DashSource's manifest handling under Robolectric in two ways: real loads of temporary
 * MPD files, and direct CallbackDispatcher calls with ParsingTasks whose result is set by hand.
 * Listener calls are recorded as text in events, source updates are counted in updates, and
 * Loop.until waits on the main looper because load outcomes arrive there as posted messages. The
 * cases cover applying manifests, period id shifts, stale-manifest reloads, clock sync by timing
 * scheme, and retry delays.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.SystemClock;
import dash.DashSource;
import dashparse.UtcTiming;
import datasource.*;
import events.LoadEvents;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.*;
import manifest.StreamManifest;
import media.ParserError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import upstream.*;

@RunWith(RobolectricTestRunner.class)
public class DashTest {
    /**
     * The same sentinel that RtspPeriod and TaskLoader use for an unset position or delay.
     */
    private static final long UNSET = -9223372036854775807L;
    private final List<String> events = new ArrayList<>();
    private int updates;

    private DashSource source(String manifest) throws IOException {
        File file = File.createTempFile("manifest", ".mpd");
        // The argument supplies the root's attributes, its closing bracket and its body, so
        // source(">") gives an empty MPD element.
        Files.writeString(file.toPath(), "<MPD " + manifest + "</MPD>");
        // Each LoadEvents call is recorded as its method name plus its second argument, and its
        // fourth argument for four-argument calls, as in "loadError 4 true".
        LoadEvents recorder = (LoadEvents) Proxy.newProxyInstance(LoadEvents.class.getClassLoader(), new Class<?>[] {LoadEvents.class},
                (proxy, method, args) -> events.add(method.getName() + " " + args[1] + (args.length == 4 ? " " + args[3] : "")));
        return new DashSource(new DataChannel(), Uri.fromFile(file), recorder, () -> updates++);
    }

    /**
     * Builds a manifest with one period per start value and presets it as the task's result, so
     * that dispatcher callbacks run without any loading or parsing.
     */
    private static ParsingTask loaded(DashSource source, boolean dynamic, long publishTime, UtcTiming timing, long... starts) {
        StreamManifest manifest = new StreamManifest();
        manifest.dynamic = dynamic;
        manifest.publishTime = publishTime;
        manifest.utcTiming = timing;
        for (long start : starts) {
            manifest.periods.add(new StreamManifest.Period(start));
        }
        ParsingTask task = new ParsingTask(source.dataSource, source.manifestUri, 4, null);
        task.result = manifest;
        return task;
    }

    @Test
    public void staticManifestIsLoadedAndApplied() throws Exception {
        // The start PT10S is ten seconds, which is checked as 10000 ms. The Location element is
        // expected to replace manifestUri.
        DashSource source = source("type=\"static\"><Location>http://127.0.0.1/moved.mpd</Location><Period/><Period start=\"PT10S\"/>");
        source.startLoadingManifest();
        Loop.until(() -> updates == 1, 0);
        assertEquals(10000, source.manifest.getPeriod(1).start);
        assertEquals("http://127.0.0.1/moved.mpd", source.manifestUri.toString());
        assertEquals(List.of("loadStarted 4", "loadCompleted 4"), events);
    }

    @Test
    public void droppedPeriodsMoveTheIdsAChangedUriIsKeptAndStaleManifestsAreReloadedThenFatal() throws Exception {
        DashSource source = source(">");
        CallbackDispatcher dispatcher = new CallbackDispatcher(13, source);
        source.dataSource.lastUri = Uri.parse("file:///last.mpd");
        // The load completes at elapsed time 50000 after 300 ms of loading, so it is expected to
        // have started at 50000 - 300 = 49700. manifestUri takes the channel's lastUri.
        dispatcher.onLoadCompleted(loaded(source, false, UNSET, null, 0, 10, 20), 50000, 300);
        assertEquals(49700, source.loadStartTime);
        assertEquals(source.dataSource.lastUri, source.manifestUri);
        ParsingTask task = loaded(source, true, 5, null, 20, 30);
        // manifestUri changes after this task was built, so the source should keep the new URI.
        // Dropping the periods that start at 0 and 10 moves firstPeriodId to 2.
        source.manifestUri = Uri.parse("file:///changed.mpd");
        dispatcher.onLoadCompleted(task, 0, 0);
        assertEquals(2, source.firstPeriodId);
        assertEquals("file:///changed.mpd", source.manifestUri.toString());
        StreamManifest applied = source.manifest;
        // This manifest and the two that follow are not expected to replace the applied one. After
        // them staleReloadAttempt is 3 with no fatalError, and the fourth stale completion sets
        // fatalError.
        dispatcher.onLoadCompleted(loaded(source, true, 9, null, 20), 0, 0);
        source.expiredPublishTime = 5000;
        dispatcher.onLoadCompleted(loaded(source, true, 5, null, 20, 30), 0, 0);
        dispatcher.onLoadCompleted(loaded(source, true, 5, null, 20, 30), 0, 0);
        assertEquals(3, source.staleReloadAttempt);
        assertNull(source.fatalError);
        dispatcher.onLoadCompleted(loaded(source, true, 5, null, 20, 30), 0, 0);
        assertNotNull(source.fatalError);
        assertSame(applied, source.manifest);
    }

    /**
     * Completes one dynamic manifest, with the given timing scheme or none, on a fresh source at
     * elapsed time 1000000, then returns clockOffset once the next update has arrived.
     */
    private long syncedOffset(String scheme, String value) throws Exception {
        DashSource source = source(">");
        int before = updates;
        new CallbackDispatcher(13, source).onLoadCompleted(loaded(source, true, UNSET, scheme == null ? null : new UtcTiming(scheme, value), 0), 1000000, 0);
        Loop.until(() -> updates == before + 1, 0);
        return source.clockOffset;
    }

    @Test
    public void dynamicManifestSyncsItsClockByItsTimingScheme() throws Exception {
        File time = File.createTempFile("time", ".txt");
        Files.writeString(time.toPath(), "1970-01-01T00:16:41Z");
        // The file holds 1001 seconds past the epoch, so the offset is 1001000 minus the current
        // elapsed time.
        assertEquals(1001000 - SystemClock.elapsedRealtime(), syncedOffset("urn:mpeg:dash:utc:http-iso:2014", Uri.fromFile(time).toString()));
        // An unreadable timing URL leaves the offset UNSET and records the timing load's error as
        // "loadError 5 true".
        assertEquals(UNSET, syncedOffset("urn:mpeg:dash:utc:http-xsdate:2014", "file:///gone"));
        assertTrue(events.contains("loadError 5 true"));
        // A direct value of 1000500 ms measured against elapsed time 1000000 gives an offset of
        // 500.
        assertEquals(500, syncedOffset("urn:mpeg:dash:utc:direct:2014", "1970-01-01T00:16:40.500Z"));
        // An unparseable direct value, an unknown scheme and, once network time is off, no timing
        // at all each leave the offset UNSET. The ntp scheme is expected to yield some offset.
        assertEquals(UNSET, syncedOffset("urn:mpeg:dash:utc:direct:2012", "noon"));
        assertEquals(UNSET, syncedOffset("urn:example:clock", "1"));
        assertNotEquals(UNSET, syncedOffset("urn:mpeg:dash:utc:ntp:2014", null));
        ShadowSystemClock.setNetworkTimeAvailable(false);
        assertEquals(UNSET, syncedOffset(null, null));
    }

    @Test
    public void failedManifestLoadIsRetriedLaterOrNeverAsItsErrorSays() throws Exception {
        DashSource source = source(">");
        new File(source.manifestUri.getPath()).delete();
        source.startLoadingManifest();
        // Deleting the file makes the real load fail. The failure is reported with true as its
        // fourth argument, and no manifest is set.
        Loop.until(() -> events.contains("loadError 4 true"), 0);
        assertNull(source.manifest);
        events.clear();
        CallbackDispatcher dispatcher = new CallbackDispatcher(13, source);
        ParsingTask task = loaded(source, false, UNSET, null);
        // Error counts 3 and 9 give (3 - 1) * 1000 = 2000 ms and the 5000 ms cap, the same values
        // TaskLoader's default produces. Neither error is reported with true.
        assertEquals(2000, dispatcher.onLoadError(task, 0, 0, new IOException(new DataSourceError(2000)), 3).retryDelay);
        assertEquals(5000, dispatcher.onLoadError(task, 0, 0, new IOException(), 9).retryDelay);
        assertEquals(List.of("loadError 4 false", "loadError 4 false"), events);
        // Parser errors, an HTTP 404 response, wrapped runtime failures and a DataSourceError with
        // this other code are all expected to be final.
        for (IOException error : new IOException[] {new ParserError("bad", null), new ResponseCodeException(404),
                new UnexpectedLoadException(new RuntimeException()), new IOException(new DataSourceError(2008))}) {
            assertSame(TaskLoader.DONT_RETRY_FATAL, dispatcher.onLoadError(task, 0, 0, error, 1));
        }
        // Index 5 is the last of these four errors, which come after the two retried ones. It
        // carries true.
        assertEquals("loadError 4 true", events.get(5));
    }

    @Test
    public void canceledManifestLoadIsReported() throws Exception {
        DashSource source = source(">");
        source.startLoadingManifest();
        // Canceling straight after the start is expected to be reported as a cancel.
        source.loader.cancelLoading();
        Loop.until(() -> events.contains("loadCanceled 4"), 0);
    }
}
