package com.sytera.androidinterface;

/**
 * What a native dialog runs when answered; the dialogs only pass it on.
 */
public interface DialogMethods {
}
