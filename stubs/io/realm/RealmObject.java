// Stand-in for Realm's model base class (the served Realm library needs its Android native
// engine). A stored object knows the store that holds it, so it can delete itself.
package io.realm;

public abstract class RealmObject {
    transient RealmStore store;

    public final void deleteFromRealm() {
        RealmStore holder = store;
        if (holder == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        holder.checkInTransaction();
        holder.remove(this);
    }
}
