/*
 * Response to adding places to a folder: the URL of that folder's detail.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.resbody;

public class SaveJourneyDetailForPoiResbody {
    public String folderDetailUrl;
}
