package l6;

/**
 * Adds to KDeclarationContainer a String getter a() and a predicate isInstance that takes any value.
 */
public interface KClass extends kotlin.reflect.KDeclarationContainer {
  String a();

  boolean isInstance(Object value);
}
