package com.qualerel.lib.serv.zxing.camera.open;

import android.hardware.Camera;

/**
 * @description: Opens the default camera via android.hardware.Camera.open().
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
    @Override
    public Camera open() {
        // With no argument this opens the first back-facing camera, or returns null if there is
        // none.
        return Camera.open();
    }
}
