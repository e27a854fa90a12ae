/*
 * Response holding a member's common travelers in the linkerList field.
 */
package com.qualerel.lib.serv.module.traveler.entity.resbody;

import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;

import java.util.ArrayList;

public class GetTravelersResBody {
    public ArrayList<Traveler> linkerList;
}
