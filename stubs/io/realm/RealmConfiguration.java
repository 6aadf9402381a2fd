// Stand-in for Realm Java (io.realm): a small in-memory store with only the members this app calls.
package io.realm;

/** Names the store; built with {@link Builder}. */
public class RealmConfiguration {

    final String name;
    final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.deleteIfMigrationNeeded = builder.deleteIfMigrationNeeded;
    }

    public static class Builder {
        private final String name = "default.realm";
        private boolean deleteIfMigrationNeeded;

        /**
         * Asks that stored data which no longer fits the model classes be dropped rather than
         * migrated. The store reads back only the fields a class still has, so it never needs a
         * migration.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
