package l6;

import kotlin.jvm.functions.Function2;

public interface KProperty2 extends kotlin.reflect.KProperty, Function2 {
  Object get(Object first, Object second);

  Getter getter();

  /**
   * This nested Getter is a Function2, whereas KProperty1's nested Getter extends Function1.
   */
  interface Getter extends KFunction, Function2 {}
}
