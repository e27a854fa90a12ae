/*
 * Serializable pair of a selected project's name and id, both strings.
 */
package com.qualerel.diary.user.feedback.obj;

import java.io.Serializable;

public class SelectedProjectInfo implements Serializable {
    /**
     * 项目名称
     */
    public String projectName;
    /**
     * 项目ID
     */
    public String projectId;
}
