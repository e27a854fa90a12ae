/*
 * Response body holding the feedback project types and the selected project.
 */
package com.qualerel.diary.user.feedback.resbody;

import com.qualerel.diary.user.feedback.obj.FeedbackProjectTypeObject;
import com.qualerel.diary.user.feedback.obj.SelectedProjectInfo;

import java.util.ArrayList;

public class GetFeedbackProjectTypeListResBody {


    /**
     * Both fields start non-null, so readers need no null check when a response omits them.
     */
    public ArrayList<FeedbackProjectTypeObject> projectTypeList = new ArrayList<>();
    public SelectedProjectInfo selectedProject = new SelectedProjectInfo();

}
