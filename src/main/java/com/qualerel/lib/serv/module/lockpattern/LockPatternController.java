/*
 * Holds the shared needLock flag in one static instance and turns it back on from the time between
 * notifyAppHome and notifyAppHomeBack.
 */
package com.qualerel.lib.serv.module.lockpattern;

public class LockPatternController {
    /**
     * 手势密码业务开关key，当为true是，进入首页需要进入解锁界面，反之则不需要
     */
    public boolean needLock = true;

    public static LockPatternController Instance = new LockPatternController();

    private LockPatternController(){}

    /**
     * 首页调用一次
     */
    public void notifyAppStart() {
        needLock = true;
    }

    private long time;
    private static final long TIME_LOCK = 1;

    public void notifyAppHome() {
        time = System.currentTimeMillis();
    }
    public void notifyAppHomeBack() {
        long now = System.currentTimeMillis();
        if (!needLock) {
            // For example, notifyAppHome at 1,000 ms and a return at 1,002 gives 2 > 1, so
            // needLock becomes true; a flag already true is left unchanged.
            needLock = now - time > TIME_LOCK;
        }
    }
}
