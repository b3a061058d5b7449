/*
 * One placement of a texture id inside a frame: offset, scale, rotation and anchor, with toString
 * listing every field.
 */
package com.sytera.gdxutils.animator;

public class AnimationChild {

    public int textureId;
    public float x, y;
    public float scaleX = 1, scaleY = 1;
    public float rotation = 0;
    public float anchorX = 0, anchorY = 0;

    @Override
    public String toString() {
        return "tid=" + textureId + ",x=" + x + ",y=" + y + ",sx=" + scaleX + ",sy=" + scaleY + ",r=" + rotation + ",ax=" + anchorX + ",ay=" + anchorY;
    }
}
