package com.qualerel.diary.photo.video.model;

/** A recording made of parts; each part is one stretch between start and stop of the recorder. */
public class MediaObject {

    public static class MediaPart {
        public String mediaPath;
        public long startTime;
        public long endTime;
    }
}
