// Stand-in for AndroidX's FragmentManager (served only as an AAR): the lifecycle callbacks it calls.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Holds only the callbacks class; none of AndroidX FragmentManager's own methods, such as
 * beginTransaction, exist here.
 */
public abstract class FragmentManager {

  public abstract static class FragmentLifecycleCallbacks {

    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {}

    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {}

    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {}

    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {}

    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {}

    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {}

    public void onFragmentStarted(FragmentManager fm, Fragment f) {}

    public void onFragmentResumed(FragmentManager fm, Fragment f) {}

    public void onFragmentPaused(FragmentManager fm, Fragment f) {}

    public void onFragmentStopped(FragmentManager fm, Fragment f) {}

    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {}

    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {}

    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {}

    public void onFragmentDetached(FragmentManager fm, Fragment f) {}
  }
}
