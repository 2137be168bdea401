package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于获取字段引用操作方法类
 */
public class FieldReflector {
	/**
	 * This field is the Robust patch redirect. When a patch applies, each method below returns the
	 * patched result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean implementsSerializable(final Field field) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, 1060, new Class[]{Field.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// The interfaces declared directly by the field's type are checked first. A type that
			// inherits Serializable from a superclass or superinterface, or a field whose type is
			// Serializable itself, also gives true.
			final Class<?>[] interfaces = field.getType().getInterfaces();
			for (final Class<?> face : interfaces) {
				if (Serializable.class == face) {
					return true;
				}
			}
			return Serializable.class.isAssignableFrom(field.getType());
		}
	}

	public static Object setFieldValue(final Field field, final Object foundObject, final Object foundValue) throws IllegalArgumentException, IllegalAccessException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field, foundObject, foundValue}, null, changeQuickRedirect, true, 1061, new Class[]{Field.class, Object.class, Object.class}, Object.class);
		if (result.isSupported) {
			return result.result;
		} else {
			// Access is forced so that private fields can also be written. Pass null as
			// foundObject only for static fields.
			field.setAccessible(true);
			field.set(foundObject, foundValue);
			// Returns the value read back from the field after the write, not foundValue itself.
			// For a primitive field, this value comes back boxed.
			return field.get(foundObject);
		}
	}

	/**
	 * Get the value of a field.
	 * 
	 * @param field
	 *            field to get the value from
	 * @param foundObject
	 *            object to get the value from
	 * @return value of the field
	 */
	public static Object getFieldValue(final Field field, final Object foundObject) throws IllegalArgumentException,
			IllegalAccessException {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field, foundObject}, null, changeQuickRedirect, true, 1062, new Class[]{Field.class, Object.class}, Object.class);
		if (result.isSupported) {
			return result.result;
		} else {
			// Access is forced so that private fields can also be read. A primitive value is
			// returned boxed.
			field.setAccessible(true);
			return field.get(foundObject);
		}
	}

	/**
	 * True, if the field is of type <code>long</code>.
	 * 
	 * @return true, if the field is of type <code>long</code>
	 */
	public static boolean isLongType(final Field field) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, 1063, new Class[]{Field.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// Matches both the primitive long type and its boxed wrapper, Long.
			return field.getType() == long.class || field.getType() == Long.class;
		}
	}

	/**
	 * True, if the field is NOT of type <code>Integer</code>.
	 * 
	 * @return True, if the field is NOT of type <code>Integer</code>.
	 */
	public static boolean isNotBoxedInteger(final Field field) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, 1064, new Class[]{Field.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// The result is true for every type except Integer. For example, both int and String
			// give true, while Integer gives false.
			return field.getType() == int.class || field.getType() != Integer.class;
		}
	}

	/**
	 * Get the generic class of a List field.
	 * 
	 * @param field
	 *            to strip the List and O from List&lt;O&gt;
	 * @return the class type - in this case O
	 */
	public static Class<?> getGenericClass(final Field field) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, 1065, new Class[]{Field.class}, Class.class);
		if (result.isSupported) {
			return (Class) result.result;
		} else {
			// Only the first type argument is used. For example, List<String> gives String, and
			// Map<K, V> gives K.
			final Type genericType = field.getGenericType();
			if (genericType instanceof ParameterizedType) {
				final Type type = ((ParameterizedType) genericType).getActualTypeArguments()[0];
				// If the type argument is a wildcard or a type variable, such as List<?> or
				// List<T>, it is not a Class, so the method returns null.
				if (type instanceof Class<?>) {
					return (Class<?>) type;
				}
			} else if (genericType instanceof Class<?>) {
				// A non-generic field returns its own declared type.
				return (Class<?>) genericType;
			}
			return null;
		}
	}

	/**
	 * Retrieve the componenttype of an array.
	 * 
	 * @param field
	 *            containing a dimensional array as 'array'.
	 * @return the componenttype.
	 */
	public static Class<?> getArrayComponentType(final Field field) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, 1066, new Class[]{Field.class}, Class.class);
		if (result.isSupported) {
			return (Class) result.result;
		} else {
			// Returns null when the field's type is not an array. For an int[][] field, the result
			// is int[].
			return field.getType().getComponentType();
		}
	}

	/**
	 * True, if the field is a static and final or synthetic field (such as
	 * this$0) and this field should be ignored.
	 * 
	 * @return True, if the field is a static and final or synthetic field
	 *         (such as this$0) and this field should be ignored.
	 */
	public static boolean isConstantOrSynthetic(final Field field) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, 1068, new Class[]{Field.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// Static fields are kept unless they are also final. Compiler-generated fields, such
			// as this$0, are always dropped.
			return (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) || field.isSynthetic();
		}
	}

	public static List<Field> getFieldsWithoutConstants(final Class<?> clazz) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 1067, new Class[]{Class.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		} else {
			// Fields are collected from the given class first, then from each superclass in turn,
			// so subclass fields always come before inherited ones.
			final LinkedList<Field> fields = new LinkedList<Field>();
			Class<?> actualClass = clazz;
			// The walk stops before reaching Object. A null class, Object itself, or an interface
			// gives an empty or partial list rather than an error.
			while (actualClass != null && actualClass != Object.class) {
				final Field[] actualFields = actualClass.getDeclaredFields();

				for (final Field actualField : actualFields) {
					if (!FieldReflector.isConstantOrSynthetic(actualField)) {
						fields.addLast(actualField);
					}
				}
				actualClass = actualClass.getSuperclass();
			}
			return fields;
		}
	}

}
