package androidx.lifecycle;

// The lifecycle events that observers receive.
public enum m_2 {
  ON_PAUSE,
  ON_STOP
}
