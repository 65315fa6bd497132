package l6;

public interface f_2 extends i_2, d6.a_2 {
  /**
   * The no-argument read, beside g_2's one-argument and h_2's two-argument forms.
   */
  Object get();
}
