/*
 * Application class that runs once per process. On start it subscribes to the restart topic,
 * starts Koin with eight modules, stores itself as the process-wide context, and watches the
 * process lifecycle to keep isInForeground current. getAppContext, getGlobalContext and
 * Companion.getContext all return that one static context; AnalyticsCore and MessagingService read
 * it through these methods.
 */
package life.com.by.tvplus;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.module.Module;

import di.AppModule;
import di.CoreModule;
import di.DataModule;
import app.di.FeatureModules;
import app.di.NetworkModule;
import di.RepositoryModule;
import di.StorageModule;
import di.ViewModelModule;

import io.sentry.android.core.performance.AppStartMetrics;

public final class App extends Application implements LifecycleObserver {
    /**
     * Static, so one value serves the whole process; it stays null until onCreate assigns it.
     */
    private static Context appContext;
    public static final Companion Companion = new Companion();
    /**
     * Starts false, becomes true on process resume and false on process stop. Between a pause and
     * the following stop it is still true.
     */
    public static boolean isInForeground;

    public static final class Companion {
        private Companion() {
        }

        public final Context getContext() {
            return App.getAppContext();
        }
    }

    public static final Context getAppContext() {
        return appContext;
    }

    /**
     * Goes through Companion to the same appContext field as getAppContext.
     */
    public static final Context getGlobalContext() {
        return Companion.getContext();
    }

    private final void subscribeToRestartTopic() {
        // The topic name must match the "/topics/tvp_android_smartphone_restart" sender check in
        // MessagingService.onMessageReceived, or restart messages are ignored there.
        FirebaseMessaging.getInstance().subscribeToTopic("tvp_android_smartphone_restart");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // This call and AppStartMetrics.onApplicationPostCreate at the end bracket the whole of onCreate; keep new
        // start-up work between them.
        AppStartMetrics.onApplicationCreate(this);
        super.onCreate();
        subscribeToRestartTopic();
        // Koin expects a Kotlin function, so invoke casts its argument, delegates to configure and
        // returns Unit.
        DefaultContextExtKt.startKoin(new Function1() {
            public final void configure(KoinApplication startKoin) {
                KoinExtKt.androidContext(startKoin, App.this);
                // All eight modules are passed in one list to a single modules call.
                startKoin.modules(CollectionsKt.listOf(new Module[]{AppModule.getModule(), CoreModule.getModule(), FeatureModules.getModule(), DataModule.getModule(), RepositoryModule.getModule(), NetworkModule.getModule(), StorageModule.getModule(), ViewModelModule.getModule()}));
            }

            @Override
            public Object invoke(Object obj) {
                configure((KoinApplication) obj);
                return Unit.INSTANCE;
            }
        });
        // Assigned only after the startKoin call, so anything that reads getAppContext during that
        // call gets null.
        appContext = this;
        // ProcessLifecycleOwner reports the app as a whole rather than one activity, so the flag
        // tracks whether any screen is visible.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                App.isInForeground = true;
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
                App.isInForeground = false;
            }
        });
        AppStartMetrics.onApplicationPostCreate(this);
    }
}
