// Part of the stand-in for Realm (the served Realm library needs its Android native engine): the
// rows of one database file, per model class, kept in memory while the app runs. The file itself
// is created on the first commit that writes; opening a path whose file is gone starts empty.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final File file;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<RealmObject>> beforeTransaction;
    private boolean changed;

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore open(File file) {
        String path = file.getAbsolutePath();
        RealmStore store = STORES.get(path);
        if (store == null || !file.exists()) {
            store = new RealmStore(file);
            STORES.put(path, store);
        }
        return store;
    }

    synchronized List<RealmObject> rows(Class<?> type) {
        List<RealmObject> rows = tables.get(type);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized Set<String> classNames() {
        Set<String> names = new LinkedHashSet<>();
        for (Class<?> type : tables.keySet()) names.add(type.getSimpleName());
        return names;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * A thread that already holds the write lock can begin again, because the lock is reentrant,
     * and the snapshot is then taken afresh. Realm instead throws IllegalStateException when a
     * write transaction is already open on that thread.
     */
    void begin() {
        writeLock.lock();
        synchronized (this) {
            beforeTransaction = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                beforeTransaction.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            changed = false;
        }
    }

    void commit() {
        checkInTransaction();
        try {
            synchronized (this) {
                beforeTransaction = null;
                if (changed && !file.exists()) {
                    File dir = file.getParentFile();
                    if (dir != null) dir.mkdirs();
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Restores which rows each table holds, but field values changed in place on stored objects
     * keep their new values. Realm's cancel reverts every write made in the transaction.
     */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            tables.putAll(beforeTransaction);
            beforeTransaction = null;
        }
        writeLock.unlock();
    }

    /** Adds the row, replacing a stored row of the same primary key when replace is set. */
    synchronized <E extends RealmObject> E put(E object, boolean replace) {
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(object.getClass(), rows);
        }
        Field key = primaryKey(object.getClass());
        int at = -1;
        if (key != null) {
            Object value = read(object, key);
            for (int i = 0; i < rows.size(); i++) {
                if (same(read(rows.get(i), key), value)) {
                    at = i;
                    break;
                }
            }
        }
        if (at >= 0 && !replace) {
            throw new IllegalArgumentException("Primary key value already exists: " + read(object, key));
        }
        object.store = this;
        if (at >= 0) {
            rows.get(at).store = null;
            rows.set(at, object);
        } else {
            rows.add(object);
        }
        changed = true;
        return object;
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows != null && rows.remove(object)) {
            object.store = null;
            changed = true;
        }
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }

    static Object read(Object row, Field f) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of every stored field, not held by any store. */
    static <E extends RealmObject> E copy(E object) {
        try {
            @SuppressWarnings("unchecked")
            Class<E> type = (Class<E>) object.getClass();
            java.lang.reflect.Constructor<E> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            E out = make.newInstance();
            for (Field f : fields(type)) f.set(out, f.get(object));
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a public no-argument constructor: " + object.getClass(), e);
        }
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
