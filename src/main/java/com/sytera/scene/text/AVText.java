package com.sytera.scene.text;

/**
 * Text that can be rendered with a bitmap font.
 */
public interface AVText {

    /**
     * Set the text to render.
     */
    public void setText(String text);

    /**
     * Set the alpha transparency of the text.
     */
    public void setAlpha(float a);

    /**
     * Current alpha, from 0 for transparent to 1 for opaque.
     */
    public float getAlpha();

    public float getWidth();

    public float getHeight();

    public float getY();

    public float getX();


    /**
     * Horizontal alignment choices for text.
     */
    public static enum Justification {
        LEFT, CENTER, RIGHT;
    }
}
