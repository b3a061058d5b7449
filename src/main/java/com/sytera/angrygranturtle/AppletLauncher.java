/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.sytera.angrygranturtle;

public class AppletLauncher {}
