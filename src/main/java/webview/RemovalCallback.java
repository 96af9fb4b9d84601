/*
 * Takes the outcome of one removal request and logs it with its identifier only when it failed; a
 * success passes silently.
 */
package webview;

import android.util.Log;

import app.types.Result;

import java.util.function.Consumer;

// Logs a failed removal of a Dart strong reference.
public final class RemovalCallback implements Consumer {

  private final long identifier;

  public RemovalCallback(long identifier) {
    this.identifier = identifier;
  }

  @Override
  public void accept(Object result) {
    // Null for anything but a Failure, so success values fall through.
    Throwable exception = Result.exceptionOrNull(result);
    if (exception != null) {
      Log.e("InstanceManager", "Failed to remove Dart strong reference with identifier: " + identifier, exception);
    }
  }
}
