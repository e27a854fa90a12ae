/*
 * Response to creating a journey: the id of the new folder.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.resbody;

public class SaveJourneyResbody {
    public String folderId;
}
