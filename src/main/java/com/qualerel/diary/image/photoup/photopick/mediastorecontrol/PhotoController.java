package com.qualerel.diary.image.photoup.photopick.mediastorecontrol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The photos picked for one upload: the selection (at most maxNum paths, in pick order), the
 * paths of the bucket on show, a description and an upload state per path, and the upload cursor.
 * Passed between screens as a Serializable or as JSON under "photos".
 */
public class PhotoController implements Serializable {

    public static final int STATE_UPLOADED = 1;
    public static final int STATE_FAILED = 2;

    private int maxNum;
    private ArrayList<String> selectedPhotoList = new ArrayList<String>();
    private ArrayList<String> bucketImagesList = new ArrayList<String>();
    private HashMap<String, String> photoDes = new HashMap<String, String>();
    private HashMap<String, Integer> upState = new HashMap<String, Integer>();
    private int uploadIndex;
    private String currentPhoto;

    public PhotoController(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getCurrentSize() {
        return selectedPhotoList.size();
    }

    public ArrayList<String> getselectedPhotoList() {
        return selectedPhotoList;
    }

    public boolean isSelected(String path) {
        return path != null && selectedPhotoList.contains(path);
    }

    /** Adds a path unless it is there already or the selection is full. */
    public boolean addImage(String path) {
        if (path == null || selectedPhotoList.contains(path) || selectedPhotoList.size() >= maxNum) {
            return false;
        }
        selectedPhotoList.add(path);
        return true;
    }

    public void addAll(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            addImage(path);
        }
    }

    public void removeImage(int position) {
        if (position >= 0 && position < selectedPhotoList.size()) {
            removeImage(selectedPhotoList.get(position));
        }
    }

    public void removeImage(String path) {
        selectedPhotoList.remove(path);
        photoDes.remove(path);
        upState.remove(path);
    }

    public void addBucketImagesAll(ArrayList<String> paths) {
        bucketImagesList.clear();
        if (paths != null) {
            bucketImagesList.addAll(paths);
        }
    }

    public ArrayList<String> getBucketImagesList() {
        return bucketImagesList;
    }

    public String getPhotoDes(String path) {
        return photoDes.get(path);
    }

    public void putPhotoDes(String path, String des) {
        photoDes.put(path, des);
    }

    public int getPhotoPosition(String path) {
        return selectedPhotoList.indexOf(path);
    }

    public void resetUploadIndex() {
        uploadIndex = 0;
        currentPhoto = null;
    }

    /** The next selected photo not uploaded yet, or null when every one has been tried. */
    public String getNextUpPhoto() {
        while (uploadIndex < selectedPhotoList.size()) {
            String path = selectedPhotoList.get(uploadIndex++);
            if (!isUploaded(path)) {
                currentPhoto = path;
                return path;
            }
        }
        currentPhoto = null;
        return null;
    }

    public String getCurrentPhoto() {
        return currentPhoto;
    }

    public boolean canUpload() {
        return getWaitingUploadSize() > 0;
    }

    public int getWaitingUploadSize() {
        int count = 0;
        for (String path : selectedPhotoList) {
            if (!isUploaded(path)) {
                count++;
            }
        }
        return count;
    }

    public void putPhotoUpState(String path, int state) {
        if (path != null) {
            upState.put(path, state);
        }
    }

    public String getPhotoUpStateTxt(String path) {
        Integer state = upState.get(path);
        if (state == null) {
            return "等待上传";
        }
        return state == STATE_UPLOADED ? "上传成功" : "上传失败";
    }

    /** Like getPhotoUpStateTxt, but empty for a photo that has not been tried. */
    public String getPhotoUpStateTxtClearly(String path) {
        return upState.get(path) == null ? "" : getPhotoUpStateTxt(path);
    }

    private boolean isUploaded(String path) {
        Integer state = upState.get(path);
        return state != null && state == STATE_UPLOADED;
    }
}
