// Stand-in for Realm's query builder (the served Realm library needs its Android native engine):
// conditions on the model's fields, evaluated over the rows stored when findAll/findFirst runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object value);
    }

    private final Realm realm;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private String[] sortFields;
    private Sort[] sortOrders;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    private RealmQuery<E> where(String fieldName, Condition condition) {
        fields.add(RealmStore.field(type, fieldName));
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return where(fieldName, v -> RealmStore.same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return where(fieldName, v -> !RealmStore.same(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, Number value) {
        return where(fieldName, v -> v != null && RealmStore.compare(v, value) < 0);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields = new String[]{fieldName};
        sortOrders = new Sort[]{sortOrder};
        return this;
    }

    public RealmResults<E> findAll() {
        @SuppressWarnings("unchecked")
        List<E> rows = (List<E>) (List<?>) realm.store().rows(type);
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (matches(row)) found.add(row);
        }
        if (sortFields != null) sortRows(found, type, sortFields, sortOrders);
        // These results are a fixed list taken when findAll runs; Realm's results are live and
        // change as later writes change the rows.
        return new RealmResults<>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public Number max(String fieldName) {
        Field f = RealmStore.field(type, fieldName);
        Number max = null;
        for (E row : findAll()) {
            Object v = RealmStore.read(row, f);
            if (v instanceof Number && (max == null || RealmStore.compare(v, max) > 0)) max = (Number) v;
        }
        return max;
    }

    private boolean matches(E row) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).test(RealmStore.read(row, fields.get(i)))) return false;
        }
        return true;
    }

    static <T> void sortRows(List<T> rows, Class<?> type, String[] fieldNames, Sort[] sortOrders) {
        Comparator<T> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Field f = RealmStore.field(type, fieldNames[i]);
            Comparator<T> by = (a, b) -> RealmStore.compare(RealmStore.read(a, f), RealmStore.read(b, f));
            if (sortOrders[i] == Sort.DESCENDING) by = by.reversed();
            order = order == null ? by : order.thenComparing(by);
        }
        rows.sort(order);
    }
}
