/*
 * Glide Key that wraps one non-null object. The disk cache digest gets the bytes of its toString()
 * in Key.CHARSET, while equals and hashCode defer to the object itself. Two objects that print
 * alike therefore add the same bytes to the digest even if they are not equal.
 */
package keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

  private final Object key;

  public ObjectKey(@NonNull Object key) {
    this.key = Preconditions.checkNotNull(key);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only the string form goes into the digest, so the wrapped object's toString() must be stable
    // and distinct for distinct keys.
    messageDigest.update(key.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + key + '}';
  }
}
