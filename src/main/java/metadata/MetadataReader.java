/*
 * Walks the font's table directory to the meta table, then that table's data maps to the Emji
 * entry, and returns a view of just those bytes.
 */
package metadata;

import flatbuffers.MetadataTable;

import java.io.IOException;
import java.nio.ByteBuffer;

// Finds the emoji metadata in an OpenType font: the "Emji" data map of its "meta" table.
public final class MetadataReader {

  private static final int META_TAG = 0x6d657461; // "meta"
  private static final int EMJI_TAG = 0x456d6a69; // "Emji"

  public static MetadataTable read(ByteBuffer font) throws IOException {
    // Table records of 16 bytes follow the 12-byte offset table: tag, checksum, offset, length.
    int tableCount = font.getShort(4) & 0xffff;
    for (int i = 0; i < tableCount; i++) {
      // Example: the third record, i = 2, starts at 12 + 2 * 16 = 44.
      int record = 12 + i * 16;
      if (font.getInt(record) != META_TAG) continue;
      // The meta table: version, flags, reserved, map count, then maps of tag, offset, length.
      int meta = font.getInt(record + 8);
      // The map count sits 12 bytes into the meta table, after three 4-byte fields.
      int mapCount = font.getInt(meta + 12);
      for (int j = 0; j < mapCount; j++) {
        // Map records start 16 bytes into the table and are 12 bytes each, so map 1 begins at meta
        // + 28.
        int map = meta + 16 + j * 12;
        if (font.getInt(map) != EMJI_TAG) continue;
        // duplicate gives its own position and limit over the same bytes, so the caller's buffer
        // is not moved.
        ByteBuffer data = font.duplicate();
        // The map's data offset counts from the start of the meta table, not the file.
        data.position(meta + font.getInt(map + 4));
        data.limit(data.position() + font.getInt(map + 8));
        return new MetadataTable(data.slice());
      }
    }
    // Reached when there is no meta table or it has no Emji map.
    throw new IOException("Cannot read metadata.");
  }
}
