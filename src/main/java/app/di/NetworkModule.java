/*
 * Holds the network Koin module and the builder methods its factory lambdas call. The chain runs
 * from CredentialsStore to AuthInterceptor, from AuthInterceptor to OkHttpClient, from Gson and
 * the client to Retrofit, and from Retrofit to ApiService. Each method receives inputs that are
 * already resolved and only wires them together. timeoutUnit is set in the static initializer when
 * the class loads.
 */
package app.di;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import app.api.ApiService;
import app.prefs.CredentialsStore;
import app.prefs.EncryptedCredentialsStore;
import app.interceptor.AuthInterceptor;
import app.interceptor.HeadersInterceptor;
import app.network.ApiConstants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public abstract class NetworkModule {

    private static final Module module = ModuleDSLKt.module(false, NetworkModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }

    public static final ApiService createApiService(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        ApiService api = retrofit.create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(ApiService::class.java)");
        return api;
    }

    private static final TimeUnit timeoutUnit;

    public static final AuthInterceptor createAuthInterceptor(CredentialsStore credentialsStore) {
        Intrinsics.checkNotNullParameter(credentialsStore, "credentialsStore");
        return new AuthInterceptor(credentialsStore);
    }

    public static final CredentialsStore createCredentialsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new EncryptedCredentialsStore(context);
    }

    public static final Gson createGson() {
        Gson gson = (new GsonBuilder()).create();
        Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n        .create()");
        return gson;
    }

    public static final OkHttpClient createOkHttpClient(AuthInterceptor authInterceptor) {
        Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only one request runs at a time
        Dispatcher dispatcher = new Dispatcher();
        // OkHttp applies this limit to asynchronously enqueued calls, which is how the coroutine
        // call adapter runs them. Further calls wait in the dispatcher's queue.
        dispatcher.setMaxRequests(1);
        builder.dispatcher(dispatcher);
        // Application interceptors run in list order, so HeadersInterceptor handles each request
        // before AuthInterceptor does.
        builder.interceptors().add(new HeadersInterceptor());
        builder.interceptors().add(authInterceptor);
        // With timeoutUnit set to MILLISECONDS, 45000 gives 45-second read and connect timeouts.
        builder.readTimeout(45000L, timeoutUnit);
        builder.connectTimeout(45000L, timeoutUnit);
        // Lets OkHttp retry a request after certain connection-level failures instead of failing
        // at once.
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    public static final Retrofit createRetrofit(Gson gson, OkHttpClient okHttpClient) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        // Retrofit rejects a base URL whose path does not end in a slash. Bodies go through the
        // Gson converter, and the coroutine adapter lets service methods return Deferred results.
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(ApiConstants.apiUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Builder()\n        .baseU\u2026pClient)\n        .build()");
        return retrofit;

    }

    static {
        timeoutUnit = TimeUnit.MILLISECONDS;
    }
}
