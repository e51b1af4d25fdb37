/*
 * Returns the whole response body as a String, unchanged, through the single shared instance a.
 */
package retrofit2.converter.scalars;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

final class k implements Converter<ResponseBody, String> {
	static final k a = new k();

	@Override
	public String convert(ResponseBody value) throws IOException {
		return value.string();
	}
}
