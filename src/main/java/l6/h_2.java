package l6;

import kotlin.jvm.functions.Function2;

public interface h_2 extends kotlin.reflect.KProperty, Function2 {
  Object r(Object first, Object second);

  a_2 c();

  /**
   * This nested a_2 is a Function2, whereas g_2's nested a_2 extends Function1.
   */
  interface a_2 extends d_2, Function2 {}
}
