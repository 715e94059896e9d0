/*
 * Builds adapter instances by reflection from a class name: the class is loaded, checked to extend
 * the expected adapter base and created through its no-argument constructor. Every failure,
 * whether a missing class, a wrong supertype or a constructor that throws, is swallowed and
 * reported as null, so callers must null-check the result.
 */
package com.velrenia.core.load;

import com.velrenia.core.util.AdLogger;
import com.velrenia.mediation.OfmBaseFormatAdapter;
import com.velrenia.mediation.OfmBaseInitAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterFactory {

    public static OfmBaseInitAdapter createInitAdapter(String className) {
        AdLogger.log("createBaseInitAdapter:" + className);
        if (className == null) {
            return null;
        }

        try {
            // asSubclass throws ClassCastException for a class outside the init-adapter hierarchy,
            // and the catch turns that into null.
            Class<?> adapterClass = Class.forName(className).asSubclass(OfmBaseInitAdapter.class);
            Object adapter = instantiate(adapterClass);
            if (adapter instanceof OfmBaseInitAdapter) {
                return (OfmBaseInitAdapter) adapter;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }


    public static OfmBaseFormatAdapter createFormatAdapter(String className) {

        if (className == null) {
            return null;
        }

        try {
            Class<?> adapterClass = Class.forName(className).asSubclass(OfmBaseFormatAdapter.class);
            Object adapter = instantiate(adapterClass);
            if (adapter instanceof OfmBaseFormatAdapter) {
                return (OfmBaseFormatAdapter) adapter;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }


    @SuppressWarnings("all")
    private static Object instantiate(Class adapterClass) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Only a declared no-argument constructor is used; setAccessible lets private ones work,
        // and a class without one throws NoSuchMethodException into the caller's catch.
        Constructor constructor = adapterClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
