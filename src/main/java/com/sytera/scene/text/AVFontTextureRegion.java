/*
 * Adds per-glyph x and y offsets and a line-break flag to a texture region. The offsets are fixed
 * at construction, while text objects set the flag on a '#' glyph and read it when drawing.
 */
package com.sytera.scene.text;

import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.Texture;

public class AVFontTextureRegion extends AVTextureRegion {
    private int m_xOffset;
    private int m_yOffset;
    private boolean newLine = false;

    public AVFontTextureRegion(Texture texture, int x, int y, int width, int height, int trimX, int trimY, int frameWidth, int frameHeight, int xOffset, int yOffset) {
        super(texture, x, y, width, height, trimX, trimY, frameWidth, frameHeight);
        m_yOffset = yOffset;
        m_xOffset = xOffset;
    }

    public int getXOffset() {
        return m_xOffset;
    }

    public int getYOffset() {
        return m_yOffset;
    }

    public void setNewLine(boolean val) {
        newLine = val;

    }

    public boolean getNewLine() {
        return newLine;
    }
}
