package l6;

/**
 * Adds to c_2 a String getter a() and a predicate b that takes any value.
 */
public interface b_2 extends c_2 {
  String a();

  boolean b(Object value);
}
