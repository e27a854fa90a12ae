// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar), which can't be had: the chat's input bar; the
// app sets imageTempFile (the camera's target) by reflection.
package com.alibaba.mobileim.kit.chat.widget;

import java.io.File;

public class ChattingReplayBar {
    private File imageTempFile;

    public File getImageTempFile() {
        return imageTempFile;
    }
}
