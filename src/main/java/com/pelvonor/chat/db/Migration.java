/*
 * Supplies the RealmMigration callback that Realm calls with the stored and requested schema
 * versions.
 */
package com.pelvonor.chat.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class Migration implements RealmMigration {
    //old version为当前数据库版本，newversion为传入版本号
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }
}
