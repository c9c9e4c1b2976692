// Stand-in for Realm's configuration (the served Realm library needs its Android native engine):
// names one database file, by default "default.realm" in the app's files folder.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final File file;
    final RealmMigration migration;

    private RealmConfiguration(File file, RealmMigration migration) {
        this.file = file;
        this.migration = migration;
    }

    File file() {
        return file;
    }

    public static class Builder {
        private String name = "default.realm";
        private File directory;
        private RealmMigration migration;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String name) {
            if (name == null || name.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.name = name;
            return this;
        }

        public Builder directory(File directory) {
            if (directory == null) throw new IllegalArgumentException("Non-null 'dir' required.");
            this.directory = directory;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name), migration);
        }
    }
}
