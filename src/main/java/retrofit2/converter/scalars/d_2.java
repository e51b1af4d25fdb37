/*
 * Parses the whole body text as a Byte; non-numeric text, whitespace or a value outside -128..127
 * throws NumberFormatException.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class d_2 implements Converter<ResponseBody, Byte> {
	static final d_2 a = new d_2();

	@Override
	public Byte convert(ResponseBody value) throws IOException {
		return Byte.valueOf(value.string());
	}
}
