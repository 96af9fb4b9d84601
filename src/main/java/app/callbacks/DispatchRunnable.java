/*
 * Each instance carries a kind, a target and an argument, and run casts both to the types its
 * branch expects. Kinds 0 to 6 forward the argument to a crash reporter, lifecycle observer,
 * relay, touch tracker, webview bridge, lifecycle reporter or text style helper; every other kind
 * posts a JavaScript channel message to the Dart side.
 */
package app.callbacks;

import activity.HostActivity;
import activity.HostObserver;

import collections.ListHelper;

import compat.LifecycleHook;

import lambdas.ReplyCallback;

import messaging.Codec;

import registrar.ApiRegistrar;

import relay.Relay;

import replies.ResultHandler;

import runtime.Checks;

import support.Errors;
import support.MessageChannel;

import android.graphics.Typeface;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.tordenix.rum.capture.activity.CaptureActivityLifecycleService;
import com.tordenix.rum.capture.nativecrash.CaptureNativeCrashService;

import java.util.List;

import text.TextStyleHelper;

import webview.JsChannel;
import webview.JsChannelApi;

// Runs one of several bundled callbacks, selected by kind, on a target and an argument.
public final class DispatchRunnable implements Runnable {

  /**
   * Fixed at construction; argument must match the type its kind expects, for example a
   * MotionEvent for kind 3.
   */
  public final Object argument;
  public final Object target;
  public final int kind;

  public DispatchRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        CaptureNativeCrashService.reportDumps(
          (CaptureNativeCrashService) target,
          (List) argument
        );
        break;
      case 1:
        // Target is cast to FragmentActivity and held as a HostActivity; the observer is attached
        // through a LifecycleHook on its lifecycle.
        HostActivity activity = (FragmentActivity) target;
        HostObserver observer = (HostObserver) argument;
        activity
          .getLifecycle()
          .addObserver(new LifecycleHook(1, observer, activity));
        break;
      case 2:
        ((Relay) ((Relay) target).target).send(argument);
        break;
      case 3:
        com.tordenix.rum.android.sdk.e.TouchTracker.onTouchEvent(
          (com.tordenix.rum.android.sdk.e.TouchTracker) target,
          (MotionEvent) argument
        );
        break;
      case 4:
        com.tordenix.rum.android.sdk.l0.WebViewBridge.onMessage(
          (com.tordenix.rum.android.sdk.l0.WebViewBridge) target,
          (String) argument
        );
        break;
      case 5:
        CaptureActivityLifecycleService.reportLifecycle(
          (String) target,
          (String) argument
        );
        break;
      case 6:
        ((TextStyleHelper) target).applyTypeface((Typeface) argument);
        break;
      default:
        ReplyCallback reply = new ReplyCallback(1);
        JsChannel channel = (JsChannel) target;
        JsChannelApi api = channel.api;
        String messageArg = (String) argument;
        // A null message throws here, before the registrar is touched.
        Checks.checkParameterNotNull(messageArg, "messageArg");
        ApiRegistrar pigeonRegistrar = api.registrar;
        // getClass serves only as a null check on the registrar.
        pigeonRegistrar.getClass();
        // Only a channel the instance manager still holds is sent to Dart.
        if (
          !pigeonRegistrar.instanceManager.containsInstance(
            channel
          )
        ) {
          Errors.create(
            "missing-instance-error",
            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
            ""
          );
        } else {
          Codec codec = pigeonRegistrar.codec();
          // Channel and message travel as a two-element list, in that order; the reply is routed
          // to a ResultHandler wrapping the callback.
          new MessageChannel(
            pigeonRegistrar.messenger,
            "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
            codec,
            null
          )
            .send(
              ListHelper.listOf(
                channel,
                messageArg
              ),
              new ResultHandler(24, reply)
            );
        }
        break;
    }
  }
}
