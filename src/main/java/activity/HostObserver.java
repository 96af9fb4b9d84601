package activity;

import androidx.lifecycle.m_2;

// Observes the lifecycle events of a host activity.
public interface HostObserver {

  void onStateChanged(HostActivity source, m_2 event);
}
