/*
 * Checks many small adapters, each built as a CallbackDispatcher around the object it serves,
 * under Robolectric. They cover a byte reader, HLS period callbacks, submenu presenting, push
 * packets and pings, a biometric dialog, list bounds, PDF opening, WebView provider pass-through,
 * face results, stored package and push client caches, user-unlock caching, push message handling,
 * an event database and map callbacks. Calls on callback interfaces are captured by recorder into
 * told, so each test compares the exact calls, arguments and order.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.DatabaseUtils;
import android.net.*;
import android.os.*;
import android.view.View;
import androidx.lifecycle.MutableLiveData;
import app.state.UserUnlockState;
import biometric.BiometricScreen;
import com.shockwave.pdfium.*;
import com.xiaomi.push.service.XMPushService;
import eventstore.EventDatabase;
import face.FaceResultHandler;
import hls.*;
import honor.*;
import imageheader.EndOfDataException;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.TimeUnit;
import mapdelegate.*;
import mapmodel.CameraState;
import mapmodel.MapMarker;
import mapscreen.MapScreen;
import media.TrackGroupInfo;
import menu.*;
import menuview.ActionMenu;
import org.chromium.support_lib_boundary.StandInProviderFactory;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import providers.ObjectProvider;
import pushclient.PushClient;
import pushcore.*;
import recycler.*;
import source.*;

@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> told = new ArrayList<>();

    @Test
    public void byteReaderReadsBigEndianUntilTheEnd() throws Exception {
        // Bytes 0x12 0x34 read as the big-endian 0x1234, and 0xff reads as the unsigned 255. After
        // skipping 1, read can fill only 2 of 4, putting 2 and 3 into out. At the end read gives
        // -1, skip gives 0 and readUInt8 throws.
        CallbackDispatcher reader = new CallbackDispatcher(ByteBuffer.wrap(new byte[] {0x12, 0x34, (byte) 0xff, 1, 2, 3}));
        assertEquals(0x1234, reader.readUInt16());
        assertEquals(255, reader.readUInt8());
        assertEquals(1, reader.skip(1));
        byte[] out = new byte[4];
        assertEquals(2, reader.read(out, 4));
        assertEquals(3, out[1]);
        assertEquals(-1, reader.read(out, 4));
        assertEquals(0, reader.skip(5));
        assertThrows(EndOfDataException.class, reader::readUInt8);
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call is recorded as its method name followed by its argument list, as in
        // onPrepared[period].
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> told.add(method.getName() + Arrays.asList(args)));
    }

    @Test
    public void hlsWrapperAskingToLoadIsPassedOnAsThePeriod() {
        HlsPeriod period = new HlsPeriod(recorder(HlsPeriod.Callback.class));
        // A wrapper's request is expected to reach the period's callback with the period itself as
        // the source.
        new CallbackDispatcher(0, period).onContinueLoadingRequested(new SampleWrapper());
        assertEquals(List.of("onContinueLoadingRequested" + List.of(period)), told);
    }

    @Test
    public void hlsTracksAreGatheredInOrderWhenTheLastWrapperIsPrepared() {
        SampleWrapper first = new SampleWrapper();
        SampleWrapper second = new SampleWrapper();
        HlsPeriod period = new HlsPeriod(recorder(HlsPeriod.Callback.class), first, second);
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, period);
        TrackGroupInfo a = new TrackGroupInfo();
        TrackGroupInfo b = new TrackGroupInfo();
        first.trackGroups = new TrackGroupSet(new TrackGroupInfo[] {a});
        // Only the first wrapper has groups, so nothing is reported yet. A period whose only
        // wrapper has no groups is expected to throw IllegalStateException.
        dispatcher.prepareTracks();
        assertTrue(told.isEmpty());
        assertThrows(IllegalStateException.class, new CallbackDispatcher(0, new HlsPeriod(null, new SampleWrapper()))::prepareTracks);
        second.trackGroups = new TrackGroupSet(new TrackGroupInfo[] {b});
        // Once both wrappers have groups, onPrepared is sent once, and the period's groups are the
        // wrappers' groups joined in wrapper order, a then b.
        dispatcher.prepareTracks();
        assertEquals(List.of("onPrepared" + List.of(period)), told);
        assertEquals(2, period.trackGroups.length);
        assertSame(a, period.trackGroups.get(0));
        assertSame(b, period.trackGroups.get(1));
    }

    @Test
    public void submenuClosesTheRootFirstAndTheRootMenuIsNotOpened() {
        ActionMenu actionMenu = new ActionMenu();
        MenuModel root = new MenuModel();
        actionMenu.menu = root;
        actionMenu.callback = recorder(MenuCallback.class);
        CallbackDispatcher presenter = new CallbackDispatcher(0, actionMenu);
        // The presenter is the root menu's callback, so submenu events run through it.
        root.callback = presenter;
        SubMenuModel subMenu = new SubMenuModel(root, "item");
        // Opening the root itself is refused, while a submenu is handed to the action menu's
        // callback and returns true.
        assertFalse(presenter.onOpenSubMenu(root));
        assertTrue(presenter.onOpenSubMenu(subMenu));
        // Closing a submenu is expected to close the root first with false, then report the
        // submenu with true. Without a callback, opening returns false.
        presenter.onCloseMenu(subMenu, true);
        assertEquals(List.of("onOpenSubMenu" + List.of(subMenu), "onCloseMenu" + List.of(root, false), "onCloseMenu" + List.of(subMenu, true)), told);
        actionMenu.callback = null;
        assertFalse(presenter.onOpenSubMenu(subMenu));
    }

    @Test
    public void packetsSendAPingOnlyWhileTheNetworkIsUp() throws Exception {
        XMPushService service = Robolectric.setupService(XMPushService.class);
        CallbackDispatcher listener = new CallbackDispatcher(0, service);
        // With a network active, a ping, a null packet and a push packet are each expected to send
        // one PING.
        listener.onPacket(new PushBlob(new BlobHeader(0, "PING")));
        listener.onPacket(null);
        listener.onPacket(new PushBlob(new BlobHeader(1, "PUSH")));
        for (int i = 0; i < 3; i++) {
            assertEquals("PING", service.sent.poll(5, TimeUnit.SECONDS).header.command);
        }
        // With no active network, neither a ping nor a null packet sends anything within 300 ms.
        shadowOf(service.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        listener.onPacket(new PushBlob(new BlobHeader(0, "PING")));
        listener.onPacket(null);
        assertNull(service.sent.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void truePendingFlagCancelsAndDismissesOnce() {
        BiometricScreen screen = new BiometricScreen(context);
        screen.show();
        screen.viewModel.pendingFlag = new MutableLiveData();
        // The dispatcher observes the pending flag. A false value leaves the dialog showing.
        screen.viewModel.pendingFlag.observeForever(new CallbackDispatcher(0, screen));
        screen.viewModel.pendingFlag.setValue(false);
        assertTrue(screen.isShowing());
        // A true value is expected to cancel authentication with reason 1, dismiss the dialog and
        // reset the flag to false, so it acts only once.
        screen.viewModel.pendingFlag.setValue(true);
        assertTrue(screen.authentication.isCanceled());
        assertEquals(1, screen.cancelReason);
        assertFalse(screen.isShowing());
        assertEquals(false, screen.viewModel.pendingFlag.getValue());
    }

    @Test
    public void listBoundsTakeInPaddingInsetsAndMargins() {
        RecyclerLayout layout = new RecyclerLayout(context);
        // For vertical bounds the parent runs from top padding 10 to 800 - 16 = 784. The child
        // runs from 100 - 8 inset - 4 margin = 88 to 200 + 6 inset + 2 margin = 208.
        layout.setPadding(0, 10, 0, 16);
        View child = new View(context);
        RecyclerLayoutParams params = new RecyclerLayoutParams(100, 100);
        params.decorInsets.set(0, 8, 0, 6);
        params.setMargins(0, 4, 0, 2);
        layout.addView(child, params);
        layout.layout(0, 0, 400, 800);
        child.layout(0, 100, 400, 200);
        CallbackDispatcher bounds = new CallbackDispatcher(0, layout);
        assertSame(child, bounds.getChildAt(0));
        assertEquals(10, bounds.getParentStart());
        assertEquals(784, bounds.getParentEnd());
        assertEquals(88, bounds.getChildStart(child));
        assertEquals(208, bounds.getChildEnd(child));
    }

    @Test
    public void documentOpensFromItsUriAndAMissingFileThrows() throws Exception {
        File file = File.createTempFile("doc", ".pdf");
        // The password is passed to the document and a descriptor is opened from the file URI.
        // Once the file is deleted, opening throws FileNotFoundException.
        PdfDocument document = new CallbackDispatcher(0, Uri.fromFile(file)).openDocument(context, new PdfiumCore(), "secret");
        assertEquals("secret", document.password);
        assertNotNull(document.fileDescriptor);
        assertTrue(file.delete());
        assertThrows(FileNotFoundException.class, () -> new CallbackDispatcher(0, Uri.fromFile(file)).openDocument(context, new PdfiumCore(), null));
    }

    @Test
    public void webViewFeaturesPassOnAndItsObjectsBecomeProxies() {
        StandInProviderFactory factory = new StandInProviderFactory("A", "B");
        CallbackDispatcher provider = new CallbackDispatcher(0, factory);
        // Feature names pass through unchanged, and the statics and converter objects come back as
        // proxies that use the factory's own invocation handler.
        assertArrayEquals(new String[] {"A", "B"}, provider.getSupportedFeatures());
        assertSame(factory.handler, Proxy.getInvocationHandler(provider.getStatics()));
        assertSame(factory.handler, Proxy.getInvocationHandler(provider.getWebkitToCompatConverter()));
    }

    @Test
    public void faceResponsesAreReportedButCodeZero() {
        CallbackDispatcher callback = new CallbackDispatcher(0, (FaceResultHandler) (code, message) -> told.add(code + message));
        // Code 0 is expected to be dropped, while other codes reach the handler along with their
        // message.
        callback.onResponse(0, "ok");
        callback.onResponse(3, "no face");
        assertEquals(List.of("3no face"), told);
    }

    @Test
    public void currentPackageIsTheStoredOneOrNull() {
        SharedPreferences preferences = context.getSharedPreferences("push", 0);
        CallbackDispatcher cache = new CallbackDispatcher(0, preferences);
        // Nothing is stored yet, so the result is null. After the key is committed, its value is
        // returned.
        assertNull(cache.getCurrentPackage());
        preferences.edit().putString("com.vivo.push.cur_pkg", "app.one").commit();
        assertEquals("app.one", cache.getCurrentPackage());
    }

    /**
     * Makes the user appear locked and resets the shared unlock state to this context with a false
     * cached flag, so each test starts uncached.
     */
    private UserManager lockUser() {
        UserManager users = context.getSystemService(UserManager.class);
        shadowOf(users).setUserUnlocked(false);
        UserUnlockState.instance.context = context;
        UserUnlockState.instance.unlocked = false;
        return users;
    }

    @Test
    public void pushClientIsBuiltOnceOnDeviceStorageWhileLocked() {
        lockUser();
        CallbackDispatcher holder = new CallbackDispatcher(0, null);
        // With no client and no context, nothing is built. With a context, the client is built on
        // device-protected storage while the user is locked, and later calls return that same
        // client even with null.
        assertNull(holder.getOrCreateClient(null));
        PushClient client = holder.getOrCreateClient(context);
        assertTrue(client.context.isDeviceProtectedStorage());
        assertSame(client, holder.getOrCreateClient(null));
    }

    @Test
    public void userUnlockIsCachedOnceTrueAndFalseWithoutAContext() {
        UserManager users = lockUser();
        // While locked the state reads false. Once unlocked it reads true, and it stays true after
        // the user is locked again because the true result is cached. With no context and the flag
        // cleared, it reads false.
        assertFalse(UserUnlockState.instance.isUnlocked());
        shadowOf(users).setUserUnlocked(true);
        assertTrue(UserUnlockState.instance.isUnlocked());
        shadowOf(users).setUserUnlocked(false);
        assertTrue(UserUnlockState.instance.isUnlocked());
        UserUnlockState.instance.context = null;
        UserUnlockState.instance.unlocked = false;
        assertFalse(UserUnlockState.instance.isUnlocked());
    }

    @Test
    public void honorMessagesAreHandedOnAndFailuresOnlyLogged() {
        CallbackDispatcher service = new CallbackDispatcher(0, (HonorMessageHandler) message -> told.add(message.msgId));
        // A message reaches the handler, which records it by id. A result with no message and a
        // failed result are expected not to reach it.
        service.onHonorMessage(new TaskResult(new HonorMessage("7"), null));
        service.onHonorMessage(new TaskResult(null, null));
        service.onHonorMessage(new TaskResult(null, new JSONException("bad")));
        assertEquals(List.of("7"), told);
    }

    @Test
    public void eventDatabaseOpensWithItsSchema() {
        // The provider supplies the context, and get is expected to return an EventDatabase whose
        // events table accepts a payload row, counted back as 1.
        EventDatabase database = (EventDatabase) new CallbackDispatcher(0, (ObjectProvider) () -> context).get();
        ContentValues event = new ContentValues();
        event.put("payload", new byte[] {1});
        database.getWritableDatabase().insert("events", null, event);
        assertEquals(1, DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "events"));
        database.close();
    }

    @Test
    public void infoWindowClickClosesTheMapScreen() {
        MapScreen screen = Robolectric.buildActivity(MapScreen.class).setup().get();
        // A click on a marker's info window is expected to finish the map activity.
        new CallbackDispatcher(0, screen).onInfoWindowClick(new MapMarker());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraStateIsReadFromTheRemoteDelegate() {
        CameraState state = new CameraState(1.5, 2.5, 10, 20, 30);
        // Values pass through a MapDelegateProxy wrapped around a local delegate. The first
        // constructor value reads back as latitude and the last as bearing.
        CameraState read = new CallbackDispatcher(0, new MapDelegateProxy(new StandInMapDelegate(state))).getCameraState();
        assertEquals(1.5, read.latitude, 0);
        assertEquals(30, read.bearing, 0);
    }
}
