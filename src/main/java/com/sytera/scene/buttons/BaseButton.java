/*
 * A two-image button: the unpressed and pressed entities are both children, and only one is
 * visible at a time. contains also does hover tracking, showing the pressed image whenever the
 * point is inside. onRelease switches back to the unpressed image.
 */
package com.sytera.scene.buttons;

import com.sytera.math.Point;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BaseButton extends AVButton {

	protected Entity m_Unpressed;
	protected final Entity m_Pressed;

	public BaseButton(TextureRegion unpressed, TextureRegion pressed) {
		m_Unpressed = new AVSprite(unpressed);
		m_Pressed = new AVSprite(pressed);
		addChild(m_Unpressed);
		addChild(m_Pressed);
		m_Pressed.visible = false;
	}
	
	public void unpress(){
		m_Pressed.visible = false;
		m_Unpressed.visible = true;
	}

	public BaseButton(Entity unpressed, Entity pressed) {
		m_Unpressed = unpressed;
		m_Pressed = pressed;
		addChild(m_Unpressed);
		addChild(m_Pressed);
		m_Pressed.visible = false;
	}

	@Override
	public boolean contains(float tX, float tY) {

		boolean contains = false;

		// The hit box runs from the local origin to the unpressed child's far corner, with both
		// corners scaled through getGlobal; points on the edges count as inside.
		Point baseLeft = getGlobal(new Point(0, 0));
		Point topRight = getGlobal(new Point(m_Unpressed.getX() + m_Unpressed.getWidth(), m_Unpressed.getY() + m_Unpressed.getHeight()));

		if (tY >= baseLeft.y && tY <= topRight.y && tX >= baseLeft.x && tX <= topRight.x)
			contains = true;

		// Every hit test flips the visible image to match its result.
		m_Pressed.visible = contains;
		m_Unpressed.visible = !contains;

		return contains;
	}

	@Override
	public float getWidth() {
		// Size comes from the unpressed image only, times this button's own scale.
		return m_Unpressed.getWidth() * scaleX;
	}

	@Override
	public float getHeight() {
		return m_Unpressed.getHeight() * scaleY;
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
