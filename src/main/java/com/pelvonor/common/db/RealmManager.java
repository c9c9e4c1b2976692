package com.pelvonor.common.db;

import android.content.Context;

import java.io.File;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

/**
 * Opens one Realm database file (by name, in the app's files folder unless a folder is given)
 * and hands out instances of it on the calling thread.
 */
public final class RealmManager {

    private static RealmConfiguration configuration;

    private RealmManager() {
    }

    public static void init(Context context, String name) {
        init(context, name, null, null);
    }

    public static synchronized void init(Context context, String name, String directory, RealmMigration migration) {
        Realm.init(context.getApplicationContext());
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name(name);
        if (directory != null) {
            File dir = new File(directory);
            if (!dir.exists()) dir.mkdirs();
            builder.directory(dir);
        }
        if (migration != null) {
            builder.migration(migration);
        }
        configuration = builder.build();
        Realm.setDefaultConfiguration(configuration);
    }

    /** Throws IllegalStateException before init has run. */
    public static Realm getRealmInstance() {
        RealmConfiguration config = configuration;
        if (config == null) {
            throw new IllegalStateException("RealmManager.init has not run");
        }
        return Realm.getInstance(config);
    }

    public static void close(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
