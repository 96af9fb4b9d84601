package app.callbacks;

import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

/**
 * Hands every uncaught exception, with its thread, to CaptureNativeCrashService.uncaughtException.
 */
public final class NativeCrashHandler implements Thread.UncaughtExceptionHandler {

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    CaptureNativeCrashService.uncaughtException(thread, throwable);
  }
}
