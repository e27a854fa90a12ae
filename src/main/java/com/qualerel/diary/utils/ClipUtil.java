/*
 * Cuts the [startTime, endTime] seconds of a video into a new MP4 beside the source. It copies
 * compressed samples from MediaExtractor into MediaMuxer without decoding them. Tracks are copied
 * one after another, each from the key frame at or before the start, and failures propagate to the
 * caller as exceptions.
 */
package com.qualerel.diary.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 视频剪辑：截取[startTime, endTime]秒之间的片段，写到原视频旁边的新文件，返回新文件路径
 */
public class ClipUtil {

    public static String clipVideo(String path, int startTime, int endTime) throws Exception {
        File src = new File(path);
        String outPath = new File(src.getParentFile(), "clip_" + System.currentTimeMillis() + ".mp4").getPath();
        // Converts seconds to microseconds, e.g. 3 becomes 3,000,000; the long literal keeps large
        // values from overflowing int.
        long startUs = startTime * 1000000L;
        long endUs = endTime * 1000000L;

        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int trackCount = extractor.getTrackCount();
        int[] muxerTracks = new int[trackCount];
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            // All tracks must be added before muxer.start, hence the separate first loop.
            muxerTracks[i] = muxer.addTrack(format);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                // The read buffer starts at 1 MiB and grows to the largest declared sample size.
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int i = 0; i < trackCount; i++) {
            extractor.selectTrack(i);
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (info.size < 0 || time > endUs) {
                    break;
                }
                // The seek may land before the start, so early samples are clamped to time 0, e.g.
                // a start of 5 s and a key frame at 4.2 s gives 0.
                info.presentationTimeUs = Math.max(0, time - startUs);
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[i], buffer, info);
                extractor.advance();
            }
            extractor.unselectTrack(i);
        }
        muxer.stop();
        muxer.release();
        extractor.release();
        return outPath;
    }
}
