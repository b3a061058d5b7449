/*
 * A two-state button that flips between a selected and an unselected image on each click. Both
 * images are children, and the flag decides which one is visible. The constructors set this from
 * the initial flag, and onClick inverts it and then calls onToggle with the new state. Hit testing
 * has no side effects.
 */
package com.sytera.scene.buttons;

import com.sytera.math.Point;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleButton extends AVButton {

	/**
	 * Changes only in onClick after construction, and visibility is updated with it.
	 */
	private boolean m_IsSelected = false;
	protected Entity m_Unselected;
	protected final Entity m_Selected;

	public ToggleButton(Entity unselected, Entity selected, boolean isSelected) {
		m_Unselected = unselected;
		m_Selected = selected;
		addChild(m_Unselected);
		addChild(m_Selected);

		m_IsSelected = isSelected;

		if (m_IsSelected) {
			m_Selected.visible = true;
			m_Unselected.visible = false;
		} else {
			m_Selected.visible = false;
			m_Unselected.visible = true;
		}
	}

	public ToggleButton(TextureRegion unselected, TextureRegion selected, boolean isSelected) {

		m_Unselected = new AVSprite(unselected);
		m_Selected = new AVSprite(selected);
		addChild(m_Unselected);
		addChild(m_Selected);

		m_IsSelected = isSelected;

		if (m_IsSelected) {
			m_Selected.visible = true;
			m_Unselected.visible = false;
		} else {
			m_Selected.visible = false;
			m_Unselected.visible = true;
		}

	}

	/**
	 * An empty hook that runs after each flip, once visibility already matches the new state.
	 */
	public void onToggle(boolean selected) {

	}

	public boolean isSelected() {
		return m_IsSelected;
	}

	@Override
	public boolean contains(float tX, float tY) {

		boolean contains = false;

		Point baseLeft = getGlobal(new Point(0, 0));
		// The hit box is taken from the unselected child only; the selected image's size is not
		// consulted.
		Point topRight = getGlobal(new Point(m_Unselected.getX() + m_Unselected.getWidth(), m_Unselected.getY() + m_Unselected.getHeight()));

		if (tY >= baseLeft.y && tY <= topRight.y && tX >= baseLeft.x && tX <= topRight.x)
			contains = true;

		return contains;
	}

	@Override
	public float getWidth() {
		return m_Unselected.getWidth() * scaleX;
	}

	@Override
	public float getHeight() {
		return m_Unselected.getHeight() * scaleY;
	}

	@Override
	public void onPress(float tX, float tY) {
	}

	@Override
	public void onRelease(float tX, float tY) {
	}

	/**
	 * Being final, the flip cannot be overridden; subclasses react through onToggle instead.
	 */
	@Override
	public final void onClick(float tX, float tY) {
		m_IsSelected = !m_IsSelected;

		if (m_IsSelected) {
			m_Selected.visible = true;
			m_Unselected.visible = false;
		} else {
			m_Selected.visible = false;
			m_Unselected.visible = true;
		}

		onToggle(m_IsSelected);

	}

	@Override
	public void sendTouchInfo(float tX, float tY) {
		
	}

	@Override
	public void onTouchUp(float x, float y) {
		
	}

}
