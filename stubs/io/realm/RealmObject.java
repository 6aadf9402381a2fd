// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the stored model classes. An object made with {@code new} is unmanaged until it is
 * stored; a stored object is valid while the store holds it. {@link RealmQuery#findFirstAsync()}
 * hands out an object that is filled in (or found missing) when the query has run on the
 * caller's looper; its change listeners are told then and after each later commit.
 */
public abstract class RealmObject implements RealmModel {

    // transient: none of this state is stored
    transient boolean managed;
    private transient boolean pending;
    private transient RealmQuery<?> pendingQuery;
    private transient RealmModel row;
    private transient LiveObject live;

    /** The object given out by findFirstAsync: not loaded until the query has run. */
    static <E extends RealmModel> E placeholderFor(RealmQuery<E> query) {
        E obj;
        try {
            java.lang.reflect.Constructor<E> ctor = query.clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No public no-arg constructor in " + query.clazz, e);
        }
        RealmObject ro = (RealmObject) obj;
        ro.pending = true;
        ro.pendingQuery = query;
        final Handler handler = RealmStore.currentHandler();
        if (handler == null) {
            throw new IllegalStateException("Async queries need a thread with a Looper.");
        }
        handler.post(() -> {
            if (!query.realm.isClosed()) {
                ro.load();
                ro.pending = false;
                if (ro.live != null) {
                    ro.live.tell();
                }
            }
        });
        return obj;
    }

    private void load() {
        RealmModel found = pendingQuery.findFirst();
        row = found;
        if (found != null) {
            RealmStore.copyFields(found, this);
        }
    }

    public final boolean isLoaded() {
        return !pending;
    }

    public final boolean isValid() {
        if (pendingQuery != null) {
            return !pending && row != null && RealmStore.contains(row);
        }
        return !managed || RealmStore.contains(this);
    }

    /** Removes this object from the store (in a write transaction). */
    public final void deleteFromRealm() {
        synchronized (RealmStore.LOCK) {
            RealmStore.remove(pendingQuery != null && row != null ? row : this);
        }
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (live == null) {
            live = new LiveObject();
        }
        live.add(listener);
    }

    public final void removeAllChangeListeners() {
        if (live != null) {
            live.clear();
        }
    }

    /** Keeps this object's listeners and tells them, on their thread, after each commit. */
    private final class LiveObject implements RealmStore.Live {
        private final List<RealmChangeListener<RealmModel>> listeners = new ArrayList<>();
        private Handler handler;

        @SuppressWarnings("unchecked")
        synchronized void add(RealmChangeListener<?> listener) {
            if (listeners.isEmpty()) {
                handler = RealmStore.currentHandler();
            }
            listeners.add((RealmChangeListener<RealmModel>) listener);
            RealmStore.watch(this);
        }

        synchronized void clear() {
            listeners.clear();
            RealmStore.unwatch(this);
        }

        @Override
        public Realm realm() {
            return pendingQuery == null ? null : pendingQuery.realm;
        }

        @Override
        public void refreshAndNotify() {
            RealmStore.runOn(handler, () -> {
                if (pendingQuery != null && !pending && !pendingQuery.realm.isClosed()) {
                    load();
                }
                tell();
            });
        }

        void tell() {
            List<RealmChangeListener<RealmModel>> ls;
            synchronized (this) {
                ls = new ArrayList<>(listeners);
            }
            for (RealmChangeListener<RealmModel> l : ls) {
                l.onChange(RealmObject.this);
            }
        }
    }
}
