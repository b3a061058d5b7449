/*
 * Wraps a libGDX Sprite in an Entity, sending position, scale, rotation and tint to the sprite,
 * with x and y shifted by trim offsets. Hit tests check a point against the sprite's unscaled
 * rectangle, sometimes widened by a margin. The press variants record the scale on first use and
 * enlarge the sprite by 0.1 while the point is inside. The pull-off variants reset tint and scale
 * on release. draw paints the sprite and then renders any children in the sprite's own translated,
 * rotated and scaled space.
 */
package com.sytera.gdxutils;

import com.sytera.agt.libgdxparts.Game;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class AVSprite extends Entity {

	Sprite s;
	
	boolean pressed;

	private int trimX = 0;
	private int trimY = 0;
	
	private float alpha = 1.0f;

	// scale remembered on first press, restored on release
	float initX = 1.0f;
	float initY = 1.0f;
	
	public AVSprite(AVTextureRegion t){
		s = new Sprite(t);
		// Origin at the bottom-left makes rotation and scaling pivot on the sprite's corner until
		// setScaleCenter or setRotationCenter moves it.
		s.setOrigin(0, 0);
	}

	public AVSprite(TextureRegion t){
		s = new Sprite(t);
		s.setOrigin(0, 0);
	}
	

	/**
	 * Only a call made while pressed is false records the current scale as the base to restore.
	 * Later calls compare against that base, so repeated calls during one press do not keep
	 * growing the sprite.
	 */
	public boolean buttonContains(float x, float y) {

		if (!pressed) {
			pressed = true;
			initX = this.getScaleX();
			initY = this.getScaleY();
		}

		// The right edge is inclusive and the top edge exclusive: a sprite at x=100 with width 50
		// hits for x in 100..150.
		if (x >= (s.getX())
				&& (x <= (s.getX()) + (s.getWidth())
						&& y >= (s.getY())
						&& y < (s.getY())
								+ (s.getHeight()))) { // hit
			
			// Scaling about the centre makes the 0.1 enlargement grow evenly on all sides.
			this.setScaleCenter(this.getWidth()/2, this.getHeight()/2);
			this.setScale(initX + 0.1f, initY + 0.1f);
			return true;
		} else {
			this.setScale(initX, initY);
			return false;
		}
	}

	/**
	 * Same as buttonContains, but the rectangle is widened by bound on every side, giving a larger
	 * touch target.
	 */
	public boolean contains(final float x, final float y,int bound) {

		if (!pressed) {
			pressed = true;
			initX = this.getScaleX();
			initY = this.getScaleY();
		}

		if (x >= (s.getX() - bound)
				&& (x <= (s.getX()) + ((s.getWidth())+bound)
						&& y >= (s.getY() - bound)
						&& y < (s.getY())
								+ ((s.getHeight())+bound))) { // hit
			
			this.setScaleCenter(this.getWidth()/2, this.getHeight()/2);
			this.setScale(initX + 0.1f, initY + 0.1f);
			return true;
		} else {
			this.setScale(initX, initY);
			return false;
		}
	}

	/**
	 * Darkens the sprite to 0.3 on a hit while keeping its alpha; a miss leaves the tint
	 * unchanged.
	 */
	public boolean boundContains(final float x, final float y, int boundPlus) {

		boolean hit = false;
		if (x >= (s.getX() - boundPlus)
				&& (x <= (s.getX()) + ((s.getWidth())+boundPlus)
						&& y >= (s.getY() - boundPlus)
						&& y < (s.getY())
								+ ((s.getHeight())+boundPlus))) { // hit
			
			
			this.setTint(0.3f, 0.3f, 0.3f, this.alpha);
			
			
			
			hit = true;
		}

		return hit;
	}
	

	public boolean collisionBoundContains(final float x, final float y, int boundPlus) {

		if (x >= (s.getX() - boundPlus)
				&& (x <= (s.getX()) + ((s.getWidth())+boundPlus)
						&& y >= (s.getY() - boundPlus)
						&& y < (s.getY())
								+ ((s.getHeight())+boundPlus))) { // hit
			
			return true;
		}

		return false;
	}
	
	/**
	 * Tint is reset on every call, but the saved scale is restored only when the release point is
	 * inside the sprite.
	 */
	public boolean buttonPullOffContains(float x, float y) {

		this.setTint(1, 1, 1, this.alpha);
		
		if (x >= (s.getX())
				&& (x <= (s.getX()) + (s.getWidth())
						&& y >= (s.getY())
						&& y < (s.getY())
								+ (s.getHeight()))) {
			this.setScale(initX, initY);
			return true;
		} else {
			return false;
		}
	}

	public boolean pullOffContains(float x, float y,
			Game game,int bound) {

		this.setTint(1, 1, 1, this.alpha);
		
		if (x >= (s.getX() - bound)
				&& (x <= (s.getX()) + ((s.getWidth())+bound)
						&& y >= (s.getY() - bound)
						&& y < (s.getY())
								+ ((s.getHeight())+bound))) {
			this.setScale(initX, initY);
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Tests only the children through their own three-argument contains; the sprite's own
	 * rectangle is not checked.
	 */
	public boolean contains(float tX, float tY, boolean win) {
		
		
		for( int i = 0; i < this.children.size(); i++ )
		{
			if( children.get(i).contains(tX, tY, win) )
			{
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Unlike pullOffContains, this resets the tint only on a hit.
	 */
	public boolean boundingPullOffContains(float x, float y,
			Game game,int boundPlus) {

		if (x >= (s.getX() - boundPlus)
				&& (x <= (s.getX()) + ((s.getWidth())+boundPlus)
						&& y >= (s.getY() - boundPlus)
						&& y < (s.getY())
								+ ((s.getHeight())+boundPlus))) {
			
			this.setTint(1, 1, 1, this.alpha);
			
			return true;
		} else {
			return false;
		}
	}

	public boolean boundingPullOffContains(float x, float y,
			Game game,int minusX,int positiveX,int minusY,int positiveY) {

		if (x >= (s.getX() - minusX)
				&& (x <= (s.getX()) + ((s.getWidth())+positiveX)
						&& y >= (s.getY() - minusY)
						&& y < (s.getY())
								+ ((s.getHeight())+positiveY))) {
			this.setTint(1, 1, 1, this.alpha);
			
			return true;
		} else {
			return false;
		}
	}
	

	public void deTint() {

		this.setTint(1, 1, 1, this.alpha);

	}

	
	/**
	 * Uses the scaled width and height measured from the sprite's x and y, so it matches the drawn
	 * area when the origin is at the bottom-left.
	 */
	public boolean contains(final float x, final float y) {

		
		if (x >= (s.getX())
				&& (x <= (s.getX()) + (s.getWidth()*s.getScaleX())
						&& y >= (s.getY())
						&& y < (s.getY())
								+ (s.getHeight()*s.getScaleY()))) { // hit



			
			return true;
		} else {
			
			return false;
		}
	}
	
	public void returnTint() {
			this.setTint(1, 1, 1, this.alpha);
	}

	public boolean contains(final float x, final float y,
			Game game, boolean vibrate) {

		
		
		
		if (x >= (s.getX())
				&& (x <= (s.getX()) + (s.getWidth())
						&& y >= (s.getY())
						&& y < (s.getY())
								+ (s.getHeight()))) { // hit

			// Vibrates only on a hit and only when requested.
			if (vibrate)
				game.getBase().vibrate();
			

			return true;
		} else {

			return false;
		}
	}


	public void setRotationCenter(float f, float g) {
		s.setOrigin(f,g);
		
	}

	
	
	public float getWidth(){
		return s.getWidth();
	}

	public float getHeight(){
		return s.getHeight();
	}

	/**
	 * Resets the y scale to 1. For a negative sx, the origin moves to width*|sx|/2, so width 64
	 * with sx=-1 mirrors about x=32.
	 */
	public void setScaleX(float sx){
		s.setScale(sx, 1);
		if( sx < 0 ){
			s.setOrigin(s.getWidth()*-sx/2, 0);
		}
	}
	
	public void setScaleY(float sy){
		s.setScale(1, sy);
		if( sy < 0 ){
			s.setOrigin( 0, s.getHeight()*-sy/2);
		}
	}
	
	public void setScale(float xScale) {
		s.setScale(xScale, xScale);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		if (visible) {
			s.draw(batch);
			
			
		if(this.children.size() > 0 ){
			
			// apply this sprite's position, rotation and scale to the children
			Matrix4 m2 = batch.getTransformMatrix();


			
			// Uses the Entity's rotation, scaleX and scaleY rather than the sprite's own values.
			m2.translate(s.getX(),s.getY(), 0);
			m2.rotate( 0, 0, 1, rotation);

			m2.scale(scaleX, scaleY, 1);
			
			batch.setTransformMatrix( m2 );

			for (int i = 0; i < children.size(); i++) {
				children.get(i).draw(batch);
			}
			
			
			// Undoes scale, rotation and translation in reverse order, so later draws with this
			// batch see the transform as it was before.
			m2.scale(1/scaleX, 1/scaleY, 1);
			m2.rotate( 0, 0, 1, 0-rotation);
			

			m2.translate(0-s.getX(),0-s.getY(), 0);
			batch.setTransformMatrix( m2 );

		}
		
			return;
		}
	}


	public double getRotatedWidth() {
		
		float wid = s.getWidth();
		float hei = s.getHeight();
		float d = s.getRotation();
		
		// Projects the sides at angle d in degrees: at 0 this gives the width, and at 90 it gives
		// minus the height.
		double width = wid * Math.cos(Math.PI / 180 * d) - hei
				* Math.sin(Math.PI / 180 * d);

		return width;
	}

	public double getRotatedHeight() {

		float wid = s.getWidth();
		float hei = s.getHeight();
		float d = s.getRotation();
		
		double height = wid * Math.sin(Math.PI / 180 * d) + hei
				* Math.cos(Math.PI / 180 * d);
		return height;
	}
	
	public double getLeft(double tx) {
		return s.getX() + tx;
	}

	/**
	 * Right edge is x + tx plus the same rotated width used by getRotatedWidth.
	 */
	public double getRight(double tx) {

		float d = s.getRotation();
		float wid = s.getWidth();
		float hei = s.getHeight();
		
		double width = wid * Math.cos(Math.PI / 180 * d) - hei
				* Math.sin(Math.PI / 180 * d);
		return s.getX() + tx + width;
	}

	public double getLeftX(){
		return leftX;
	}
	
	public double getRightX(){
		return rightX;
	}

	/**
	 * Setting the colour to white with this alpha also clears any tint, and the same alpha is
	 * passed to every child.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		s.setColor(1,1,1, alpha);
		
		for( int i = 0; i < this.children.size(); i++ )
			children.get(i).setAlpha(alpha);
	}

	@Override
	public void setPosition(float x, float y) {
		// The trim offsets shift where the sprite is drawn without changing the position callers
		// pass in.
		s.setPosition(trimX + x, trimY + y);
	}
	
	public void setRotation( float angle )
	{
		s.setRotation(angle);
	}

	public void setScale(float xScale, float yScale) {
		s.setScale(xScale, yScale);
		
	}

	public void setScaleCenter(float originX2, float originY2) {
		s.setOrigin(originX2, originY2);
	}
	
	public float getRotation(){
		return s.getRotation();
	}

	public float getX(){
		return s.getX();
	}
	
	public float getY(){
		return s.getY();
	}
	
	public void setTint(float r, float g, float b, float a){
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
