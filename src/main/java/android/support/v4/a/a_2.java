package android.support.v4.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class a_2 extends android.support.v4.b.c {
  private static f a(dq callback) {
    return callback != null ? new d(callback) : null;
  }

  /**
   * Below API 16, plain finish() is the fallback.
   */
  public static void a(Activity activity) {
    if (Build.VERSION.SDK_INT >= 16) {
      k.a(activity);
    } else {
      activity.finish();
    }
  }

  /**
   * Below API 16, the options bundle is dropped; only the intent and request code are passed.
   */
  public static void a(Activity activity, Intent intent, int requestCode, Bundle options) {
    if (Build.VERSION.SDK_INT >= 16) {
      k.a(activity, intent, requestCode, options);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }

  public static void b(Activity activity) {
    if (Build.VERSION.SDK_INT >= 21) {
      e.a(activity);
    } else {
      activity.finish();
    }
  }

  /**
   * These helpers do nothing below API 21. A null callback is passed on as null.
   */
  public static void a(Activity activity, dq callback) {
    if (Build.VERSION.SDK_INT >= 21) {
      e.a(activity, a(callback));
    }
  }

  public static void b(Activity activity, dq callback) {
    if (Build.VERSION.SDK_INT >= 21) {
      e.b(activity, a(callback));
    }
  }

  public static void c(Activity activity) {
    if (Build.VERSION.SDK_INT >= 21) {
      e.b(activity);
    }
  }

  public static void d(Activity activity) {
    if (Build.VERSION.SDK_INT >= 21) {
      e.c(activity);
    }
  }

  /**
   * Below API 23, the request is posted to the main looper only when the activity is a c.
   * Otherwise nothing happens.
   */
  public static void a(Activity activity, String[] permissions, int requestCode) {
    if (Build.VERSION.SDK_INT >= 23) {
      h.a(activity, permissions, requestCode);
    } else if (activity instanceof c) {
      new Handler(Looper.getMainLooper()).post(new b(permissions, activity, requestCode));
    }
  }

  /**
   * Always returns false below API 23.
   */
  public static boolean a(Activity activity, String permission) {
    if (Build.VERSION.SDK_INT >= 23) {
      return h.a(activity, permission);
    }
    return false;
  }

}
