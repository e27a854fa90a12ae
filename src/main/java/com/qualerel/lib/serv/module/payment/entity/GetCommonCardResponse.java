/*
 * Response wrapping a CommonCard list that is not initialised and may be null.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class GetCommonCardResponse {
   public ArrayList<CommonCard> cardList;
}
