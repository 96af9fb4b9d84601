// Stand-in for the Flutter engine's native side: it records that the font manager was prefetched.
package loader;

/**
 * Only sets a flag here, while the engine's version calls into native code.
 */
public final class FlutterJNI {

  public boolean fontManagerPrefetched;

  public void prefetchDefaultFontManager() {
    fontManagerPrefetched = true;
  }
}
