/*
 * Keeps one TextView and forwards typeface changes to it.
 */
package text;

import android.graphics.Typeface;
import android.widget.TextView;

// Applies text styles to one TextView.
public final class TextStyleHelper {

  private final TextView view;

  public TextStyleHelper(TextView view) {
    this.view = view;
  }

  public void applyTypeface(Typeface typeface) {
    view.setTypeface(typeface);
  }
}
