package com.jalsario.relax.color.api;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The one setting that points the app's content and API hosts at another server, such as the
 * stand-in server on this machine: the system property {@value #PROPERTY}, a base URL like
 * http://127.0.0.1:8765. Without it the given hosts stay.
 */
public final class HostSetting implements Interceptor {

    public static final String PROPERTY = "relax.color.server";

    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "api.example", "mirror.example", "bucket.example", "cdn.artwork.example", "mirror.artwork.example"));

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String server = System.getProperty(PROPERTY);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null || !HOSTS.contains(url.host())) {
            return chain.proceed(chain.request());
        }
        HttpUrl redirected = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(chain.request().newBuilder().url(redirected).build());
    }
}
