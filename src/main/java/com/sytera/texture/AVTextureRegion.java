package com.sytera.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AVTextureRegion extends TextureRegion {

	/**
	 * Whether the texture was rotated or not.
	 */
	private boolean m_Rotated;

	private int m_TrimX;
	private int m_TrimY;
	private final int m_FrameWidth;
	private final int m_FrameHeight;

	/**
	 * trimY is flipped from a top-left offset to a bottom-up one. For example, frameHeight 100,
	 * height 80 and trimY 5 give 100 - (80 - 5) = 25.
	 */
	public AVTextureRegion(Texture texture, int x, int y, int width, int height, int trimX, int trimY, int frameWidth,
			int frameHeight) {
		super(texture, x, y, width, height);

		m_TrimX = trimX;
		m_TrimY = frameHeight - (height - trimY);
		m_FrameWidth = frameWidth;
		m_FrameHeight = frameHeight;
	}

	/** @param rotated whether this texture is rotated */
	public void setRotated(boolean rotated) {
		this.m_Rotated = rotated;
	}

	public void setTrimX(int trimX) {
		m_TrimX = trimX;
	}

	public int getTrimX() {
		return m_TrimX;
	}

	public void setTrimY(int trimY) {
		m_TrimY = trimY;
	}

	public int getTrimY() {
		return m_TrimY;
	}

	public float getFrameWidth() {
		return m_FrameWidth;
	}

	public float getFrameHeight() {
		return m_FrameHeight;
	}

	/**
	 * The constructor applies the trimY conversion again to the value passed in, so the copy's
	 * trimY is set back afterwards.
	 */
	public AVTextureRegion copy() {
		AVTextureRegion copy = new AVTextureRegion(getTexture(), getRegionX(), getRegionY(), getRegionWidth(),
				getRegionHeight(), m_TrimX, m_TrimY, m_FrameWidth, m_FrameHeight);
		copy.setTrimY(m_TrimY);
		return copy;
	}

	/**
	 * Removes one pixel from every edge: width and height shrink by 2 and the origin moves in by
	 * 1, for example to sample away from neighbouring atlas entries.
	 */
	public void shrinkOnePixel() {
		setRegionWidth(getRegionWidth() - 2);
		setRegionHeight(getRegionHeight() - 2);

		setRegionX(getRegionX() + 1);
		setRegionY(getRegionY() + 1);
	}

}
