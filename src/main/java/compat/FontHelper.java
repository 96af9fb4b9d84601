package compat;

// Helps build a typeface from fetched fonts; the loader only needs one to be present.
public final class FontHelper {}
