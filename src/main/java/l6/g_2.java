package l6;

import d6.l_2;

public interface g_2 extends i_2, l_2 {
  Object get(Object arguments);

  /**
   * Returns the nested a_2, which is both a d_2 and an l_2.
   */
  a_2 c();

  interface a_2 extends d_2, l_2 {}
}
