/*
 * Arrays.asList writes through to the varargs array and rejects add or remove with
 * UnsupportedOperationException.
 */
package collections;

import java.util.Arrays;
import java.util.List;

// Builds lists from single items.
public final class ListHelper {

  // A fixed-size list of the items, in order.
  public static List listOf(Object... items) {
    return Arrays.asList(items);
  }
}
