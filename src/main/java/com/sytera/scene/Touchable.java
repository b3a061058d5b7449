/*
 * Declares a point hit test plus click, press, release, touch-up and touch-info callbacks for
 * touch input.
 */
package com.sytera.scene;

public interface Touchable {

    public boolean contains(float tX, float tY);

    public void onClick(float tX, float tY);

    public void onTouchUp(float tX, float tY);

    public void sendTouchInfo(float tX, float tY);

    public void onPress(float tX, float tY);

    public void onRelease(float tX, float tY);

}
