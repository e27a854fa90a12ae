package com.qualerel.net;

/**
 * Something that can tell whether it is complete enough to be used.
 */
public interface IVerification {
    boolean isValid();
}
