package com.velrenia.testing;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the calls made on a listener interface: the method names in order and each call's first
 * argument (the latest one per method).
 */
public final class Recorder {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Map<String, Object> args = new ConcurrentHashMap<>();

    public <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, a);
            }
            events.add(method.getName());
            if (a != null && a.length > 0 && a[0] != null) {
                args.put(method.getName(), a[0]);
            }
            return null;
        }));
    }

    @SuppressWarnings("unchecked")
    public <T> T arg(String method) {
        return (T) args.get(method);
    }
}
