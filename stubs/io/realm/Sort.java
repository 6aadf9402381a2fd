// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

/** Order of a sort field. */
public enum Sort {
    ASCENDING
}
