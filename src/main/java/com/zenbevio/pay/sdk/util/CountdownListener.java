package com.zenbevio.pay.sdk.util;

/**
 * The screens' name for a TickListener.
 */
public interface CountdownListener extends TickListener {
}
