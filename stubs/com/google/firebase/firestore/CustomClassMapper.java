// Stand-in for Cloud Firestore's object mapping (firebase-firestore's CustomClassMapper): turns what the app
// writes into the values Firestore stores (whole numbers as Long, the others as Double, Boolean, String, Date,
// GeoPoint, List, Map; an object as the map of its public getters, less those marked @Exclude) and turns
// stored maps back into the app's classes through their setters, as the real one does.
package com.google.firebase.firestore;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CustomClassMapper {
    private CustomClassMapper() {
    }

    static Object convertToPlainJavaTypes(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof GeoPoint) {
            return o;
        } else if (o instanceof Integer || o instanceof Long) {
            return ((Number) o).longValue();
        } else if (o instanceof Float || o instanceof Double) {
            return ((Number) o).doubleValue();
        } else if (o instanceof Number) {
            throw new IllegalArgumentException("Numbers of type " + o.getClass().getSimpleName()
                    + " are not supported, please use an int, long, float or double");
        } else if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        } else if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        } else if (o instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), convertToPlainJavaTypes(entry.getValue()));
            }
            return map;
        } else if (o instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) o) {
                list.add(convertToPlainJavaTypes(item));
            }
            return list;
        } else if (o instanceof Collection || o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing " + o.getClass().getSimpleName()
                    + " is not supported, please use Lists instead");
        }
        // Only public getters become fields here, while the real mapper also writes an object's
        // public fields; and with no case for DocumentReference, a reference is written as a map
        // of its getters (id and path) rather than as a reference.
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Method> getter : getters(o.getClass()).entrySet()) {
            map.put(getter.getKey(), convertToPlainJavaTypes(call(getter.getValue(), o)));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T convertToCustomClass(Object o, Class<T> valueType) {
        return (T) deserialize(o, valueType);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object deserialize(Object o, Type type) {
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (o == null || cls == Object.class) {
            return o;
        } else if (o instanceof Number && (Number.class.isAssignableFrom(cls) || cls.isPrimitive() && cls != boolean.class)) {
            Number number = (Number) o;
            // A stored Long outside the int range wraps silently through intValue() here, where
            // the real mapper throws for a value out of 32-bit range.
            if (cls == int.class || cls == Integer.class) return number.intValue();
            if (cls == long.class || cls == Long.class) return number.longValue();
            if (cls == float.class || cls == Float.class) return number.floatValue();
            if (cls == double.class || cls == Double.class) return number.doubleValue();
            return number;
        } else if (o instanceof String && cls.isEnum()) {
            return Enum.valueOf((Class) cls, (String) o);
        } else if (o instanceof List && List.class.isAssignableFrom(cls)) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) o) {
                list.add(deserialize(item, args == null ? Object.class : args[0]));
            }
            return list;
        } else if (o instanceof Map && Map.class.isAssignableFrom(cls)) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) o).entrySet()) {
                map.put(entry.getKey(), deserialize(entry.getValue(), args == null ? Object.class : args[1]));
            }
            return map;
        } else if (o instanceof Map && !cls.isPrimitive() && !cls.getName().startsWith("java.")) {
            return toBean((Map<String, Object>) o, cls);
        } else if ((cls == boolean.class ? Boolean.class : cls).isInstance(o)) {
            return o instanceof Date ? new Date(((Date) o).getTime()) : o;
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert a value of type "
                + o.getClass().getName() + " to " + cls.getName());
    }

    /** Sets each stored field that is one of the class's properties through its setter, or else its field. */
    private static Object toBean(Map<String, Object> data, Class<?> cls) {
        Object bean;
        try {
            bean = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + cls.getName()
                    + " does not define a no-argument constructor.", e);
        }
        Map<String, Method> properties = getters(cls);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String name = entry.getKey();
            // A property is set only when the class also has a public getter for it, so a property
            // with just a setter or a public field is skipped with this warning, where the real
            // mapper would set it.
            if (!properties.containsKey(name)) {
                Log.w("Firestore", "No setter/field for " + name + " found on class " + cls.getName());
                continue;
            }
            try {
                Method setter = setter(cls, name);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(bean, deserialize(entry.getValue(), field.getGenericType()));
                        }
                    }
                }
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                throw new RuntimeException("Could not deserialize object. Failed to set property " + name
                        + " of class " + cls.getName(), e);
            }
        }
        return bean;
    }

    /** The class's properties: its public getters (getX, isX) by property name, less those marked @Exclude. */
    private static Map<String, Method> getters(Class<?> cls) {
        Map<String, Method> getters = new HashMap<>();
        for (Method method : cls.getMethods()) {
            String name = property(method.getName(), "get", "is");
            if (name != null && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class
                    && !method.isAnnotationPresent(Exclude.class)) {
                getters.put(name, method);
            }
        }
        return getters;
    }

    private static Method setter(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())
                        && name.equals(property(method.getName(), "set"))
                        && !method.isAnnotationPresent(Exclude.class)) {
                    return method;
                }
            }
        }
        return null;
    }

    /** The property a getter or setter names: the rest of its name after the prefix, its leading capitals lowered. */
    private static String property(String methodName, String... prefixes) {
        for (String prefix : prefixes) {
            if (methodName.startsWith(prefix) && methodName.length() > prefix.length()) {
                char[] chars = methodName.substring(prefix.length()).toCharArray();
                for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                    chars[i] = Character.toLowerCase(chars[i]);
                }
                return new String(chars);
            }
        }
        return null;
    }

    private static Object call(Method getter, Object o) {
        try {
            return getter.invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object. Failed to call " + getter.getName(), e);
        }
    }
}
