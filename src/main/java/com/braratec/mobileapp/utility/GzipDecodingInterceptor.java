package com.braratec.mobileapp.utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.GzipSource;
import okio.Okio;

public class GzipDecodingInterceptor implements Interceptor {

  public static Interceptor getGzipDecodingInterceptor() {
    return new GzipDecodingInterceptor();
  }

  /**
   * Un-gzips a body that still carries Content-Encoding: gzip, which OkHttp leaves as it is when the
   * request asked for gzip itself.
   */
  @Override
  public Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
    if (response.body() == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
      return response;
    }
    ResponseBody body = ResponseBody.create(Okio.buffer(new GzipSource(response.body().source())),
            response.body().contentType(), -1L);
    return response.newBuilder()
            .removeHeader("Content-Encoding")
            .removeHeader("Content-Length")
            .body(body)
            .build();
  }
}
