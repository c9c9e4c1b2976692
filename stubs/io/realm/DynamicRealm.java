// Stand-in for Realm's untyped database handle given to a migration (the served Realm library
// needs its Android native engine).
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store.classNames());
    }
}
