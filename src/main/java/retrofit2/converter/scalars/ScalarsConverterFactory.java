/*
 * Retrofit converter factory for plain scalar bodies. create() is the only way to get an instance,
 * and Retrofit asks it for each parameter and return type. It supplies converters for String and
 * for every primitive and its box. It returns null for anything else, which tells Retrofit to try
 * the next registered factory.
 */
package retrofit2.converter.scalars;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ScalarsConverterFactory extends Converter.Factory {
	public static ScalarsConverterFactory create() {
		return new ScalarsConverterFactory();
	}

	private ScalarsConverterFactory() {
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type,
														  Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
														  Retrofit retrofit) {
		// String, primitives and their boxes are all sent as plain text
		if (type == String.class
				|| type == boolean.class
				|| type == Boolean.class
				|| type == byte.class
				|| type == Byte.class
				|| type == char.class
				|| type == Character.class
				|| type == double.class
				|| type == Double.class
				|| type == float.class
				|| type == Float.class
				|| type == int.class
				|| type == Integer.class
				|| type == long.class
				|| type == Long.class
				|| type == short.class
				|| type == Short.class) {
			// Every accepted request type gets this same converter; only responses get a separate
			// converter per type.
			return a_2.a;
		}
		return null;
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type,
										Annotation[] annotations, Retrofit retrofit) {
		// The checks compare exact Class objects, so subclasses, generic types and arrays all fall
		// through to null. Each box shares the converter of its primitive.
		if (type == String.class) {
			return k.a;
		}
		if (type == Boolean.class || type == boolean.class) {
			return c_2.a;
		}
		if (type == Byte.class || type == byte.class) {
			return d_2.a;
		}
		if (type == Character.class || type == char.class) {
			return e.a;
		}
		if (type == Double.class || type == double.class) {
			return f.a;
		}
		if (type == Float.class || type == float.class) {
			return g.a;
		}
		if (type == Integer.class || type == int.class) {
			return h.a;
		}
		if (type == Long.class || type == long.class) {
			return i.a;
		}
		if (type == Short.class || type == short.class) {
			return j.a;
		}
		return null;
	}
}
