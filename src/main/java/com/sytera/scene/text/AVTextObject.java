/*
 * Renders one or more lines of text from a single bitmap font, with '#' acting as a line break.
 * setText turns the string into a list of shared glyph regions and records the widest line; it can
 * first add digit grouping to numbers. draw walks that list, moving the pen right for each glyph
 * and down a line at each break marker, under the entity's translation, rotation and scale.
 * contains uses the same breaks to extend its box downward.
 */
package com.sytera.scene.text;

import com.sytera.scene.AVColor;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AVTextObject extends Entity implements AVText, Tintable {
	private final ArrayList<AVFontTextureRegion> m_Chars;
	private float m_Width = 0f;
	private float m_Height;
	private final AVFont m_Font;
	private float m_Alpha = 1f;
	private static int SPACING = 10;
    private static float m_Spacing = 0f;
	private String m_Contents;
	Matrix4 origMatrix = new Matrix4();

    private float m_R = 1, m_G = 1, m_B = 1;

	public static void setSpace(int sp){
		SPACING = sp;
	}

    public void setTint(float r, float g, float b){
        this.setTint(r, g, b, m_Alpha);
    }

    public void setTint(AVColor c){
        this.setTint(c.r, c.g, c.b, c.a);
    }
    
    public static void setSpacing(float spaci){

        m_Spacing = spaci;
    }

	/**
	 * Starts with empty text, so draw shows nothing until setText is called.
	 */
	public AVTextObject(final AVFont font) {
        this(font, "");
    }

    public float getX(){
        return x;
    }

    public boolean contains(float tX, float tY) {
        float upperXBound = y + getHeight();
        float lowerXBound = y;
        // Each break glyph lowers the bottom edge by its frame height. With y 100 and two breaks
        // 24 high, the box spans 52 to 120, and the top uses the fixed line height of 20.
        for (int i = 0; i < m_Chars.size(); i++) {
            if (m_Chars.get(i).getNewLine()) {
                lowerXBound -= m_Chars.get(i).getFrameHeight();
            }
        }

        if (tY >= lowerXBound && tY <= upperXBound) {
            float leftYBound = x;
            // The right edge uses the widest line, not the line at tY.
            float rightYBound = x + getWidth();

            if (tX >= leftYBound && tX <= rightYBound) {
                return true;
            }
        }

        return false;
    }

	public AVTextObject(final AVFont font, final String s) {
		this.m_Chars = new ArrayList<AVFontTextureRegion>();
		this.m_Font = font;

        setText(s);
	}

    /**
     * Passing true formats integer runs with digit grouping before layout.
     */
    public AVTextObject(final AVFont font, final String s, Boolean number) {
        this.m_Chars = new ArrayList<AVFontTextureRegion>();
        this.m_Font = font;

        setText(s, number);
    }


	public void setText(String s, boolean number) {
        // This check compares the unformatted input, and both setText methods share m_Contents. So
        // calling this with number true on text already set without formatting returns without
        // formatting it.
        if(m_Contents != null && m_Contents.equals(s)){
            return;
        }
        while (m_Children.size() > 0) {
            m_Children.remove(0);
        }

        String test = "#";
        // m_Contents keeps the raw input, so getText never returns the grouped form.
        m_Contents = s;


        int tempWidth = 0;
        m_Width = 0;
        this.m_Chars.clear();

        if(number) {

            // split at whitespace and letter/digit boundaries so each number can be formatted with grouping
            String[] stringArray = s.split("(?=[ \\n])|(?<=[ \\n])|(?<=[A-z])(?=[0-9])|(?<=[0-9])(?=[A-z])");
            // Example: "Score 12000" splits into "Score", " " and "12000", then rejoins as "Score
            // 12,000" using the default locale's grouping separator.
            s = "";

            for (int i = 0; i < stringArray.length; i++) {
                int amount;
                try {
                    // A piece that fails to parse is kept unformatted. Values outside the int
                    // range are also kept as they are.
                    amount = Integer.parseInt(stringArray[i]);

                    DecimalFormat formatter = new DecimalFormat("#,###");
                    stringArray[i] = formatter.format(amount);

                    s += stringArray[i];
                } catch (Exception e) {
                    s += stringArray[i];
                }

            }
        }

        tempWidth = 0;
        m_Width = 0;
            this.m_Chars.clear();

            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                int val = (int) (c);
                AVFontTextureRegion t = m_Font.getTextureRegion(val);
                if (s.charAt(i) == test.charAt(0)) {
                    if (t != null) {
                        // The flag is set on the font's shared region. From then on, that font's
                        // '#' region counts as a break in every text object that draws it.
                        t.setNewLine(true);
                    }
                    // tempWidth starts again at each break. The '#' glyph's own width is added
                    // to the next line.
                    if (tempWidth > m_Width) {
                        m_Width = tempWidth;
                    }
                    tempWidth = 0;

                }
                // Unknown characters are logged and dropped, adding no width and no break.
                if (t == null) {
                    Gdx.app.log("AVTextObject", "could not find " + c);
                } else {
                    m_Chars.add(t);

                    tempWidth += t.getFrameWidth();


                    // m_Height only grows across calls, and getHeight does not read it.
                    if (t.getFrameHeight() > m_Height) {
                        m_Height = t.getFrameHeight();
                    }
                }
            }

            // Closes the last line, which has no marker after it.
            if (tempWidth > m_Width) {
                m_Width = tempWidth;
            }

    }


    /**
     * Same layout as the two-argument form with number false.
     */
    public void setText(final String s) {
        if(m_Contents != null && m_Contents.equals(s)){
            return;
        }
        while (m_Children.size() > 0) {
            m_Children.remove(0);
        }

        String test = "#";
        m_Contents = s;


        int tempWidth = 0;
        m_Width = 0;

        this.m_Chars.clear();

            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                int val = (int) (c);
                AVFontTextureRegion t = m_Font.getTextureRegion(val);

                if (s.charAt(i) == test.charAt(0)) {
                    if (t != null) {
                        t.setNewLine(true);
                    }
                    if (tempWidth > m_Width) {
                        m_Width = tempWidth;
                    }
                    tempWidth = 0;

                }

                if (t == null) {
                    Gdx.app.log("AVTextObject", "could not find " + c);
                } else {
                    m_Chars.add(t);
                    tempWidth += t.getFrameWidth();


                    if (t.getFrameHeight() > m_Height) {
                        m_Height = t.getFrameHeight();
                    }
                }
            }

            if (tempWidth > m_Width) {
                m_Width = tempWidth;
            }
    }


    /**
     * Same effect as the four-argument setTint.
     */
    public void setColor(float r, float g, float b, float a){
        m_R = r;
        m_G = g;
        m_B = b;
        m_Alpha = a;

        for(int i = 0; i < m_Children.size(); i++){
            if(m_Children.get(i) instanceof AVSprite){
                ((AVSprite) m_Children.get(i)).setTint(r, g, b, a);
            }
        }
    }


    @Override
    public void draw(final SpriteBatch spriteBatch) {
        if (!visible)
            return;

        Matrix4 m2 = spriteBatch.getTransformMatrix();

        // Copies the values before m2, the batch's own matrix, is changed in place, so they can be
        // restored after drawing.
        origMatrix.set(spriteBatch.getTransformMatrix());


        m2.translate(x, y, 0);

        m2.rotate(0, 0, 1, rotation);
        m2.scale(scaleX, scaleY, 1);


        spriteBatch.setTransformMatrix(m2);

        spriteBatch.setColor(m_R, m_G, m_B, m_Alpha);

        int pos = 0;
        int yPos = 0;

        // Glyph x offsets and m_Spacing are not applied here. Glyphs sit edge to edge with their
        // bottom edges on each line's y.
        for (int i = 0; i < m_Chars.size(); i++) {

            // a newline marker moves drawing down one line and back to the start
            if(m_Chars.get(i).getNewLine()){
                // The marker itself is not drawn and does not advance pos. A '#' glyph 24 high
                // moves the next line down by 24.
                yPos -= m_Chars.get(i).getFrameHeight();
                pos = 0;


            }else {
                spriteBatch.draw(m_Chars.get(i), pos, yPos);
                pos += m_Chars.get(i).getFrameWidth();
            }
        }

        spriteBatch.setTransformMatrix(origMatrix);
    }

	public float getHeight() {
		// The fixed height of one line, unscaled and independent of the number of breaks.
		return m_Font.getLineHeight();
	}

    public float getWidth() {
        // Width of the widest line in unscaled pixels, as set by setText.
        return m_Width;
    }

	public float getY() {
		return y;
	}


    @Override
    public void setAlpha(float a) {
        m_Alpha = a;
        for(int i = 0; i < m_Children.size(); i++){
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
        for(int i = 0; i < m_Children.size(); i++){

            if(m_Children.get(i) instanceof AVSprite){
                ((AVSprite) m_Children.get(i)).setTint(r, g, b, a);
            }
        }
    }

    public String getText(){
        return m_Contents;
    }
}
