/*
 * The JSON's top-level "slots" array is read into the field of that name.
 */
package com.sytera.ads;

/**
 * The ad server's JSON answer: a list of slots.
 */
public class Slots
{
	public Slot[] slots;
}
