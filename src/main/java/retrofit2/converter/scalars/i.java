/*
 * Parses the whole body text as a decimal Long; whitespace or values outside long range throw
 * NumberFormatException.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class i implements Converter<ResponseBody, Long> {
	static final i a = new i();

	@Override
	public Long convert(ResponseBody value) throws IOException {
		return Long.valueOf(value.string());
	}
}
