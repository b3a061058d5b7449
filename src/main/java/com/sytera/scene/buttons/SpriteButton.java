/*
 * A single-image button: hit testing uses the box of its one child entity, and nothing visual
 * changes on press or release. onRelease calls the empty unpress, so a subclass that overrides
 * unpress gets its release reaction from there.
 */
package com.sytera.scene.buttons;

import com.sytera.math.Point;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteButton extends AVButton {

	protected Entity m_Unpressed;

	public SpriteButton(TextureRegion sprite) {

		m_Unpressed = new AVSprite(sprite);

		addChild(m_Unpressed);

	}

	public void unpress(){

	}

	public SpriteButton(Entity unpressed) {
		m_Unpressed = unpressed;
		addChild(m_Unpressed);
	}

	@Override
	public boolean contains(float tX, float tY) {

		boolean contains = false;

		// The box runs from the local origin to the child's far corner, with both corners scaled
		// through getGlobal; points on the edges count as inside. Unlike the pressed-state
		// buttons, this check changes no visual state.
		Point baseLeft = getGlobal(new Point(0, 0));
		Point topRight = getGlobal(new Point(m_Unpressed.getX() + m_Unpressed.getWidth(), m_Unpressed.getY() + m_Unpressed.getHeight()));

		if (tY >= baseLeft.y && tY <= topRight.y && tX >= baseLeft.x && tX <= topRight.x)
			contains = true;

		return contains;
	}

	@Override
	public float getWidth() {
		// Size comes from the child only, times this button's own scale.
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
