/*
 * A vertical drag-scrolling container whose children sit in one inner entity, with that entity's y
 * as the scroll offset. A press stores the starting touch and offset, each move shifts the
 * contents with the finger, and positions past 0 or the limit are damped. Releasing either springs
 * back from an overshoot or starts a fling from the recent touch history, and update moves the
 * contents each frame. Drawing can clip to the collision rectangle with a scissor test.
 */
package com.sytera.scene.scroll;

import com.sytera.core.AVGame;
import com.sytera.math.AVMathFunctions;
import com.sytera.math.Point;
import com.sytera.math.Rectangle;
import com.sytera.scene.Entity;
import com.sytera.scene.Layer;
import com.sytera.utils.FixedSizeQueue;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AVVerticalScroll extends AVScroll {

	private Entity m_Contents;
	private float m_StartY;
	private boolean m_Touching;
	private float m_MyStartY;
	private Rectangle m_Collision;
	private FixedSizeQueue<Point> m_TouchHistory;
	private float m_Speed;
	private float m_TotalOffset;
	private final int m_Limit;
	private long m_ReleaseTime;
	private boolean m_UsesMask;

	public AVVerticalScroll(final int limit, final Rectangle collision) {
		this(limit, collision, true);
	}

	public AVVerticalScroll(final int limit, final Rectangle collision,
			boolean usesMask) {
		m_UsesMask = usesMask;
		m_Collision = collision;
		m_Limit = limit;
		// Children are added to this entity rather than directly, so moving its y scrolls them all
		// together.
		m_Contents = new Entity();
		m_Children.add(m_Contents);
		m_Contents.parent = this;

		m_TouchHistory = new FixedSizeQueue<Point>(Point.class, 4);
	}

	public void addChild(Layer child) {
		super.addChild(child);
		m_Contents.addChild(child);
	}

	public void removeChild(Layer child) {
		super.removeChild(child);
		m_Contents.removeChild(child);
	}

	@Override
	public boolean contains(float tX, float tY) {
		Point baseLeft = getGlobal(new Point(m_Collision.getX(), m_Collision
				.getY()));
		Point topRight = getGlobal(new Point(m_Collision.getX()
				+ m_Collision.width, m_Collision.getY() + m_Collision.height));
		if (tY >= baseLeft.y && tY <= topRight.y && tX >= baseLeft.x
				&& tX <= topRight.x) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public float getWidth() {
		return m_Collision.getWidth() * scaleX;
	}

	@Override
	public float getHeight() {
		return m_Collision.getHeight() * scaleY;
	}

	@Override
	public void sendTouchInfo(float tX, float tY) {
		super.sendTouchInfo(tX, tY);
		if (m_Touching) {
			m_TouchHistory.add(new Point(tX, tY));
			// For example, with a start offset of 50, a press at y 100 and a touch now at 130, y
			// becomes 80.
			m_Contents.y = m_MyStartY - (m_StartY - tY);
			float offset = (m_Contents.y - m_MyStartY);
			if (offset > m_TotalOffset) {
				m_TotalOffset = offset;
			}
			// Overshoot is cut to a third: with a limit of 60 and y at 80, endOffset is -20, so y
			// becomes about 66.7; below zero, -30 becomes -10.
			if (m_Contents.y > m_Limit) {
				float endOffset = m_Limit - m_Contents.y;
				m_Contents.y = m_Limit - endOffset / 3;
			}
			if (m_Contents.y < 0) {
				float endOffset = m_Contents.y;
				m_Contents.y = endOffset / 3;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (m_UsesMask) {
			// The batch is ended first so sprites already queued are flushed unclipped, and it is
			// begun again at the end so the caller's later end call still matches.
			batch.end();
			Point bl = getGlobal(new Point(m_Collision.xPos, m_Collision.yPos));
			Point tr = getGlobal(new Point(m_Collision.xPos + m_Collision.width,
					m_Collision.yPos + m_Collision.height));
			// GL_SCISSOR_TEST
			Gdx.gl.glEnable(3089);
			// Virtual units are scaled to pixels and shifted by half the screen because the camera
			// is centred on 0,0: with 800 virtual and 1600 actual width, x -100 maps to pixel 600.
			float widMul = (float) AVGame.getActualScreenWidth()
					/ AVGame.getScreenWidth();
			float heiMul = (float) AVGame.getActualScreenHeight()
					/ AVGame.getScreenHeight();

			Gdx.gl.glScissor((int) (bl.x * widMul + AVGame
					.getActualScreenWidth() / 2), (int) (bl.y * heiMul + AVGame
					.getActualScreenHeight() / 2), (int) ((tr.x - bl.x) * widMul),
					(int) ((tr.y - bl.y) * heiMul));
			batch.begin();
			super.draw(batch);
			batch.end();
			Gdx.gl.glDisable(3089);
			batch.begin();
		} else {
			super.draw(batch);
		}
	}

	@Override
	public void onPress(float tX, float tY) {
		super.onPress(tX, tY);
		m_Speed = 0;
		m_Touching = true;
		m_StartY = tY;
		m_MyStartY = m_Contents.y;
		// The history is emptied so a fling uses only points from this drag.
		while (m_TouchHistory.remove() != null) {
		}
	}

	@Override
	public void onRelease(float tX, float tY) {
		super.onRelease(tX, tY);
	}

	@Override
	public void onClick(float tX, float tY) {
		super.onClick(tX, tY);
	}

	@Override
	public float getScroll() {
		return m_Contents.y;
	}

	@Override
	public void setScroll(float m_scrollPosition) {
		m_Contents.y = m_scrollPosition;
	}

	@Override
	public void update(float deltaTime) {
		if (m_Contents.y > m_Limit) {
			// The speed grows more negative each frame, pulling the contents back until they are
			// clamped at the limit.
			m_Speed -= deltaTime * 100;
			m_Contents.y += m_Speed * deltaTime;
			if (m_Contents.y < m_Limit) {
				m_Contents.y = m_Limit;
				m_Speed = 0;
			}
		} else if (m_Contents.y < 0) {
			m_Speed += deltaTime * 100;
			m_Contents.y += m_Speed * deltaTime;
			if (m_Contents.y > 0) {
				m_Contents.y = 0;
				m_Speed = 0;
			}
		} else if (!m_Touching && m_Speed != 0) {
			// The fling fades linearly over half a second: 0.25 s after release the speed is
			// applied at half strength.
			float time = (System.currentTimeMillis() - m_ReleaseTime) / 1000f;
			float stopPeriod = 0.5f;
			if (time > stopPeriod) {
				m_Speed = 0;
			} else {
				m_Contents.y += m_Speed * (stopPeriod - time)
						* (1 / stopPeriod) * deltaTime;
			}
			if (m_Contents.y > m_Limit) {
				m_Contents.y = m_Limit;
				m_Speed = 0;
			} else if (m_Contents.y < 0) {
				m_Contents.y = 0;
				m_Speed = 0;
			}
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		if (m_Touching) {
			m_Touching = false;

			if (m_Contents.y > m_Limit) {
				m_Speed = -700;
			} else if (m_Contents.y < 0) {
				m_Speed = 700;
			} else {
				m_Speed = 0;
				// p1 is the oldest stored point and p2 the newest; with y values 10 and 40 the
				// speed is 30 / 0.0667, about 450.
				Point p1 = m_TouchHistory.remove();
				Point p2 = p1;
				boolean looking = true;
				while (looking) {
					Point temp = m_TouchHistory.remove();
					if (temp == null) {
						looking = false;
					} else {
						p2 = temp;
					}
				}
				if (p1 != null && p2 != null) {
					if (AVMathFunctions.distanceBetweenPoints(p1, p2) > 3) {
						m_Speed = (float) (p2.y - p1.y) / 0.066666666f;
					}
				}
			}
			m_ReleaseTime = System.currentTimeMillis();
		}
	}
}
