/*
 * Runs a Runnable on a View's message queue after a fixed 16 ms delay, about one frame at 60 fps.
 */
package com.qualerel.diary.image.show.photoviewer;

import android.view.View;

public class Compat {

  private static final int SIXTY_FPS_INTERVAL = 16;

  public static void postOnAnimation(View view, Runnable runnable) {
    view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
  }
 
}
