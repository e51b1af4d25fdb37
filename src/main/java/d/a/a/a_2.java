package d.a.a;

import b.MediaType;
import b.RequestBody;

import d.Converter;

import java.io.IOException;

final class a_2<T> implements Converter<T, RequestBody> {
	static final a_2<Object> a = new a_2<Object>();

	private static final MediaType b_3 =
			MediaType.a("text/plain; charset=UTF-8");

	private a_2() {
	}

	@Override
	public RequestBody convert(T value) throws IOException {
		return RequestBody.create(b_3, String.valueOf(value));
	}
}
