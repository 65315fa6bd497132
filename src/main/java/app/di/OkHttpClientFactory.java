/*
 * Builds the OkHttpClient singleton. It resolves the AuthInterceptor singleton from the Koin scope
 * and passes it to NetworkModule.createOkHttpClient, which adds it after the headers interceptor.
 */
package app.di;

import app.interceptor.AuthInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class OkHttpClientFactory extends Lambda implements Function2 {
   public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

   OkHttpClientFactory() {
      super(2);
   }

   public final OkHttpClient invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Resolving AuthInterceptor in turn resolves CredentialsStore, so the first client lookup
      // may build both.
      return NetworkModule.createOkHttpClient(scope.get(Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
