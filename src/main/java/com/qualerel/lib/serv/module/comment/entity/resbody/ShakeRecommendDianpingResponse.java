/*
 * Response body with a jump flag string and a list of recommended products.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import com.qualerel.lib.serv.module.comment.entity.obj.ShakeRecommend;
import java.util.ArrayList;

public class ShakeRecommendDianpingResponse {
    public String isJump;
    public ArrayList<ShakeRecommend> shakeRecommendList;
}
