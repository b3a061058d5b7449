/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sytera.gran;

public class Smoke {
}
