package com.qualerel.netframe.entity;

/**
 * Passed to IRequestListener.onCanceled.
 */
public class CancelInfo {
}
