package typeface;

import androidx.fragment.app.b0_2;

// The typeface implementation in use.
public final class TypefaceSupport {

  public static final b0_2 impl = new b0_2();
}
