/*
 * Callback that receives two PictureImage lists, the assigned images and the deleted ones.
 */
package com.qualerel.lib.serv.module.comment.prot;

import com.qualerel.lib.serv.module.comment.entity.obj.PictureImage;

import java.util.ArrayList;

/**
 * 图片编辑的观察者
 */
public interface IEditObserver {
    void onNotifyChangePicture(ArrayList<PictureImage> assignedList, ArrayList<PictureImage> deleteList);
}
