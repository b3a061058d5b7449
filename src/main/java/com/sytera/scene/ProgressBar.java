/*
 * Draws a bar image with a fill image over it, cropped to a progress fraction, placed by the
 * entity's position, rotation and scale. setProgress clamps the fraction to the 0..1 range. draw
 * builds the transform on the batch's matrix, crops the fill, draws both images and then restores
 * the saved matrix.
 */
package com.sytera.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class ProgressBar extends Entity {

	/**
	 * The fraction of the fill shown, kept within 0..1 by setProgress.
	 */
	private float m_Progress = 0;

	private TextureRegion m_Bar;
	private TextureRegion m_Fill;

	/** false = horizontal, true = vertical **/
	private boolean m_Vertical;

	public ProgressBar(TextureRegion bar, TextureRegion fill, boolean vertical) {
		m_Bar = bar;
		m_Fill = fill;
		m_Vertical = vertical;
	}

	public ProgressBar(TextureRegion bar, TextureRegion fill) {
		this(bar, fill, false);
	}

	/**
	 * Reused on each draw rather than allocated per frame.
	 */
	Matrix4 origMatrix = new Matrix4();

	@Override
	public void draw(SpriteBatch batch) {
		// A zero scale on either axis skips drawing entirely.
		if (visible && scaleX != 0 && scaleY != 0) {

			// origMatrix keeps a copy of the batch's matrix, which m2 then transforms in place.
			origMatrix.set(batch.getTransformMatrix());
			Matrix4 m2 = batch.getTransformMatrix();

			m2.translate(x, y, 0);
			m2.rotate(0f, 0f, 1f, rotation);
			m2.scale(scaleX, scaleY, 1);

			batch.setTransformMatrix(m2);

			// crop the fill region to the current progress
			TextureRegion temp;

			if (!m_Vertical) {
				// Horizontal keeps the left part: e.g. a width of 200 at progress 0.25 gives 50
				// pixels, truncated by the int cast.
				temp = new TextureRegion(m_Fill.getTexture(), m_Fill.getRegionX(), m_Fill.getRegionY(), (int) (m_Fill.getRegionWidth() * m_Progress), m_Fill.getRegionHeight());
			} else {
				// Vertical keeps the last ht rows of the region: e.g. a height of 100 at progress
				// 0.3 gives ht 30 and py = regionY + 70.
				int ht = (int) (m_Fill.getRegionHeight() * m_Progress);
				int py = m_Fill.getRegionY() + m_Fill.getRegionHeight() - ht;
				temp = new TextureRegion(m_Fill.getTexture(), m_Fill.getRegionX(), py, m_Fill.getRegionWidth(), ht);

			}

			// Both images are drawn at the local origin, with the fill drawn after the bar.
			batch.draw(m_Bar, 0, 0);
			batch.draw(temp, 0, 0);

			// return back the matrix transformation
			batch.setTransformMatrix(origMatrix);

		}
	}

	@Override
	public float getWidth() {
		return m_Bar.getRegionWidth();
	}

	@Override
	public float getHeight() {
		return m_Bar.getRegionHeight();
	}

	public void setProgress(float p) {
		if (p > 1.0f) {
			p = 1f;
		} else if (p < 0f) {
			p = 0;
		}
		m_Progress = p;
	}

	public float getVal() {
		return m_Progress;
	}
}
