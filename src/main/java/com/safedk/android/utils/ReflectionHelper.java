/*
 * Reads a field by name through reflection, searching from the object's own class up through its
 * superclasses.
 */
package com.safedk.android.utils;

import java.lang.reflect.Field;

public class ReflectionHelper {

    /**
     * The value of the named field, searched from the object's class up its superclasses. Null
     * when no class declares it or it cannot be read.
     */
    public static Object getFieldValue(Object object, String name) {
        // The walk starts at the object's class, so a field redeclared in a subclass hides the one
        // above it. object must be non-null.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // setAccessible lets private and protected fields be read too.
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Declared higher up, if anywhere.
            } catch (IllegalAccessException e) {
                Logger.e("SafeDK", "Failed to read field " + name, e);
                return null;
            }
        }
        return null;
    }
}
