package com.qualerel.diary.image.photoup.photopick.mediastorecontrol;

/** One image folder (MediaStore bucket): its id, name, newest image as cover and image count. */
public class MediaStoreBucket {
    private final String id;
    private final String name;
    private final String cover;
    private int capacity;

    public MediaStoreBucket(String id, String name, String cover) {
        this.id = id;
        this.name = name;
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getCapacity() {
        return capacity;
    }

    void increase() {
        capacity++;
    }
}
