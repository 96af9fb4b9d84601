/*
 * Wraps a ByteBuffer; when built by MetadataReader, it shares content with the font buffer it came
 * from.
 */
package flatbuffers;

import java.nio.ByteBuffer;

// The emoji metadata bytes of a font.
public final class MetadataTable {

  public final ByteBuffer data;

  public MetadataTable(ByteBuffer data) {
    this.data = data;
  }
}
