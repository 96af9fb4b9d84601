// Stand-in for the Flutter engine's font prefetch task of its loader.
package loader;

public final class FontPrefetcher {

  public final FlutterLoader owner;

  public FontPrefetcher(FlutterLoader owner) {
    this.owner = owner;
  }
}
