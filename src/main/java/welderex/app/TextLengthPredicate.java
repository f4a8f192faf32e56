/*
 * Serves both as a text input length counter and as a two-argument failable predicate. Counting
 * delegates to TextInputLayout.b. Composition and testing delegate to PredicateUtils, so this
 * class holds no logic or state of its own.
 */
package welderex.app;

import android.text.Editable;

import com.alibaba.sdk.android.httpdns.log.HttpDnsLog;
import com.google.android.material.textfield.TextInputLayout;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class TextLengthPredicate implements TextInputLayout.LengthCounter, FailableBiPredicate {
  /**
   * Joins msg and type with no separator ("a" and "b" give "ab") and passes the result to
   * HttpDnsLog.c.
   */
  public static void logMessage(String msg, String type) {
    StringBuilder sb = new StringBuilder(msg);
    sb.append(type);
    String mes = sb.toString();
    HttpDnsLog.c(mes);
  }

  @Override
  public FailableBiPredicate and(FailableBiPredicate other) {
    return PredicateUtils.and(this, other);
  }

  @Override
  public int countLength(Editable editable) {
    return TextInputLayout.b(editable);
  }

  @Override
  public FailableBiPredicate negate() {
    return PredicateUtils.negate(this);
  }

  @Override
  public FailableBiPredicate or(FailableBiPredicate other) {
    return PredicateUtils.or(this, other);
  }

  @Override
  public boolean test(Object first, Object second) throws Throwable {
    // The result depends only on the two arguments, since this instance has no state.
    return PredicateUtils.test(first, second);
  }

}
