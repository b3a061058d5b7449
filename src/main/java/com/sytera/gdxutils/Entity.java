/*
 * Scene-graph node holding a position, scale, rotation, visibility and child list. draw applies
 * this node's translate, rotate and scale to the batch's transform matrix, draws the children
 * under it, then undoes the steps in reverse. contains likewise asks only the children, so a node
 * without children draws nothing and contains no point.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

public class Entity {
    public float x = 0, y = 0;
    public float scaleX = 1, scaleY = 1;
    public float rotation;
    public float originX, originY;
    public boolean visible = true;
    protected boolean simpleCulling = false;
    protected List<Entity> children;
    protected Entity parent;

    protected double rightX;
    protected double leftX;

    public Entity() {
        children = new ArrayList<Entity>(0);
    }

    public void enableSimpleCulling(boolean b) {
        simpleCulling = b;
    }

    public void addChild(Entity child) {
        child.setParent(this);
        children.add(child);
    }

    private void setParent(Entity _parent) {
        parent = _parent;
    }

    public void draw(SpriteBatch batch) {
        // Zero scale is skipped because the undo step divides by scaleX and scaleY.
        if (visible == true && scaleX != 0 && scaleY != 0) {
            if (children.size() > 0) {
                final Matrix4 m2 = batch.getTransformMatrix();
                m2.translate(x, y, 0);
                m2.rotate(0, 0, 1, rotation);
                m2.scale(scaleX, scaleY, 1);
                batch.setTransformMatrix(m2);
                Entity e;
                for (int i = 0; i < children.size(); i++) {
                    e = children.get(i);
                    e.draw(batch);

                }
                // The inverse steps run in reverse order on the same matrix instance, which is
                // changed in place, so each child sees its ancestors' combined transform.
                m2.scale(1 / scaleX, 1 / scaleY, 1);
                m2.rotate(0, 0, 1, -rotation);
                m2.translate(-x, -y, 0);
                batch.setTransformMatrix(m2);
            }
        }
    }

    /**
     * Adds offsets up the parent chain and ignores scale and rotation: x 10 under a root parent at
     * x 50 gives getGlobalX(3) = 63.
     */
    public float getGlobalX(float val) {
        return parent == null ? x + val : parent.getGlobalX(x + val);
    }

    public float getGlobalY(float val) {
        return parent == null ? y + val : parent.getGlobalY(y + val);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void removeChild(Entity e) {
        children.remove(e);
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean contains(float tX, float tY, boolean win) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).contains(tX, tY, win))
                return true;
        }
        return false;
    }

    public void setAlpha(float a) {

    }
}
