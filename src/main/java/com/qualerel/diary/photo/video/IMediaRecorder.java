package com.qualerel.diary.photo.video;

import com.qualerel.diary.photo.video.model.MediaObject;

/**
 * Each startRecord returns the MediaPart it records. The audio callbacks report errors and raw PCM
 * buffers.
 */
public interface IMediaRecorder {

	/**
	 * 开始录制
	 */
	public MediaObject.MediaPart startRecord();

	/**
	 * 停止录制
	 */
	public void stopRecord();

    /**
     * 语音输入错误
     *
     * @param errorId
     * @param errorMsg
     */
    public void onAudioError(int errorId, String errorMsg);

    /**
     * 语音分贝信息
     *
     * @param pcmBuffer
     * @param samplePerChannel
     */
    public void receiveAudioData(byte[] pcmBuffer, int samplePerChannel);
}
