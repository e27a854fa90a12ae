/*
 * Reflection helpers that build objects from a class or a class name, and read or write fields by
 * name regardless of access modifiers. Field lookup searches up the class hierarchy. Construction
 * errors are caught and turned into null. A field that is not found gives null on read and leaves
 * the target unchanged on write.
 */
package com.qualerel.lib.serv.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * 反射工具：按类名创建实例、读写私有字段。失败时返回null
 */
public class ReflectUtils {

    public static <T> T getTarget(Class<T> clazz) {
        try {
            // Needs an accessible no-argument constructor, and any exception, including one from
            // the constructor itself, gives null.
            return clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates className with the constructor whose parameters take the given arguments.
     */
    public static Object getTarget(String className, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            // Only public constructors are considered, in the order reflection lists them. The
            // first one whose parameter count matches and whose types accept every non-null
            // argument is used.
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length != args.length) {
                    continue;
                }
                boolean match = true;
                for (int i = 0; i < types.length; i++) {
                    // A null argument matches any parameter type. Primitive parameters are
                    // compared through their wrapper class, because a boxed Integer is never an
                    // instance of int.class.
                    if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return constructor.newInstance(args);
                }
            }
        } catch (Exception e) {
            // fall through
        }
        return null;
    }

    public static Object getFieldValue(Object target, String fieldName) {
        // The target's runtime class and its superclasses are searched, so the target must not be
        // null.
        Field field = findField(target.getClass(), fieldName);
        try {
            return field == null ? null : field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static void setFieldValue(Object target, String fieldName, Object value) {
        Field field = findField(target.getClass(), fieldName);
        try {
            if (field != null) {
                field.set(target, value);
            }
        } catch (IllegalAccessException e) {
            // ignore
        }
    }

    /**
     * Any primitive with no wrapper listed, such as void, is returned as it is.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        // Walks from the class up to Object and returns the first declared field with that name. A
        // subclass field therefore hides a parent field with the same name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                // setAccessible lets private and protected fields be read and written.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        return null;
    }
}
