/*
 * Renders PDF page thumbnails on one background thread and delivers them to image views on the
 * main thread, keeping the results in a size-bounded LRU memory cache. loadThumbnail tags the view
 * with a uri#page key, serves a cache hit at once, and otherwise records the view in targets and
 * starts at most one Load per key in pending. A Load renders with Pdfium, then posts back to the
 * main thread. There it checks that it is still the pending load for its key before caching the
 * bitmap and setting it on the view whose tag still matches. cancel drops both map entries, so any
 * running Load's result is ignored.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Page thumbnails of PDFs: rendered small off the main thread, kept in memory, and set on the
 * image view that still asks for them. Each view is tagged with the key of the page it shows.
 */
public final class ImageCache {

    private static final String TAG = "ImageCache";

    /** The width in pixels a thumbnail is rendered at; the height follows the page's ratio. */
    private static final int THUMB_WIDTH = 240;

    public static ImageCache instance;

    public final ImageCacheMemory memoryCache;

    /**
     * A single thread, so renders run one at a time in submission order. The thread is a daemon,
     * so it does not hold the process open.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The pending loads and the views waiting for them, by tag; only touched on the main thread. */
    private final HashMap<String, Future<?>> pending = new HashMap<>();
    private final HashMap<String, ImageView> targets = new HashMap<>();

    /**
     * @param memoryCache the memory cache to keep thumbnails in, or null for a new one
     */
    public ImageCache(ImageCacheMemory memoryCache) {
        this.memoryCache = memoryCache != null ? memoryCache : new ImageCacheMemory();
    }

    /**
     * Shows page `page` (0-based) of the PDF at uri in imageView. Called on the main thread.
     */
    public void loadThumbnail(Context context, ImageView imageView, String uri, String pdfName, int page, String password) {
        // A uri u with page 2 gives the key u#2. The same key is used for the memory cache, the
        // view tag, pending and targets.
        final String key = uri + "#" + page;
        // Tagging before the cache check means a recycled view that was waiting for another page
        // stops matching that page's result.
        imageView.setTag(key);
        Bitmap cached = memoryCache.lruCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        targets.put(key, imageView);
        if (pending.containsKey(key)) {
            // Already loading; the result goes to the view registered last.
            return;
        }
        // The application context is held instead of the caller's, so a queued render does not
        // keep an activity alive.
        Load load = new Load(context.getApplicationContext(), key, uri, pdfName, page, password);
        load.future = executor.submit(load);
        // The Load's posted check cannot run before this line, because it is queued on the main
        // thread, which is still inside this method; future and pending are both set by then.
        pending.put(key, load.future);
    }

    /**
     * Stops the pending load for tag, if any. Called on the main thread.
     */
    public void cancel(String tag) {
        targets.remove(tag);
        Future<?> future = pending.remove(tag);
        if (future != null) {
            // cancel(true) may interrupt a render that has started. A Load that still runs to the
            // end finds its key gone from pending and changes nothing.
            future.cancel(true);
        }
    }

    /**
     * One page's rendering. Its result is used only while it is still the pending load of its key,
     * so a cancelled or replaced load changes nothing.
     */
    private final class Load implements Runnable {
        private final Context context;
        private final String key;
        private final String uri;
        private final String pdfName;
        private final int page;
        private final String password;
        Future<?> future;

        Load(Context context, String key, String uri, String pdfName, int page, String password) {
            this.context = context;
            this.key = key;
            this.uri = uri;
            this.pdfName = pdfName;
            this.page = page;
            this.password = password;
        }

        @Override
        public void run() {
            Bitmap bitmap = render(context, uri, pdfName, page, password);
            mainHandler.post(() -> {
                // An identity check. After a cancel, a new loadThumbnail for the same key stores a
                // different future here, so the old Load's result is dropped instead of clearing
                // the new load's entries.
                if (pending.get(key) != future) {
                    return;
                }
                pending.remove(key);
                ImageView target = targets.remove(key);
                // A failed render is not cached, so the next loadThumbnail for this key tries
                // again.
                if (bitmap == null) {
                    return;
                }
                memoryCache.lruCache.put(key, bitmap);
                // The view may have been reused for another page since the request. The tag check
                // keeps the bitmap off that view, though the bitmap stays cached.
                if (target != null && key.equals(target.getTag())) {
                    target.setImageBitmap(bitmap);
                }
            });
        }
    }

    private static Bitmap render(Context context, String uri, String pdfName, int page, String password) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(uri), "r");
            if (parcelFileDescriptor == null) {
                return null;
            }
            PdfiumCore core = new PdfiumCore(context);
            // A null password opens the document without one; otherwise the password is passed to
            // Pdfium.
            PdfDocument pdfDocument = password == null
                    ? core.newDocument(parcelFileDescriptor)
                    : core.newDocument(parcelFileDescriptor, password);
            try {
                core.openPage(pdfDocument, page);
                int pageWidth = core.getPageWidthPoint(pdfDocument, page);
                int pageHeight = core.getPageHeightPoint(pdfDocument, page);
                int width = THUMB_WIDTH;
                // The height keeps the page's aspect ratio. A 612 by 792 point page gives 240 *
                // 792 / 612 = 310 after integer division. A zero or negative size falls back to a
                // 4:3 portrait height of 320.
                int height = pageWidth > 0 && pageHeight > 0 ? width * pageHeight / pageWidth : width * 4 / 3;
                // RGB_565 uses two bytes per pixel, so a 240 by 310 thumbnail is 148800 bytes,
                // about 145 KiB in the cache.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                core.renderPageBitmap(pdfDocument, bitmap, page, 0, 0, width, height);
                return bitmap;
            } finally {
                // Runs on both success and failure once the document is open. An exception while
                // opening skips this and goes straight to the catch.
                core.closeDocument(pdfDocument);
            }
        } catch (Exception e) {
            // Any exception from opening or rendering becomes a logged warning and a null result,
            // which the Load treats as no thumbnail.
            Log.w(TAG, "No thumbnail for page " + page + " of " + pdfName, e);
            return null;
        }
    }

    /**
     * The in-memory part: up to an eighth of the heap of thumbnails, sized in KiB.
     */
    public static final class ImageCacheMemory {

        public final LruCache<String, Bitmap> lruCache;

        public ImageCacheMemory() {
            // maxMemory in bytes divided by 1024 gives KiB, then an eighth of that is taken: a 256
            // MiB heap gives 32768 KiB.
            int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            this.lruCache = new LruCache<String, Bitmap>(maxKb) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes are in KiB to match maxKb. The floor of 1 keeps a bitmap under 1 KiB
                    // from counting as free.
                    return Math.max(1, bitmap.getByteCount() / 1024);
                }
            };
        }
    }
}
