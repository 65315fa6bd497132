package l6;

import kotlin.jvm.functions.Function1;

public interface KProperty1 extends kotlin.reflect.KProperty, Function1 {
  Object get(Object receiver);

  /**
   * Returns the nested Getter, which is both a KFunction and a Function1.
   */
  Getter getter();

  interface Getter extends KFunction, Function1 {}
}
