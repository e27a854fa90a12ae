/*
 * Response body listing the URL objects returned for uploaded feedback images.
 */
package com.qualerel.diary.user.feedback.resbody;

import com.qualerel.diary.user.feedback.obj.FeedBackURLObject;

import java.util.ArrayList;

public class ClientFeedBackUpImgResBody {

    public ArrayList<FeedBackURLObject> feedBackURLList;

}
