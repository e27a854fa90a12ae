package com.qualerel.lib.serv.zxing.camera.open;

import android.hardware.Camera;

/**
 * @Description: Abstraction over opening a {@link Camera}.
 */
public interface OpenCameraInterface {
    /**
     * Returns an opened Camera. The caller then holds it until it is released.
     */
    Camera open();
}
