package activity;

import android.app.Activity;

import androidx.lifecycle.m_2;
import androidx.lifecycle.v;

// An activity that hands its pause and stop to its lifecycle registry.
public class HostActivity extends Activity {

  public final v lifecycle = new v();

  public v getLifecycle() {
    return lifecycle;
  }

  @Override
  protected void onPause() {
    super.onPause();
    lifecycle.e(m_2.ON_PAUSE);
  }

  @Override
  protected void onStop() {
    super.onStop();
    lifecycle.e(m_2.ON_STOP);
  }
}
