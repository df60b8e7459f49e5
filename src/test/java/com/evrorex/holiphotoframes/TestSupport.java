/*
 * Shared helpers that steer Robolectric: network state, FileProvider's cache, and loops that run
 * the main looper until asynchronous work appears. The loops mix idling with real sleeps, because
 * posted work runs only when the looper is idled and the image loader's threads need real time.
 */
package com.evrorex.holiphotoframes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Helpers shared by the tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Takes the network away; Robolectric starts each test online. */
    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** FileProvider keeps the storage roots of the first test that used it; each test has its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a private static field, so it is reached by reflection; if it is absent,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Lets posted work, layout passes and the image loader's threads run for a while. */
    public static void settle() throws InterruptedException {
        // Ten rounds advance the looper clock by 200 ms and take roughly 100 ms of real time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the activity starts another one, for at most timeoutMs of real time. */
    public static Intent waitForStart(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // idle runs only tasks that are already due and does not move the looper clock
            // forward, so work posted with a delay does not fire in this loop.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so a later call sees only
            // starts made after this one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Waits until the image loader has put a picture into the view. */
    public static void waitForImage(ImageView view) throws InterruptedException {
        // At most 200 rounds of about 10 ms each, roughly two seconds, before the assertion fails.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("image shown", view.getDrawable());
    }

    /** Taps the item at that position, scrolling to it first. */
    public static void clickItem(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // scrollToPosition only requests the scroll; settle lets layout run, so the holder is
        // bound before it is looked up.
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " shown", holder);
        holder.itemView.performClick();
    }

    /** Writes a PNG photo of one colour, as a camera or gallery would hand one over. */
    public static File writePhoto(File file, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the view shows, drawn into a bitmap. */
    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Starting from transparent makes every pixel the view leaves undrawn read as 0, which is
        // what the tests compare against.
        bitmap.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String className(Intent intent) {
        // Throws NullPointerException for an implicit intent, which has no component.
        return intent.getComponent().getClassName();
    }
}
