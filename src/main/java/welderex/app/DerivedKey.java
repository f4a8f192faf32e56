/*
 * Decodes four encoded strings to bytes and derives a SecretKeySpec from them once, in the
 * constructor.
 */
package welderex.app;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.spec.SecretKeySpec;

public final class DerivedKey {
   public final SecretKeySpec key;

   public DerivedKey(String seed, String key, String iv, String salt) throws InvalidKeySpecException, NoSuchAlgorithmException, IllegalArgumentException {
      byte[] seedBytes = EncodingUtils.decode(seed);
      byte[] keyBytes = EncodingUtils.decode(key);
      byte[] ivBytes = EncodingUtils.decode(iv);
      byte[] saltBytes = EncodingUtils.decode(salt);
      // Any decode or derivation failure escapes the constructor, so no instance exists without a
      // key.
      this.key = BindingUtils.deriveKey(seedBytes, keyBytes, ivBytes, saltBytes, 5000);
   }
}
