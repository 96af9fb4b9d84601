package app.callbacks;

import com.tordenix.rum.capture.nativecrash.BreakpadInit;

import java.io.File;
import java.io.FilenameFilter;

// Picks one of the two BreakpadInit file checks, selected by kind.
public final class NativeCrashFileFilter implements FilenameFilter {

  public final int kind;

  public NativeCrashFileFilter(int kind) {
    this.kind = kind;
  }

  @Override
  public boolean accept(File dir, String name) {
    // Kind 0 uses BreakpadInit.isMinidump; every other value, negatives included, falls through to
    // BreakpadInit.isNotMinidump.
    switch (kind) {
      case 0:
        return BreakpadInit.isMinidump(dir, name);
      default:
        return BreakpadInit.isNotMinidump(dir, name);
    }
  }
}
