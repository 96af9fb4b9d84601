// Stand-in for the Flutter engine's platform views controller: it only keeps the flag it is given.
package io.flutter.plugin.platform;

public final class p_2 {

  public boolean flag;

  public void f(boolean flag) {
    this.flag = flag;
  }
}
