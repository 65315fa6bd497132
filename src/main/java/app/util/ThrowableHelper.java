/*
 * Calls Throwable.addSuppressed through a reflected Method, skipping the call when that method was
 * not found, and supplies a fallback Random. The nested holder looks the methods up once, when it
 * is first used, and addSuppressed reads the cached result.
 */
package app.util;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

public abstract class ThrowableHelper {
   /**
    * Does nothing when the lookup found no method. Any failure of invoke, checked or not, is
    * passed through rethrow so it leaves this method without being declared.
    */
   public void addSuppressed(Throwable cause, Throwable exception) {
      Intrinsics.checkNotNullParameter(cause, "cause");
      Intrinsics.checkNotNullParameter(exception, "exception");

      try {
         Method method = ThrowableHelper.SuppressMethods.addSuppressedMethod;
         if (method != null) {
            method.invoke(cause, exception);
         }
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   public Random defaultPlatformRandom() {
      return new FallbackThreadLocalRandom();
   }

   // Rethrows any throwable without declaring it as a checked exception.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Its static initializer runs once, on the first access to one of its fields, and scans
    * Throwable's public methods.
    */
   private static final class SuppressMethods {
      public static final Method addSuppressedMethod;
      public static final ThrowableHelper.SuppressMethods INSTANCE = new ThrowableHelper.SuppressMethods();
      public static final Method getSuppressedMethod;

      static {
         Method[] throwableMethods = Throwable.class.getMethods();
         Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
         int length = throwableMethods.length;

         Method found = null;
         int index;
         for(index = 0; index < length; ++index) {
            Method candidate = throwableMethods[index];
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
               Class[] parameterTypes = candidate.getParameterTypes();
               Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
               // singleOrNull yields null unless there is exactly one parameter, so only the
               // one-argument overload taking a Throwable is accepted.
               if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                  found = candidate;
                  break;
               }
            }
         }

         addSuppressedMethod = found;
         // Cleared so that the second scan does not carry over the first match when getSuppressed
         // is absent.
         found = null;

         for(index = 0; index < length; ++index) {
            Method candidate = throwableMethods[index];
            if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
               found = candidate;
               break;
            }
         }

         getSuppressedMethod = found;
      }
   }
}
