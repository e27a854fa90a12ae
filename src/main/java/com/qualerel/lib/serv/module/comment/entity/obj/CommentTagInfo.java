/*
 * Serializable class that currently declares no fields.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

public class CommentTagInfo implements Serializable {

}
