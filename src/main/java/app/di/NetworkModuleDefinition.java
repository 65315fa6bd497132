/*
 * Fills the network Koin module with six root-scope singletons: CredentialsStore, AuthInterceptor,
 * OkHttpClient, Gson, Retrofit and ApiService, each built by its matching factory lambda. Every
 * definition follows the same steps. It wraps the BeanDefinition in a SingleInstanceFactory,
 * indexes it under its class with no qualifier, and queues it for eager creation only if the
 * module asked for that.
 */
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
import org.koin.core.registry.ScopeRegistry;

import retrofit2.Retrofit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

final class NetworkModuleDefinition extends Lambda implements Function1 {
   public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

   NetworkModuleDefinition() {
      super(1);
   }

   // Expanded form of the module's single { } declarations
   public final void invoke(Module module) {
      Intrinsics.checkNotNullParameter(module, "$this$module");
      // The builder lambda is stored, not run. Koin calls it on the first lookup, and the
      // SingleInstanceFactory returns the cached result for later lookups.
      SingleInstanceFactory credentialsStore = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CredentialsStore.class), null, CredentialsStoreFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(credentialsStore);
      // This step is skipped here, because NetworkModule creates the module with createdAtStart
      // false.
      if(module.get_createdAtStart()) {
         module.prepareForCreationAtStart(credentialsStore);
      }

      new KoinDefinition(module, credentialsStore);
      // Declaration order need not follow the dependency chain, because AuthInterceptorFactory
      // resolves CredentialsStore only when the interceptor is first built.
      SingleInstanceFactory authInterceptor = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, AuthInterceptorFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(authInterceptor);
      if(module.get_createdAtStart()) {
         module.prepareForCreationAtStart(authInterceptor);
      }

      new KoinDefinition(module, authInterceptor);
      // One OkHttpClient, and so one dispatcher with its one-request limit, serves every call made
      // through the Retrofit singleton.
      SingleInstanceFactory okHttp = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, OkHttpClientFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(okHttp);
      if(module.get_createdAtStart()) {
         module.prepareForCreationAtStart(okHttp);
      }

      new KoinDefinition(module, okHttp);
      SingleInstanceFactory gson = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Gson.class), null, GsonFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(gson);
      if(module.get_createdAtStart()) {
         module.prepareForCreationAtStart(gson);
      }

      new KoinDefinition(module, gson);
      // Building Retrofit requires both the Gson and OkHttpClient singletons declared above.
      SingleInstanceFactory retrofit = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Retrofit.class), null, RetrofitFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(retrofit);
      if(module.get_createdAtStart()) {
         module.prepareForCreationAtStart(retrofit);
      }

      new KoinDefinition(module, retrofit);
      // The first ApiService lookup pulls in the whole chain: Retrofit, then Gson and
      // OkHttpClient, then AuthInterceptor and CredentialsStore.
      SingleInstanceFactory apiService = new SingleInstanceFactory(new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ApiService.class), null, ApiServiceFactory.INSTANCE, Kind.Singleton, CollectionsKt.emptyList()));
      module.indexPrimaryType(apiService);
      if(module.get_createdAtStart()) {
         module.prepareForCreationAtStart(apiService);
      }

      new KoinDefinition(module, apiService);
   }

   /**
    * Function1 bridge that Koin calls with the module. It returns Unit because the declaration
    * lambda produces no value.
    */
   @Override public Object invoke(Object p1) {
      this.invoke((Module)p1);
      return Unit.INSTANCE;
   }
}
