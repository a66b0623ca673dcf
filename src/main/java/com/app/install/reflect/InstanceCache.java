package com.app.install.reflect;

import com.app.install.core.InitQueue;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache {
    /**
     * The cache for instance.
     */
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    /**
     * Get the instance of {@code clazz}.
     *
     * @param clazz class to instance.
     * @param <T>   type of {@code clazz}.
     * @return an instance of {@code clazz}.
     */
    public static <T> T get(final Class<T> clazz) {
        Object service = instances.get(clazz);
        if (service == null) {
            try {
                final Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instances.put(clazz, service = constructor.newInstance());
            } catch (Throwable e) {
                throw new RuntimeException(InitQueue.getRootCause(e));
            }
        }
        //noinspection unchecked
        return (T) service;
    }

    /**
     * Clear the instance cache.
     */
    public static void clear() {
        instances.clear();
    }
}
