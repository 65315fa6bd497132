/*
 * Creates the PurchaseRepository singleton as a PurchaseRepositoryImpl backed by a
 * SupportRepository, which is resolved from the Koin scope on first lookup.
 */
package app.di;

import app.api.SupportRepository;
import app.purchase.PurchaseRepository;
import app.purchase.PurchaseRepositoryImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PurchaseRepositoryFactory extends Lambda implements Function2 {
   public static final PurchaseRepositoryFactory INSTANCE = new PurchaseRepositoryFactory();

   PurchaseRepositoryFactory() {
      super(2);
   }

   public final PurchaseRepository invoke(Scope scope, ParametersHolder it) {
      Intrinsics.checkNotNullParameter(scope, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      // This is the only lookup. Resolution fails if the running Koin application has no
      // SupportRepository definition.
      return new PurchaseRepositoryImpl(scope.get(Reflection.getOrCreateKotlinClass(SupportRepository.class), null, null));
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return this.invoke((Scope)p1, (ParametersHolder)p2);
   }
}
