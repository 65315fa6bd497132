package l6;

import kotlin.jvm.functions.Function1;

public interface g_2 extends kotlin.reflect.KProperty, Function1 {
  Object get(Object arguments);

  /**
   * Returns the nested a_2, which is both a d_2 and a Function1.
   */
  a_2 c();

  interface a_2 extends d_2, Function1 {}
}
