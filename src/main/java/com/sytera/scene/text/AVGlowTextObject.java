/*
 * Renders a single line of text twice: first the glow font's glyphs, centred behind each
 * character, then the main font's glyphs, tinted, over them. setText fills two parallel region
 * lists and sums the width. draw then makes two passes with identical pen positions under the
 * entity's translation, rotation and scale. Character spacing and the width of a space are static,
 * so they apply to every instance.
 */
package com.sytera.scene.text;

import com.sytera.scene.AVColor;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

public class AVGlowTextObject extends Entity implements AVText, Tintable {
    /**
     * Index i of m_TopChars and m_GlowChars always refers to the same character, because setText
     * adds to both lists or to neither.
     */
    private final ArrayList<AVFontTextureRegion> m_TopChars;
    private final ArrayList<AVFontTextureRegion> m_GlowChars;
    private float m_Width = 0f;
    private float m_Height;
    private final AVFont m_Font;
    private final AVFont m_Glow;
    private float m_Alpha = 1f;
    /**
     * Width given to each space by later setText calls. Changing it does not resize text that is
     * already built.
     */
    private static int SPACING = 10;
    /**
     * Extra gap added after every glyph when drawing. It is not counted in getWidth.
     */
    private static float m_Spacing = 0f;
    private String m_Contents;
    Matrix4 origMatrix = new Matrix4();

    private float m_R = 1, m_G = 1, m_B = 1;

    public static void setSpace(int sp) {
        SPACING = sp;
    }

    public void setTint(float r, float g, float b) {
        this.setTint(r, g, b, m_Alpha);
    }

    public void setTint(AVColor c) {
        this.setTint(c.r, c.g, c.b, c.a);
    }

    public static void setSpacing(float spaci) {
        m_Spacing = spaci;
    }

    public float getX() {
        return x;
    }

    /**
     * Hit test against the box from (x, y) to (x + getWidth(), y + getHeight()), edges included.
     * Rotation is ignored.
     */
    public boolean contains(float tX, float tY) {
        float upperXBound = y + getHeight();
        float lowerXBound = y;

        if (tY >= lowerXBound && tY <= upperXBound) {
            float leftYBound = x;
            float rightYBound = x + getWidth();

            if (tX >= leftYBound && tX <= rightYBound) {
                return true;
            }
        }

        return false;
    }

    public AVGlowTextObject(final AVFont font, final AVFont glow, final String s) {
        this.m_GlowChars = new ArrayList<AVFontTextureRegion>();
        this.m_TopChars = new ArrayList<AVFontTextureRegion>();
        this.m_Font = font;
        this.m_Glow = glow;

        setText(s);
    }


    public void setText(final String s) {
        if (m_Contents != null && m_Contents.equals(s)) {
            return;
        }
        while (m_Children.size() > 0) {
            m_Children.remove(0);
        }
        m_Contents = s;

        m_Width = 0;

        this.m_TopChars.clear();
        this.m_GlowChars.clear();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int val = (int) (c);
            AVFontTextureRegion t = m_Font.getTextureRegion(val);
            AVFontTextureRegion t2 = m_Glow.getTextureRegion(val);

            // A space becomes a fresh region SPACING wide and 1 pixel high at the texture's
            // corner. It advances the pen without needing a glyph in either font.
            if (c == ' ') {
                m_Width += SPACING;

                m_TopChars.add(new AVFontTextureRegion(m_Font.getTexture(), 0, 0, SPACING, 1, 0, 0, SPACING, 1, 0, 0));
                m_GlowChars.add(new AVFontTextureRegion(m_Glow.getTexture(), 0, 0, SPACING, 1, 0, 0, SPACING, 1, 0, 0));


            } else {
                // A character missing from either font is logged and skipped in both lists, and
                // adds no width.
                if (t == null) {
                    System.out.println("cannot find " + c + " val = " + val);
                }
                if (t2 == null) {
                    System.out.println("glow cannot find " + c + " val = " + val);
                } else if (t != null) {
                    m_TopChars.add(t);
                    m_GlowChars.add(t2);

                    m_Width += t.getFrameWidth() + t.getXOffset();


                    // m_Height keeps the tallest frame seen over every setText call, because it is
                    // not reset.
                    if (t.getFrameHeight() > m_Height) {
                        m_Height = t.getFrameHeight();
                    }
                }
            }
        }

    }

    public void draw(final SpriteBatch spriteBatch) {
        if (!visible)
            return;

        // In libGDX, getTransformMatrix returns the batch's live matrix, so origMatrix and m2 are
        // one object. The reverse steps after drawing are what restore it.
        origMatrix = spriteBatch.getTransformMatrix();

        Matrix4 m2 = spriteBatch.getTransformMatrix();
        m2.translate(x, y, 0);
        if (rotation != 0) {
            m2.rotate(0, 0, 1, rotation);
        }
        if (scaleX != 1 || scaleY != 1) {
            m2.scale(scaleX, scaleY, 1);
        }


        spriteBatch.setTransformMatrix(m2);


        // glow layer first, centred behind each character
        spriteBatch.setColor(1, 1, 1, m_Alpha);
        int pos = 0;


        for (int i = 0; i < m_TopChars.size(); i++) {
            AVFontTextureRegion top = m_TopChars.get(i);
            AVFontTextureRegion base = m_GlowChars.get(i);

            // Top-aligns glyphs to the line height: with offsets 0, a glyph 16 high gets yPos 20 -
            // 16 = 4, so its top sits at 20.
            float yPos = -m_TopChars.get(i).getFrameHeight() - m_TopChars.get(i).getYOffset() + m_Font.getLineHeight();

            // Centres the glow behind the glyph: a glow 30 wide over a glyph 20 wide shifts left
            // by 5.
            float xOffset = (base.getRegionWidth() - top.getRegionWidth()) / 2;
            float yOffset = (base.getRegionHeight() - top.getRegionHeight()) / 2;
            pos += top.getXOffset();

            spriteBatch.draw(m_GlowChars.get(i), pos - xOffset, yPos - yOffset);
            pos += top.getFrameWidth() + m_Spacing;
        }

        // The tint applies only to the main layer; the glow is drawn white at the same alpha.
        spriteBatch.setColor(m_R, m_G, m_B, m_Alpha);

        pos = 0;
        for (int i = 0; i < m_TopChars.size(); i++) {
            pos += m_TopChars.get(i).getXOffset();
            float yPos = -m_TopChars.get(i).getFrameHeight() - m_TopChars.get(i).getYOffset() + m_Font.getLineHeight();

            spriteBatch.draw(m_TopChars.get(i), pos, yPos);
            pos += m_TopChars.get(i).getFrameWidth() + m_Spacing;
        }


        // Undoes the scale, rotation and translation in reverse order, so the batch matrix ends as
        // it began.
        if (scaleX != 1 || scaleY != 1) {
            m2.scale(1 / scaleX, 1 / scaleY, 1);
        }
        if (rotation != 0) {
            m2.rotate(0, 0, 1, -rotation);
        }
        m2.translate(-x, -y, 0);


        spriteBatch.setColor(1, 1, 1, 1);
        spriteBatch.setTransformMatrix(origMatrix);
    }

    public float getHeight() {
        return m_Font.getLineHeight() * scaleY;
    }

    public float getWidth() {
        return m_Width * scaleX;
    }

    public float getY() {
        return y;
    }


    @Override
    public void setAlpha(float a) {
        m_Alpha = a;
        for (int i = 0; i < m_Children.size(); i++) {
            m_Children.get(i).setAlpha(a);
            m_Alpha = a;
        }
    }

    @Override
    public float getAlpha() {
        return m_Alpha;
    }

    @Override
    public void setTint(float r, float g, float b, float a) {
        m_R = r;
        m_G = g;
        m_B = b;
        m_Alpha = a;
        for (int i = 0; i < m_Children.size(); i++) {

            if (m_Children.get(i) instanceof AVSprite) {
                ((AVSprite) m_Children.get(i)).setTint(r, g, b, a);
            }
        }
    }

    public String getText() {
        return m_Contents;
    }

    public float getR() {
        return m_R;
    }

    public float getG() {
        return m_G;
    }

    public float getB() {
        return m_B;
    }


}
