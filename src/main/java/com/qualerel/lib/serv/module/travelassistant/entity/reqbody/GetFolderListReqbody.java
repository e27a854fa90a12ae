/*
 * Request body that asks for one member's journey folders by memberId.
 */
package com.qualerel.lib.serv.module.travelassistant.entity.reqbody;

public class GetFolderListReqbody {
    public String memberId;
}
