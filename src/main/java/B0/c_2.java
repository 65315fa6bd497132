package B0;

import T0.s_2;

import android.net.Uri;

import java.util.Map;

import w0.r_2;
import w0.w_2;
import w0.x_2;

/**
 * Every member except b() delegates to w_2 with this instance.
 */
public final class c_2 implements x_2 {

  @Override
  public x_2 a(s_2.a_2 factory) {
    return w_2.c(this, factory);
  }

  /** Returns a new array holding a single {@link d_2}. */
  @Override
  public final r_2[] b() {
    return d_2.b();
  }

  @Override
  public x_2 c(boolean enabled) {
    return w_2.b(this, enabled);
  }

  @Override
  public r_2[] d(Uri uri, Map responseHeaders) {
    return w_2.a(this, uri, responseHeaders);
  }
}
