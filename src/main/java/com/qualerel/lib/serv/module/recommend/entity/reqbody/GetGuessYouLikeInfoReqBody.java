/*
 * Request data holder with only public String fields; the coordinates are sent as text, like the
 * ids.
 */
package com.qualerel.lib.serv.module.recommend.entity.reqbody;

/**
 * 猜你喜欢
 */
public class GetGuessYouLikeInfoReqBody {
    public String cityId;
    public String guessYouLikePosition;
    public String locationCityId;
    public String memberId;
    public String longitude;
    public String latitude;
}
