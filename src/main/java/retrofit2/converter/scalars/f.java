/*
 * Parses the whole body text with Double.valueOf, which ignores surrounding whitespace;
 * unparseable text throws NumberFormatException.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class f implements Converter<ResponseBody, Double> {
	static final f a = new f();

	@Override
	public Double convert(ResponseBody value) throws IOException {
		return Double.valueOf(value.string());
	}
}
