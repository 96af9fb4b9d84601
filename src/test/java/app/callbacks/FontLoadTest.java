/*
 * Robolectric tests of loading an emoji font through FontRequestLoader and of a typeface reaching
 * a TextView. load builds a loader over a font file and installs a callback that stores the
 * MessageChannel or the Throwable in this test's fields. It then runs the loader once through a
 * CallbackRunnable and checks what is left afterwards. font writes a small font file into a
 * temporary folder, with the data-map tag chosen by the caller.
 */
package app.callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import compat.FontHelper;

import emoji.EmojiLoadCallback;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import support.FontRequestLoader;
import support.MessageChannel;

import text.TextStyleHelper;

@RunWith(RobolectricTestRunner.class)
public class FontLoadTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Neither field is reset between loads, so a second load in one test overwrites only the field
   * its own outcome reaches.
   */
  private MessageChannel loaded;
  private Throwable failed;

  @Test
  public void emojiFontLoadsWithItsMetadata() throws Exception {
    load(font("Emji"));

    assertNull(failed);
    assertNotNull(loaded.typeface);
    byte[] metadata = new byte[loaded.metadata.data.remaining()];
    loaded.metadata.data.get(metadata);
    assertArrayEquals(new byte[]{1, 2, 3, 4}, metadata);
  }

  @Test
  public void missingFileOrMetadataFailsTheLoad() throws Exception {
    load(new File(folder.getRoot(), "missing.ttf"));
    assertEquals("fetchFonts result is not OK. (1)", failed.getMessage());

    // Only the map tag differs from the passing case, so this failure comes from the metadata
    // lookup, not from reading the file.
    load(font("dlng"));
    assertEquals("Cannot read metadata.", failed.getMessage());
  }

  @Test
  public void typefaceReachesTheTextView() {
    TextView view = new TextView(RuntimeEnvironment.getApplication());
    TextStyleHelper helper = new TextStyleHelper(view);
    // A dispatch carrying the typeface, then a callback on the same helper, must together put the
    // typeface on the view.
    new DispatchRunnable(6, helper, Typeface.MONOSPACE).run();
    new CallbackRunnable(8, helper).run();

    assertSame(Typeface.MONOSPACE, view.getTypeface());
  }

  private void load(File font) {
    FontRequestLoader loader =
      new FontRequestLoader(RuntimeEnvironment.getApplication(), new FontHelper(), Uri.fromFile(font));
    loader.callback = new EmojiLoadCallback() {
      @Override
      public void onLoaded(MessageChannel repo) {
        loaded = repo;
      }

      @Override
      public void onFailed(Throwable throwable) {
        failed = throwable;
      }
    };
    new CallbackRunnable(1, loader).run();

    // Whichever way the load ended, the loader must drop its callback after reporting and close
    // every trace section it opened.
    assertNull(loader.callback);
    assertTrue(ShadowTrace.getCurrentSections().isEmpty());
  }

  // An OpenType table directory with one "meta" table holding one data map of four bytes.
  private File font(String mapTag) throws Exception {
    // 60 bytes in all: a 12-byte header, one 16-byte table record pointing at offset 28, then a
    // 32-byte meta table.
    ByteBuffer font = ByteBuffer.allocate(60);
    font.putInt(0x00010000).putShort((short) 1).putShort((short) 0).putInt(0);
    font.put("meta".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(28).putInt(32);
    font.putInt(1).putInt(0).putInt(0).putInt(1);
    // Offset 28 counts from the meta table's start, so the four data bytes sit at 56 to 59, the
    // file's last bytes.
    font.put(mapTag.getBytes(StandardCharsets.US_ASCII)).putInt(28).putInt(4);
    font.put(new byte[]{1, 2, 3, 4});
    File file = folder.newFile();
    Files.write(file.toPath(), font.array());
    return file;
  }
}
