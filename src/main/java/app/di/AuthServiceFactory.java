/*
 * Constructs the AuthService singleton as an AuthRepository, pulling its three collaborators out
 * of the Koin scope when the singleton is first built.
 */
package app.di;

import app.auth.AuthService;
import app.api.ApiService;
import app.middleware.MiddlewareProvider;
import app.auth.AuthRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class AuthServiceFactory extends Lambda implements Function2 {
   public static final AuthServiceFactory INSTANCE = new AuthServiceFactory();

   AuthServiceFactory() {
      super(2);
   }

   public final AuthService invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // Only the CoroutineDispatcher lookup carries a qualifier, so it matches the definition
      // registered under the name "ioDispatcher" and not an unnamed dispatcher. If the
      // MiddlewareProvider, the dispatcher or ApiService has no definition, resolution fails when
      // the singleton is first built.
      return new AuthRepository(scope.get(Reflection.getOrCreateKotlinClass(MiddlewareProvider.class), null, null), scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), QualifierKt.named("ioDispatcher"), null), scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
