/*
 * Consumer of a result value: when Result.exceptionOrNull finds a failure it is logged under the
 * JavaScriptChannel tag, and successful results are ignored.
 */
package lambdas;

import android.util.Log;

import app.types.Result;

import java.util.function.Consumer;

// Logs a JavaScript channel message that could not be posted.
public final class ReplyCallback implements Consumer {

  private final int kind;

  public ReplyCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Object result) {
    Throwable exception = Result.exceptionOrNull(result);
    if (exception != null) {
      Log.e("JavaScriptChannel", "Failed to post a JavaScript channel message", exception);
    }
  }
}
