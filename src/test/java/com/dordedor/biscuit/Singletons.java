package com.dordedor.biscuit;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields between tests; a test that starts like a new app process drops
 * the kept singletons first.
 */
public final class Singletons {
    public static void reset(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
