package com.qualerel.lib.serv.zxing.camera.open;

import com.qualerel.lib.serv.zxing.common.PlatformSupportManager;

/**
 * @description: Provides the {@link OpenCameraInterface} implementation, defaulting to
 *               {@link DefaultOpenCameraInterface}.
 */
public final class OpenCameraManager extends PlatformSupportManager<OpenCameraInterface> {
    public OpenCameraManager() {
        // Hands the interface type and a DefaultOpenCameraInterface to the superclass.
        super(OpenCameraInterface.class, new DefaultOpenCameraInterface());
    }
}
