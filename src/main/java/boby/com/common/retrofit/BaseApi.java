/*
 * Contract for building Retrofit. It exposes an OkHttp client builder that takes an interceptor
 * and a Retrofit builder that takes a converter factory, and it returns the built Retrofit.
 */
package boby.com.common.retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public interface BaseApi {

    OkHttpClient.Builder setInterceptor(Interceptor interceptor);

    Retrofit.Builder setConverterFactory(Converter.Factory factory);

    Retrofit getRetrofit();
}
