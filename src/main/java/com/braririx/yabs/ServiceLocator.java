/*
 * Keeps one current registry mapping classes to service objects behind a static lock. get resolves
 * a type on the current registry, building it through its no-argument constructor and registering
 * it on first use; create releases the previous registry and builds a new one that makes itself
 * current.
 */
package com.braririx.yabs;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {

    private final Map services = new HashMap();
    private static ServiceLocator instance;
    private static final Object lock = new Object();

    private ServiceLocator() { this.makeCurrent(); }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        synchronized (lock) {
            // Returns null when no registry is current, without creating anything.
            return instance == null ? null : (T) instance.resolve(type);
        }
    }

    public static void register(Object instance) {
        assert instance != null;
        registerAs(instance.getClass(), instance);
    }

    private Object resolve(Class type) {
        assert type != null;
        Object out = services.get(type);
        if (out == null) {
            try {
                // newInstance needs an accessible no-argument constructor; any failure becomes an
                // IllegalStateException naming the type.
                out = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("new " + type + "()", e);
            }
            // register keys the new object by its runtime class on the static current registry.
            register(out);
        }
        return out;
    }

    public static void registerAs(Class type, Object instance) {
        synchronized (lock) {
            // Throws NullPointerException when no registry is current.
            ServiceLocator.instance.put(type, instance);
        }
    }

    static ServiceLocator create() {
        synchronized (lock) {
            if (instance != null) {
                instance.releaseAll();
            }
            assert instance == null;
            return new ServiceLocator();
        }
    }

    public void makeCurrent() {
        synchronized (lock) {
            instance = this;
        }
    }

    public void put(Class type, Object impl) {
        assert type != null;
        assert impl != null;
        // When assertions are on, these reject a second object for one class and one object under
        // two classes.
        assert !services.containsKey(type);
        assert !services.containsValue(impl);
        services.put(type, impl);
    }

    public void releaseAll() {
        synchronized (lock) {
            // A failing dispose is logged and the loop goes on to the remaining services.
            for (Object obj : services.values()) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Exception e) {
                        Game.logInfoWithError("Depot.release", e);
                    }
                }
            }
            if (instance == this) {
                instance = null;
            }
        }
    }
}
