/*
 * A button that shrinks its image while a point is over it. The image sits inside an inner holder
 * entity placed at the image's center, and the image is offset back by half its size, so scaling
 * the holder shrinks the image about its center. Children added later also go into the holder and
 * scale with it. contains applies the pressed scale, and onRelease or unpress restores a scale of
 * 1.
 */
package com.sytera.scene.buttons;

import com.sytera.math.Point;
import com.sytera.scene.AVColor;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.Layer;
import com.sytera.scene.Tintable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ScaleButton extends AVButton implements Tintable {

	protected Entity m_Sprite;

	private float m_ScaleFactorX;
	private float m_ScaleFactorY;
	private AVSprite sprite;

	public ScaleButton(TextureRegion region, float scaleFactor) {

		m_Sprite = new Entity();

		sprite = new AVSprite(region);

		sprite.setScaleCenter(sprite.getWidth() / 2, sprite.getHeight() / 2);

		// scaleFactor is a pixel amount: e.g. a 100-pixel-wide image with scaleFactor 10 gives
		// 0.9, so the pressed image is 10 pixels narrower; the two axes get different ratios when
		// width and height differ.
		m_ScaleFactorX = (sprite.getWidth() - scaleFactor) / sprite.getWidth();
		m_ScaleFactorY = (sprite.getHeight() - scaleFactor) / sprite.getHeight();

		m_Sprite.addChild(sprite);

		// The holder is added straight to the list because addChild is overridden to route into
		// the holder, and for the same reason the parent link is set by hand.
		m_Children.add(m_Sprite);
		m_Sprite.parent = this;

		m_Sprite.setPosition(sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.setPosition(-sprite.getWidth() / 2, -sprite.getHeight() / 2);

	}

	@Override
	public void removeAllChildren() {
		// The image is re-added after the holder is cleared, so only the extra children are
		// dropped.
		m_Sprite.removeAllChildren();
		m_Sprite.addChild(sprite);

	}

	public void unpress() {
		m_Sprite.setScale(1, 1);
	}

	@Override
	public boolean contains(float tX, float tY) {

		boolean contains = false;

		Point baseLeft = getGlobal(new Point(0, 0));
		// Dividing by scaleX and scaleY cancels the own scale that getWidth and getHeight include,
		// because getGlobal applies it again.
		Point topRight = getGlobal(new Point(getWidth() / scaleX, getHeight() / scaleY));
		double temp;

		// The corners are swapped so the test still works when a negative scale flips an axis.
		if (baseLeft.x > topRight.x) {
			temp = baseLeft.x;
			baseLeft.x = topRight.x;
			topRight.x = temp;
		}
		if (baseLeft.y > topRight.y) {
			temp = baseLeft.y;
			baseLeft.y = topRight.y;
			topRight.y = temp;
		}

		if (tY >= baseLeft.y && tY <= topRight.y && tX >= baseLeft.x && tX <= topRight.x)
			contains = true;

		if (contains) {
			m_Sprite.setScale(m_ScaleFactorX, m_ScaleFactorY);
		} else {
			m_Sprite.setScale(1, 1);
		}

		return contains;
	}

	@Override
	public float getWidth() {
		// The width includes the image's own scale as well as this button's scale.
		return sprite.getWidth() * sprite.scaleX * scaleX;
	}

	@Override
	public float getHeight() {
		return sprite.getHeight() * sprite.scaleY * scaleY;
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
		m_Sprite.setScale(1, 1);
	}

	@Override
	public void addChild(Layer child) {
		// Children go into the scaled holder, not directly into this button.
		m_Sprite.addChild(child);
	}

	@Override
	public void removeChild(Layer child) {
		m_Sprite.removeChild(child);
	}

	@Override
	public void setTint(float r, float g, float b, float a) {
		m_Sprite.setTint(r, g, b, a);
	}

	@Override
	public void setTint(AVColor c) {
		this.setTint(c.r, c.g, c.b, c.a);
	}

	@Override
	public void onTouchUp(float x, float y) {
		
	}
}
