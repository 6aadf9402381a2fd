// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

import android.os.Handler;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * The objects a query matched. Results from findAllAsync load on the caller's looper; results with
 * change listeners run their query again after each commit and then tell the listeners.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    /**
     * Filled once when the results are built and refreshed only while change listeners are
     * registered, so without listeners these rows never change; Realm's results update by
     * themselves on a looper thread after each commit.
     */
    private volatile List<E> rows = Collections.emptyList();
    private volatile boolean loaded;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler handler;
    private final RealmStore.Live live = new RealmStore.Live() {
        @Override
        public Realm realm() {
            return query.realm;
        }

        @Override
        public void refreshAndNotify() {
            RealmStore.runOn(handler, () -> {
                if (!query.realm.isClosed()) {
                    rows = query.run();
                    tell();
                }
            });
        }
    };

    RealmResults(RealmQuery<E> query, boolean async) {
        this.query = query;
        if (!async) {
            rows = query.run();
            loaded = true;
            return;
        }
        Handler h = RealmStore.currentHandler();
        if (h == null) {
            throw new IllegalStateException("Async queries need a thread with a Looper.");
        }
        h.post(() -> {
            if (!query.realm.isClosed()) {
                rows = query.run();
                loaded = true;
                tell();
            }
        });
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isValid() {
        return !query.realm.isClosed();
    }

    /** Removes every object of these results from the store (in a write transaction). */
    public boolean deleteAllFromRealm() {
        synchronized (RealmStore.LOCK) {
            for (E row : rows) {
                RealmStore.remove(row);
            }
        }
        boolean any = !rows.isEmpty();
        rows = Collections.emptyList();
        return any;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (this) {
            if (listeners.isEmpty()) {
                // On a thread without a looper the handler stays null, and each later commit
                // refreshes and tells the listeners at once on the committing thread; Realm
                // refuses to add such a listener there.
                handler = RealmStore.currentHandler();
            }
            listeners.add(listener);
        }
        RealmStore.watch(live);
    }

    void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        boolean none;
        synchronized (this) {
            listeners.remove(listener);
            none = listeners.isEmpty();
        }
        if (none) {
            RealmStore.unwatch(live);
        }
    }

    public void removeAllChangeListeners() {
        synchronized (this) {
            listeners.clear();
        }
        RealmStore.unwatch(live);
    }

    /** Emits these results at once and again each time they load or change. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> l = results -> {
                if (!emitter.isCancelled()) {
                    emitter.onNext(results);
                }
            };
            addChangeListener(l);
            emitter.setCancellable(() -> removeChangeListener(l));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }

    private void tell() {
        List<RealmChangeListener<RealmResults<E>>> ls;
        synchronized (this) {
            ls = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> l : ls) {
            l.onChange(this);
        }
    }
}
