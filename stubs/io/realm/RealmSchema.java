// Stand-in for Realm's schema (the served Realm library needs its Android native engine): the
// model classes that one store holds rows of.
package io.realm;

import java.util.Set;

public class RealmSchema {
    final Set<String> classNames;

    RealmSchema(Set<String> classNames) {
        this.classNames = classNames;
    }
}
