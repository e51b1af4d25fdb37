/*
 * Returns the body as one char. A body that is not exactly one character long, including an empty
 * body, fails with an IOException giving the actual length.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class e implements Converter<ResponseBody, Character> {
	static final e a = new e();

	@Override
	public Character convert(ResponseBody value) throws IOException {
		String body = value.string();
		if (body.length() != 1) {
			throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
		}
		return body.charAt(0);
	}
}
