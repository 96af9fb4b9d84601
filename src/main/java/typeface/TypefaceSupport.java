/*
 * Shared static TypefaceCompatImpl, created once when the class loads.
 */
package typeface;

import androidx.fragment.app.TypefaceCompatImpl;

// The typeface implementation in use.
public final class TypefaceSupport {

  public static final TypefaceCompatImpl impl = new TypefaceCompatImpl();
}
