/*
 * Wraps a libGDX Sprite as a scene Entity, keeping the sprite's position, scale, rotation and
 * colour in step with the Entity fields. When the sprite comes from an AVTextureRegion, its drawn
 * position is shifted by the region's trim offsets. Hit tests compare a point with the sprite's
 * rectangle, some with an added margin, and several of them also change scale or tint as press
 * feedback. The first call to buttonContains or contains(x,y,bound) records the current scale, and
 * the pull-off tests restore that recorded scale. Children are drawn after the sprite, under a
 * transform built from the sprite's drawn corner, its rotation and its scale.
 */
package com.sytera.scene;

import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class AVSprite extends Entity implements Tintable {

    /**
     * Trim offsets come from the AVTextureRegion; they stay 0 for the Texture and TextureRegion
     * constructors.
     */
    private int m_TrimX = 0, m_TrimY = 0;
    /**
     * m_Alpha is kept separately so that the tint resets can keep the current alpha. The actual
     * width and height hold the untrimmed frame size.
     */
    private float m_Alpha = 1, m_ActualWidth, m_ActualHeight;
    /**
     * Reused on every draw to hold a copy of the batch transform, which is restored after the
     * children are drawn.
     */
    private final Matrix4 m_SavedTransform = new Matrix4();
    public float r = 1, g = 1f, b = 1f;
    /**
     * Only set to true, on the first call of buttonContains or contains(x,y,bound), so initX and
     * initY hold the scale from that first call; both stay 0 before it.
     */
    private boolean pressed = false;
    private float initX, initY;

    protected Sprite m_BaseSprite;

    public Sprite getSprite() {
        return m_BaseSprite;
    }

    /**
     * Uses the unscaled sprite size. x is inclusive on both edges, while y excludes the top edge.
     * For example, at scale 1 a point inside sets the scale to 1.1 about the centre, and a point
     * outside sets it back to 1.
     */
    public boolean buttonContains(float x, float y) {

        boolean con = false;

        if (pressed == false) {
            pressed = true;
            initX = getScaleX();
            initY = getScaleY();
        }

        if (x >= m_BaseSprite.getX() && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth()
                && y >= m_BaseSprite.getY() && y < m_BaseSprite.getY() + m_BaseSprite.getHeight()) {

            // Moving the origin to the centre makes the 0.1 enlargement grow equally on every
            // side. setScale then reapplies the position.
            setScaleCenter(getWidth() / 2, getHeight() / 2);
            setScale(initX + 0.1f, initY + 0.1f);
            con = true;
        } else {
            setScale(initX, initY);
        }

        return con;
    }


    /**
     * Always resets the tint to white while keeping alpha. The recorded press scale is restored
     * only when the release point is inside.
     */
    public boolean buttonPullOffContains(float x, float y) {

        this.setTint(1, 1, 1, m_Alpha);
        boolean con = false;

        System.out.println("X " + x + " Y " + y + " XXX " + m_BaseSprite.getX() + " YYY " + m_BaseSprite.getY());

        if (x >= m_BaseSprite.getX() && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth()
                && y >= m_BaseSprite.getY() && y < m_BaseSprite.getY() + m_BaseSprite.getHeight()) {
            con = true;
            setScale(initX, initY);
        }

        return con;
    }


    /**
     * Works like buttonContains, but the rectangle is widened by bound on each side. For example,
     * with bound 10 and a 50x50 sprite at (100,100), x is accepted from 90 to 160.
     */
    public boolean contains(float x, float y, int bound) {

        boolean con = false;

        if (pressed == false) {
            pressed = true;
            initX = getScaleX();
            initY = getScaleY();
        }

        if (x >= m_BaseSprite.getX() - bound && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() + bound
                && y >= m_BaseSprite.getY() - bound && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() + bound) {

            setScaleCenter(getWidth() / 2, getHeight() / 2);
            setScale(initX + 0.1f, initY + 0.1f);
            con = true;
        } else {
            setScale(initX, initY);
        }

        return con;
    }


    public void returnTint() {
        this.setTint(1, 1, 1, m_Alpha);
    }


    /**
     * Unlike the other tests, this one uses the scaled width and height measured from the sprite's
     * corner, and it changes nothing.
     */
    public boolean contains(float x, float y) {
        if (x >= m_BaseSprite.getX() && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() * m_BaseSprite.getScaleX()
                && y >= m_BaseSprite.getY() && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() * m_BaseSprite.getScaleY()) {
            return true;
        }
        return false;
    }


    /**
     * The boolean is not read. The result is true as soon as any child contains the point, and
     * false when there are no children.
     */
    public boolean contains(float tX, float tY, boolean win) {

        for (int i = 0; i < m_Children.size(); i++) {

            if (m_Children.get(i).contains(tX, tY)) {
                return true;
            }
        }

        return false;
    }


    /**
     * A margin test like contains(x,y,bound), but it has no scale or tint side effects.
     */
    public boolean collisionBoundContains(float x, float y, int boundPlus) {
        if (x >= m_BaseSprite.getX() - boundPlus && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() + boundPlus
                && y >= m_BaseSprite.getY() - boundPlus && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() + boundPlus) {
            return true;
        }
        return false;
    }


    public AVSprite(float initPosX, float initPosY, AVTextureRegion textureRegion) {
        this(textureRegion);
        this.setPosition(initPosX, initPosY);
    }


    /**
     * The trim offsets are copied before setPosition(0,0), so the first placement already applies
     * them. Origin (0,0) makes scale and rotation pivot on the bottom-left corner.
     */
    public AVSprite(AVTextureRegion t) {
        m_BaseSprite = new Sprite(t);
        m_TrimX = t.getTrimX();
        m_TrimY = t.getTrimY();
        m_ActualWidth = t.getFrameWidth();
        m_ActualHeight = t.getFrameHeight();
        setPosition(0, 0);
        m_BaseSprite.setOrigin(0, 0);
    }

    /**
     * The region height is truncated to an int, while the drawn height keeps the float value.
     */
    public void setRegionHeight(float height) {
        m_BaseSprite.setRegionHeight((int) height);
        m_BaseSprite.setBounds(m_BaseSprite.getX(), m_BaseSprite.getY(), m_BaseSprite.getWidth(), height);
    }

    public void setRegionWidth(float width) {
        m_BaseSprite.setRegionWidth((int) width);
        m_BaseSprite.setBounds(m_BaseSprite.getX(), m_BaseSprite.getY(), width, m_BaseSprite.getHeight());
    }

    public int getRegionHeight() {
        return m_BaseSprite.getRegionHeight();
    }

    public int getRegionWidth() {
        return m_BaseSprite.getRegionWidth();
    }

    public void setRotationCenter(float x, float y) {
        m_BaseSprite.setOrigin(x, y);
    }

    /**
     * Returns the unscaled sprite width, which is what the rectangle tests and buttonContains use.
     */
    public float getWidth() {
        return m_BaseSprite.getWidth();
    }


    public float getHeight() {
        return m_BaseSprite.getHeight();
    }


    /**
     * No trim here; the actual size is the sprite's size taken from the whole texture.
     */
    public AVSprite(Texture texture) {
        m_BaseSprite = new Sprite(texture);
        m_ActualWidth = m_BaseSprite.getWidth();
        m_ActualHeight = m_BaseSprite.getHeight();
        m_BaseSprite.setOrigin(0, 0);
    }

    public AVSprite(TextureRegion t) {
        m_BaseSprite = new Sprite(t);
        m_ActualWidth = m_BaseSprite.getWidth();
        m_ActualHeight = m_BaseSprite.getHeight();
        m_BaseSprite.setOrigin(0, 0);
    }


    /**
     * For a negative sx, the origin moves to half the scaled width, so the mirror happens about
     * the middle; for example, width 40 and sx -1 give origin x 20. Unlike setScale, this does not
     * reapply the trimmed position.
     */
    public void setScaleX(float sx) {
        this.scaleX = sx;
        m_BaseSprite.setScale(sx, m_BaseSprite.getScaleY());

        if(sx < 0){
            m_BaseSprite.setOrigin((m_BaseSprite.getWidth() * -sx) / 2 , 0);
        }

    }

    /**
     * The sprite is drawn in the current batch transform, and the children are drawn relative to
     * the sprite's drawn corner.
     */
    public void draw(SpriteBatch batch) {

        if (visible) {
            m_BaseSprite.draw(batch);

            if (m_Children.size() > 0) {
                // This is the batch's own matrix, which is changed in place; a copy taken first
                // is put back afterwards.
                Matrix4 m2 = batch.getTransformMatrix();
                m_SavedTransform.set(m2);
                // The translation uses the sprite's trim-shifted corner, not m_X. The order
                // translate, rotate, scale means a child point is scaled first, then rotated, then
                // moved.
                m2.translate(m_BaseSprite.getX(), m_BaseSprite.getY(), 0);
                m2.rotate(0, 0, 1, rotation);
                m2.scale(scaleX, scaleY, 1);

                batch.setTransformMatrix(m2);

                for (int i = 0; i < m_Children.size(); i++) {
                    m_Children.get(i).draw(batch);
                }

                // Restoring the saved matrix keeps this sprite's transform from reaching siblings
                // drawn after it.
                batch.setTransformMatrix(m_SavedTransform);
            }

        }
    }


    /**
     * Keeps the stored r, g and b, so only the alpha changes.
     */
    public void setAlpha(float f) {
        m_BaseSprite.setColor(r, g, b, f);
        m_Alpha = f;
    }


    /**
     * Stores the logical position and shifts the sprite left by trimX*scaleX and up by
     * trimY*scaleY. For example, trim (4,6), scale 2 and position (100,50) put the sprite at
     * (92,62), and getX and getY return (100,50).
     */
    public void setPosition(float x, float y) {
        m_X = x;
        m_Y = y;
        m_BaseSprite.setPosition(x - (m_TrimX * scaleX), y + (m_TrimY * scaleY));
    }


    public void setRotation(float f) {
        m_BaseSprite.setRotation(f);
        rotation = f;
    }

    public void setScale(float xScale) {
        this.setScale(xScale, xScale);
    }

    /**
     * Reapplies the position because the trim offset is multiplied by the scale.
     */
    public void setScale(float xScale, float yScale) {
        scaleX = xScale;
        scaleY = yScale;
        m_BaseSprite.setScale(xScale, yScale);
        this.setPosition(m_X, m_Y);
    }

    public void setScaleCenter(float originX, float originY) {
        m_BaseSprite.setOrigin(originX, originY);
    }

    public float getRotation() {
        return m_BaseSprite.getRotation();
    }


    /**
     * Reverses the trim shift applied in setPosition, using the sprite's current scale.
     */
    public float getX() {
        return m_BaseSprite.getX() + m_TrimX * this.getScaleX();
    }


    public float getY() {
        return m_BaseSprite.getY() - m_TrimY * this.getScaleY();
    }

    public void setTint(float r, float g, float b, float a) { // children are not tinted
        this.r = r;
        this.g = g;
        this.b = b;
        m_Alpha = a;
        m_BaseSprite.setColor(r, g, b, a);
    }

    /**
     * The logical position before the trim shift; setScale reads it to reposition the sprite.
     */
    private float m_X, m_Y;

    public float getScaleX() {
        return m_BaseSprite.getScaleX();
    }


    public float getScaleY() {
        return m_BaseSprite.getScaleY();
    }

    public float getAlpha() {
        return m_Alpha;
    }

    public Layer getParent() {
        return parent;
    }

    /**
     * Unlike setScale, this does not reapply the trimmed position.
     */
    public void setScaleY(float yscale) {
        scaleY = yscale;
        m_BaseSprite.setScale(m_BaseSprite.getScaleX(), yscale);
    }


    /**
     * The frame size from the AVTextureRegion, the sprite size for the other constructors, or the
     * region size after setTextureRegion.
     */
    public float getUntrimmedHeight() {
        return m_ActualHeight;
    }


    public float getUntrimmedWidth() {
        return m_ActualWidth;
    }

    @Override
    public void setTint(AVColor c) {
        this.setTint(c.r, c.g, c.b, c.a);
    }

    /**
     * Copies the region rectangle and resizes the sprite to it. The trim offsets keep their old
     * values.
     */
    public void setTextureRegion(AVTextureRegion texReg) {
        m_BaseSprite.setRegion(texReg.getRegionX(), texReg.getRegionY(), texReg.getRegionWidth(), texReg.getRegionHeight());
        m_BaseSprite.setSize(texReg.getRegionWidth(), texReg.getRegionHeight());

        m_ActualHeight = texReg.getRegionHeight();
        m_ActualWidth = texReg.getRegionWidth();
    }


    /**
     * Always resets the tint to white while keeping alpha, as buttonPullOffContains does. The
     * recorded scale is restored only when the point falls within the widened rectangle.
     */
    public boolean pullOffContains(float x, float y, int bound) {

        this.setTint(1, 1, 1, m_Alpha);

        boolean con = false;

        if (x >= m_BaseSprite.getX() - bound && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() + bound
                && y >= m_BaseSprite.getY() - bound && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() + bound) {
            con = true;
            setScale(initX, initY);
        }

        return con;
    }


    /**
     * Sets the tint to white only when the point is inside; the scale is left as it is.
     */
    public boolean boundingPullOffContains(float x, float y, int boundPlus) {

        boolean con = false;

        if (x >= m_BaseSprite.getX() - boundPlus && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() + boundPlus
                && y >= m_BaseSprite.getY() - boundPlus && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() + boundPlus) {
            setTint(1, 1, 1, m_Alpha);
            con = true;
        }

        return con;

    }

    /**
     * The margins differ per side: minusX to the left, extentionX to the right, minusY below and
     * extentionY above. For example, (5,0,0,20) on a 50x50 sprite at (0,0) accepts x from -5 to 50
     * and y from 0 to just under 70.
     */
    public boolean boundingPullOffContains(float x, float y, int minusX, int extentionX, int minusY, int extentionY) {

        boolean con = false;

        if (x >= m_BaseSprite.getX() - minusX && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() + extentionX
                && y >= m_BaseSprite.getY() - minusY && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() + extentionY) {

            this.setTint(1, 1, 1, m_Alpha);

            con = true;
        }

        return con;
    }


    /**
     * Darkens the sprite to 0.3 while keeping alpha when the point is inside. The darkening is not
     * undone here; deTint, returnTint or a pull-off test resets it.
     */
    public boolean boundContains(float x, float y, int boundPlus) {
        boolean con = false;

        if (x >= m_BaseSprite.getX() - boundPlus && x <= m_BaseSprite.getX() + m_BaseSprite.getWidth() + boundPlus
                && y >= m_BaseSprite.getY() - boundPlus && y < m_BaseSprite.getY() + m_BaseSprite.getHeight() + boundPlus) {
            this.setTint(0.3f, 0.3f, 0.3f, m_Alpha);
            con = true;
        }

        return con;


    }

    public void deTint() {
        this.setTint(1, 1, 1, m_Alpha);
    }

}
