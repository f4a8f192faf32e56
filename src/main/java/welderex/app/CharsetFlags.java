/*
 * Records once, at class load, the JVM default charset name and whether it is SJIS or EUC_JP,
 * ignoring case.
 */
package welderex.app;

import java.nio.charset.Charset;

/** Precomputed charset info. */
public final class CharsetFlags {
  public final static boolean usesJapaneseCharset;
  
  public final static String name = Charset.defaultCharset().name();

  static {
    usesJapaneseCharset = "SJIS".equalsIgnoreCase(name) || "EUC_JP".equalsIgnoreCase(name);
  }
}
