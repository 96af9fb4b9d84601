/*
 * Builds an unchecked exception whose message joins code and message with a colon.
 */
package support;

// Builds the errors that channel answers carry.
public final class Errors {

  public static RuntimeException create(String code, String message, Object details) {
    return new RuntimeException(code + ": " + message);
  }
}
