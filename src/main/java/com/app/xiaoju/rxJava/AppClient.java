package com.app.xiaoju.rxJava;

import android.text.TextUtils;

import com.app.xiaoju.BuildConfig;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances, cached per base URL.
 * retrofit(): the app server, BuildConfig.DLFADDRESS, or the Java system property "xiaoju.server"
 * when set (e.g. "http://127.0.0.1:8765/"). Its client sends the stored token (SP "token") in the
 * HTTP header "token", so the server knows the user; the request body never holds the token.
 * retrofit(baseUrl): a third-party host of HttpUrl, without the token; when "xiaoju.server" is
 * set, its scheme, host and port replace those of baseUrl and the path is kept.
 */
public class AppClient {

    public static final String SERVER_PROPERTY = "xiaoju.server";

    private static final Map<String, Retrofit> appRetrofits = new HashMap<>();
    private static final Map<String, Retrofit> hostRetrofits = new HashMap<>();

    private static OkHttpClient appClient;
    private static OkHttpClient hostClient;

    public static synchronized Retrofit retrofit() {
        // The property is read on every call, so changing it switches to another cached Retrofit.
        String server = System.getProperty(SERVER_PROPERTY);
        String baseUrl = server == null || server.isEmpty() ? BuildConfig.DLFADDRESS : server;
        Retrofit retrofit = appRetrofits.get(baseUrl);
        if (retrofit == null) {
            // One client is shared by every app base URL, so the interceptor is added once.
            if (appClient == null) {
                appClient = new OkHttpClient.Builder()
                        .addInterceptor(chain -> {
                            Request request = chain.request();
                            // The token is read on every request, so a newly saved token applies
                            // without rebuilding the client. When there is no token, no header is
                            // sent.
                            String token = SPUtils.getInstance().getString("token");
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        })
                        .build();
            }
            // Retrofit's baseUrl must end in "/", or the builder throws.
            retrofit = build(baseUrl, appClient);
            appRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * This client never adds the token header.
     */
    public static synchronized Retrofit retrofit(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // HttpUrl.get throws on a malformed URL, both for the property and for baseUrl.
            HttpUrl to = HttpUrl.get(server);
            baseUrl = HttpUrl.get(baseUrl).newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port())
                    .build().toString();
        }
        // The cache key is the rewritten URL, so the original and the redirected host are kept
        // apart.
        Retrofit retrofit = hostRetrofits.get(baseUrl);
        if (retrofit == null) {
            if (hostClient == null) {
                hostClient = new OkHttpClient();
            }
            retrofit = build(baseUrl, hostClient);
            hostRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
