package com.branotor.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branotor.driver.account.Account;
import com.branotor.driver.model.Result;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.Flowable;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's real screens the way a driver does: the backend stand-in on loopback, screens
 * started and followed, the main looper run until the server's answers have arrived, pictures saved.
 */
public final class Screens {
    /**
     * Started once per test JVM and shared by every test that calls backend().
     */
    private static BackendServer backend;

    private Screens() {
    }

    /** The backend stand-in of this sandbox, with the app pointed at it. */
    public static BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
        }
        // Set on every call, so the app uses the URLs even when the server was started earlier.
        System.setProperty("tk.baseUrl", backend.baseUrl());
        System.setProperty("wx.baseUrl", backend.wxBaseUrl());
        return backend;
    }

    /**
     * Added to the time, so two drivers made within the same microsecond still get different
     * mobiles.
     */
    private static int drivers;

    /**
     * A driver of the backend stand-in signed in on a fresh account (mobile PREFIX + 8 digits), the
     * main screen's permissions and the camera granted, and external storage where AppConfig fixed
     * its picture folder when it loaded. Returns the mobile.
     */
    public static String signedInDriver(String prefix) {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the previous driver's session first.
        Account.exit(app);
        // The last 8 digits of microseconds plus the counter, zero-padded. Prefix "139" gives
        // "139" followed by 8 digits.
        String mobile = prefix + String.format("%08d", (System.nanoTime() / 1000 + drivers++) % 100000000);
        Account.token = backend().addDriver(mobile, "pw123456", "南昌市");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // The folder two levels above SAVE_IMG_PATH: for "/s/app/img" that is "/s". So the path
        // AppConfig fixed at load lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig.SAVE_IMG_PATH).getParent().getParent());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The folder must exist before pictures are saved into it.
        new File(AppConfig.SAVE_IMG_PATH).mkdirs();
        return mobile;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume. idle() then runs what those posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        // Consumes the intent, so the next follow on the same screen gets the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        try {
            // Passes the intent on, so the screen receives its extras.
            return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // 10 s deadline, checked every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before the check: answers reach the app through posts to the main looper.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks a view of the screen by id and lets the main looper run. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Waits until the screen has started another one, and checks which. */
    public static void opens(Activity from, Class<?> screen) {
        // peek leaves the intent in place, so the get below still finds it, and consumes it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The words of the latest tip dialog (BaseActivity's TipDialog). */
    public static String tip() {
        // Only the most recent dialog. tip(String) looks through all shown ones.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView word = dialog == null ? null : dialog.findViewById(R.id.common_tip_word);
        return word == null ? null : word.getText().toString();
    }

    /** Whether a tip dialog with these words is showing. */
    public static boolean tip(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView word = dialog.findViewById(R.id.common_tip_word);
            if (dialog.isShowing() && word != null && text.equals(word.getText().toString())) return true;
        }
        return false;
    }

    /** Lets the tip dialogs' 1.2 s auto-close (and the action after it) run. */
    public static void closeTips() {
        // 1300 ms is 100 ms past the 1.2 s delay, so the close and what follows have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    /** The row view of a list at a position (the list is laid out first). */
    public static View row(RecyclerView list, int position) {
        idle();
        // A fixed 480×2000 layout, so rows exist without a window. A position that does not fit in
        // 2000 px has no holder and fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A server call made as the app makes it (answer on the main thread); its data. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Flowable<? extends Result<T>> request) {
        Object[] answer = new Object[1];
        // An error is stored as well, so the wait ends and the assertion below reports it.
        request.subscribe(r -> answer[0] = r, e -> answer[0] = e);
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof Result);
        Result<T> result = (Result<T>) answer[0];
        // Any code but 200 fails with the server's message.
        assertEquals(result.getMsg(), 200, result.getCode());
        return result.getData();
    }

    /** Saves the screen as target/screens/NAME.png. */
    public static File snap(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has size 0, so 480×800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, which is the module when run from Maven.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless. The quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
