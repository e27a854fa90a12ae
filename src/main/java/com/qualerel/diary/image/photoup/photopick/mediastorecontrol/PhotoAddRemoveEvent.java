package com.qualerel.diary.image.photoup.photopick.mediastorecontrol;

/** Posted on the default EventBus when a grid cell adds or removes a photo from the selection. */
public class PhotoAddRemoveEvent {
    public final String path;
    public final boolean added;

    public PhotoAddRemoveEvent(String path, boolean added) {
        this.path = path;
        this.added = added;
    }
}
