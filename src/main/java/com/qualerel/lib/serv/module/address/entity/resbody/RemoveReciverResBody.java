/*
 * Empty response body with no fields.
 */
package com.qualerel.lib.serv.module.address.entity.resbody;

public class RemoveReciverResBody {
}
