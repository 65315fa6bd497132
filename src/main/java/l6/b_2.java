package l6;

/**
 * Adds to KDeclarationContainer a String getter a() and a predicate b that takes any value.
 */
public interface b_2 extends kotlin.reflect.KDeclarationContainer {
  String a();

  boolean b(Object value);
}
