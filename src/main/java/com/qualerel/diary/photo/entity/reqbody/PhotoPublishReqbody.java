/*
 * Serializable request body for publishing a post. It combines base information with a list of
 * image items and a list of uploaded-video records.
 */
package com.qualerel.diary.photo.entity.reqbody;

import com.qualerel.diary.photo.entity.entity.PhotoBaseInfoObject;
import com.qualerel.diary.photo.entity.entity.PhotoImageItemObject;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoPublishReqbody implements Serializable {

    public PhotoBaseInfoObject baseInfo; //基础数据

    /**
     * Image items and video uploads go in separate lists.
     */
    public ArrayList<PhotoImageItemObject> imgsList;

    public ArrayList<PhotoUpLoadObject> videosList;
}
