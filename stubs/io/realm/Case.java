// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

/** Whether a string condition tells upper and lower case apart. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
