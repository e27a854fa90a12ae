package com.qualerel.lib.serv.zxing.common;

/**
 * Hands out the implementation of a platform-dependent interface; here that is always the default
 * one given by the subclass.
 */
public abstract class PlatformSupportManager<T> {

    private final Class<T> managedInterface;
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        if (!managedInterface.isInterface()) {
            throw new IllegalArgumentException();
        }
        if (!managedInterface.isInstance(defaultImplementation)) {
            throw new IllegalArgumentException();
        }
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    public final T build() {
        return managedInterface.cast(defaultImplementation);
    }
}
