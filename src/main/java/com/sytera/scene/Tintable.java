/*
 * Declares tinting by separate RGBA components or by an AVColor.
 */
package com.sytera.scene;

public interface Tintable {

	public void setTint(float r, float g, float b, float a);

	public void setTint(AVColor color);

}
