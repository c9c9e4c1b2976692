// Stand-in for the Realm database (the served Realm library needs its Android native engine,
// which can't load on the JVM): one object store per configured file, whose rows are the model
// objects themselves, read and written through queries and transactions as the app's callers use
// them. Asynchronous transactions run on a worker thread and report on the caller's looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async-transaction");
        t.setDaemon(true);
        return t;
    });

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration.file());
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        // Realm's init also installs a default configuration for default.realm, but this stub sets
        // none, so getDefaultInstance throws until setDefaultConfiguration has been called.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Every call builds a new instance here, while Realm hands back one cached instance per
        // thread and counts references until each matching close().
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        return new Realm(configuration);
    }

    RealmStore store() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        return store;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        store();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        store().begin();
    }

    public void commitTransaction() {
        store().commit();
    }

    public void cancelTransaction() {
        store().cancel();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        RealmStore s = store();
        s.checkInTransaction();
        try {
            java.lang.reflect.Constructor<E> make = clazz.getDeclaredConstructor();
            make.setAccessible(true);
            E object = make.newInstance();
            java.lang.reflect.Field key = RealmStore.primaryKey(clazz);
            if (key == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key defined");
            Object value = primaryKeyValue;
            if (value instanceof Number) {
                Number n = (Number) value;
                Class<?> t = key.getType();
                if (t == long.class || t == Long.class) value = n.longValue();
                else if (t == int.class || t == Integer.class) value = n.intValue();
                else if (t == short.class || t == Short.class) value = n.shortValue();
                else if (t == byte.class || t == Byte.class) value = n.byteValue();
            }
            key.set(object, value);
            return s.put(object, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getSimpleName(), e);
        }
    }

    /** Stores a copy of the object (replacing the row of its primary key) and returns that copy. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        RealmStore s = store();
        s.checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (object.store == s) return object;
        return s.put(RealmStore.copy(object), true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) out.add(copyToRealmOrUpdate(object));
        return out;
    }

    /** Copies that no store holds. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        // Any object is copied here, even one that no store holds, whereas Realm's copyFromRealm
        // rejects unmanaged objects with an IllegalArgumentException.
        for (E object : objects) out.add(RealmStore.copy(object));
        return out;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.writeLock.isHeldByCurrentThread()) cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * This stub returns nothing, whereas Realm's executeTransactionAsync returns a RealmAsyncTask
     * through which the pending transaction can be cancelled.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        store();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Looper looper = Looper.myLooper();
        final Handler caller = looper != null ? new Handler(looper) : null;
        WRITER.execute(() -> {
            Realm background = new Realm(configuration);
            Throwable failure = null;
            try {
                background.executeTransaction(transaction);
            } catch (Throwable t) {
                failure = t;
            } finally {
                background.close();
            }
            final Throwable error = failure;
            Runnable report = () -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RuntimeException("Async transaction failed", error);
                }
            };
            // On a thread without a looper, this stub reports the outcome on the worker thread;
            // Realm instead throws IllegalStateException when success or error callbacks are given
            // on such a thread.
            if (caller != null) caller.post(report);
            else report.run();
        });
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
