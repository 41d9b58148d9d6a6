/*
 * Bundles many unrelated callback interfaces into one class whose behaviour is fixed per instance
 * by the untyped target it wraps. Each method casts target to the object it serves (a DASH or RTSP
 * source, an HLS period, an action menu, a push service, a byte buffer, a recycler layout, a
 * WebView provider factory and others) and forwards to it or computes from it. The three load
 * callbacks are the only methods that switch on type: 13 handles DASH manifest loads and every
 * other value treats the task as an RTSP load. All other methods rely on the instance having been
 * built with the matching target.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import biometric.BiometricScreen;
import biometric.BiometricState;

import boundary.BoundaryReflection;

import collect.ItemList;

import com.baidu.idl.main.facesdk.callback.Callback;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.xiaomi.push.service.XMPushService;

import dash.DashSource;
import dash.IsoTimeParser;
import dash.XsDateTimeParser;

import dashparse.UtcTiming;

import datasource.DataChannel;
import datasource.DataRequest;
import datasource.DataSourceError;
import datasource.ResponseCodeException;

import dispatch.DispatchingCallback;

import events.LoadEvents;

import eventstore.EventDatabase;

import face.FaceResultHandler;

import hls.HlsPeriod;
import hls.SampleWrapper;

import honor.HonorMessage;
import honor.HonorMessageHandler;
import honor.TaskResult;

import imageheader.ByteReader;
import imageheader.EndOfDataException;

import inject.Provider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.InfoWindowClickHandler;

import loading.RetryAction;

import manifest.StreamManifest;

import mapdelegate.MapDelegateProxy;

import mapmodel.CameraState;
import mapmodel.MapMarker;
import mapmodel.RemoteCallException;

import mapscreen.MapScreen;

import media.ParserError;
import media.TrackGroupInfo;

import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

import menuview.ActionMenu;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONException;

import parcel.ParcelReader;

import pdf.DocumentOpener;

import providers.ObjectProvider;

import pushclient.PushClient;

import pushcore.BlobHeader;
import pushcore.EventCallback;
import pushcore.LoadException;
import pushcore.NetworkCheck;
import pushcore.PacketListener;
import pushcore.PingTask;
import pushcore.PushBlob;
import pushcore.PushEnv;
import pushcore.TaskRunner;

import pushsupport.ContextUtil;
import pushsupport.PackageSource;
import pushsupport.PushLog;

import recycler.BoundsCallback;
import recycler.RecyclerLayout;
import recycler.RecyclerLayoutParams;

import remote.RemoteProxy;

import rtsp.LoadInfo;
import rtsp.LoaderHolder;
import rtsp.PeriodTask;
import rtsp.RtpLoadable;
import rtsp.RtspPeriod;
import rtsp.RtspSource;
import rtsp.TrackTiming;
import rtsp.UnsupportedTransportException;

import source.ContinueLoadingListener;
import source.LoadRecord;
import source.LoadingSource;
import source.TrackGroupSet;
import source.UpdateListener;

import upstream.LoadTask;
import upstream.LoaderCallback;
import upstream.ParsingTask;
import upstream.TaskLoader;
import upstream.UnexpectedLoadException;

import util.MediaLog;
import util.MediaUtil;

import webkit.FeatureProvider;

public final class CallbackDispatcher implements PacketListener, EventCallback, Callback, DocumentOpener, FeatureProvider, ByteReader, LoaderCallback, MenuCallback, ContinueLoadingListener, Provider, Observer, BoundsCallback, UpdateListener, PackageSource, InfoWindowClickHandler {
    /**
     * Shared instance created lazily by getInstance; its target starts null and is filled in later
     * by getOrCreateClient.
     */
    public static volatile CallbackDispatcher instance;
    // Selects which of the callback behaviours this instance provides.
    public final int type;

    /**
     * Cast by each method to the type that method needs, so calling a method on an instance built
     * for another purpose throws ClassCastException.
     */
    public Object target;

    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds the shared instance with type 0 through the boolean constructor, which leaves target
     * null.
     */
    public static synchronized CallbackDispatcher getInstance() {
        CallbackDispatcher callbackDispatcher;
        synchronized (CallbackDispatcher.class) {
            if (instance == null) {
                instance = new CallbackDispatcher(0, false);
            }
            callbackDispatcher = instance;
        }
        return callbackDispatcher;
    }

    /**
     * Turns a request from one sample wrapper into a request for the whole period by passing the
     * period itself to the period's callback.
     */
    @Override
    public final void onContinueLoadingRequested(LoadingSource source) {
        final SampleWrapper wrapper = (SampleWrapper) source;
        HlsPeriod period = (HlsPeriod) this.target;
        period.callback.onContinueLoadingRequested(period);
    }

    /**
     * Only the DASH branch acts: it reports the cancelled manifest load to the source. The RTSP
     * branch does nothing beyond the cast.
     */
    @Override
    public final void onLoadCanceled(LoadTask task, long elapsedRealtime, long loadDuration, boolean released) {
        switch (this.type) {
            case 13:
                ParsingTask parsingTask = (ParsingTask) task;
                ((DashSource) this.target).onManifestLoadCanceled(parsingTask, loadDuration);
                return;
            default:
                RtpLoadable loadable = (RtpLoadable) task;
                return;
        }
    }

    /**
     * Closing a submenu also closes the root menu of its parent; the close is then passed on to
     * the action menu's callback, if one is set.
     */
    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((ActionMenu) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * A ping on channel 0 schedules a ping task with mode 2 and returns, even when no network is
     * available. A null blob or any other packet falls through to schedule a task with mode 0.
     * Both tasks run with no delay.
     */
    @Override
    public final void onPacket(PushBlob blob) {
        XMPushService service = (XMPushService) this.target;
        if (blob != null) {
            BlobHeader header = blob.header;
            if (header.channel == 0 && "PING".equals(header.command)) {
                if (NetworkCheck.isAvailable(service)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean active = PushEnv.isActive(service);
                    TaskRunner runner = TaskRunner.getInstance(service);
                    runner.schedule(new PingTask(service, currentTimeMillis, active, 2), 0);
                    return;
                }
                return;
            }
        }
        // Reached for a null blob as well as for non-ping packets.
        if (NetworkCheck.isAvailable(service)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean active = PushEnv.isActive(service);
            TaskRunner runner = TaskRunner.getInstance(service);
            runner.schedule(new PingTask(service, currentTimeMillis, active, 0), 0);
        }
    }

    /**
     * Returns false for the action menu's own root menu. For any other menu, the cast requires a
     * SubMenuModel with a non-null item, and the result is false when no callback is set.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel subMenu) {
        ActionMenu actionMenu = (ActionMenu) this.target;
        if (subMenu == actionMenu.menu) {
            return false;
        }
        Objects.requireNonNull(((SubMenuModel) subMenu).item);
        MenuCallback callback = actionMenu.callback;
        return callback != null && callback.onOpenSubMenu(subMenu);
    }

    /**
     * Observer for a Boolean flag: only true triggers the cancel and dismiss. A false value does
     * nothing.
     */
    @Override
    public final void onChanged(Object obj) {
        Boolean pending = (Boolean) obj;
        BiometricScreen screen = (BiometricScreen) this.target;
        if (pending.booleanValue()) {
            screen.cancel(1);
            screen.dismiss();
            BiometricState state = screen.viewModel;
            if (state.pendingFlag == null) {
                state.pendingFlag = new MutableLiveData();
            }
            // Writing false back means that any later delivery of this flag's value does nothing
            // here. The LiveData is created first if it does not exist yet.
            BiometricState.updateValue(state.pendingFlag, Boolean.FALSE);
        }
    }

    @Override
    public final View getChildAt(int index) {
        return ((RecyclerLayout) this.target).getChildAt(index);
    }

    /**
     * Vertical bounds: the end is the layout height minus its bottom padding, and the start is its
     * top padding.
     */
    @Override
    public final int getParentEnd() {
        RecyclerLayout layout = (RecyclerLayout) this.target;
        return layout.height - layout.getPaddingBottom();
    }

    /**
     * Includes decorations and margins. For example, top 100, decor inset 4 and margin 8 give 88;
     * getChildEnd adds the same parts below the view.
     */
    @Override
    public final int getChildStart(View view) {
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return view.getTop() - layoutParams.decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public final int getChildEnd(View view) {
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return view.getBottom() + layoutParams.decorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public final int getParentStart() {
        return ((RecyclerLayout) this.target).getPaddingTop();
    }

    /**
     * Big-endian: the first byte read becomes the high byte, so 0x12 then 0x34 gives 0x1234. If
     * only one byte remains, it is consumed before EndOfDataException is thrown.
     */
    @Override
    public final int readUInt16() throws EndOfDataException {
        return readUInt8() << 8 | readUInt8();
    }

    /**
     * Target is a content Uri. It is opened read-only through the content resolver, and the
     * descriptor goes to Pdfium with the given password.
     */
    @Override
    public final PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String password) throws FileNotFoundException {
        return pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor((Uri) this.target, "r"), password);
    }

    @Override
    public final String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * The raw objects returned by the factory are adapted to the boundary interfaces through
     * BoundaryReflection.castTo; getSupportedFeatures returns the factory's array directly.
     */
    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryReflection.castTo(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryReflection.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    /**
     * Posts the work to the period's handler, so it runs on the handler's thread rather than on
     * the caller's.
     */
    @Override
    public final void onSourceUpdated() {
        RtspPeriod period = (RtspPeriod) this.target;
        period.handler.post(new PeriodTask(period, 1));
    }

    /**
     * Decides whether a failed load is retried and, for DASH, how long to wait. RTSP errors are
     * stored on the period instead.
     */
    @Override
    public final RetryAction onLoadError(LoadTask task, long elapsedRealtime, long loadDuration, IOException error, int errorCount) {
        switch (this.type) {
            case 13: {
                ParsingTask parsingTask = (ParsingTask) task;
                DashSource source = (DashSource) this.target;
                LoadRecord record = new LoadRecord(loadDuration);
                int dataType = parsingTask.dataType;
                long retryDelay;
                delay: {
                    // Parser errors, missing files, response-code errors and unexpected load
                    // errors are fatal at once. Other errors are fatal only if their cause chain
                    // holds the DataSourceError checked below.
                    if (!(error instanceof ParserError) && !(error instanceof FileNotFoundException)
                            && !(error instanceof ResponseCodeException) && !(error instanceof UnexpectedLoadException)) {
                        Throwable cause = error;
                        while (true) {
                            if (cause == null) {
                                // Linear backoff capped at five seconds: errorCount 1 retries
                                // immediately, 3 waits 2000 ms, and 7 or more waits 5000 ms.
                                retryDelay = Math.min((errorCount - 1) * 1000, 5000);
                                break delay;
                            }
                            // A position-out-of-range failure is not retried.
                            if (cause instanceof DataSourceError && ((DataSourceError) cause).reason == 2008) {
                                break;
                            }
                            cause = cause.getCause();
                        }
                    }
                    // Sentinel value that marks the error as fatal, tested just below.
                    retryDelay = -9223372036854775807L;
                }
                RetryAction action;
                if (retryDelay == -9223372036854775807L) {
                    action = TaskLoader.DONT_RETRY_FATAL;
                } else {
                    action = new RetryAction(0, retryDelay, false);
                }
                // The events receive whether the load ends here, which is true whenever no retry
                // is scheduled.
                boolean wasCanceled = !action.isRetry();
                source.events.loadError(record, dataType, error, wasCanceled);
                return action;
            }
            default: {
                RtpLoadable loadable = (RtpLoadable) task;
                RtspPeriod period = (RtspPeriod) this.target;
                // Before preparation, every error is stored and the load is not retried.
                if (!period.prepared) {
                    period.preparationError = error;
                } else if (error.getCause() instanceof BindException) {
                    // A bind failure after preparation is retried while the post-incremented count
                    // is 0, 1 or 2, so three times. After that it ends without a playback error
                    // being set.
                    if (period.portRetryCount++ < 3) {
                        return TaskLoader.RETRY;
                    }
                } else {
                    String uri = loadable.track.uri.toString();
                    period.playbackError = new LoadException(uri, error);
                }
                return TaskLoader.DONT_RETRY;
            }
        }
    }

    /**
     * For DASH, validates and applies the new manifest, then starts clock sync if needed. For
     * RTSP, reacts to a finished RTP load.
     */
    @Override
    public final void onLoadCompleted(LoadTask task, long elapsedRealtime, long loadDuration) {
        switch (this.type) {
            case 13: {
                ParsingTask parsingTask = (ParsingTask) task;
                DashSource source = (DashSource) this.target;
                LoadRecord record = new LoadRecord(loadDuration);
                source.events.loadCompleted(record, parsingTask.dataType);
                StreamManifest newManifest = (StreamManifest) parsingTask.result;
                StreamManifest oldManifest = source.manifest;
                int oldPeriodCount;
                if (oldManifest == null) {
                    oldPeriodCount = 0;
                } else {
                    oldPeriodCount = oldManifest.periods.size();
                }
                // Counts old leading periods that start before the new manifest's first period.
                // With old starts 0, 10, 20 and a new first start of 10, one period is removed.
                // With no old manifest the count stays 0, so the null manifest is never read.
                long newPeriodStart = newManifest.getPeriod(0).start;
                int removedPeriodCount;
                for (removedPeriodCount = 0; removedPeriodCount < oldPeriodCount && source.manifest.getPeriod(removedPeriodCount).start < newPeriodStart; removedPeriodCount++) {}
                stale: {
                    if (newManifest.dynamic) {
                        // A dynamic manifest is rejected when, after the removed periods, it has
                        // fewer periods than remain from the old one, or when its publish time
                        // (scaled by 1000) is not newer than the expired publish time.
                        if (oldPeriodCount - removedPeriodCount > newManifest.periods.size()) {
                            MediaLog.w("DashMediaSource", "Loaded out of sync manifest");
                        } else {
                            long expiredPublishTime = source.expiredPublishTime;
                            if (expiredPublishTime == -9223372036854775807L || newManifest.publishTime * 1000L > expiredPublishTime) {
                                source.staleReloadAttempt = 0;
                                break stale;
                            }
                            MediaLog.w("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTime + ", " + source.expiredPublishTime);
                        }
                        // Rejected manifests are not applied. Reloads back off as in onLoadError:
                        // the first stale load reloads after 0 ms and the next after 1000 ms. Once
                        // the policy's minimum retry count is used up, the source gets a fatal
                        // error.
                        if (source.staleReloadAttempt++ < source.errorPolicy.getMinRetryCount(parsingTask.dataType)) {
                            long delay = Math.min((source.staleReloadAttempt - 1) * 1000, 5000);
                            source.handler.postDelayed(source.refreshTask, delay);
                            return;
                        }
                        source.fatalError = new LoadException();
                        return;
                    }
                }
                source.manifest = newManifest;
                // Stays true only for dynamic manifests, so a static manifest ends pending loads.
                source.loadPending &= newManifest.dynamic;
                source.loadStartTime = elapsedRealtime - loadDuration;
                source.loadEndTime = elapsedRealtime;
                // Advanced by the number of dropped leading periods.
                source.firstPeriodId += removedPeriodCount;
                synchronized (source.manifestUriLock) {
                    // Reference comparison: the URI is updated only if no other update replaced it
                    // since this request was made. It then comes from the manifest's location, or
                    // else from the data source's last URI.
                    if (parsingTask.request.uri == source.manifestUri) {
                        Uri location = source.manifest.location;
                        source.manifestUri = location == null ? parsingTask.dataSource.lastUri : location;
                    }
                }
                StreamManifest current = source.manifest;
                // Clock sync runs only for dynamic manifests whose clock offset is still the unset
                // sentinel. Otherwise the manifest is processed at once.
                if (current.dynamic && source.clockOffset == -9223372036854775807L) {
                    UtcTiming timing = current.utcTiming;
                    if (timing != null) {
                        String scheme = timing.scheme;
                        if (!Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                                && !Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                            if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                                    && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                                if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                                        && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                                    if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                            && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                                        // A scheme matching none of the direct, http-iso,
                                        // http-xsdate or ntp names, in either year form, is
                                        // reported as a time sync error.
                                        source.onTimeSyncError(new IOException("Unsupported UTC timing scheme"));
                                    } else {
                                        source.loadNtpOffset();
                                    }
                                } else {
                                    XsDateTimeParser parser = new XsDateTimeParser();
                                    DataChannel dataChannel = source.dataSource;
                                    Uri timingUri = Uri.parse(timing.value);
                                    // For the http timing schemes, the timing URI is loaded with
                                    // the matching date parser, and its result goes to a
                                    // DispatchingCallback of type 15 on the same source.
                                    ParsingTask timingTask = new ParsingTask(dataChannel, timingUri, 5, parser);
                                    DispatchingCallback callback = new DispatchingCallback(15, source);
                                    source.loader.startLoading(timingTask, callback, 1);
                                    LoadEvents events = source.events;
                                    DataRequest request = timingTask.request;
                                    events.loadStarted(new LoadRecord(request), timingTask.dataType, -1, null, 0, null, -9223372036854775807L,
                                            -9223372036854775807L);
                                }
                            } else {
                                IsoTimeParser parser = new IsoTimeParser();
                                DataChannel dataChannel = source.dataSource;
                                Uri timingUri = Uri.parse(timing.value);
                                ParsingTask timingTask = new ParsingTask(dataChannel, timingUri, 5, parser);
                                DispatchingCallback callback = new DispatchingCallback(15, source);
                                source.loader.startLoading(timingTask, callback, 1);
                                LoadEvents events = source.events;
                                DataRequest request = timingTask.request;
                                events.loadStarted(new LoadRecord(request), timingTask.dataType, -1, null, 0, null, -9223372036854775807L,
                                        -9223372036854775807L);
                            }
                        } else {
                            try {
                                // Direct scheme: the offset is the parsed time minus loadEndTime,
                                // and a parse failure becomes a time sync error.
                                source.clockOffset = MediaUtil.parseDateTime(timing.value) - source.loadEndTime;
                                source.processManifest(true);
                            } catch (ParserError e) {
                                source.onTimeSyncError(e);
                            }
                        }
                    } else {
                        source.loadNtpOffset();
                    }
                } else {
                    source.processManifest(true);
                }
                return;
            }
            default: {
                RtpLoadable loadable = (RtpLoadable) task;
                RtspPeriod period = (RtspPeriod) this.target;
                long bufferedPosition = period.getBufferedPosition();
                ArrayList loaders = period.loaders;
                // If data was buffered, the loader that owns this loadable is cancelled and the
                // client state is set. A load that buffered nothing makes the period retry over
                // TCP, unless it already uses TCP.
                if (bufferedPosition != 0L) {
                    for (int i = 0; i < loaders.size(); i++) {
                        LoaderHolder holder = (LoaderHolder) loaders.get(i);
                        if (holder.loadInfo.loadable == loadable) {
                            holder.cancelLoad();
                            break;
                        }
                    }
                    period.client.state = 1;
                    return;
                }
                if (!period.usingTcp) {
                    RtspPeriod.retryWithTcp(period);
                }
                return;
            }
        }
    }

    /**
     * Code 0 is ignored; any other code is passed on as a failure with its message.
     */
    @Override
    public final void onResponse(int code, String message) {
        if (code != 0) {
            ((FaceResultHandler) this.target).onFailure(code, message);
        }
    }

    /**
     * The boolean is ignored and target stays null.
     */
    public CallbackDispatcher(int type, boolean unused) {
        this.type = type;
    }

    /**
     * Byte-reader form. It changes the order of the caller's buffer to big-endian.
     */
    public CallbackDispatcher(ByteBuffer byteBuffer) {
        this.type = 12;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Type 6 gets an AtomicInteger counter at zero; any other type gets an empty insertion-ordered
     * set.
     */
    public CallbackDispatcher(int type) {
        this.type = type;
        if (type == 6) {
            this.target = new AtomicInteger(0);
        } else {
            this.target = new LinkedHashSet();
        }
    }

    /**
     * Each sample wrapper calls this once it is ready. Only the call that brings the pending count
     * down to zero or below builds the track groups and reports the period as prepared.
     */
    public final void prepareTracks() {
        HlsPeriod period = (HlsPeriod) this.target;
        int remaining = period.pendingPrepareCount - 1;
        period.pendingPrepareCount = remaining;
        if (remaining > 0) {
            return;
        }
        // Concatenates track groups in wrapper order: wrappers with 2 and 3 groups fill indexes
        // 0–1 and 2–4 of a five-element array.
        int total = 0;
        for (SampleWrapper wrapper : period.wrappers) {
            wrapper.assertPrepared();
            total += wrapper.trackGroups.length;
        }
        TrackGroupInfo[] groups = new TrackGroupInfo[total];
        int index = 0;
        for (SampleWrapper wrapper : period.wrappers) {
            wrapper.assertPrepared();
            int count = wrapper.trackGroups.length;
            int j = 0;
            while (j < count) {
                wrapper.assertPrepared();
                groups[index] = wrapper.trackGroups.get(j);
                j++;
                index++;
            }
        }
        period.trackGroups = new TrackGroupSet(groups);
        period.callback.onPrepared(period);
    }

    @Override
    public final String getCurrentPackage() {
        // Returns null when the key is absent; the value is logged either way.
        String string = ((SharedPreferences) this.target).getString("com.vivo.push.cur_pkg", null);
        PushLog.debug("SpCache", "getString com.vivo.push.cur_pkg is ".concat(String.valueOf(string)));
        return string;
    }

    /**
     * Copies up to byteCount bytes into the start of the buffer and returns the count. It returns
     * -1 when nothing can be copied, which includes byteCount 0. With 10 bytes remaining and 16
     * asked, it returns 10.
     */
    @Override
    public final int read(byte[] buffer, int byteCount) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        int min = Math.min(byteCount, byteBuffer.remaining());
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(buffer, 0, min);
        return min;
    }

    public final void setLoadError(String message, IOException cause) {
        RtspPeriod period = (RtspPeriod) this.target;
        // The cause is attached only when one is given.
        period.preparationError = cause == null ? new IOException(message) : new IOException(message, cause);
    }

    /**
     * Synchronized, so concurrent callers share one client. A null context returns null only
     * before creation; later calls return the cached client whatever context they pass.
     */
    public final synchronized PushClient getOrCreateClient(Context context) {
        PushClient client = (PushClient) this.target;
        if (client != null) {
            return client;
        } else if (context == null) {
            return null;
        } else {
            this.target = new PushClient(ContextUtil.resolveContext(context.getApplicationContext()));
            return (PushClient) this.target;
        }
    }

    public final void setPlayerError(LoadException error) {
        RtspPeriod period = (RtspPeriod) this.target;
        // An unsupported-transport error while not yet using TCP switches the period to TCP
        // instead of being reported.
        if ((error instanceof UnsupportedTransportException) && !period.usingTcp) {
            RtspPeriod.retryWithTcp(period);
        } else {
            period.playbackError = error;
        }
    }

    /**
     * Applies new per-track timing after an RTSP play response: updates seekability, seeds each
     * matching reader, then settles any pending seek.
     */
    public final void onTracksChanged(long startPosition, ItemList timings) {
        // Every timing URI must have a path, or requireNonNull throws.
        ArrayList list = new ArrayList<>(timings.size());
        for (int i = 0; i < timings.size(); i++) {
            String path = ((TrackTiming) timings.get(i)).uri.getPath();
            Objects.requireNonNull(path);
            list.add(path);
        }
        // A selected track missing from the timings makes the source unseekable. Any pending seek
        // is then dropped and marked for reset.
        for (int i = 0; i < ((RtspPeriod) this.target).selectedLoads.size(); i++) {
            if (!list.contains(((RtspPeriod) this.target).selectedLoads.get(i).loadable.track.uri.getPath())) {
                RtspSource rtspSource = ((RtspPeriod) this.target).listener.source;
                rtspSource.seekable = false;
                rtspSource.notifyTimelineChanged();
                if (((RtspPeriod) this.target).isSeekPending()) {
                    RtspPeriod period = (RtspPeriod) this.target;
                    period.seekReset = true;
                    period.pendingSeekPosition = -9223372036854775807L;
                    period.requestedSeekPosition = -9223372036854775807L;
                    period.pendingStartPosition = -9223372036854775807L;
                }
            }
        }
        for (int i = 0; i < timings.size(); i++) {
            TrackTiming timing = (TrackTiming) timings.get(i);
            RtspPeriod period = (RtspPeriod) this.target;
            Uri uri = timing.uri;
            ArrayList loaders = period.loaders;
            int j = 0;
            RtpLoadable loadable;
            // Finds the first loader that is not cancelled and whose track URI equals the timing
            // URI; null when none matches.
            while (true) {
                if (j >= loaders.size()) {
                    loadable = null;
                    break;
                }
                if (!((LoaderHolder) loaders.get(j)).canceled) {
                    LoadInfo info = ((LoaderHolder) loaders.get(j)).loadInfo;
                    if (info.loadable.track.uri.equals(uri)) {
                        loadable = info.loadable;
                        break;
                    }
                }
                j++;
            }
            if (loadable != null) {
                long timestamp = timing.timestamp;
                if (timestamp != -9223372036854775807L) {
                    // Timestamp and sequence number seed the reader only before its first packet.
                    // An unset timestamp is skipped.
                    if (!loadable.reader.firstPacketRead) {
                        loadable.reader.nextTimestamp = timestamp;
                    }
                }
                int sequenceNumber = timing.sequenceNumber;
                if (!loadable.reader.firstPacketRead) {
                    loadable.reader.nextSequenceNumber = sequenceNumber;
                }
                // When the pending seek is the one that was requested, the loadable records the
                // start position and the track's timestamp as its seek point.
                if (((RtspPeriod) this.target).isSeekPending() && ((RtspPeriod) this.target).pendingSeekPosition == ((RtspPeriod) this.target).requestedSeekPosition) {
                    long seekTimestamp = timing.timestamp;
                    loadable.seekPosition = startPosition;
                    loadable.seekTimestamp = seekTimestamp;
                }
            }
        }
        // With no seek pending, a deferred start position is applied only when the period uses
        // TCP, and it is then cleared.
        if (!((RtspPeriod) this.target).isSeekPending()) {
            RtspPeriod period = (RtspPeriod) this.target;
            long startPending = period.pendingStartPosition;
            if (startPending != -9223372036854775807L && period.usingTcp) {
                period.seekInternal(startPending);
                ((RtspPeriod) this.target).pendingStartPosition = -9223372036854775807L;
                return;
            }
            return;
        }
        RtspPeriod period = (RtspPeriod) this.target;
        // The pending seek matched the request, so it is complete and both positions are cleared.
        if (period.pendingSeekPosition == period.requestedSeekPosition) {
            period.pendingSeekPosition = -9223372036854775807L;
            period.requestedSeekPosition = -9223372036854775807L;
            return;
        }
        // A different position was requested while this seek was pending, so a seek to the newer
        // position is issued.
        period.pendingSeekPosition = -9223372036854775807L;
        period.seekInternal(period.requestedSeekPosition);
    }

    /**
     * Moves the position by at most the remaining bytes and returns the amount actually skipped:
     * with 5 remaining, skip(8) returns 5.
     */
    @Override
    public final long skip(long byteCount) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        int min = (int) Math.min(byteBuffer.remaining(), byteCount);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    @Override
    public final short readUInt8() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (byteBuffer.remaining() >= 1) {
            // Masked to 0–255 so bytes above 127 are not negative.
            return (short) (byteBuffer.get() & 255);
        }
        throw new EndOfDataException();
    }

    /**
     * A successful result with a message is logged by id and handed to the handler. A successful
     * but empty result logs a parse failure. A failed result logs whether the stored exception was
     * a JSON error.
     */
    public final void onHonorMessage(final TaskResult result) {
        if (result.isSuccessful()) {
            final HonorMessage message = (HonorMessage) result.getResult();
            if (message != null) {
                Log.i("HonorMessageService", "onMessageReceived. msgId is " + message.msgId);
                ((HonorMessageHandler) this.target).onMessageReceived(message);
                return;
            }
            Log.i("HonorMessageService", "parse remote data failed.");
            return;
        }
        Exception exception;
        // The exception is read under the result's own lock.
        synchronized (result.lock) {
            exception = result.exception;
        }
        if (exception instanceof JSONException) {
            Log.e("HonorMessageService", "parse remote json data message error.");
        } else {
            Log.e("HonorMessageService", "parse remote data message error.");
        }
    }

    /**
     * Each call builds a new event database from the provider's context, the schema version and
     * the fixed database name.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ObjectProvider) this.target).get();
        int schemaVersion = EventDatabase.SCHEMA_VERSION;
        return new EventDatabase(context, schemaVersion, "com.google.android.datatransport.events");
    }

    @Override
    public void onInfoWindowClick(MapMarker marker) {
        // The clicked marker is ignored; the static handler receives only the map screen.
        MapScreen.onInfoWindowClick((MapScreen) this.target);
    }

    // Reads the camera state from the remote map delegate.
    public CameraState getCameraState() {
        try {
            RemoteProxy proxy = (MapDelegateProxy) this.target;
            // Transaction code 3 is sent with the prepared data parcel, and the reply is decoded
            // through CameraState.CREATOR. A RemoteException is rethrown as the unchecked
            // RemoteCallException.
            Parcel parcel = proxy.transact(proxy.obtainData(), 3);
            CameraState state = (CameraState) ParcelReader.createFromParcel(parcel, CameraState.CREATOR);
            parcel.recycle();
            return state;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
