// Stand-in for Realm's migration hook (the served Realm library needs its Android native engine).
// The stand-in store keeps no schema versions, so it never calls a migration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
