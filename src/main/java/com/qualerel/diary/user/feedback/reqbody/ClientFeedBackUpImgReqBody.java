/*
 * Request body carrying the list of image strings to upload.
 */
package com.qualerel.diary.user.feedback.reqbody;

import java.util.ArrayList;

public class ClientFeedBackUpImgReqBody {

    /*1	imageStrList	ArrayList<String>	要上传的图片	*/
    public ArrayList<String> imageStrList;
}
