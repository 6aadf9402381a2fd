// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm.internal;

/**
 * The type of the objects the Realm bytecode plug-in generates. This store keeps the app's own
 * objects and makes no such proxies, so no object is ever of this type.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
