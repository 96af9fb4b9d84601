/*
 * Every reported event is a Pair of a name and an attribute map; these read one by index, throwing
 * on a bad index or type.
 */
package testing;

import app.types.Pair;

import com.tordenix.rum.android.sdk.event.EventReporter;

import java.util.Map;

// Reads the reported events back in tests.
public final class Events {

  public static String name(int index) {
    return (String) ((Pair) EventReporter.events.get(index)).first;
  }

  public static Map attrs(int index) {
    return (Map) ((Pair) EventReporter.events.get(index)).second;
  }
}
