/*
 * One sprite placement in an animation frame: which texture id to draw, its position, scale,
 * rotation, and anchor. Animator multiplies the anchor by the region size to get the pivot in
 * pixels.
 */
package com.sytera.angrygrantoss.animator;

public class AnimationChild {

    public int textureId;
    public float x, y;
    public float scaleX = 1, scaleY = 1;
    public float rotation = 0;
    public float anchorX = 0, anchorY = 0;

    public AnimationChild() {

    }

    @Override
    public String toString() {
        return "tid=" + textureId + ",x=" + x + ",y=" + y + ",sx=" + scaleX + ",sy=" + scaleY + ",r=" + rotation + ",ax=" + anchorX + ",ay=" + anchorY;
    }
}
