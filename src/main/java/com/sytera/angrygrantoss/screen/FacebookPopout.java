/*
 * An empty class with no fields or methods.
 */
package com.sytera.angrygrantoss.screen;

public class FacebookPopout {
}
