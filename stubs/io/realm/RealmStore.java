// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of every model class, kept in memory and written after each transaction as one JSON
 * file per class under the app's files directory, so they survive a restart. All access holds
 * {@link #LOCK}.
 */
final class RealmStore {

    private static final String TAG = "RealmStore";

    static final Object LOCK = new Object();

    /** A query result or object with change listeners: refreshed and told after each commit. */
    interface Live {
        Realm realm();

        void refreshAndNotify();
    }

    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Set<Live> LIVE = new LinkedHashSet<>();
    private static final Map<String, Field> FIELDS = new HashMap<>();

    private static File dir;
    private static boolean dropUnreadable;

    // Transaction state
    private static Map<Class<?>, List<RealmModel>> snapshot;
    private static Set<Class<?>> dirty;

    private RealmStore() {
    }

    /** Points the store at the files of the given configuration; forgets rows of another one. */
    static void open(Context context, RealmConfiguration config) {
        synchronized (LOCK) {
            File newDir = context == null ? null : new File(context.getFilesDir(), config.name + ".store");
            if (newDir == null ? dir != null : !newDir.equals(dir)) {
                // Only one configuration's rows are kept, so opening another name drops the loaded
                // rows, whereas Realm keeps separate configurations open side by side.
                TABLES.clear();
            }
            dir = newDir;
            dropUnreadable = config.deleteIfMigrationNeeded;
        }
    }

    // ---- rows ----

    static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> rows = TABLES.get(clazz);
        if (rows == null) {
            rows = readTable(clazz);
            TABLES.put(clazz, rows);
        }
        return rows;
    }

    static boolean contains(RealmModel row) {
        synchronized (LOCK) {
            List<RealmModel> rows = TABLES.get(row.getClass());
            if (rows == null) {
                return false;
            }
            for (RealmModel r : rows) {
                if (r == row) {
                    return true;
                }
            }
            return false;
        }
    }

    static void checkInTransaction() {
        if (dirty == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static void add(RealmModel row) {
        checkInTransaction();
        Class<?> clazz = row.getClass();
        List<RealmModel> rows = table(clazz);
        Field key = primaryKey(clazz);
        if (key != null) {
            Object value = read(row, key);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object other = read(rows.get(i), key);
                if (value == null ? other == null : value.equals(other)) {
                    rows.remove(i);
                }
            }
        }
        rows.add(row);
        dirty.add(clazz);
    }

    static void remove(RealmModel row) {
        checkInTransaction();
        List<RealmModel> rows = table(row.getClass());
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i) == row) {
                rows.remove(i);
            }
        }
        dirty.add(row.getClass());
    }

    static void clear(Class<?> clazz) {
        checkInTransaction();
        table(clazz).clear();
        dirty.add(clazz);
    }

    // ---- transactions ----

    static void begin() {
        // A transaction that is already open is silently replaced here; Realm throws an
        // IllegalStateException when a thread begins a second one.
        snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> e : TABLES.entrySet()) {
            snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        dirty = new HashSet<>();
    }

    static void commit() {
        for (Class<?> clazz : dirty) {
            writeTable(clazz, TABLES.get(clazz));
        }
        snapshot = null;
        dirty = null;
    }

    static void rollback() {
        // Only the lists of rows are restored, so field values set on stored objects during the
        // transaction stay changed, unlike Realm's cancelTransaction, which reverts them.
        TABLES.clear();
        if (snapshot != null) {
            TABLES.putAll(snapshot);
        }
        snapshot = null;
        dirty = null;
    }

    // ---- change listeners ----

    static void watch(Live live) {
        synchronized (LOCK) {
            LIVE.add(live);
        }
    }

    static void unwatch(Live live) {
        synchronized (LOCK) {
            LIVE.remove(live);
        }
    }

    static void unwatchAll(Realm realm) {
        synchronized (LOCK) {
            LIVE.removeIf(live -> live.realm() == realm);
        }
    }

    static void notifyCommitted() {
        List<Live> all;
        synchronized (LOCK) {
            all = new ArrayList<>(LIVE);
        }
        for (Live live : all) {
            live.refreshAndNotify();
        }
    }

    /** Posts the task to the given thread's looper, or runs it at once when that thread had none. */
    static void runOn(Handler handler, Runnable task) {
        if (handler == null) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    static Handler currentHandler() {
        Looper looper = Looper.myLooper();
        return looper == null ? null : new Handler(looper);
    }

    // ---- fields ----

    static Field field(Class<?> clazz, String name) {
        String cacheKey = clazz.getName() + '#' + name;
        synchronized (FIELDS) {
            Field f = FIELDS.get(cacheKey);
            if (f == null) {
                for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                    try {
                        f = c.getDeclaredField(name);
                        f.setAccessible(true);
                        break;
                    } catch (NoSuchFieldException e) {
                        // look in the superclass
                    }
                }
                if (f == null) {
                    throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
                }
                FIELDS.put(cacheKey, f);
            }
            return f;
        }
    }

    static Object read(Object row, Field f) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies every stored field of {@code from} into {@code to} (both of one class). */
    static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(to, f.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    // ---- files ----

    private static File fileOf(Class<?> clazz) {
        return dir == null ? null : new File(dir, clazz.getName() + ".json");
    }

    private static List<RealmModel> readTable(Class<?> clazz) {
        List<RealmModel> rows = new ArrayList<>();
        File file = fileOf(clazz);
        if (file == null || !file.isFile()) {
            return rows;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Gson reads each linked object back as a new nested copy, so after a restart a link
            // no longer points at the same instance as that object's own row, unlike Realm, where
            // links are references to stored objects.
            List<RealmModel> read = GSON.fromJson(in, TypeToken.getParameterized(List.class, clazz).getType());
            if (read != null) {
                for (RealmModel row : read) {
                    if (row instanceof RealmObject) {
                        ((RealmObject) row).managed = true;
                    }
                    rows.add(row);
                }
            }
        } catch (Exception e) {
            // Rows are dropped per class only when their own JSON cannot be read, whereas Realm's
            // deleteRealmIfMigrationNeeded deletes the whole file when the schema has changed.
            if (!dropUnreadable) {
                throw new IllegalStateException("Stored rows of " + clazz.getName() + " cannot be read", e);
            }
            Log.w(TAG, "dropping unreadable rows of " + clazz.getName(), e);
            file.delete();
        }
        return rows;
    }

    private static void writeTable(Class<?> clazz, List<RealmModel> rows) {
        File file = fileOf(clazz);
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(rows == null ? new ArrayList<>() : rows, out);
        } catch (Exception e) {
            Log.e(TAG, "rows of " + clazz.getName() + " not written", e);
        }
    }
}
