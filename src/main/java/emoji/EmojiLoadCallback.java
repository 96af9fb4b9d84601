/*
 * Callback for emoji font loading, plus a static helper that memory-maps a font file.
 */
package emoji;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import support.MessageChannel;

// Receives the loaded emoji font, or why it failed.
public abstract class EmojiLoadCallback {

  public abstract void onLoaded(MessageChannel repo);

  public abstract void onFailed(Throwable throwable);

  // Maps the uri's file read-only; null when it can't be opened.
  public static MappedByteBuffer mapFile(Context context, Uri uri) {
    // Only the uri's path is used, so it must name a local file; try-with-resources closes the
    // file, and the mapping stays valid after closing.
    try (RandomAccessFile file = new RandomAccessFile(uri.getPath(), "r")) {
      FileChannel channel = file.getChannel();
      return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
    } catch (IOException e) {
      // Any IOException, a missing file included, yields null instead of an exception.
      return null;
    }
  }
}
