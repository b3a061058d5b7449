/*
 * Wraps a string into lines no wider than a maximum width with a single font, then draws each
 * glyph with the tint and alpha under the entity's translation, rotation and scale. setText builds
 * the line lists, recorded widths and total height, and the spacing setters lay the text out
 * again. draw places each line by the current justification, starting at the block's top so the
 * text stacks downward toward y. getWidth and getHeight report the laid-out size multiplied by the
 * entity scale.
 */
package com.sytera.scene.text;

import com.sytera.scene.AVColor;
import com.sytera.scene.Entity;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

public class AVWrappingTextObject extends Entity implements AVText, Tintable
{
	private final AVFont m_Font;
	private final float m_MaxWidth;
	
	/**
	 * The nesting is line, then word, then glyph regions, with one entry in m_LineWidths for each
	 * line.
	 */
	private final ArrayList<ArrayList<ArrayList<AVFontTextureRegion>>> m_Lines;
	private final ArrayList<Integer> m_LineWidths;
	
	private float m_LineSpacing;
	
	private String m_Contents;
	/**
	 * The sum of line heights plus one m_LineSpacing between each pair of lines. It is unscaled;
	 * getHeight applies scaleY.
	 */
	private float m_Height;
	
	private float m_R = 1f;
	private float m_G = 1f;
	private float m_B = 1f;
    Matrix4 origMatrix = new Matrix4();
	
	private Justification m_Justification;
	
	private float m_Spacing;
	private float m_Alpha = 1f;
	
	public AVWrappingTextObject(final AVFont font, final String contents, float maxWidth)
	{
		m_Font = font;
		m_MaxWidth = maxWidth;
		m_Lines = new ArrayList<ArrayList<ArrayList<AVFontTextureRegion>>>();
		m_LineWidths = new ArrayList<Integer>();
		m_Justification = Justification.LEFT;
		setText(contents);
	}
	
	public void setJustification(Justification justification)
	{
		m_Justification = justification;
	}
	
	@Override
	public void draw(SpriteBatch batch)
	{
        if(visible) {
            origMatrix.set(batch.getTransformMatrix());
            // getTransformMatrix may return the batch's own matrix; origMatrix holds a copy, so
            // restoring it below puts the batch back as it was.
            Matrix4 matrix = batch.getTransformMatrix();
            matrix.translate(x, y, 0);
            matrix.rotate(0, 0, 1, rotation);
            matrix.scale(scaleX, scaleY, 1.0f);

            batch.setTransformMatrix(matrix);

            batch.setColor(m_R, m_G, m_B, m_Alpha);
            // Starting at m_Height puts the first line's top edge that far above y.
            float yPos = m_Height;

            for (int i = 0; i < m_Lines.size(); i++) {
                float lineHeight = 0;

                ArrayList<ArrayList<AVFontTextureRegion>> line = m_Lines.get(i);
                // RIGHT ends lines at m_MaxWidth and centring uses the middle of m_MaxWidth; a
                // 60-wide line in 100 starts at 40 or 20.
                float xPos;
                if (m_Justification == Justification.LEFT)
                    xPos = 0;
                else if (m_Justification == Justification.RIGHT) {
                    xPos = (int) (m_MaxWidth - m_LineWidths.get(i));
                } else {
                    // centre
                    xPos = (int) ((m_MaxWidth / 2f) - (m_LineWidths.get(i) / 2));
                }

                for (int j = 0; j < line.size(); j++) {
                    ArrayList<AVFontTextureRegion> word = line.get(j);
                    // The line's height is its tallest glyph by region height, while setText
                    // measures height by frame height.
                    float wordHeight = 0;
                    for (int k = 0; k < word.size(); k++)
                        if (word.get(k).getRegionHeight() > wordHeight)
                            wordHeight = word.get(k).getRegionHeight();
                    if (wordHeight > lineHeight)
                        lineHeight = wordHeight;
                    for (int k = 0; k < word.size(); k++) {
                        AVFontTextureRegion ch = word.get(k);
                        batch.draw(ch, xPos, yPos - ch.getRegionHeight() - ch.getYOffset());
                        xPos += ch.getRegionWidth() + m_Spacing;
                    }
                    // The fixed 10-unit word gap matches the one setText adds.
                    xPos += 10;
                }
                // Draw advances by m_LineSpacing, which setText also counts in m_Height, so the
                // last line ends at y.
                yPos -= m_LineSpacing + lineHeight;
            }
            batch.setColor(1, 1, 1, 1);
            batch.setTransformMatrix(origMatrix);
        }
	}
	
	/**
	 * Lays the text out again so the new spacing is counted in the height.
	 */
	public void setLineSpacing(final int spacing)
	{
		m_LineSpacing = spacing;
		layOutAgain();
	}

	/**
	 * setText returns early when the text is unchanged, so the stored text is cleared first.
	 */
	private void layOutAgain()
	{
		final String contents = m_Contents;
		m_Contents = null;
		setText(contents);
	}
	
	@Override
	public void setText(final String contents)
	{
		if(m_Contents == null || !m_Contents.equals(contents))
		{
			m_Height = 0;
			while(m_Children.size() > 0) m_Children.remove(0);
			m_Contents = contents;
			m_Lines.clear();
			m_LineWidths.clear();
			// Contents must be non-null; repeated spaces yield empty words that still add a
			// 10-unit gap.
			String[] words = contents.split(" ");
			
			ArrayList<ArrayList<AVFontTextureRegion>> line = new ArrayList<ArrayList<AVFontTextureRegion>>();
			
			int xPos = 0;
			
			int lineHeight = 0;
			
			for(int i=0;i<words.length;i++)
			{
				ArrayList<AVFontTextureRegion> word = new ArrayList<AVFontTextureRegion>();
				int wordWidth = 0;
				int wordHeight = 0;

				for(int j=0;j<words[i].length();j++)
				{
					final char c = words[i].charAt(j);
					final int charCode = (int)c;
					
					final AVFontTextureRegion region = m_Font.getTextureRegion(charCode);

					// A character missing from the font is reported and skipped, adding no width.
					if(region == null) System.out.println("cannot find " + c + " val = " + charCode);
					else
					{
						word.add(region);
						wordWidth += region.getFrameWidth();
						if(region.getFrameHeight() > wordHeight) wordHeight = (int) region.getFrameHeight();
					}
				}
				// Spacing counts once per glyph, rounded up; 5 glyphs at spacing 1.5 add 8.
				wordWidth += (int) Math.ceil(word.size() * m_Spacing);

				// The isEmpty check keeps a word wider than m_MaxWidth from wrapping onto a line
				// of its own with nothing before it. Such a word sits alone on the current line,
				// and that line can be wider than the limit.
				if (xPos + wordWidth > m_MaxWidth && line.isEmpty() == false)
				{
					// word doesn't fit: finish this line and start a new one
					m_Lines.add(line);
					// Subtracting 10 removes the gap added after the line's last word; the final
					// line is stored with that gap still included.
					m_LineWidths.add(xPos - 10);
					line = new ArrayList<ArrayList<AVFontTextureRegion>>();
					line.add(word);
					xPos = wordWidth;
					m_Height += lineHeight + m_LineSpacing;
					lineHeight = wordHeight;
				}
				else
				{
					line.add(word);
					xPos += wordWidth + 10;
					if(wordHeight > lineHeight) lineHeight = wordHeight;
				}
			}

			// Closes the final line, which is always added, so even empty text yields one line.
			m_Height += lineHeight;
			m_LineWidths.add(xPos);
			m_Lines.add(line);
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
	
	public void setSpacing(float spacing)
	{
		m_Spacing = spacing;
		layOutAgain();
	}

	@Override
	public float getWidth()
	{
		// Returns m_MaxWidth unless a line grew wider than it, such as a single oversized word,
		// and then scales the result by scaleX.
		float maxWidth = m_MaxWidth;
		for(int i=0;i<m_LineWidths.size();i++) {
			if(m_LineWidths.get(i) > maxWidth) {
				maxWidth = m_LineWidths.get(i);
			}
		}
		return maxWidth * scaleX;
	}

	@Override
	public float getHeight()
	{
		return m_Height * scaleY;
	}

	@Override
	public float getAlpha() {
		return m_Alpha;
	}

	@Override
	public void setAlpha(float alpha) {
		m_Alpha = alpha;
	}
}
