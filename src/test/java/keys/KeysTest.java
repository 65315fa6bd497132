/*
 * Checks the app's ObjectKey and EmptySignature against Glide's classes of the same names. Keys
 * must be equal by the wrapped object, share Glide's hashCode, and write the same bytes to a disk
 * cache digest, compared through SHA-256.
 */
package keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.junit.Test;

public class KeysTest {
    @Test
    public void keysCompareAndDigestAsGlidesDo() throws NoSuchAlgorithmException {
        assertEquals(new ObjectKey("poster/42"), new ObjectKey("poster/42"));
        assertEquals(new ObjectKey("poster/42").hashCode(), new com.bumptech.glide.signature.ObjectKey("poster/42").hashCode());
        assertNotEquals(new ObjectKey("poster/42"), new ObjectKey("poster/43"));
        assertArrayEquals(digest(new com.bumptech.glide.signature.ObjectKey("poster/42")), digest(new ObjectKey("poster/42")));
        // The two empty signatures must write the same bytes, possibly none, to the digest.
        assertArrayEquals(digest(com.bumptech.glide.signature.EmptySignature.obtain()), digest(EmptySignature.getInstance()));
    }

    /**
     * Hashes only what updateDiskCacheKey writes, so equal results mean equal bytes were written.
     */
    private static byte[] digest(Key key) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
