/*
 * One message entry holding a title, an image URL and a redirect URL.
 */
package com.qualerel.diary.user.feedback.obj;

public class MessageListObject {

    public String title;

    public String redirectUrl;

    public String imageUrl;




}
