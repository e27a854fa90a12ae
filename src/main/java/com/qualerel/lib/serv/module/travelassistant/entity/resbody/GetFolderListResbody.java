/*
 * Response body listing a member's journey folders, each with its id, title and travel date range,
 * plus a flag for having none.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.resbody;

import java.util.ArrayList;

public class GetFolderListResbody {
    /**
     * "0" 没有行程
     */
    public String isHaveJourney;
    public ArrayList<FolderItem> folderList;

    public static class FolderItem {
        public String folderId;
        public String title;
        /**
         * yyyy-MM-dd
         */
        public String travelFromDate;
        public String travelEndDate;
    }
}
