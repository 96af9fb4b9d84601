package app.callbacks;

import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

/**
 * Hands every uncaught exception, with its thread, to CaptureNativeCrashService.a.
 */
public final class NativeCrashHandler implements Thread.UncaughtExceptionHandler {

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    CaptureNativeCrashService.a(thread, throwable);
  }
}
