package d.a.a;

import b.ResponseBody;

import d.Converter;

import java.io.IOException;

final class i implements Converter<ResponseBody, Long> {
	static final i a = new i();

	@Override
	public Long convert(ResponseBody value) throws IOException {
		return Long.valueOf(value.e());
	}
}
