/*
 * Groups small static helpers with a typeface builder that reads the first fetched font file
 * straight from disk.
 */
package androidx.fragment.app;

import android.content.Context;
import android.graphics.Typeface;

import collections.ListHelper;

import fonts.FontEntry;

import java.io.File;
import java.util.List;

// Builds typefaces from fetched fonts, with the small helpers that go with them.
public final class TypefaceCompatImpl {

  // A trace section label cut to Android's limit of 127 characters.
  public static String truncatedTraceSectionLabel(String label) {
    // Labels of 127 characters or fewer pass through unchanged; a 200-character label keeps only
    // its first 127.
    return label.length() <= 127 ? label : label.substring(0, 127);
  }

  public static List listOf(Object value) {
    return ListHelper.listOf(value);
  }

  // The first font's file in the given style; null when that file can't be read.
  public Typeface createFromFontInfo(Context context, FontEntry[] fonts, int style) {
    // Only the first entry is used, so fonts must hold at least one entry, and its resultCode is
    // not checked.
    File file = new File(fonts[0].uri.getPath());
    if (!file.canRead()) {
      return null;
    }
    // createFromFile loads the font, then create derives the requested style from it.
    return Typeface.create(Typeface.createFromFile(file), style);
  }
}
