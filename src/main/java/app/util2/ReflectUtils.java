/*
 * Reflection helpers that find fields, methods and constructors on a class, optionally climbing
 * its superclass chain, and read or write field values. Every public method first calls the Robust
 * PatchProxy.proxy with its arguments, the shared static changeQuickRedirect and its return type;
 * when the returned PatchProxyResult has isSupported set, the method returns result.result and
 * skips its own body. The list collectors build on getClassHierarchy, which yields the class
 * followed by its superclasses, so reading that list backwards puts superclasses first. The value
 * helpers find the field with findField, then call setAccessible(true) before reading or writing
 * it.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReflectUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class; it is public static and is never
     * assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero-length parameter-type array that findNoArgMethod uses to select the no-parameter
     * overload.
     */
    public static final Class<?>[] EMPTY_CLASSES = new Class<?>[0];

    /**
     * Zero-length argument array handed to Method.invoke by invokeMethod.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * 查找filed
     */
    public static Field findDeclaredField(Class<?> clazz, String name) {
        // Searches declared fields of any visibility, starting at clazz and moving up the
        // superclass chain until one matches.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, name}, null, changeQuickRedirect, true, 1337, new Class[]{Class.class, String.class}, Field.class);
        if (result.isSupported) {
            return (Field) result.result;
        }
        return findField(clazz, name, true, true);
    }

    /**
     * 查找Field
     *
     * @see java.lang.Class#getDeclaredField(String)
     * @see java.lang.Class#getField(String)
     */
    public static Field findField(Class<?> clazz, String name, boolean isDeclaredField, boolean onlyCheckSuper) {
        // Booleans are boxed as Byte 1 or 0 for the proxy call, matching the boolean.class entries
        // in the type array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, name, new Byte(isDeclaredField ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1336, new Class[]{Class.class, String.class, boolean.class, boolean.class}, Field.class);
        if (result.isSupported) {
            return (Field) result.result;
        }
        Field field = null;
        try {
            // getDeclaredField sees fields of any visibility declared in this exact class, while
            // getField sees public fields including inherited ones; either throws
            // NoSuchFieldException on a miss, and that miss is what starts the superclass walk.
            field = isDeclaredField ? clazz.getDeclaredField(name) : clazz.getField(name);
        } catch (NoSuchFieldException e) {
            if (onlyCheckSuper) {
                Class<?> superClass = clazz.getSuperclass();
                // superClass moves up only after a failed lookup, and the loop ends on the first
                // hit or after Object, whose getSuperclass is null; example: C extends B, B
                // declares a private field x, isDeclaredField true: C throws, B matches, and B's
                // field is returned.
                while (field == null && superClass != null) {
                    try {
                        field = isDeclaredField ? superClass.getDeclaredField(name) : superClass.getField(name);
                    } catch (NoSuchFieldException e1) {
                        superClass = superClass.getSuperclass();
                    }
                }
            }
        }
        // null when no searched class has the field, or when onlyCheckSuper is false and clazz
        // itself lacks it.
        return field;
    }

    /**
     * 有序得到当前类以及全部父类中声明的成员变量 (super first)
     */
    public static List<Field> getAllFields(Class<?> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 1339, new Class[]{Class.class}, List.class);
        if (result.isSupported) {
            return (List<Field>) result.result;
        }
        // With every flag true this gathers the declared fields of the whole chain, superclasses
        // first; for C extends B the order is Object's fields, then B's, then C's.
        return collectFields(clazz, true, true, true, true);
    }

    /**
     * 搜集对应的Field
     *
     * @param clazz               查找的类
     * @param isDeclaredField     是否声明
     * @param onlyCheckSuper      是否包含父类
     * @param isOrderedWithSuper  是否需要递归
     * @param firstSuperClassOnly 父类在前
     */
    public static List<Field> collectFields(Class<?> clazz, boolean isDeclaredField, boolean onlyCheckSuper, boolean isOrderedWithSuper, boolean firstSuperClassOnly) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, new Byte(isDeclaredField ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0), new Byte(isOrderedWithSuper ? (byte) 1 : (byte) 0), new Byte(firstSuperClassOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1338, new Class[]{Class.class, boolean.class, boolean.class, boolean.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List<Field>) result.result;
        }
        List<Field> fields = new ArrayList<>();
        if (onlyCheckSuper) {
            // With isOrderedWithSuper false only clazz and its direct superclass are scanned, not
            // the full chain.
            List<Class<?>> classes = isOrderedWithSuper ? getClassHierarchy(clazz, true) : new ArrayList<Class<?>>(2);
            if (!isOrderedWithSuper) {
                classes.add(clazz);
                Class<?> superclass = clazz.getSuperclass();
                if (superclass != null) {
                    classes.add(superclass);
                }
            }
            if (firstSuperClassOnly) {
                // Both class lists hold clazz at index 0, so iterating from the end emits
                // superclass fields first; within one class the order is whatever
                // getDeclaredFields or getFields returns.
                for (int i = classes.size() - 1; i > -1; i--) {
                    Class<?> c = classes.get(i);
                    for (Field f : isDeclaredField ? c.getDeclaredFields() : c.getFields())
                        fields.add(f);
                }
            } else {
                // Subclass-first order: clazz's fields come before those of its superclasses.
                for (int i = 0; i < classes.size(); i++) {
                    for (Field f : (isDeclaredField ? classes
                            .get(i).getDeclaredFields() : classes.get(i)
                            .getFields())) {
                        fields.add(f);
                    }
                }
            }
        } else {
            // With onlyCheckSuper false only clazz is inspected and both order flags have no
            // effect.
            for (Field f : isDeclaredField ? clazz.getDeclaredFields() : clazz
                    .getFields()) {
                fields.add(f);
            }
        }
        // A new ArrayList, empty when no inspected class yields a field.
        return fields;
    }

    /**
     * 设置属性值
     *
     * @param isDeclaredField 是否声明
     * @param onlyCheckSuper  找不到时查找父类
     */
    public static boolean setFieldValue(Object obj, String fieldName,
                                        Object value, boolean isDeclaredField, boolean onlyCheckSuper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, fieldName, value, new Byte(isDeclaredField ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1340, new Class[]{Object.class, String.class, Object.class, boolean.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean success = false;
        // obj must be non-null because obj.getClass() runs before any check; the search starts at
        // the runtime class of obj.
        Field foundField = findField(obj.getClass(), fieldName,
                isDeclaredField, onlyCheckSuper);
        if (foundField != null) {
            try {
                // setAccessible allows private or protected fields to be written; an
                // IllegalAccessException is printed and reported as false.
                foundField.setAccessible(true);
                foundField.set(obj, value);
                success = true;
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
        // false when no field was found or access was refused; other exceptions from set, such as
        // IllegalArgumentException for a value of an unsuitable type, are not caught and reach the
        // caller.
        return success;
    }

    /**
     * 根据泛型调用Field
     */
    public static <T> T getFieldValue(Object source, String attrName,
                                      Class<T> targetType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, attrName, targetType}, null, changeQuickRedirect, true, 1352, new Class[]{Object.class, String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null for a null source or targetType, or when StringUtils2.isNotEmpty rejects
        // attrName.
        if (source == null || !StringUtils2.isNotEmpty(attrName) || targetType == null) {
            return null;
        }
        T ret = null;
        try {
            // Always a declared-field search with the superclass walk, so private fields of parent
            // classes can be read.
            Field field = findField(source.getClass(), attrName, true,
                    true);
            if (field != null) {
                field.setAccessible(true);
                // The cast to T is unchecked and targetType is only tested for null, so a value of
                // another type passes through here and any mismatch surfaces where the caller uses
                // it.
                ret = (T) field.get(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also null when no field matches, when the field holds null, or when get throws and the
        // exception is printed.
        return ret;
    }

    /**
     * 查找方法
     *
     * @see java.lang.Class#getMethod(String, Class...)
     * @see java.lang.Class#getDeclaredMethod(String, Class...)
     */
    public static Method lookupMethod(Class<?> clazz,
                                      boolean isDeclaredMethod, boolean onlyCheckSuper,
                                      String methodName, Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, new Byte(isDeclaredMethod ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0), methodName, parameterTypes}, null, changeQuickRedirect, true, 1341, new Class[]{Class.class, boolean.class, boolean.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        Method foundMethod = null;
        try {
            // parameterTypes must match exactly; getDeclaredMethod covers any visibility in this
            // class only, getMethod covers public methods including inherited ones.
            foundMethod = isDeclaredMethod ? clazz.getDeclaredMethod(
                    methodName, parameterTypes) : clazz.getMethod(methodName,
                    parameterTypes);
        } catch (NoSuchMethodException e) {
            if (onlyCheckSuper) {
                Class<?> superClass = clazz.getSuperclass();
                // Same climb as in findField: move to the next superclass only after a miss, and
                // stop at the first match or past Object.
                while (foundMethod == null && superClass != null) {
                    try {
                        foundMethod = isDeclaredMethod ? superClass
                                .getDeclaredMethod(methodName, parameterTypes)
                                : superClass.getMethod(methodName, parameterTypes);
                    } catch (NoSuchMethodException e1) {
                        superClass = superClass.getSuperclass();
                    }
                }
            }
        }
        // null when no class on the searched path has a matching method.
        return foundMethod;
    }

    /**
     * 查找方法
     */
    public static Method findMethod(Class<?> clazz, String methodName,
                                    Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, methodName, parameterTypes}, null, changeQuickRedirect, true, 1342, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        // Declared lookup with the superclass walk, so private methods of parent classes are found
        // too.
        return lookupMethod(clazz, true, true, methodName, parameterTypes);
    }

    /**
     * 查找无参方法
     */
    public static Method findNoArgMethod(Class<?> clazz, String methodName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, methodName}, null, changeQuickRedirect, true, 1343, new Class[]{Class.class, String.class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        return findMethod(clazz, methodName, EMPTY_CLASSES);
    }

    /**
     * 有序得到当前类以及全部父类中声明的方法 (super first)
     */
    public static List<Method> getAllMethods(Class<?> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 1345, new Class[]{Class.class}, List.class);
        if (result.isSupported) {
            return (List<Method>) result.result;
        }
        // Declared methods of the whole chain, superclasses first.
        return collectMethods(clazz, true, true, true);
    }

    /**
     * 获取对应的全部方法对象
     */
    public static List<Method> collectMethods(Class<?> clazz,
                                              boolean isDeclaredMethod, boolean onlyCheckSuper,
                                              boolean isOrderedWithSuper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, new Byte(isDeclaredMethod ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0), new Byte(isOrderedWithSuper ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1344, new Class[]{Class.class, boolean.class, boolean.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List<Method>) result.result;
        }
        List<Method> methods = new ArrayList<Method>();

        if (onlyCheckSuper) {
            // Unlike collectFields, the full hierarchy is always used here; isOrderedWithSuper
            // only chooses the iteration direction.
            List<Class<?>> classes = getClassHierarchy(clazz, true);

            if (isOrderedWithSuper) {
                // Backwards over clazz, its superclasses, then Object, so superclass methods come
                // first.
                for (int i = classes.size() - 1; i > -1; i--) {
                    Class<?> c = classes.get(i);
                    for (Method m : isDeclaredMethod ? c.getDeclaredMethods()
                            : c.getMethods()) {
                        methods.add(m);
                    }
                }
            } else {
                // Forward order puts clazz's methods first; in either direction, with
                // isDeclaredMethod false each class's getMethods already includes inherited public
                // methods, so one method can appear once per class in the chain.
                for (int i = 0; i < classes.size(); i++) {
                    for (Method m : (isDeclaredMethod ? classes.get(i)
                            .getDeclaredMethods() : classes.get(i)
                            .getMethods())) {
                        methods.add(m);
                    }
                }
            }

        } else {
            // With onlyCheckSuper false only clazz is read and isOrderedWithSuper has no effect.
            for (Method method : isDeclaredMethod ? clazz
                    .getDeclaredMethods() : clazz.getMethods()) {
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * 查找 数据类型对应的调用方法
     */
    public static Method findValueOfMethod(Class<?> clazz,
                                           Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, parameterTypes}, null, changeQuickRedirect, true, 1346, new Class[]{Class.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        // Looks for a method named valueOf with exactly these parameter types; for example
        // Integer.class with String.class finds Integer.valueOf(String).
        return lookupMethod(clazz, true, true, "valueOf", parameterTypes);
    }

    /**
     * 反射调用无参方法
     */
    public static Object invokeMethod(Method method, Object obj)
            throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{method, obj}, null, changeQuickRedirect, true, 1347, new Class[]{Method.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Invokes with no arguments; obj may be null only for a static method, and exceptions from
        // invoke, including an InvocationTargetException wrapping one thrown by the target,
        // propagate to the caller.
        return method.invoke(obj, EMPTY_OBJECTS);
    }

    /**
     * 构造方法
     */
    public static Constructor<?> findConstructor(Class<?> clazz,
                                                 boolean isDeclaredConstructor,
                                                 boolean onlyCheckSuper, Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, new Byte(isDeclaredConstructor ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0), parameterTypes}, null, changeQuickRedirect, true, 1348, new Class[]{Class.class, boolean.class, boolean.class, Class[].class}, Constructor.class);
        if (result.isSupported) {
            return (Constructor) result.result;
        }
        Constructor<?> foundConstructor = null;
        try {
            // The first lookup looks only at clazz; getDeclaredConstructor covers any visibility,
            // getConstructor public constructors only.
            foundConstructor = isDeclaredConstructor ? clazz
                    .getDeclaredConstructor(parameterTypes) : clazz
                    .getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            if (onlyCheckSuper) {
                Class<?> superClass = clazz.getSuperclass();
                while (foundConstructor == null && superClass != null) {
                    try {
                        foundConstructor = isDeclaredConstructor ? clazz
                                .getDeclaredConstructor(parameterTypes)
                                : clazz.getConstructor(parameterTypes);
                    } catch (NoSuchMethodException e1) {
                        superClass = superClass.getSuperclass();
                    }
                }
            }
        }
        return foundConstructor;
    }

    /**
     * 获取全部构造方法
     */
    public static List<Constructor<?>> collectConstructors(Class<?> clazz,
                                                           boolean isDeclaredConstructor, boolean onlyCheckSuper,
                                                           boolean isOrderedWithSuper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, new Byte(isDeclaredConstructor ? (byte) 1 : (byte) 0), new Byte(onlyCheckSuper ? (byte) 1 : (byte) 0), new Byte(isOrderedWithSuper ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1349, new Class[]{Class.class, boolean.class, boolean.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List<Constructor<?>>) result.result;
        }
        List<Constructor<?>> foundConstructors = new ArrayList<Constructor<?>>();

        if (onlyCheckSuper) {
            // Same hierarchy scan as collectMethods: backwards for superclass-first when
            // isOrderedWithSuper is true, forward otherwise.
            List<Class<?>> classes = getClassHierarchy(clazz, true);
            if (isOrderedWithSuper) {
                for (int i = classes.size() - 1; i > -1; i--) {
                    Class<?> c = classes.get(i);
                    for (Constructor<?> cons : isDeclaredConstructor ? c
                            .getDeclaredConstructors() : c.getConstructors()) {
                        foundConstructors.add(cons);
                    }
                }
            } else {
                for (int i = 0; i < classes.size(); i++) {
                    for (Constructor<?> cons : (isDeclaredConstructor ? classes
                            .get(i).getDeclaredConstructors() : classes.get(i)
                            .getConstructors())) {
                        foundConstructors.add(cons);
                    }
                }
            }

        } else {
            // Only clazz's own constructors when onlyCheckSuper is false.
            for (Constructor<?> cons : isDeclaredConstructor ? clazz
                    .getDeclaredConstructors() : clazz.getConstructors()) {
                foundConstructors.add(cons);
            }
        }
        return foundConstructors;
    }

    /**
     * 获取对应的依赖关系
     *
     * @param sourceClazz  资源类
     * @param isNeedSource 是否包含源类本身
     */
    public static List<Class<?>> getClassHierarchy(Class<?> sourceClazz, boolean isNeedSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceClazz, new Byte(isNeedSource ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1350, new Class[]{Class.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List<Class<?>>) result.result;
        }
        List<Class<?>> hierarcy = new ArrayList<Class<?>>();

        // The walk starts at sourceClazz itself or, with isNeedSource false, at its superclass.
        Class<?> curClazz = isNeedSource ? sourceClazz : sourceClazz
                .getSuperclass();
        // Follows getSuperclass only, so interfaces are never added; example: ArrayList with
        // isNeedSource true gives ArrayList, AbstractList, AbstractCollection, Object, and with
        // false the same list without ArrayList, while an interface, a primitive or Object with
        // isNeedSource false yields an empty list.
        while (curClazz != null) {
            hierarcy.add(curClazz);
            curClazz = curClazz.getSuperclass();
        }
        return hierarcy;
    }


    /**
     * 获取对应的类名
     */
    public static String getSimpleClassName(Class<?> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 1351, new Class[]{Class.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String clazzFullName = clazz.getName();

        // Keeps everything after the last dot: a.b.C gives C, a nested a.b.Outer$Inner gives
        // Outer$Inner, and a class in the default package keeps its whole name because lastIndexOf
        // returns -1.
        return clazzFullName.substring(clazzFullName.lastIndexOf('.') + 1);
    }

    /**
     * 判断是否对应的类数组
     */
    public static final boolean isArrayOfType(Field field, Class<?> fieldComponentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{field, fieldComponentType}, null, changeQuickRedirect, true, 1353, new Class[]{Field.class, Class.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Class<?> fieldType = field.getType();
        // The field must be an array whose element type is fieldComponentType or a subtype: a
        // String[] field matches CharSequence, but an int[] field does not match Integer because
        // its component type is the primitive int.
        return fieldType.isArray() && fieldComponentType.isAssignableFrom(fieldType.getComponentType());
    }

    /**
     * 判断是否对应集合类型数组
     */
    public static final boolean isCollectionOfType(Field field, Class<? extends Collection> fieldCollectionType, Class<?> fieldComponentType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{field, fieldCollectionType, fieldComponentType}, null, changeQuickRedirect, true, 1354, new Class[]{Field.class, Class.class, Class.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The field's declared type must be fieldCollectionType or a subtype; for example a
        // List<String> field passes for Collection.class.
        if (fieldCollectionType.isAssignableFrom(field.getType())) {
            // Gives false if the field is a raw collection with no type argument, or if the
            // argument is itself generic or a wildcard.
            Type genericType = field.getGenericType();
            if (genericType instanceof ParameterizedType) {
                // Only the first type argument is checked: with fieldComponentType CharSequence,
                // List<String> gives true and List<Integer> gives false.
                Type argType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                return argType instanceof Class && fieldComponentType.isAssignableFrom((Class<?>) argType);
            }
        }
        return false;
    }


}
