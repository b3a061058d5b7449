/*
 * Maps linear progress t to an eased value, with type choosing IN, OUT or INOUT.
 */
package com.sytera.scene.transitions.eases;

public abstract class Ease {

	public static enum Type {
		IN, OUT, INOUT
	};

	public Type type = Type.INOUT;

	public abstract float getValue(float t);
}
