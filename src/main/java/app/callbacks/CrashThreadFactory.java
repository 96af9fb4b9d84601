package app.callbacks;

import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread it creates comes from CaptureNativeCrashService.newThread, given the runnable.
 */
public final class CrashThreadFactory implements ThreadFactory {

  @Override
  public Thread newThread(Runnable runnable) {
    return CaptureNativeCrashService.newThread(runnable);
  }
}
