// Stand-in for the Flutter engine's loader: it holds the engine's native side.
package loader;

public final class FlutterLoader {

  public final FlutterJNI flutterJNI = new FlutterJNI();
}
