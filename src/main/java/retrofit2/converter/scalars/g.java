/*
 * Parses the whole body text with Float.valueOf, which ignores surrounding whitespace; unparseable
 * text throws NumberFormatException.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class g implements Converter<ResponseBody, Float> {
	static final g a = new g();

	@Override
	public Float convert(ResponseBody value) throws IOException {
		return Float.valueOf(value.string());
	}
}
