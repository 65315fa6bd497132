/*
 * Builds the app.content2 ContentRepository as a ContentRepositoryImpl with five dependencies: the
 * Android context plus four definitions looked up in the Koin scope. As a Koin factory it runs on
 * every lookup, so each caller gets a new repository. Its dependencies keep whatever lifetime
 * their own definitions give them.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;
import app.api.SerialSyncer;
import app.content2.ContentRepository;
import app.content2.ContentRepositoryImpl;
import app.middleware.MiddlewareProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

final class PlayerContentRepositoryFactory extends Lambda implements Function2 {
   public static final PlayerContentRepositoryFactory INSTANCE = new PlayerContentRepositoryFactory();

   PlayerContentRepositoryFactory() {
      super(2);
   }

   public final ContentRepository invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // androidContext throws if the Koin application was started without an Android context.
      Context context = ModuleExtKt.androidContext(scope);
      MiddlewareProvider middlewareProvider = scope.get(Reflection.getOrCreateKotlinClass(MiddlewareProvider.class), null, null);
      CoroutineDispatcher dispatcher = scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), QualifierKt.named("ioDispatcher"), null);
      ApiService apiService = scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null);
      // The arguments are the context, the middleware provider, the "ioDispatcher" dispatcher,
      // ApiService, and the SerialSyncer resolved inline. Any missing definition fails the lookup.
      return new ContentRepositoryImpl(context, middlewareProvider, dispatcher, apiService, scope.get(Reflection.getOrCreateKotlinClass(SerialSyncer.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
