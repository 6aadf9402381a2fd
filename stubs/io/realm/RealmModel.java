// Stand-in for Realm Java (io.realm), which needs native libraries and a bytecode plug-in this
// build cannot run: a small in-memory store with only the members this app calls.
package io.realm;

/** Marks a class whose objects the store keeps. */
public interface RealmModel {
}
