// Stand-in for Realm's sort order (the served Realm library needs its Android native engine).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
