/*
 * Finds a view already added through a WindowManager by reading private framework fields with
 * reflection. getWindowViews picks the path by API level. Above 16 it follows mGlobal to mViews,
 * which may be an array or an ArrayList; otherwise it reads mViews on the manager itself. Both
 * lookups scan from the end, so the most recently added match wins, and they return null when
 * nothing matches. Reflection failures propagate as the declared exceptions.
 */
package com.qualerel.android.debug.assistant;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 通过反射获取 WindowManager 中已添加的窗口 View
 */

public final class WindowViewHelper {

    public static View getWindowViewByClass(WindowManager windowManager, Class<? extends View> clazz)
            throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        Object[] views = getWindowViews(windowManager);
        if (views != null && views.length > 0) {
            for (int i = views.length - 1; i >= 0; i--) {
                // Exact class match, so subclasses are not found.
                if (views[i].getClass() == clazz) {
                    return (View) views[i];
                }
            }
        }
        return null;
    }

    public static View getWindowViewByClassSimpleName(WindowManager windowManager, String name)
            throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        Object[] views = getWindowViews(windowManager);
        if (views != null && views.length > 0) {
            for (int i = views.length - 1; i >= 0; i--) {
                // Compares simple names only, so same-named classes from different packages also
                // match.
                if (name.equals(views[i].getClass().getSimpleName())) {
                    return (View) views[i];
                }
            }
        }
        return null;
    }

    private static Object[] getWindowViews(WindowManager windowManager)
            throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        if (Build.VERSION.SDK_INT > 16) {
            /**
             * Android 4.2+ WindowManagerGlobal
             *
             * private final ArrayList<View> mViews = new ArrayList<View>();
             */
            Object windowManagerGlobal = reflectFieldValue(windowManager, "mGlobal");
            Object views = reflectFieldValue(windowManagerGlobal, "mViews");

            if (views == null) {
                return null;
            }

            if (views instanceof View[]) {
                View[] viewArray = (View[]) views;
                return viewArray;
            } else if (views instanceof ArrayList) {
                ArrayList viewArrayList = (ArrayList) views;
                // Copied to an Object[] so both field layouts are scanned the same way.
                return viewArrayList.toArray();
            }
        } else {
            /**
             * Android 4.1 及以下 WindowManagerImpl
             *
             * private View[] mViews;
             */
            Object views = reflectFieldValue(windowManager, "mViews");

            if (views != null && views instanceof View[]) {
                View[] viewArray = (View[]) views;
                return viewArray;
            }
        }

        return null;
    }

    private static Object reflectFieldValue(Object object, String fieldName)
            throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
        // getDeclaredField sees only fields declared on the object's runtime class, not inherited
        // ones; a missing field throws NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(fieldName);
        Object returnObject = null;

        if (field != null) {
            if (!field.isAccessible()) {
                // Needed to read a private field.
                field.setAccessible(true);
            }

            returnObject = field.get(object);
        }

        return returnObject;
    }

}
