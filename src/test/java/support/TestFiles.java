/*
 * Helpers for file-based tests. image writes a real 8x8 PNG and gives it a chosen modification
 * time. until polls a condition while draining the main looper, so results posted back from
 * background threads get delivered.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test images, and waiting for the app's background work. */
public final class TestFiles {

    private TestFiles() {
    }

    /** Writes a small PNG at dir/name, last modified at the given time. */
    public static File image(File dir, String name, long lastModified) throws IOException {
        // mkdirs returns false when the directory already exists, so its result is not checked.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the stream has closed, because writing the file would move the time
        // again.
        file.setLastModified(lastModified);
        return file;
    }

    /** Runs the main looper until the condition holds (at most about 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep each give roughly the 10 s limit, plus the time spent
        // idling.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so one that is still false after the last round
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
