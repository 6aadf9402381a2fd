// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

/** Told on the registering thread when a query result has loaded or changed. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
