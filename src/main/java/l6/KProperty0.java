package l6;

public interface KProperty0 extends kotlin.reflect.KProperty, kotlin.jvm.functions.Function0 {
  /**
   * The no-argument read, beside KProperty1's one-argument and KProperty2's two-argument forms.
   */
  Object get();
}
