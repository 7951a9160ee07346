/*
 * Loads color state lists and drawables for a context. Colors are looked up in a shared cache
 * keyed by resources and theme, where each resource id maps to an entry tagged with the
 * configuration it was built under. On a miss, the XML is inflated with the compat inflater and
 * the result is cached. Plain colors and failed inflations fall back to the framework call.
 * Drawables are handed entirely to ResourceManagerInternal.
 */
package resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import compat.ColorStateListCache;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorResources {

    public static ColorStateList loadColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateList colorStateList;
        ColorStateListCache.Key key = new ColorStateListCache.Key(resources, theme);
        // The lock is held only for the lookup, not during inflation, so two threads may inflate
        // the same id; the second append replaces the first entry.
        synchronized (ColorStateListCache.lock) {
            SparseArray<ColorStateListCache.Entry> sparseArray = ColorStateListCache.caches.get(key);
            colorStateList = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListCache.Entry entry = sparseArray.get(resId);
                if (entry != null) {
                    // An entry built under a different configuration, such as one from before an
                    // orientation or night-mode change, is removed so it is rebuilt below.
                    if (entry.configuration.equals(resources.getConfiguration())) {
                        colorStateList = entry.value;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        // One TypedValue is reused per thread to avoid an allocation on every miss; each thread
        // creates its own the first time.
        ThreadLocal<TypedValue> threadLocal = ColorStateListCache.typedValueHolder;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        boolean isColorInt = true;
        // Passing true resolves references, so an id that points to another color resource reports
        // the final value's type.
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        // TypedValue types 28 to 31 hold plain color ints
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            isColorInt = false;
        }
        // Only values that are not color ints are inflated as color-state-list XML; a plain color
        // skips inflation and reaches the framework fallback without being cached.
        if (!isColorInt) {
            XmlResourceParser parser = resources.getXml(resId);
            try {
                colorStateList = ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
            } catch (Exception e) {
                // Inflation errors are logged and swallowed; colorStateList stays null, so the
                // framework call below handles the resource.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }
        if (colorStateList != null) {
            synchronized (ColorStateListCache.lock) {
                WeakHashMap<ColorStateListCache.Key, SparseArray<ColorStateListCache.Entry>> weakHashMap = ColorStateListCache.caches;
                SparseArray<ColorStateListCache.Entry> sparseArray2 = weakHashMap.get(key);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray<>();
                    weakHashMap.put(key, sparseArray2);
                }
                // The entry records the configuration at cache time, and the lookup above compares
                // it to detect stale values.
                sparseArray2.append(resId, new ColorStateListCache.Entry(colorStateList, key.resources.getConfiguration()));
            }
            return colorStateList;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColorStateList(resId, theme);
        } else {
            return resources.getColorStateList(resId);
        }
    }

    public static Drawable loadDrawable(Context context, int resId) {
        // No caching is done here; ResourceManagerInternal alone decides how the drawable is
        // loaded.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
