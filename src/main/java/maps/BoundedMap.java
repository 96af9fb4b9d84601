/*
 * LinkedHashMap calls removeEldestEntry after each insertion; with maxEntries 3 the fourth put
 * evicts the first key, while 0 keeps everything.
 */
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

// An insertion-ordered map that drops its eldest entry past maxEntries; 0 means no bound.
public final class BoundedMap extends LinkedHashMap {

  private final int maxEntries;

  public BoundedMap(int maxEntries) {
    this.maxEntries = maxEntries;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry eldest) {
    return maxEntries > 0 && size() > maxEntries;
  }
}
