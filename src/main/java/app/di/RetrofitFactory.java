/*
 * Builds the Retrofit singleton by resolving the Gson and OkHttpClient singletons from the Koin
 * scope and passing them to NetworkModule.createRetrofit.
 */
package app.di;

import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

final class RetrofitFactory extends Lambda implements Function2 {
   public static final RetrofitFactory INSTANCE = new RetrofitFactory();

   RetrofitFactory() {
      super(2);
   }

   public final Retrofit invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Gson is resolved first, then OkHttpClient, which also builds AuthInterceptor and
      // CredentialsStore if they do not exist yet. ApiServiceFactory later consumes the resulting
      // Retrofit.
      return NetworkModule.createRetrofit(scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
