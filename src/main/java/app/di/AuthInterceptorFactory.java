/*
 * Supplies the AuthInterceptor singleton. Koin calls invoke with the resolving scope, which looks
 * up the CredentialsStore singleton and passes it to NetworkModule.createAuthInterceptor.
 */
package app.di;

import app.prefs.CredentialsStore;
import app.interceptor.AuthInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class AuthInterceptorFactory extends Lambda implements Function2 {
   public static final AuthInterceptorFactory INSTANCE = new AuthInterceptorFactory();

   AuthInterceptorFactory() {
      super(2);
   }

   public final AuthInterceptor invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Every other consumer gets this same CredentialsStore instance, because
      // NetworkModuleDefinition registers it as a singleton.
      return NetworkModule.createAuthInterceptor(scope.get(Reflection.getOrCreateKotlinClass(CredentialsStore.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
