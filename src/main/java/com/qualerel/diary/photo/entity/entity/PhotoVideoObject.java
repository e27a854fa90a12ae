/*
 * Serializable record of one posted video, all as strings: order, description, URL, duration,
 * capture coordinates and time, plus a cover image URL and its dimensions.
 */
package com.qualerel.diary.photo.entity.entity;

import java.io.Serializable;

public class PhotoVideoObject  implements Serializable{
    public String orderNum;
    public String videoDesc; //视频文件描述信息
    public String videoURL;  //视频文件URL
    public String videoTimes; //视频时长
    public String videoLnt; //视频拍摄地点经度
    public String videoLat; //视频拍摄地点纬度
    public String videoRecordTime; //视频拍摄时间
    public String coverVideoImgUrl;
    public String coverImgWidth;
    public String coverImgHeight;

}
