package app.di;

import app.auth.AuthService;
import app.api.ApiService;
import app.middleware.MiddlewareProvider;
import app.auth.AuthRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

/**
 * Builds the AuthService singleton as an AuthRepository from three bindings.
 */
final class SyncServiceFactory extends Lambda implements Function2 {
   public static final SyncServiceFactory INSTANCE = new SyncServiceFactory();

   SyncServiceFactory() {
      super(2);
   }

   public final AuthService invoke(Scope $this$single, ParametersHolder it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // The dispatcher must be registered under the name "ioDispatcher". An unnamed
      // CoroutineDispatcher does not match, and a missing binding fails this lookup.
      return (AuthService)(new AuthRepository((MiddlewareProvider)$this$single.get(Reflection.getOrCreateKotlinClass(MiddlewareProvider.class), (Qualifier)null, (Function0)null), (CoroutineDispatcher)$this$single.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), QualifierKt.named("ioDispatcher"), (Function0)null), (ApiService)$this$single.get(Reflection.getOrCreateKotlinClass(ApiService.class), (Qualifier)null, (Function0)null)));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
