/*
 * Runs a runnable on a view after 1000 / 60 = 16 ms (integer division), about one frame at 60 fps.
 */
package com.qualerel.lib.serv.module.image.show.photoviewer;

import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    /**
     * 以约 60 帧的间隔延迟执行
     */
    public static void postOnAnimation(View view, Runnable r) {
        view.postDelayed(r, SIXTY_FPS_INTERVAL);
    }
}
