/*
 * Forwards the activity's pause and stop callbacks into a LifecycleRegistry, so observers added to
 * that registry hear ON_PAUSE and ON_STOP only after the platform's own handling has run.
 */
package activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

// An activity that hands its pause and stop to its lifecycle registry.
public class HostActivity extends Activity {

  public final LifecycleRegistry lifecycle = new LifecycleRegistry();

  public LifecycleRegistry getLifecycle() {
    return lifecycle;
  }

  @Override
  protected void onPause() {
    super.onPause();
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
  }

  @Override
  protected void onStop() {
    super.onStop();
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
  }
}
