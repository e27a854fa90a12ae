/*
 * Request to insert or update a whole note: base info plus flat lists of journeys, POIs and POI
 * items. These are linked by journeyCode and poiCode rather than by nesting, and taskId is sent
 * alongside.
 */
package com.qualerel.diary.diary.entity.reqbody;

import com.qualerel.diary.diary.entity.object.DiaryBaseInfoObject;
import com.qualerel.diary.diary.entity.object.JourneyObject;
import com.qualerel.diary.diary.entity.object.PoiItemObject;
import com.qualerel.diary.diary.entity.object.PoiObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * nt:插入或修改游记
 */
public class GetYouJiUploadReqBody implements Serializable{
   public DiaryBaseInfoObject baseInfoModel;
   public ArrayList<JourneyObject> journeysList;
   public ArrayList<PoiObject> poisList;
   public ArrayList<PoiItemObject> poiItemsList;
   public String taskId;                     //此属性只是用于插入或修改游记
}
