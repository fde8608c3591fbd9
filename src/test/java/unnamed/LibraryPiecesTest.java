/*
 * Tests many small library classes in isolation under Robolectric. Each test builds the object
 * from plain inputs or from lambdas that record what is passed to them. Parcel tests write objects
 * with SafeParcelWriter and expect the creators to read them back by field id and stop exactly at
 * the object's end. Hand-offs through the main looper or a host executor are run by hand, by
 * idling the looper or running queued runnables, so each assertion sees a fixed state.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.internal.e;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.measurement.internal.*;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.*;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void parcelsAreReadByFieldId() throws Exception {
        Parcel p = Parcel.obtain();
        // The header start is kept so that finishObjectHeader can write the object's size once the
        // fields are in.
        int h = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 2, "origin", false);
        // Field id 40 is not read by this creator. The end-position check below shows it is
        // skipped without stopping the read.
        SafeParcelWriter.writeInt(p, 40, 9);
        SafeParcelWriter.writeParcelable(p, 4, new zzkq("prop"), 0, false);
        SafeParcelWriter.writeLong(p, 5, 42L);
        SafeParcelWriter.writeBoolean(p, 6, true);
        SafeParcelWriter.writeParcelable(p, 8, new zzas("ev"), 0, false);
        SafeParcelWriter.writeLong(p, 11, 7L);
        SafeParcelWriter.finishObjectHeader(p, h);
        p.setDataPosition(0);
        MeasurementEventCreator creator = new MeasurementEventCreator();
        zzaa z = (zzaa) creator.createFromParcel(p);
        assertEquals("origin", z.a);
        // Members with no written field keep their defaults: b and k are null and h is 0.
        assertNull(z.b);
        assertEquals("prop", z.c.a);
        assertEquals(42L, z.d);
        assertTrue(z.e);
        assertEquals("ev", z.g.a);
        assertEquals(0L, z.h);
        assertEquals(7L, z.j);
        assertNull(z.k);
        // The read ends at the data size, so the whole object was consumed, including the unread
        // field.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(zzaa[].class, creator.newArray(2).getClass());

        File file = File.createTempFile("pfd", null);
        file.deleteOnExit();
        p = Parcel.obtain();
        h = SafeParcelWriter.beginObjectHeader(p);
        // This creator does not keep field 1. Field 2 carries the file descriptor that ends up in
        // a.
        SafeParcelWriter.writeString(p, 1, "skipped", false);
        SafeParcelWriter.writeParcelable(p, 2, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, false);
        SafeParcelWriter.finishObjectHeader(p, h);
        p.setDataPosition(0);
        FileDescriptorCreator fdCreator = new FileDescriptorCreator();
        assertNotNull(((zzbxd) fdCreator.createFromParcel(p)).a);
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(zzbxd[].class, fdCreator.newArray(1).getClass());

        p = Parcel.obtain();
        // This creator reads a bare string with no object header.
        p.writeString("entry");
        p.setDataPosition(0);
        AdsParcelCreator adsCreator = new AdsParcelCreator();
        assertEquals("entry", ((zzyi) adsCreator.createFromParcel(p)).a);
        assertEquals(zzyi[].class, adsCreator.newArray(1).getClass());
    }

    @Test
    public void shortOrOverrunObjectsAreRefused() {
        Parcel p = Parcel.obtain();
        int h = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeLong(p, 5, 1L);
        SafeParcelWriter.finishObjectHeader(p, h);
        // Dropping the last 4 bytes leaves the header's size pointing past the parcel's end, so
        // the read must fail.
        p.setDataSize(p.dataSize() - 4);
        p.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new MeasurementEventCreator().createFromParcel(p));

        // The object claims 4 bytes, but its one field takes 12: reading ends past the object's end.
        Parcel q = Parcel.obtain();
        h = SafeParcelWriter.beginObjectHeader(q);
        SafeParcelWriter.writeLong(q, 7, 1L);
        SafeParcelWriter.finishObjectHeader(q, h);
        // Position 4 holds the size word that finishObjectHeader wrote, and it is overwritten
        // after the fact.
        q.setDataPosition(4);
        q.writeInt(4);
        q.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new FileDescriptorCreator().createFromParcel(q));
    }

    @Test
    public void buildersLoaderAndOverlayCreator() throws Exception {
        // With or without an argument, the builder's a field is the same object that cj.x()
        // returns. HdBuilder behaves the same way with hd.x().
        assertSame(cj.x(), new AdsMessageBuilder().a);
        assertSame(cj.x(), new AdsMessageBuilder(new x6()).a);
        assertSame(hd.x(), new HdBuilder(new xi()).a);

        Loader loader = new Loader();
        // isLoading follows currentLoadable: it is false while that field is null and true once a
        // LoadTask is set.
        assertFalse(loader.isLoading());
        loader.currentLoadable = new LoadTask<>();
        assertTrue(loader.isLoading());
        // Two submissions run on the same thread, named "Loader", so the executor reuses one
        // worker. Calling shutdown lets that thread end.
        Thread first = loader.executor.submit(Thread::currentThread).get();
        assertSame(first, loader.executor.submit(Thread::currentThread).get());
        assertEquals("Loader", first.getName());
        loader.executor.shutdown();

        AdOverlayCreatorRemote remote = new AdOverlayCreatorRemote();
        // A null binder gives a null creator.
        assertNull(remote.getRemoteCreator(null));
        Binder local = new Binder();
        AdOverlayCreatorProxy proxy = new AdOverlayCreatorProxy(local);
        // With the interface attached under this exact descriptor, the lookup returns the attached
        // proxy itself.
        local.attachInterface(proxy, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        assertSame(proxy, remote.getRemoteCreator(local));
        Binder other = new Binder();
        // A binder with nothing attached is wrapped in a new proxy over that same binder.
        assertSame(other, ((AdOverlayCreatorProxy) remote.getRemoteCreator(other)).asBinder());
    }

    @Test
    public void dispatcherRunsOnHostExecutorOnlyForAcceptedMaps() {
        List<Runnable> queued = new ArrayList<>();
        List<Integer> kinds = new ArrayList<>();
        // queued::add stands in for the host executor, so nothing runs until the list is drained.
        // "h1" is the id a message must carry.
        ListenerHost host = new ListenerHost(queued::add, "h1", kinds::add);
        // A map with another id and a null map are both dropped, so nothing is queued.
        new CallbackDispatcher(host, 0).onMessage(null, Collections.singletonMap("id", "h2"));
        new CallbackDispatcher(host, 0).onMessage(null, null);
        assertTrue(queued.isEmpty());
        new CallbackDispatcher(host, 0).onMessage(null, Collections.singletonMap("id", "h1"));
        new CallbackDispatcher(host, 3).onMessage(null, Collections.singletonMap("id", "h1"));
        // Accepted messages are queued rather than run inline, so no kind is seen before draining.
        assertTrue(kinds.isEmpty());
        queued.forEach(Runnable::run);
        // Draining runs the queued work in order, passing each dispatcher's kind: 0, then 3.
        assertEquals(Arrays.asList(0, 3), kinds);
    }

    @Test
    public void stateHolderPostsStatesAndCompletesItsFuture() throws Exception {
        StateHolder holder = new StateHolder();
        // The constructor posts INITIALIZED to the main looper, so the value appears only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(TrackedOperation.INITIALIZED, holder.stateSubject.value);
        assertFalse(holder.eventSubject.isDone());
        TrackedOperation.State.Success success = new TrackedOperation.State.Success();
        // setState completes eventSubject at once, while stateSubject receives the new state only
        // on the next looper pass.
        holder.setState(success);
        assertSame(success, holder.eventSubject.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(success, holder.stateSubject.value);

        StateHolder failing = new StateHolder();
        Exception cause = new Exception("boom");
        // A Failure state completes the future exceptionally, and get() wraps the original cause
        // unchanged.
        failing.setState(new TrackedOperation.State.Failure(cause));
        ExecutionException thrown = assertThrows(ExecutionException.class, failing.eventSubject::get);
        assertSame(cause, thrown.getCause());
    }

    @Test
    public void tasksAndDeniedClick() throws Exception {
        boolean[] ran = {false};
        // call() runs the runnable and returns null.
        assertNull(new RunnableTask(new TaskRunner(), () -> ran[0] = true).call());
        assertTrue(ran[0]);

        TaskTarget target = new TaskTarget();
        target.value = "kept";
        // get() waits for the task to finish, so the cleared field is seen afterwards.
        new ClearFieldTask(target).execute().get();
        assertNull(target.value);

        List<Object> messages = new ArrayList<>();
        ConsentRequest request = new ConsentRequest((obj, map) -> { messages.add(obj); messages.add(map); }, "storePicture");
        // A deny click sends "onError" through the sink given to ConsentRequest. The map carries a
        // fixed message and the request's action.
        new DeniedClickListener(request).onClick(null, 0);
        assertEquals("onError", messages.get(0));
        assertEquals("Operation denied by user.", ((Map) messages.get(1)).get("message"));
        assertEquals("storePicture", ((Map) messages.get(1)).get("action"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void flagsAreReadThroughTheirHolders() {
        SessionFlags flags = new SessionFlags();
        // Once SessionFlags is constructed, the registry is expected to hold these three flag
        // names.
        assertTrue(FlagFactory.registered.keySet().containsAll(Arrays.asList(
            "measurement.client.sessions.check_on_reset_and_enable2",
            "measurement.client.sessions.check_on_startup",
            "measurement.client.sessions.start_session_before_view_screen")));
        assertTrue(flags.shouldCheckOnResetAndEnable());
        FlagValue<Boolean> flag = (FlagValue<Boolean>) FlagFactory.registered.get("measurement.client.sessions.check_on_reset_and_enable2");
        // Overriding the registered flag changes what SessionFlags returns. The finally block puts
        // null back so the static flag does not carry the override into other tests.
        flag.set(false);
        try {
            assertFalse(flags.shouldCheckOnResetAndEnable());
        } finally {
            flag.set(null);
        }

        FlagValue<Long> longFlag = (FlagValue<Long>) ClientFlags.longFlag;
        // Through FlagSupplier.INSTANCE, longFlag reads 0 with no override and 5 with one.
        assertEquals(0L, FlagSupplier.INSTANCE.get());
        longFlag.set(5L);
        try {
            assertEquals(5L, FlagSupplier.INSTANCE.get());
        } finally {
            longFlag.set(null);
        }

        SingletonSupplier supplier = new SingletonSupplier();
        assertTrue(supplier.get() instanceof MeasurementConfigImpl);
        // The supplier returns the same MeasurementConfigImpl on every get.
        assertSame(supplier.get(), supplier.get());
    }

    @Test
    public void scriptFunctionAndEncoders() throws Exception {
        GetVersionFunction function = new GetVersionFunction();
        assertEquals("getVersion", function.name);
        // Evaluated with no arguments, the function yields the number 0.
        assertEquals(0.0, ((NumberValue) function.evaluate(new EvaluationContext(), Collections.emptyList())).value, 0.0);

        EncoderContext context = new EncoderContext();
        // The encoder adds the string to the context as a single value.
        StringEncoder.INSTANCE.encode("abc", context);
        assertEquals(Collections.singletonList("abc"), context.values);

        Bundle bundle = new Bundle();
        bundle.putInt("native_version", 5);
        // The bundler overwrites an existing native_version, turning 5 into 0.
        NativeVersionBundler.INSTANCE.accept(bundle);
        assertEquals(0, bundle.getInt("native_version", -1));
    }

    @Test
    public void windowIsTrackedAndHandedToTheGamesClient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View.OnAttachStateChangeListener> removed = new ArrayList<>();
        // Records every listener removed from the view, so the test can check that the listener
        // detaches itself.
        View view = new View(activity) {
            @Override
            public void removeOnAttachStateChangeListener(OnAttachStateChangeListener l) {
                removed.add(l);
                super.removeOnAttachStateChangeListener(l);
            }
        };
        List<Object> sent = new ArrayList<>();
        e client = new e();
        PopupWindowListener listener = new PopupWindowListener(client, 7);
        view.addOnAttachStateChangeListener(listener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        listener.viewRef = new WeakReference<>(view);

        // The client is not connected yet, so the send is kept pending.
        listener.notifyBinder();
        assertTrue(listener.sendPending);
        FrameLayout root = new FrameLayout(activity);
        // A size of 100 by 50 at margins 10 and 20 gives fixed bounds for the extras checked
        // below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
        params.leftMargin = 10;
        params.topMargin = 20;
        root.addView(view, params);
        client.connect((token, extras) -> { sent.add(token); sent.add(extras); });
        activity.setContentView(root);
        // Setting the content view and idling runs the attach and layout callbacks. These send the
        // pending token and extras now that the client is connected.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(view.getWindowToken());
        assertSame(view.getWindowToken(), listener.getWindowToken());
        assertSame(view.getWindowToken(), sent.get(0));
        assertFalse(listener.sendPending);
        Bundle extras = listener.getExtras();
        assertEquals(7, extras.getInt("id"));
        assertEquals(view.getDisplay().getDisplayId(), extras.getInt("displayId"));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // right is left plus width and bottom is top plus height, for example at[0] + 100.
        assertEquals(at[0] + 100, extras.getInt("right"));
        assertEquals(at[1] + 50, extras.getInt("bottom"));
        assertEquals(at[1], extras.getInt("top"));

        // Detaching makes the listener remove itself from the view, and nothing more is sent:
        // there is still one token and one extras bundle.
        root.removeView(view);
        assertEquals(Collections.singletonList(listener), removed);
        assertEquals(2, sent.size());
    }

    @Test
    public void webViewKeepsItsLastTouchUntilRead() {
        TouchTrackingWebView webView = new TouchTrackingWebView(Robolectric.buildActivity(Activity.class).get());
        // A down event at (5, 7) is kept as the last click location.
        webView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 7f, 0));
        android.graphics.PointF last = webView.getAndClearLastClickLocation();
        assertEquals(5f, last.x, 0f);
        assertEquals(7f, last.y, 0f);
        // Reading the location clears it, so a second read gives 0.
        assertEquals(0f, webView.getAndClearLastClickLocation().x, 0f);
    }
}
