package com.gallenor.base.utils;

import java.lang.reflect.Method;

/** Reaches optional libraries by name, so the app runs without them. */
public class ReflectUtil {

    /** The public method methodName of className, or null when the class or method is absent. */
    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            return null;
        }
    }

    /** Calls the static method with args; null when it cannot be called or throws. */
    public static Object invoke(Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }
}
