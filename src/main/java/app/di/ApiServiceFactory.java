/*
 * Builds the ApiService singleton for the network Koin module. It resolves the shared Retrofit
 * instance from the scope and hands it to NetworkModule.createApiService, which returns the
 * Retrofit proxy for the service interface.
 */
package app.di;

import app.api.ApiService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

final class ApiServiceFactory extends Lambda implements Function2 {
   public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

   ApiServiceFactory() {
      super(2);
   }

   public final ApiService invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return NetworkModule.createApiService(scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      // Generic entry point that Koin calls through Function2. The casts throw ClassCastException
      // if arguments of other types are passed.
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
