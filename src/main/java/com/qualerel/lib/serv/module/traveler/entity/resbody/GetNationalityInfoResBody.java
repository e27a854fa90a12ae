/*
 * Response holding the nationality list, one NationalityInfo per entry.
 */
package com.qualerel.lib.serv.module.traveler.entity.resbody;

import com.qualerel.lib.serv.module.traveler.entity.obj.NationalityInfo;

import java.util.ArrayList;

public class GetNationalityInfoResBody {
    public ArrayList<NationalityInfo> interFlightCountryList;
}
