/*
 * Wraps a libGDX Sprite as an Entity that draws with additive blending, then draws its child
 * entities under its own transform. Most methods forward position, scale, rotation and colour to
 * the sprite. The touch helpers come in pairs: contains grows the sprite by 0.1 while a touch is
 * inside and boundContains darkens it, and the pullOff variants undo this on release. The base
 * scale they restore is captured by the first contains call, since nothing in this class clears
 * pressed.
 */
package com.sytera.useful;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.gdxutils.AVTextureRegion;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class AVAdditiveSprite extends Entity {
      /**
       * Offsets added in setPosition; nothing in this class changes them from 0.
       */
      private int trimX = 0;
      private int trimY = 0;
      /**
       * Kept so tint resets and setAlpha preserve the current transparency instead of forcing full
       * opacity.
       */
      private float alpha = 1;

      Sprite s;
      boolean pressed;
      float initX, initY;

      public AVAdditiveSprite(AVTextureRegion t) {
          this.s = new Sprite(t);
          s.setOrigin(0, 0);
      }

      public AVAdditiveSprite(TextureRegion t) {
          this.s = new Sprite(t);
          s.setOrigin(0, 0);
      }

      // Enlarges the sprite slightly while touched, restores the initial scale otherwise
      public boolean contains(float x, float y, Game game) {
          if(!pressed){
              pressed = true;
              initX = getScaleX();
              initY = getScaleY();
          }
          // The test uses the unscaled size, with the left, right and bottom edges inclusive and
          // the top exclusive. On a hit the origin moves to the centre so the growth is even, for
          // example base scale 1 becomes 1.1; a miss restores the base.
          if (x >= s.getX() && x <= s.getX() + s.getWidth() && y >= s.getY()
                  && y < s.getY() + s.getHeight()) {
              setScaleCenter(getWidth()/2, getHeight()/2);
              setScale(initX+.1f, initY+.1f);
              return true;
          }
          setScale(initX, initY);
          return false;
      }

    public boolean contains(float x, float y, Game game, int bound) {
        if(!pressed){
            pressed = true;
            initX = getScaleX();
            initY = getScaleY();
        }
        // Same as above with the rectangle widened by bound on every side, so bound 10 on a
        // 100-wide sprite at x 0 accepts x from -10 to 110.
        if (x >= s.getX()-bound && x <= s.getX() + s.getWidth()+bound && y >= s.getY()-bound
                && y < s.getY() + s.getHeight()+bound) {
            setScaleCenter(getWidth()/2, getHeight()/2);
            setScale(initX + .1f, initY + .1f);
            return true;
        }
        setScale(initX, initY);
        return false;
    }

    /**
     * Darkens to 30% grey on a hit and leaves the tint alone on a miss, so a pull-off or deTint
     * call is what brightens it again.
     */
    public boolean boundContains(float x, float y, int boundPlus) {
         if (x >= s.getX() - (boundPlus) && x <= s.getX() + s.getWidth() + boundPlus && y >= s.getY()-(boundPlus)
                 && y < s.getY() + s.getHeight()+(boundPlus)) {
             setTint(.3f, .3f, .3f, alpha);
             return true;
         }
         return false;
      }


      public boolean pullOffContains(float x,  float y, Game game) {
          // The tint is reset before the test, so any release clears boundContains' darkening, but
          // the scale is restored only when the release lands inside.
          setTint(1, 1, 1, alpha);
          if (x >= s.getX() && x <= s.getX()+s.getWidth() && y >= s.getY()
                  && y < s.getY() + s.getHeight()) {
              setScale(initX, initY);
              return true;
          }
          return false;
      }

    public boolean pullOffContains(float x,  float y, Game game, int bound) {
        setTint(1, 1, 1, alpha);
        if (x >= s.getX()-bound && x <= s.getX()+s.getWidth()+bound && y >= s.getY()-bound
                && y < s.getY() + s.getHeight()+bound) {
            setScale(initX, initY);
            return true;
        }
        return false;
    }

    /**
     * Tests only the children, not this sprite's own rectangle, and returns true at the first
     * child that reports a hit.
     */
    @Override
    public boolean contains(float tX, float tY, boolean b) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).contains(tX, tY, b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike pullOffContains, this resets the tint only on a hit and never touches the scale.
     */
    public boolean boundingPullOffContains(float x, float y, Game game, int boundPlus) {
        if (x>= s.getX()-boundPlus && x <= s.getX()+s.getWidth()+boundPlus && y>= s.getY()-boundPlus
                && y < s.getY() + s.getHeight()+boundPlus) {
            setTint(1, 1, 1, alpha);
            return true;
        }
        return false;
    }

    /**
     * minusX and minusY extend the rectangle left and down, while positiveX and positiveY extend
     * it right and up.
     */
    public boolean boundingPullOffContains(float x, float y, Game game, int minusX, int positiveX, int minusY, int positiveY) {
        if (x>= s.getX()-minusX && x <= s.getX()+s.getWidth()+positiveX && y>= s.getY()-minusY
                && y < s.getY() + s.getHeight()+positiveY) {
            setTint(1, 1, 1, alpha);
            return true;
        }
        return false;
    }

      public void deTint(){
          setTint(1, 1, 1, alpha);
      }

      /**
       * The size is multiplied by the scale but measured from the sprite's x and y, so it matches
       * the drawn area while the origin stays at the bottom-left, as the constructors set it.
       */
      public boolean contains(float x, float y) {
          if (x >= s.getX() && x <= s.getX() + s.getWidth()*s.getScaleX() && y >= s.getY()
                  && y < s.getY() + s.getHeight()*s.getScaleY()) {
              return true;
          } else {
              return false;
          }
      }

      public void returnTint(){
          setTint(1, 1, 1, alpha);
      }

      /**
       * A plain hit test with no scale feedback, which vibrates through the game's base only when
       * asked and the touch is inside.
       */
      public boolean contains(float x, float y, Game game, boolean vibrate) {
          if (x >= s.getX() && x <= s.getX() + s.getWidth() && y >= s.getY()
                  && y < s.getY() + s.getHeight()) {
              if (vibrate)
                  game.getBase().vibrate();
              return true;
          } else {
              return false;
          }
      }

      /**
       * Sets the same sprite origin as setScaleCenter, so either call moves the pivot for both
       * rotation and scaling.
       */
      public void setRotationCenter(float x, float y) {
          s.setOrigin(x, y);
      }

      public float getWidth() {
          return s.getWidth();
      }

      public float getHeight() {
          return s.getHeight();
      }
      /**
       * Resets the y scale to 1. A negative sx places the origin at half the scaled width, so sx
       * -1 on a 64-wide sprite puts it at 32 and mirrors the image within its own bounds.
       */
      public void setScaleX(float sx){
          s.setScale(sx, 1);
          if(sx<0){
              s.setOrigin(s.getWidth()*-sx/2, 0);
          }
      }
      public void setScaleY(float sy){
          s.setScale(1, sy);
          if(sy<0){
              s.setOrigin(0, s.getHeight()*-sy/2);
          }
      }

    public void setScale(float xScale) {
        s.setScale(xScale, xScale);
    }


      @Override
      public void draw(SpriteBatch batch) {
          if (visible) {
              if (visible) {
                  // additive blending for the sprite itself, then back to normal alpha blending
                  batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                  s.draw(batch);
                  batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
              }
              if (children.size() > 0) {
                  // Children are placed relative to this sprite by translating to its position
                  // plus origin, rotating, translating back and scaling, using the Entity's
                  // originX, rotation and scaleX/scaleY rather than the sprite's. The inverse
                  // steps below run in reverse order to restore the batch transform for later
                  // draws.
                  Matrix4 m2 = batch.getTransformMatrix();
                  m2.translate(s.getX() + originX, s.getY() + originY, 0);
                  m2.rotate(0, 0, 1, rotation);
                  m2.translate(-originX, -originY, 0);
                  m2.scale(scaleX, scaleY, 1);
                  batch.setTransformMatrix(m2);

                  for (int i = 0; i < children.size(); i++) {
                      children.get(i).draw(batch);
                  }
                  m2.scale(1 / scaleX, 1 / scaleY, 1);
                  m2.translate(originX, originY, 0);
                  m2.rotate(0, 0, 1, -rotation);
                  m2.translate(-s.getX() - originX, -s.getY() - originY, 0);
                  batch.setTransformMatrix(m2);
              }
          }
      }

      /**
       * The rotated box's extent along x is w cos d minus h sin d, which can go negative: w 10 and
       * h 4 at 90 degrees give -4.
       */
      public double getRotatedWidth() {
          float wid = s.getWidth();
          float hei = s.getHeight();
          float d = s.getRotation();

          return wid * Math.cos(d * (Math.PI / 180.0))
                  - hei * Math.sin(d * (Math.PI / 180.0));
      }

      /**
       * Computed as w sin d plus h cos d, so the example above gives 10 at 90 degrees.
       */
      public double getRotatedHeight() {
          float wid = s.getWidth();
          float hei = s.getHeight();
          float d = s.getRotation();

          return wid * Math.sin(d * (Math.PI / 180.0)) + hei
                  * Math.cos(d * (Math.PI / 180.0));
      }

      public double getLeft(double tx) {
          return s.getX() + tx;
      }

      public double getRight(double tx) {
          float d = s.getRotation();
          float wid = s.getWidth();
          float hei = s.getHeight();
          double width = (wid * Math.cos(d * (Math.PI / 180.0))) - (hei * Math.sin(d * (Math.PI / 180.0)));
          return s.getX() + tx + width;
      }

      public double getLeftX() {
          return leftX;
      }

      public double getRightX() {
          return rightX;
      }

      @Override
      public void setAlpha(float alpha) {
          this.alpha = alpha;
          s.setColor(1, 1, 1, alpha);
          for (int i = 0; i < children.size(); i++) {
              children.get(i).setAlpha(alpha);
          }
      }

      @Override
      public void setPosition(float x, float y) {
          s.setPosition(trimX + x, trimY + y);
      }

      public void setRotation(float angle) {
          s.setRotation(angle);
      }

      public void setScale(float xScale, float yScale) {
          s.setScale(xScale, yScale);
      }

      public void setScaleCenter(float originX, float originY) {
          s.setOrigin(originX, originY);
      }

      public float getRotation() {
          return s.getRotation();
      }

      public float getX(){
          return s.getX();
      }

      public float getY(){
          return s.getY();
      }

      public void setTint(float r, float g, float b, float a) {
          s.setColor(r, g, b, a);
      }

      public float getScaleX(){
          return s.getScaleX();
      }

      public float getScaleY(){
          return s.getScaleY();
      }

      public float getAlpha() {
          return alpha;
      }

  }
