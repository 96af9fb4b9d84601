/*
 * Loads fonts from a local uri: retrieveFontInfo gives result code 0 when the file is readable and
 * 1 otherwise, and cleanUp drops the callback under lock.
 */
package support;

import android.content.Context;
import android.net.Uri;

import compat.FontHelper;

import emoji.EmojiLoadCallback;

import fonts.FontEntry;

import java.io.File;

// Fetches the emoji font file and tells its callback how the load went.
public final class FontRequestLoader {

  /**
   * cleanUp clears callback while holding this lock, so access to callback is guarded by it.
   */
  public final Object lock = new Object();
  public final Context context;
  public final FontHelper helper;
  private final Uri fontUri;
  public EmojiLoadCallback callback;

  public FontRequestLoader(Context context, FontHelper helper, Uri fontUri) {
    this.context = context;
    this.helper = helper;
    this.fontUri = fontUri;
  }

  public FontEntry retrieveFontInfo() {
    // Readability is checked at call time; a file that appears later needs another call.
    return new FontEntry(fontUri, new File(fontUri.getPath()).canRead() ? 0 : 1);
  }

  public void cleanUp() {
    synchronized (lock) {
      callback = null;
    }
  }
}
