/*
 * Immutable pair of font uri and result code, built by FontRequestLoader from whether the file can
 * be read.
 */
package fonts;

import android.net.Uri;

// One fetched font: its file and a result code, 0 when found and 1 when not.
public final class FontEntry {

  public final Uri uri;
  public final int resultCode;

  public FontEntry(Uri uri, int resultCode) {
    this.uri = uri;
    this.resultCode = resultCode;
  }
}
