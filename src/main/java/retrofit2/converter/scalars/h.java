/*
 * Parses the whole body text as a decimal Integer; whitespace or values outside int range throw
 * NumberFormatException.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class h implements Converter<ResponseBody, Integer> {
	static final h a = new h();

	@Override
	public Integer convert(ResponseBody value) throws IOException {
		return Integer.valueOf(value.string());
	}
}
