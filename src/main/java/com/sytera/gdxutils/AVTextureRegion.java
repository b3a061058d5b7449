/*
 * Atlas region that also carries the untrimmed frame size, the trim offsets and a public newLine
 * flag.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AVTextureRegion extends TextureRegion {
    private float frameWidth, frameHeight;
    private int trimX, trimY;
    public boolean newLine;

    public AVTextureRegion(Texture texture, int x, int y, int width, int height, int trimX, int trimY, int frameWidth, int frameHeight) {
        super(texture, x, y, width, height);
        this.trimX = trimX;
        // Re-bases trimY against the frame height: frameHeight 100, region height 80 and trimY 5
        // store 100 - (80 - 5) = 25. setTrimY later stores its argument without this conversion.
        this.trimY = frameHeight - (height - trimY);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void setTrimX(int trimX) {
        this.trimX = trimX;
    }

    public int getTrimX() {
        return trimX;
    }

    public void setTrimY(int trimY) {
        this.trimY = trimY;
    }

    public int getTrimY() {
        return trimY;
    }

    public boolean getNewLine() {
        return newLine;
    }

    public void setNewLine(boolean val) {
        newLine = val;
    }

    public float getFrameWidth() {
        return frameWidth;
    }

    public float getFrameHeight() {
        return frameHeight;
    }
}
