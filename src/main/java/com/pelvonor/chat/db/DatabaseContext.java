package com.pelvonor.chat.db;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * The context DbOpenHelper opens the user's SQLite file with: the app context, with the database
 * folder made before SQLite opens the file there. The file stays where AppHelper.getDatabasePath
 * looks for it, so MigrateDBFromSqlite finds it.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File file = super.getDatabasePath(name);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }
}
