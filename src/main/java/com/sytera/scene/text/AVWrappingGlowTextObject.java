/*
 * Lays a string out into lines no wider than a maximum width and draws each glyph twice: first a
 * glow glyph from a second font, then the main glyph on top. setText splits the text on spaces,
 * turns each character into regions from both fonts, and wraps words into parallel line lists with
 * one recorded width per line. draw reads those lists and places glyphs by the current
 * justification, using the same 10-unit word gap as layout. The main glyphs cycle through a colour
 * array, while the glow glyphs use white at the current alpha.
 */
package com.sytera.scene.text;

import com.sytera.scene.AVColor;
import com.sytera.scene.Entity;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

public class AVWrappingGlowTextObject extends Entity implements AVText, Tintable
{
    private final AVFont m_Font;
    private AVFont m_GlowFont;
    private final float m_MaxWidth;

    /**
     * The nesting is line, then word, then glyph regions; m_Glowlines has the same shape, so index
     * [i][j][k] in both refers to the same character.
     */
    private final ArrayList<ArrayList<ArrayList<AVFontTextureRegion>>> m_Lines;
    private final ArrayList<ArrayList<ArrayList<AVFontTextureRegion>>> m_Glowlines;
    /**
     * Holds one entry per line in m_Lines, in the same order, which getRenderX uses for
     * justification.
     */
    private final ArrayList<Integer> m_LineWidths;

    /**
     * The last laid-out text; setText compares against it and does nothing when it is unchanged.
     */
    private String m_Contents;
    private float m_Height;
	
    private float m_R = 1f;
    private float m_G = 1f;
    private float m_B = 1f;
    Matrix4 origMatrix = new Matrix4();

    private Justification m_Justification;

    private float m_Spacing;
    private float m_Alpha = 1f;
    /**
     * Indexed cyclically per glyph in the second draw pass, so it must hold at least one colour.
     */
    private AVColor[] m_Colors = {new AVColor(1, 1, 1, 1)};
    private float lineSpacing = 0;

    public AVWrappingGlowTextObject(final AVFont font, final AVFont glowFont, final String contents, float maxWidth)
    {
        m_Font = font;
        m_GlowFont = glowFont;
        m_MaxWidth = maxWidth;
        m_Lines = new ArrayList<ArrayList < ArrayList < AVFontTextureRegion>>>();
        m_Glowlines = new ArrayList<ArrayList < ArrayList < AVFontTextureRegion>>>();
        m_LineWidths = new ArrayList<Integer>();
        m_Justification = Justification.LEFT;
        setText(contents);
    }

    public void setJustification(Justification justification)
    {
        m_Justification = justification;
    }

    /**
     * LEFT starts at 0 and RIGHT at m_MaxWidth minus the line width, so a 60-wide line in 100
     * starts at 40; any other value centres on x itself, so that line starts at -30.
     */
    private float getRenderX(int line)
    {
        float xPos;
        if (m_Justification == Justification.LEFT)
            xPos = 0;
        else if (m_Justification == Justification.RIGHT)
            xPos = (int) (m_MaxWidth - m_LineWidths.get(line));
        else
            xPos = (-m_LineWidths.get(line) / 2);
        return xPos;
    }

    /**
     * Uses region heights, as draw does; setText measures with frame heights instead. An empty
     * word gives 0.
     */
    private float getWordHeight(ArrayList<AVFontTextureRegion> word)
    {
        float wordHeight = 0;

        for (int k = 0; k < word.size(); k++)
            if (word.get(k).getRegionHeight() > wordHeight)
                wordHeight = word.get(k).getRegionHeight();
        return wordHeight;
    }

    @Override
    public void draw(SpriteBatch batch)
    {
        // Skipping zero scales also keeps the 1/scaleX and 1/scaleY undo steps below from dividing
        // by zero.
        if (visible && scaleX != 0 && scaleY != 0)
        {
            origMatrix = batch.getTransformMatrix();
            Matrix4 matrix = batch.getTransformMatrix();
            matrix.translate(x, y, 0);
            matrix.rotate(0, 0, 1, rotation);
            matrix.scale(scaleX, scaleY, 1.0f);

            batch.setTransformMatrix(matrix);

            batch.setColor(m_R, m_G, m_B, m_Alpha);

            // Lines stack downward from y: each line moves yPos lower by its tallest word plus
            // lineSpacing.
            float yPos = 0;

            int i;
            for (i = 0; i < m_Lines.size(); i++)
            {
                float xPos = getRenderX(i);

                float lineHeight = 0;

                ArrayList<ArrayList<AVFontTextureRegion>> line = m_Lines.get(i);
                ArrayList<ArrayList<AVFontTextureRegion>> glowLine = m_Glowlines.get(i);

                for (int j = 0; j < line.size(); j++)
                {
                    ArrayList<AVFontTextureRegion> word = line.get(j);
                    ArrayList<AVFontTextureRegion> glowWord = glowLine.get(j);
                    float wordHeight = getWordHeight(word);
                    if (wordHeight > lineHeight)
                        lineHeight = wordHeight;
                    // Glow glyphs ignore both the tint and m_Colors and keep only the alpha.
                    batch.setColor(1, 1, 1, m_Alpha);

                    for (int k = 0; k < word.size(); k++)
                    {
                        AVFontTextureRegion ch = word.get(k);
                        AVFontTextureRegion gch = glowWord.get(k);

                        // Centres the glow glyph over the main glyph; a 20-wide glow over a
                        // 12-wide glyph shifts left by 4.
                        float xOffset = (gch.getRegionWidth() - ch.getRegionWidth()) / 2;
                        float yOffset = (gch.getRegionHeight() - ch.getRegionHeight()) / 2;

                        batch.draw(gch, xPos - xOffset, yPos - gch.getRegionHeight() - gch.getYOffset() + yOffset);
                        // Advances by the main glyph's width, not the glow's, so both passes place
                        // glyphs at the same x.
                        xPos += ch.getRegionWidth() + m_Spacing;
                    }
                    // The fixed 10-unit word gap matches the one setText adds between words.
                    xPos += 10;
                }
                yPos -= lineSpacing + lineHeight;
            }

            // Starts the second pass over the same lines, so the main glyphs are drawn on top of
            // every glow glyph.
            yPos = 0;
            // The colour index runs on across words and lines and is not reset per word; with two
            // colours, glyphs alternate through the whole text.
            int currentColor = 0;
            for (i = 0; i < m_Lines.size(); i++)
            {
                float xPos = getRenderX(i);

                float lineHeight = 0;

                ArrayList<ArrayList<AVFontTextureRegion>> line = m_Lines.get(i);

                for (int j = 0; j < line.size(); j++)
                {
                    ArrayList<AVFontTextureRegion> word = line.get(j);

                    float wordHeight = getWordHeight(word);
                    if (wordHeight > lineHeight)
                        lineHeight = wordHeight;

                    for (int k = 0; k < word.size(); k++)
                    {
                        AVFontTextureRegion ch = word.get(k);

                        AVColor color = m_Colors[currentColor];
                        currentColor++;
                        if (currentColor >= m_Colors.length)
                            currentColor = 0;

                        batch.setColor(color.r, color.g, color.b, m_Alpha);

                        batch.draw(ch, xPos, yPos - ch.getRegionHeight() - ch.getYOffset());
                        xPos += ch.getRegionWidth() + m_Spacing;
                    }
                    xPos += 10;
                }
                yPos -= lineSpacing + lineHeight;
            }

            // Applies the inverse scale, rotate and translate in reverse order to the matrix
            // before the saved matrix is set back.
            matrix.scale(1.0f / scaleX, 1.0f / scaleY, 1.0f);
            matrix.rotate(0, 0, 1, -rotation);
            matrix.translate(-x, -y, 0);

            batch.setColor(1, 1, 1, 1);
            batch.setTransformMatrix(origMatrix);
        }
    }

    @Override
    public void setText(final String contents)
    {
        // Contents must be non-null, because the split below dereferences it.
        if (m_Contents == null || !m_Contents.equals(contents))
        {
            m_Height = 0;
            while (m_Children.size() > 0)
                m_Children.remove(0);
            m_Contents = contents;
            m_Lines.clear();
            m_Glowlines.clear();
            m_LineWidths.clear();
            // Consecutive spaces produce empty words, and each one still adds a 10-unit gap.
            String[] words = contents.split(" ");

            ArrayList<ArrayList<AVFontTextureRegion>> line = new ArrayList<ArrayList<AVFontTextureRegion>>();
            ArrayList<ArrayList<AVFontTextureRegion>> glowLine = new ArrayList<ArrayList<AVFontTextureRegion>>();

            int xPos = 0;

            int lineHeight = 0;

            for (int i = 0; i < words.length; i++)
            {
                ArrayList<AVFontTextureRegion> word = new ArrayList<AVFontTextureRegion>();
                ArrayList<AVFontTextureRegion> glowWord = new ArrayList<AVFontTextureRegion>();
                int wordWidth = 0;
                int wordHeight = 0;

                for (int j = 0; j < words[i].length(); j++)
                {
                    final char c = words[i].charAt(j);
                    final int charCode = (int) c;

                    final AVFontTextureRegion region = m_Font.getTextureRegion(charCode);
                    final AVFontTextureRegion glowRegion = m_GlowFont.getTextureRegion(charCode);

                    // A character missing from the main font is reported and skipped, so it adds
                    // no width and draws nothing.
                    if (region == null)
                        System.out.println("cannot find " + c + " val = " + charCode);
                    else
                    {
                        word.add(region);
                        glowWord.add(glowRegion);
                        // Each glyph's width includes m_Spacing, so spacing counts once per glyph
                        // in this layout.
                        wordWidth += region.getFrameWidth() + m_Spacing;
                        if (region.getFrameHeight() > wordHeight)
                            wordHeight = (int) region.getFrameHeight();
                    }
                }

                // For example, with m_MaxWidth 100, words of width 40 and 50 both fit (0+40, then
                // 50+50=100), leaving xPos at 110. A 20-wide third word then exceeds the limit and
                // starts a new line.
                if (xPos + wordWidth > m_MaxWidth)
                {
                    // word doesn't fit: finish this line and start a new one
                    m_Lines.add(line);
                    m_Glowlines.add(glowLine);
                    // The stored width includes the trailing 10-unit gap after the line's last
                    // word.
                    m_LineWidths.add(xPos);
                    line = new ArrayList<ArrayList<AVFontTextureRegion>>();
                    glowLine = new ArrayList<ArrayList<AVFontTextureRegion>>();
                    line.add(word);
                    glowLine.add(glowWord);
                    xPos = wordWidth;
                    // Adds the finished line's height plus the spacing between lines; the last
                    // line's height is added after the loop.
                    m_Height += lineHeight + lineSpacing;
                    lineHeight = wordHeight;
                }
                else
                {
                    line.add(word);
                    glowLine.add(glowWord);
                    // The 10 added here is the gap before the next word on this line.
                    xPos += wordWidth + 10;
                    if (wordHeight > lineHeight)
                        lineHeight = wordHeight;
                }
            }

            // Closes the final line, which is always added, so even empty text yields one line.
            m_Height += lineHeight;
            m_LineWidths.add(xPos);
            m_Lines.add(line);
            m_Glowlines.add(glowLine);
        }
    }

    @Override
    public void setTint(float r, float g, float b, float a)
    {
        m_R = r;
        m_G = g;
        m_B = b;
        setAlpha(a);
    }

    @Override
    public void setTint(AVColor c)
    {
        setTint(c.r, c.g, c.b, c.a);
    }

    /**
     * setText skips unchanged text, so m_Contents is cleared first to force a full layout with the
     * new spacing.
     */
    public void setSpacing(float spacing)
    {
        m_Spacing = spacing;
        // Rebuild the layout so line widths take the new spacing into account.
        final String contents = m_Contents;
        m_Contents = null;
        setText(contents);
    }

    @Override
    public float getWidth()
    {
        // Returns the wrap limit, not the widest laid-out line.
        return m_MaxWidth;
    }

    @Override
    public float getHeight()
    {
        return m_Height;
    }

    @Override
    public float getAlpha()
    {
        return m_Alpha;
    }

    @Override
    public void setAlpha(float alpha)
    {
        m_Alpha = alpha;
    }

    public void setColors(AVColor[] colors)
    {
        m_Colors = colors;
    }

    /**
     * Changes only the gap draw uses; m_Height keeps the spacing in effect at the last layout.
     */
    public void setLineSpacing(float spacing)
    {
        lineSpacing = spacing;
    }
}
