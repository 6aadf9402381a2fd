// Stand-in for Realm Java (io.realm), which needs native libraries and a bytecode plug-in this
// build cannot run: a small store with only the members this app calls.
package io.realm;

import android.content.Context;
import android.os.Handler;

import java.io.Closeable;

/**
 * One handle on the store. Handles are cheap; each caller closes its own. Writes happen only
 * inside {@link #executeTransactionAsync}: the transaction runs at once under the store's lock and
 * is undone if it throws; the success or error callback and the change listeners then run on the
 * caller's looper.
 */
public class Realm implements Closeable {

    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;

    private volatile boolean closed;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        RealmStore.open(appContext, configuration);
    }

    public static synchronized Realm getDefaultInstance() {
        if (appContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm instance.");
        }
        if (defaultConfiguration == null) {
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores the object, replacing a stored one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        synchronized (RealmStore.LOCK) {
            RealmStore.add(object);
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).managed = true;
        }
        return object;
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        synchronized (RealmStore.LOCK) {
            RealmStore.clear(clazz);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
            Transaction.OnError onError) {
        checkOpen();
        Handler caller = RealmStore.currentHandler();
        Throwable failure = null;
        Realm txRealm = new Realm();
        synchronized (RealmStore.LOCK) {
            RealmStore.begin();
            try {
                transaction.execute(txRealm);
                RealmStore.commit();
            } catch (Throwable t) {
                RealmStore.rollback();
                failure = t;
            } finally {
                txRealm.close();
            }
        }
        final Throwable error = failure;
        if (error == null) {
            RealmStore.notifyCommitted();
        }
        RealmStore.runOn(caller, () -> {
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            }
        });
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
        RealmStore.unwatchAll(this);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }
}
