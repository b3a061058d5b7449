/*
 * A Layer node that moves, rotates and scales its children as a group and answers size and hit
 * queries from them. draw saves the batch transform, applies translation, rotation and scale when
 * any of them is not the identity, draws the children and restores the saved matrix. getGlobal and
 * getLocal convert points through the chain of parents. getWidth and getHeight measure the
 * children's bounding extent scaled by this node. setTint forwards the colour to each Tintable
 * child.
 */
package com.sytera.scene;

import com.sytera.math.AVMathFunctions;
import com.sytera.math.Point;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Entity extends Layer implements Tintable{

    /**
     * Shared by every Entity. Nested draws overwrite it only after setTransformMatrix has copied
     * its values into the batch.
     */
    protected static Matrix4 myMatrix = new Matrix4(); // shared scratch matrix used while drawing


    public float x = 0, y = 0;
    public float rotation;
    public float originX;
    public float originY;
    /**
     * Kept per instance, so each level of nesting restores its own saved transform.
     */
    protected Matrix4 origMatrix = new Matrix4();
    protected double leftX;
    protected double rightX;

    /**
     * The point is passed to the children unchanged, without converting it to local coordinates.
     * With no children the result is false.
     */
    public boolean contains(float tX, float tY) {

        for (int i = 0; i < m_Children.size(); i++) {
            if (m_Children.get(i).contains(tX, tY)) {
                return true;
            }
        }

        return false;

    }

    public void draw(SpriteBatch batch) {

        if (!visible || scaleX == 0 || scaleY == 0) { // nothing to draw when hidden or scaled to 0
            return;
        }

        if (x == 0 && y == 0 && rotation == 0 && scaleX == 1 && scaleY == 1) {
            // no own transform: just remember the current one so it is restored unchanged
            origMatrix.set(batch.getTransformMatrix());
        } else {
            origMatrix.set(batch.getTransformMatrix());

            myMatrix.set(batch.getTransformMatrix());
            // Scale is applied first, then rotation, then translation to a child point. For
            // example, scale 2, rotation 90 and x 10 map the point (1,0) to (2,0), then to (0,2),
            // then to (10,2).
            myMatrix.translate(x, y, 0);

            if (rotation != 0) {
                myMatrix.rotate(0, 0, 1, rotation);
            }

            if (scaleX != 1 || scaleY != 1) {
                myMatrix.scale(scaleX, scaleY, 1);
            }


            batch.setTransformMatrix(myMatrix);
        }


        for (int i = 0; i < m_Children.size(); i++) {
            m_Children.get(i).draw(batch);
        }

        // Restores the transform, so siblings drawn after this node see the batch as it was.
        batch.setTransformMatrix(origMatrix);

    }

    /**
     * Changes the passed point in place: it is scaled, offset by this node's position, then
     * rotated about (0,0). The result is passed up through each parent until it reaches the root.
     */
    public Point getGlobal(Point local) {
        local.x *= scaleX;
        local.y *= scaleY;

        local.x += getX();
        local.y += getY();

        Point pos = AVMathFunctions.rotatePoint(local, new Point(0, 0), rotation);


        if (parent != null) {
            pos = parent.getGlobal(pos);
        }

        return pos;

    }

    /**
     * Works on a copy, so the caller's point is unchanged. The point is converted through the
     * parents first, then this node's rotation is undone and its rotated position is subtracted.
     */
    public Point getLocal(Point global) {

        Point pos = global.copy();

        if (parent != null) {
            pos = parent.getLocal(pos);
        }


        Point myRot = AVMathFunctions.rotatePoint(new Point(x, y), new Point(0, 0), -rotation);

        pos = AVMathFunctions.rotatePoint(pos, new Point(0, 0), -rotation);

        pos.x -= myRot.x;
        pos.y -= myRot.y;

        return pos;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The span runs from the leftmost child x to the furthest child right edge, times scaleX. For
     * example, children at x 0 with width 10 and at x 20 with width 5 give 25*scaleX; with no
     * children the result is 0.
     */
    public float getWidth() {
        if (m_Children.size() == 0) {
            return 0;
        }

        float left = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;

        for (int i = 0; i < m_Children.size(); i++) {
            float x = m_Children.get(i).getX();

            if (m_Children.get(i).getWidth() + x > right) {
                right = m_Children.get(i).getX() + m_Children.get(i).getWidth();
            }

            if (m_Children.get(i).getX() < left) {
                left = m_Children.get(i).getX();
            }
        }

        return (right - left) * scaleX;

    }

    /**
     * The same measure as getWidth on the y axis: from the lowest child y to the highest child
     * top, times scaleY.
     */
    public float getHeight() {
        if (m_Children.size() == 0) {
            return 0;
        }

        float base = Float.MAX_VALUE;
        float top = -Float.MAX_VALUE;

        for (int i = 0; i < m_Children.size(); i++) {
            float y = m_Children.get(i).getY();

            if (m_Children.get(i).getHeight() + y > top) {
                top = m_Children.get(i).getY() + m_Children.get(i).getHeight();
            }

            if (m_Children.get(i).getY() < base) {
                base = m_Children.get(i).getY();
            }
        }

        return (top - base) * scaleY;

    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setScale(float xScale, float yScale) {
        scaleX = xScale;
        scaleY = yScale;
    }

    public void setRotation(float angle) {
        rotation = angle;
    }

    /**
     * Corner points come from the position and the scaled size, and they ignore rotation.
     */
    public Point getBL() {
        return new Point(getX(), getY());
    }

    public Point getTL() {
        return new Point(getX(), getY() + getHeight());
    }

    public Point getTR() {

        return new Point(getX() + getWidth(), getY() + getHeight());
    }

    public Point getBR() {
        return new Point(getX() + getWidth(), getY());
    }

    /**
     * Swapping two children changes their draw order. Both indexes must be in range.
     */
    public void swapChildren(int i, int j) {
        Layer c1 = m_Children.get(i);

        m_Children.set(i, m_Children.get(j));
        m_Children.set(j, c1);
    }

    /**
     * Tints only the children, not this node. Children that are not Tintable are skipped, and
     * nested Entities pass the tint further down.
     */
    @Override
    public void setTint(float r, float g, float b, float a) {
        for (int i = 0; i < m_Children.size(); i++) {
            if(m_Children.get(i) instanceof Tintable){
                ((Tintable)m_Children.get(i)).setTint(r, g, b, a);
            }
        }
    }

    @Override
    public void setTint(AVColor c) {
        setTint(c.r, c.g, c.b, c.a);
    }
}
