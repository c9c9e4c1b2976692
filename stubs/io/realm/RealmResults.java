// Stand-in for Realm's query results (the served Realm library needs its Android native engine):
// the rows a query found when it ran, in order.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    private RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        List<E> sorted = new ArrayList<>(rows);
        if (!sorted.isEmpty()) RealmQuery.sortRows(sorted, sorted.get(0).getClass(), fieldNames, sortOrders);
        return new RealmResults<>(realm, sorted);
    }

    public boolean deleteAllFromRealm() {
        realm.store().checkInTransaction();
        for (E row : rows) {
            if (row.store != null) row.deleteFromRealm();
        }
        boolean any = !rows.isEmpty();
        rows.clear();
        return any;
    }
}
