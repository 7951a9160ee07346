/*
 * Holds the shared state for caching ColorStateList objects per pair of Resources and Theme, and
 * within that by resource id. The outer map is weak on its Key objects, and each SparseArray maps
 * a resource id to an Entry. An Entry keeps the configuration its list was loaded under, so a
 * later configuration can be compared against it. lock is a common monitor for the maps, and
 * typedValueHolder gives each thread its own reusable TypedValue.
 */
package compat;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Colour state lists loaded from resources, kept per resources and theme and by resource id.
 */
public final class ColorStateListCache {

    public static final Object lock = new Object();

    /**
     * Weak keys: an entry lasts only while something else still refers to its Key object.
     */
    public static final WeakHashMap<Key, SparseArray<Entry>> caches = new WeakHashMap<>(0);

    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

    private ColorStateListCache() {
    }

    public static final class Key {
        public final Resources resources;
        public final Resources.Theme theme;

        public Key(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            Key key = (Key) other;
            // resources is compared with equals and must be non-null. theme may be null, and two
            // null themes are equal.
            return resources.equals(key.resources) && Objects.equals(theme, key.theme);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys land in the same
            // bucket.
            return Objects.hash(resources, theme);
        }
    }

    public static final class Entry {
        public final ColorStateList value;
        /**
         * A copy: the resources update their configuration object in place, so keeping the object
         * itself would never show a change.
         */
        public final Configuration configuration;

        public Entry(ColorStateList value, Configuration configuration) {
            this.value = value;
            this.configuration = new Configuration(configuration);
        }
    }
}
