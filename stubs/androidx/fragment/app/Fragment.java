// Stand-in for AndroidX's Fragment (served only as an AAR): just the context its host gives it.
package androidx.fragment.app;

import android.content.Context;

public class Fragment {

  /**
   * Tests set this field directly, whereas AndroidX's Fragment gets its context from its host.
   */
  public Context context;

  public Context getContext() {
    return context;
  }
}
