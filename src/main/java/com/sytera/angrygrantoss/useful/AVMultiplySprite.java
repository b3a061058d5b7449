/*
 * Scene entity that wraps a single sprite and draws it with multiply blending, so it mixes with
 * the colour already in the frame beneath it. Position, rotation, scale, origin and tint all live
 * on the wrapped sprite. Children are drawn through the batch transform so they follow its
 * placement. A family of hit tests serves as button logic. Hover tests enlarge the sprite by 0.1
 * over a baseline scale captured on the first test, and bounded variants widen the hit rectangle.
 * Release tests restore the baseline and clear the grey tint applied by boundContains.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.core.AVGame;
import com.sytera.scene.Entity;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class AVMultiplySprite extends Entity {

    /**
     * Holds all geometry, colour and scale; the Entity getters and setters overridden below read
     * and write it rather than inherited state.
     */
    Sprite sprite;
    /**
     * initX and initY hold the scale captured on the first hover test. Hover enlarges that
     * baseline by 0.1 and release restores it.
     */
    float initX;
    float initY;
    /**
     * Set true on the first hover test and not cleared in this class, so the baseline scale is
     * captured only once.
     */
    boolean pressed;
    /**
     * Offsets added in setPosition; both stay 0 here, so positions pass through unchanged.
     */
    private int trimX = 0, trimY = 0;
    /**
     * Kept so the tint resets can restore the last alpha given to setAlpha instead of forcing full
     * opacity.
     */
    private float alpha = 1f;


    public AVMultiplySprite(final AVTextureRegion textureRegion) {
        sprite = new Sprite(textureRegion);
        // Origin at the bottom-left corner, so rotation and scale pivot there until setScaleCenter
        // or setRotationCenter moves it.
        sprite.setOrigin(0, 0);
    }

    public AVMultiplySprite(final TextureRegion textureRegion) {
        sprite = new Sprite(textureRegion);
        sprite.setOrigin(0, 0);
    }

    /**
     * Hover test against the unscaled sprite rectangle. Inside, it pivots scale around the centre
     * and grows it 0.1 over the baseline; outside, it restores the baseline. Left and bottom edges
     * count as inside, the top edge does not. Example: a baseline of 1.0 gives 1.1 while hovered.
     */
    public boolean contains(final float x, final float y, final AVGame game) {

        if (!pressed) {
            pressed = true;
            initX = getScaleX();
            initY = getScaleY();
        }

        if (x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight()) {
            setScaleCenter(getWidth() / 2, getHeight() / 2);
            setScale(initX + 0.1f, initY + 0.1f);
            return true;
        } else {
            setScale(initX, initY);
            return false;
        }
    }

    /**
     * Same as the three-argument hover test, with the rectangle grown by bound on every side.
     * Bound 10 on a 100-wide sprite at x 0 accepts x from -10 to 110.
     */
    public boolean contains(final float x, final float y, final AVGame game, final int bound) {

        if (!pressed) {
            pressed = true;
            initX = getScaleX();
            initY = getScaleY();
        }

        if (x >= sprite.getX() - bound && x <= sprite.getX() + sprite.getWidth() + bound && y >= sprite.getY() - bound && y < sprite.getY() + sprite.getHeight() + bound) {
            setScaleCenter(getWidth() / 2, getHeight() / 2);
            setScale(initX + 0.1f, initY + 0.1f);
            return true;
        } else {
            setScale(initX, initY);
            return false;
        }
    }

    /**
     * When the point is in the grown rectangle, darkens the sprite to 0.3 grey and keeps the
     * stored alpha. Outside, it leaves the tint as it was.
     */
    public boolean boundContains(final float x, final float y, final int boundPlus) {

        if (x >= sprite.getX() - boundPlus && x <= sprite.getX() + sprite.getWidth() + boundPlus && y >= sprite.getY() - boundPlus && y < sprite.getY() + sprite.getHeight() + boundPlus) {
            setTint(0.3f, 0.3f, 0.3f, alpha);
            return true;
        }

        return false;
    }

    /**
     * Release test that always clears any tint first. It restores the baseline scale only when the
     * release lands inside, and the return value reports that hit.
     */
    public boolean pullOffContains(final float x, final float y, final AVGame game) {
        setTint(1.0f, 1.0f, 1.0f, alpha);
        if (x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight()) {
            setScale(initX, initY);
            return true;
        }

        return false;
    }

    /**
     * Release counterpart of the bounded hover test, with the same unconditional tint reset before
     * the check.
     */
    public boolean pullOffContains(final float x, final float y, final AVGame game, final int bound) {
        setTint(1.0f, 1.0f, 1.0f, alpha);
        if (x >= sprite.getX() - bound && x <= sprite.getX() + sprite.getWidth() + bound && y >= sprite.getY() - bound && y < sprite.getY() + sprite.getHeight() + bound) {
            setScale(initX, initY);
            return true;
        }
        return false;
    }

    @Override
    public boolean contains(final float x, final float y, final boolean win) {

        for (int i = 0; i < m_Children.size(); i++) {
            if (m_Children.get(i).contains(x, y, win)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Clears the tint only when the point is inside the grown rectangle, unlike pullOffContains,
     * which clears it unconditionally.
     */
    public boolean boundingPullOffContains(final float x, final float y, final AVGame game, final int boundPlus) {
        if (x >= sprite.getX() - boundPlus && x <= sprite.getX() + sprite.getWidth() + boundPlus && y >= sprite.getY() - boundPlus && y < sprite.getY() + sprite.getHeight() + boundPlus) {
            setTint(1.0f, 1.0f, 1.0f, alpha);
            return true;
        }
        return false;
    }

    /**
     * Same check, but each side of the rectangle is widened by its own margin.
     */
    public boolean boundingPullOffContains(final float x, final float y, final AVGame game, int minusX, int positiveX, int minusY, int positiveY) {
        if (x >= sprite.getX() - minusX && x <= sprite.getX() + sprite.getWidth() + positiveX && y >= sprite.getY() - minusY && y < sprite.getY() + sprite.getHeight() + positiveY) {
            setTint(1.0f, 1.0f, 1.0f, alpha);
            return true;
        }
        return false;
    }

    public void deTint() {
        setTint(1.0f, 1.0f, 1.0f, alpha);
    }

    @Override
    public boolean contains(final float x, final float y) {
        // Only this test multiplies width and height by the current scale. The rectangle still
        // starts at the sprite position, so it matches the drawn area when the origin is at 0,0.
        if (x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() * sprite.getScaleX() && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight() * sprite.getScaleY()) {
            return true;
        }
        return false;
    }

    public void returnTint() {
        setTint(1.0f, 1.0f, 1.0f, alpha);
    }

    /**
     * Plain unscaled rectangle test with no scale or tint side effects; game and vibrate are not
     * read.
     */
    public boolean contains(final float x, final float y, final AVGame game, final boolean vibrate) {
        if (x >= sprite.getX() && x <= sprite.getX() + sprite.getWidth() && y >= sprite.getY() && y < sprite.getY() + sprite.getHeight()) {
            return true;
        }
        return false;
    }

    public void setRotationCenter(float x, float y) {
        sprite.setOrigin(x, y);
    }

    @Override
    public float getWidth() {
        return sprite.getWidth();
    }

    @Override
    public float getHeight() {
        return sprite.getHeight();
    }

    /**
     * Resets the Y scale to 1. For a negative, mirroring X scale it moves the origin to half the
     * scaled width, so the flip happens about the middle. Example: width 64 at scale -1 gives
     * origin 32, 0.
     */
    public void setScaleX(final float newScaleX) {

        sprite.setScale(newScaleX, 1);
        if (newScaleX < 0) {
            sprite.setOrigin(sprite.getWidth() * -newScaleX / 2, 0);
        }
    }

    /**
     * Vertical counterpart of setScaleX, resetting the X scale to 1.
     */
    public void setScaleY(final float newScaleY) {
        sprite.setScale(1, newScaleY);
        if (newScaleY < 0) {
            sprite.setOrigin(0, sprite.getHeight() * -newScaleY / 2);
        }
    }

    /**
     * Uniform scale on both axes, leaving the origin where it is.
     */
    public void setScale(final float xScale) {
        sprite.setScale(xScale, xScale);
    }

    @Override
    public void draw(final SpriteBatch spriteBatch) {

        if (visible) {

            if (visible) {
                // multiply blending: destination colour times source colour
                spriteBatch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_ONE_MINUS_SRC_ALPHA);
                sprite.draw(spriteBatch);
                // Restores the usual alpha blend so later draws in the same batch are not
                // multiplied.
                spriteBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }

            // Children are drawn in this sprite's local space. The matrix translates to the pivot,
            // rotates, scales, then shifts back by the origin, which matches how the sprite itself
            // is placed.
            if (m_Children.size() > 0) {
                final Matrix4 m = spriteBatch.getTransformMatrix();
                final float px = sprite.getX() + sprite.getOriginX(), py = sprite.getY() + sprite.getOriginY();
                final float ox = sprite.getOriginX(), oy = sprite.getOriginY();
                final float rot = sprite.getRotation(), sx = sprite.getScaleX(), sy = sprite.getScaleY();
                m.translate(px, py, 0);
                m.rotate(0, 0, 1, rot);
                m.scale(sx, sy, 1);
                m.translate(-ox, -oy, 0);
                spriteBatch.setTransformMatrix(m);
                for (int i = 0; i < m_Children.size(); i++) {
                    m_Children.get(i).draw(spriteBatch);
                }
                // Undoes the four steps in reverse order with inverse values, so the batch matrix
                // returns to its earlier value for whatever draws next.
                m.translate(ox, oy, 0);
                m.scale(1 / sx, 1 / sy, 1);
                m.rotate(0, 0, 1, -rot);
                m.translate(-px, -py, 0);
                spriteBatch.setTransformMatrix(m);
            }
        }
    }

    /**
     * Horizontal extent after rotating by the sprite's angle in degrees, converted to radians.
     * Width 100 and height 50 give about -50 at 90 degrees and just 100 at 0 degrees.
     */
    public double getRotatedWidth() {
        final float width = sprite.getWidth();
        final float height = sprite.getHeight();
        final float rotation = sprite.getRotation();

        return (width * Math.cos(rotation * (Math.PI / 180))) - (height * Math.sin(rotation * (Math.PI / 180)));
    }

    /**
     * Vertical counterpart: the same 100 by 50 sprite at 90 degrees gives about 100.
     */
    public double getRotatedHeight() {
        final float width = sprite.getWidth();
        final float height = sprite.getHeight();
        final float rotation = sprite.getRotation();

        return (width * Math.sin(rotation * (Math.PI / 180))) + (height * Math.cos(rotation * (Math.PI / 180)));
    }

    public double getLeft(final double tx) {
        return sprite.getX() + tx;
    }

    /**
     * Left edge plus the rotated width from the same formula as getRotatedWidth; at rotation 0
     * this is x + tx + width.
     */
    public double getRight(final double tx) {
        final float rotation = sprite.getRotation();
        final float width = sprite.getWidth();
        final float height = sprite.getHeight();

        final double rotatedWidth = (width * Math.cos(rotation * (Math.PI / 180))) - (height * Math.sin(rotation * (Math.PI / 180)));
        return sprite.getX() + tx + rotatedWidth;
    }

    /**
     * Returns fields inherited from Entity; nothing in this class assigns them.
     */
    public double getLeftX() {
        return leftX;
    }

    public double getRightX() {
        return rightX;
    }

    @Override
    public void setAlpha(final float alpha) {
        this.alpha = alpha;
        sprite.setColor(1.0f, 1.0f, 1.0f, alpha);
        for (int i = 0; i < m_Children.size(); i++) {
            m_Children.get(i).setAlpha(alpha);
        }
    }

    @Override
    public void setPosition(final float x, final float y) {
        // trimX and trimY shift the stored position, and getX and getY return the shifted value.
        sprite.setPosition(trimX + x, trimY + y);
    }

    @Override
    public void setRotation(final float angle) {
        sprite.setRotation(angle);
    }

    @Override
    public void setScale(final float x, final float y) {
        sprite.setScale(x, y);
    }

    /**
     * Pivot for scale and rotation alike, since both use the sprite origin; setRotationCenter sets
     * the same origin.
     */
    public void setScaleCenter(final float x, final float y) {
        sprite.setOrigin(x, y);
    }

    @Override
    public float getRotation() {
        return sprite.getRotation();
    }

    @Override
    public float getX() {
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }

    @Override
    public void setTint(final float r, final float g, final float b, final float a) {
        // Tint and alpha share the sprite colour, so a later setTint overrides the alpha passed to
        // setAlpha.
        sprite.setColor(r, g, b, a);
    }

    public float getScaleX() {
        return sprite.getScaleX();
    }

    public float getScaleY() {
        return sprite.getScaleY();
    }

    public float getAlpha() {
        return alpha;
    }
}
