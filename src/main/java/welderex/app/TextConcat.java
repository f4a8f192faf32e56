/*
 * Hands each of the first four texts and the action, each with its paired name, to lt1.g in order.
 * It then returns a new builder that holds only lastText; the earlier texts are not appended.
 */
package welderex.app;

public final class TextConcat {
  public static StringBuilder concatenate(
      CharSequence prefixText,
      String prefixName,
      CharSequence infixText,
      String infixName,
      CharSequence middleText,
      String middleName,
      CharSequence suffixText,
      String suffixName,
      nc1 action,
      String actionName,
      CharSequence lastText) {
    lt1.g(prefixText, prefixName);
    lt1.g(infixText, infixName);
    lt1.g(middleText, middleName);
    lt1.g(suffixText, suffixName);
    lt1.g(action, actionName);
    return new StringBuilder().append(lastText);
  }
}
