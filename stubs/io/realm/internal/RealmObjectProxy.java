// Stand-in for the interface of Realm's generated model proxies (the served Realm library needs its
// Android native engine). The stand-in store keeps the model objects themselves, so no object is
// ever such a proxy.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
