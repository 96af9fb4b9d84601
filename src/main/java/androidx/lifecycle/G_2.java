package androidx.lifecycle;

// The process lifecycle owner: counts started (a) and resumed (b) activities, and whether pause (c)
// and stop (d) were sent.
public final class G_2 {

  public int a;
  public int b;
  public boolean c;
  public boolean d;
  public final v f = new v();
}
