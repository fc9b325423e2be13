/*
 * Builds Retrofit clients for the API: each createService call makes a fresh Gson converter and a
 * fresh OkHttp client that carries the given auth token. Requests pass through TokenInterceptor,
 * then a logging interceptor set to log nothing, then HostSetting, in that order. On a 401
 * response TokenAuthenticator re-registers through SyncDataAsyncTask.registerAndGetToken and
 * retries the request with the new token.
 */
package com.jalsario.relax.color.api;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class ServiceGenerator {

    private static final String API_URL = "https://api.example:9643/";

    private static final String TOKEN_HEADER = "X-Auth-Token";

    /**
     * The token is captured once in TokenInterceptor's final field, so sending a different token
     * on every request needs a new createService call.
     */
    public static <S> S createService(Class<S> serviceClass, String token) {
        return new Retrofit.Builder()
                .baseUrl(API_URL)
                .addConverterFactory(createGsonConverterFactory())
                .client(createHttpClient(token))
                .build()
                .create(serviceClass);
    }

    private static GsonConverterFactory createGsonConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) ServiceGenerator::deserializeDate);
        return GsonConverterFactory.create(gsonBuilder.create());
    }

    private static OkHttpClient createHttpClient(String token) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return builder
                .authenticator(new TokenAuthenticator())
                .addInterceptor(new TokenInterceptor(token))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new HostSetting())
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Reads a Date from a JSON number taken as milliseconds since the epoch, so 1000 becomes one
     * second after the epoch; a non-primitive element makes getAsJsonPrimitive throw.
     */
    private static Date deserializeDate(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

    private static final class TokenInterceptor implements Interceptor {
        private final String token;

        TokenInterceptor(String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .header("Accept", "application/json")
                    .method(request.method(), request.body());
            // A null or empty token adds no auth header, so such requests go out with only the
            // Accept header added.
            if (!TextUtils.isEmpty(token)) {
                builder.header(TOKEN_HEADER, token);
            }
            return chain.proceed(builder.build());
        }
    }

    private static class TokenAuthenticator implements Authenticator {

        @Override
        public Request authenticate(Route route, Response response) {
            String newToken = SyncDataAsyncTask.registerAndGetToken();
            if (newToken == null) { //failed registration
                return null;
            }

            return response.request().newBuilder()
                    .header(TOKEN_HEADER, newToken)
                    .build();
        }
    }
}
