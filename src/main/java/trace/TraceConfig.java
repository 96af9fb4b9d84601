package trace;

// Flags read around trace sections.
public final class TraceConfig {

  public static int flags;
}
