package app.di;

import app.api.ApiService;
import app.prefs.CredentialsStore;
import app.interceptor.AuthInterceptor;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import retrofit2.Retrofit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

/**
 * Network module body. It registers CredentialsStore, AuthInterceptor, OkHttpClient, Gson,
 * Retrofit and ApiService, all as singletons.
 */
final class NetworkModuleDefinition extends Lambda implements Function1 {
   public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

   NetworkModuleDefinition() {
      super(1);
   }

   // Expanded form of the module's single { } declarations
   public final void invoke(Module $this$module) {
      Intrinsics.checkNotNullParameter($this$module, "$this$module");
      // Registration order does not matter, because each factory resolves its dependencies on
      // first lookup. A cycle would only surface then.
      SingleInstanceFactory authManager = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CredentialsStore.class), (Qualifier)null, AuthManagerFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      $this$module.indexPrimaryType(authManager);
      // Never true, because NetworkModule builds this module with createdAtStart false. The chain
      // is built on first lookup instead.
      if($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(authManager);
      }

      new KoinDefinition($this$module, authManager);
      SingleInstanceFactory authInterceptor = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AuthInterceptor.class), (Qualifier)null, AuthInterceptorFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      $this$module.indexPrimaryType(authInterceptor);
      if($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(authInterceptor);
      }

      new KoinDefinition($this$module, authInterceptor);
      // One shared OkHttpClient, so its one-request limit and its interceptors apply to every
      // caller.
      SingleInstanceFactory okHttp = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(OkHttpClient.class), (Qualifier)null, OkHttpClientFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      $this$module.indexPrimaryType(okHttp);
      if($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(okHttp);
      }

      new KoinDefinition($this$module, okHttp);
      SingleInstanceFactory gson = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Gson.class), (Qualifier)null, GsonFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      $this$module.indexPrimaryType(gson);
      if($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(gson);
      }

      new KoinDefinition($this$module, gson);
      SingleInstanceFactory retrofit = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Retrofit.class), (Qualifier)null, RetrofitFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      $this$module.indexPrimaryType(retrofit);
      if($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(retrofit);
      }

      new KoinDefinition($this$module, retrofit);
      // Feature repositories reach this chain through ApiService. Its first lookup builds
      // Retrofit, Gson, OkHttpClient, AuthInterceptor and CredentialsStore.
      SingleInstanceFactory serverApi = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ApiService.class), (Qualifier)null, ServerApiFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      $this$module.indexPrimaryType(serverApi);
      if($this$module.get_createdAtStart()) {
         $this$module.prepareForCreationAtStart(serverApi);
      }

      new KoinDefinition($this$module, serverApi);
   }

   @Override public Object invoke(Object p1) {
      // Casts the argument, so a non-Module throws ClassCastException.
      this.invoke((Module)p1);
      return Unit.INSTANCE;
   }
}
