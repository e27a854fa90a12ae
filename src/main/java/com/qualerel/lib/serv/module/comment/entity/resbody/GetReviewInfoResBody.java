/*
 * Response body for review data: summary strings, review list and sub-score list.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import com.qualerel.lib.serv.module.comment.entity.obj.TripAdviserObject;
import com.qualerel.lib.serv.module.comment.entity.obj.TripAdviserScoreObject;
import java.util.ArrayList;

public class GetReviewInfoResBody {
    public String locationName;
    public String numReviews;
    public String ratingImageUrl;
    public String webUrl;
    /**
     * Both lists are left null unless filled.
     */
    public ArrayList<TripAdviserObject> reviewsList;
    public ArrayList<TripAdviserScoreObject> subratingsList;
}
