/*
 * Contract for a view shown in its own WindowManager window: it is given the manager and screen
 * size, holds its size and position, attaches and detaches itself, and reports these events to a
 * WindowListener.
 */
package com.qualerel.android.debug.assistant;

import android.graphics.Point;
import android.view.WindowManager;

/**
 * 有关窗口移动、位置计算相关的接口
 */

public interface IWindowView {

    void setWindowManager(WindowManager manager);

    void setScreenSize(int width, int height);

    void setSize(int width, int height);

    Size getSize();

    void setPosition(int x, int y);

    /**
     * 绑定到 WindowManager 上去
     */
    void attachToWindow();

    Point getPosition();

    /**
     * 从 WindowManager 上移除
     */
    void detachFromWindow();

    void setWindowListener(WindowListener listener);
}
