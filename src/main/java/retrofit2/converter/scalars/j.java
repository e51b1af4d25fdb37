/*
 * Parses the whole body text as a Short; whitespace or values outside -32768..32767 throw
 * NumberFormatException.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class j implements Converter<ResponseBody, Short> {
	static final j a = new j();

	@Override
	public Short convert(ResponseBody value) throws IOException {
		return Short.valueOf(value.string());
	}
}
