/*
 * A button with one image whose tint switches between two colors. contains applies the pressed
 * color when the point is inside and the unpressed color otherwise. onRelease and unpress restore
 * the unpressed color.
 */
package com.sytera.scene.buttons;

import com.sytera.math.Point;
import com.sytera.scene.AVColor;
import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TintButton extends AVButton {

	protected AVSprite m_Sprite;
	protected AVColor m_Unpressed;
	protected AVColor m_Pressed;

	public TintButton(TextureRegion region, AVColor unpressed, AVColor pressed) {

		m_Sprite = new AVSprite(region);
		m_Unpressed = unpressed;
		m_Pressed = pressed;
		// The button starts in the unpressed color.
		m_Sprite.setTint(unpressed);
		addChild(m_Sprite);
		
		

	}

	public void unpress() {
		m_Sprite.setTint(m_Unpressed);
	}

	@Override
	public boolean contains(float tX, float tY) {

		boolean contains = false;

		Point baseLeft = getGlobal(new Point(0, 0));
		// getGlobal applies the scale, so the unscaled sprite size is used here.
		Point topRight = getGlobal(new Point(m_Sprite.getX() + m_Sprite.getWidth(), m_Sprite.getY() + m_Sprite.getHeight()));

		// Points on the edges count as inside.
		if (tY >= baseLeft.y && tY <= topRight.y && tX >= baseLeft.x && tX <= topRight.x)
			contains = true;

		// Any call to contains repaints the tint as a side effect, whatever point is tested.
		if (contains) {
			m_Sprite.setTint(m_Pressed);
		} else {
			m_Sprite.setTint(m_Unpressed);
		}

		return contains;
	}

	@Override
	public float getWidth() {
		return m_Sprite.getWidth() * scaleX;
	}

	@Override
	public float getHeight() {
		return m_Sprite.getHeight() * scaleY;
	}

	@Override
	public void onClick(float tX, float tY) {

	}

	@Override
	public void sendTouchInfo(float tX, float tY) {

	}

	@Override
	public void onPress(float tX, float tY) {

	}

	@Override
	public void onRelease(float tX, float tY) {
		unpress();
	}

	@Override
	public void onTouchUp(float x, float y) {

	}

}
