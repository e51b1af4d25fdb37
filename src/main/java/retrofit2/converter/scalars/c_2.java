/*
 * Reads the whole body as text and parses it with Boolean.valueOf: "true" in any letter case gives
 * true, and anything else gives false.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class c_2 implements Converter<ResponseBody, Boolean> {
	static final c_2 a = new c_2();

	@Override
	public Boolean convert(ResponseBody value) throws IOException {
		return Boolean.valueOf(value.string());
	}
}
