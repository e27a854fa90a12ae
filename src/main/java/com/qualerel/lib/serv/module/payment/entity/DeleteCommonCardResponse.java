/*
 * Empty response type for deleting a common card; it declares no fields.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class DeleteCommonCardResponse {
}
