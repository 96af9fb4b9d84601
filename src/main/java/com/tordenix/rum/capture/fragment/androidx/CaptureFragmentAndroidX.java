/*
 * Listens to androidx fragment lifecycle callbacks and forwards five of them to tracking. Each
 * forwarding callback derives a per-instance key from the fragment's class name and identity hash.
 * Pre-attach and view creation go to the owned FragmentTracker, resume and pause go to the shared
 * ViewManager, and destruction tells the tracker to clean up by context alone. Because the key is
 * recomputed from the same instance each time, every event for one fragment carries the same key.
 */
package com.tordenix.rum.capture.fragment.androidx;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tordenix.rum.android.sdk.tracker.FragmentTracker;
import com.tordenix.rum.capture.view.ViewManager;

public class CaptureFragmentAndroidX extends FragmentManager.FragmentLifecycleCallbacks {
    public static final String TAG = "CaptureFragmentAndroidX";
    /**
     * Each callbacks object owns its own tracker, so state recorded here is separate from any
     * other registered listener.
     */
    public final FragmentTracker fragmentTracker = new FragmentTracker();

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        String fragmentName = getFragmentName(f);
        String uniqueKey = generateUniqueKey(fragmentName, f);
        // 使用带唯一标识的 tracker
        fragmentTracker.onFragmentViewCreated(f.getContext(), uniqueKey);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        String fragmentName = getFragmentName(f);
        String uniqueKey = generateUniqueKey(fragmentName, f);
        // Resume passes the name, the kind "fragment" and the key; pause passes only the key, so
        // the two are matched by key.
        ViewManager.getInstance().onViewResumed(fragmentName, "fragment", uniqueKey);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        String fragmentName = getFragmentName(f);
        String uniqueKey = generateUniqueKey(fragmentName, f);
        ViewManager.getInstance().onViewPaused(uniqueKey);
    }

    /**
     * Cleanup receives only the fragment's context, not the key used on pre-attach and view
     * creation.
     */
    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // 清理
        fragmentTracker.onFragmentDestroyed(f.getContext());
    }

    /**
     * getSimpleName is empty for anonymous classes, so those fall back to the full binary name,
     * e.g. "com.example.Outer$1".
     */
    private String getFragmentName(Fragment fragment) {
        String simpleName = fragment.getClass().getSimpleName();
        return simpleName.isEmpty() ? fragment.getClass().getName() : simpleName;
    }

    // 生成唯一标识：名称(名称_fragment_标识) + 系统标识hashCode
    private String generateUniqueKey(String fragmentName, Fragment fragment) {
        // For example, HomeFragment with identity hash 12345678 gives
        // "HomeFragment_fragment_12345678".
        return fragmentName + "_fragment_" + System.identityHashCode(fragment);
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        // 生成唯一标识
        String fragmentName = getFragmentName(f);
        String uniqueKey = generateUniqueKey(fragmentName, f);
        // The fragment's own getContext() is passed, not the context argument the callback
        // receives.
        fragmentTracker.onFragmentPreAttached(f.getContext(), uniqueKey);

    }

    /**
     * The remaining overrides are left empty, so these lifecycle phases produce no tracking.
     */
    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
    }
}
