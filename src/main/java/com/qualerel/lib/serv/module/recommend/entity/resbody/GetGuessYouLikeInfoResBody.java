/*
 * Response wrapper with one field, guessList, initialised to an empty ArrayList rather than null.
 */
package com.qualerel.lib.serv.module.recommend.entity.resbody;

import com.qualerel.lib.serv.module.recommend.entity.obj.GuessUrFovorItemObj;

import java.util.ArrayList;

public class GetGuessYouLikeInfoResBody {
    public ArrayList<GuessUrFovorItemObj> guessList = new ArrayList<GuessUrFovorItemObj>();
}
