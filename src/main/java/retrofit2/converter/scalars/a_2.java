/*
 * Converts any value into a text/plain UTF-8 request body with String.valueOf, so null becomes the
 * text "null"; the private constructor leaves a as the only instance.
 */
package retrofit2.converter.scalars;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import java.io.IOException;

final class a_2<T> implements Converter<T, RequestBody> {
	static final a_2<Object> a = new a_2<Object>();

	private static final MediaType b_3 =
			MediaType.parse("text/plain; charset=UTF-8");

	private a_2() {
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		return RequestBody.create(b_3, String.valueOf(value));
	}
}
