/*
 * Builds a tree of drawable scene nodes: each node holds an ordered child list and a parent link,
 * and addChild and removeChild keep the two in step. Drawing, alpha and the three-argument hit
 * test recurse down through the children in list order. getGlobal and the global scale getters
 * climb up through the parents, multiplying by each layer's scaleX and scaleY. The base class
 * reports zero size and position and no hit for the two-argument contains.
 */
package com.sytera.scene;

import com.sytera.math.Point;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Layer {
	public Layer parent;
	protected List<Layer> m_Children;

	public boolean visible = true;

	public boolean contains(float tX, float tY) {
		return false;
	}

	/**
	 * Reports a hit if any child reports one, checking in list order and stopping at the first;
	 * with no children it returns false.
	 */
	public boolean contains(float tX, float tY, boolean win) {

		for (int i = 0; i < m_Children.size(); i++) {
			if (m_Children.get(i).contains(tX, tY, win)) {
				return true;
			}
		}
		return false;

	}

	public Layer() {
		m_Children = new ArrayList<Layer>(0);
	}

	public void addChild(Layer child) {
		// Only the parent link is replaced; any previous parent's list still holds the child.
		child.setParent(this);
		m_Children.add(child);
	}

	public void addChild(Layer child, int position) {
		child.setParent(this);
		// The position follows List.add bounds (0 to size inclusive); earlier children are drawn
		// first.
		m_Children.add(position, child);
	}

	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public float getX() {
		return 0;
	}

	public float getY() {
		return 0;
	}

	public float scaleX = 1;
	public float scaleY = 1;

	/**
	 * Scales the given point in place by this layer's scale and then by each ancestor's, returning
	 * the same object; e.g. scale 2 under a parent with scale 3 turns (1,1) into (6,6).
	 */
	public Point getGlobal(Point local) {
		local.x *= scaleX;
		local.y *= scaleY;
		if (parent != null) {
			return parent.getGlobal(local);
		}
		return local;
	}

	/**
	 * Call with 1 to get the product of this layer's and every ancestor's vertical scale.
	 */
	public float getGlobalScaleY(float sY) {
		if (parent != null) {
			return parent.getGlobalScaleY(scaleY * sY);
		}
		return scaleY * sY;
	}

	public float getGlobalScaleX(float sX) {
		if (parent != null) {
			return parent.getGlobalScaleX(scaleX * sX);
		}
		return scaleX * sX;
	}

	public boolean hasParent() {
		return parent != null;
	}

	private void setParent(Layer entity) {
		parent = entity;
	}

	public void draw(SpriteBatch batch) {
		if (visible) {
			// An invisible layer skips its whole subtree.
			for (int i = 0; i < m_Children.size(); i++) {
				m_Children.get(i).draw(batch);
			}
		}
	}

	public void removeChild(Layer e) {
		if (e != null) {
			// Clears the parent link even if e was not in this list.
			m_Children.remove(e);
			e.parent = null;
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAlpha(float a) {
		for (int i = 0; i < m_Children.size(); i++) {
			m_Children.get(i).setAlpha(a);
		}
	}

	public void removeAllChildren() {
		// Children removed here keep their parent links.
		while (m_Children.size() > 0) {
			m_Children.remove(0);
		}
	}

	public int getNumChildren() {
		return m_Children.size();
	}

	public Layer getChild(int i) {
		return m_Children.get(i);
	}

	/**
	 * Climbs to the root and returns the same point object unchanged.
	 */
	public Point getLocal(Point global) {
		if (parent != null) {
			return parent.getLocal(global);
		}
		return global;
	}
}
