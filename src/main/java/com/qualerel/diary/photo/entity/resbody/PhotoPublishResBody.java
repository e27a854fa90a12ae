/*
 * Serializable publish reply: response type and description, plus the returned lightTravelId and
 * its H5 detail URL.
 */
package com.qualerel.diary.photo.entity.resbody;

import java.io.Serializable;

public class PhotoPublishResBody  implements Serializable{
    public String rspType;
    public String rspDesc;
    public String lightTravelId;
    public String lightTravelH5DetailURL;
}
