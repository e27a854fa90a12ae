package com.qualerel.net.impl;

/**
 * The HTTP engines HttpTaskFactory can make.
 */
public enum Type {
    OK_HTTP,
    URL_HTTP
}
