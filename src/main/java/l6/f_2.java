package l6;

public interface f_2 extends kotlin.reflect.KProperty, kotlin.jvm.functions.Function0 {
  /**
   * The no-argument read, beside g_2's one-argument and h_2's two-argument forms.
   */
  Object get();
}
