/*
 * Draws a string as a row of glyph regions taken from an AVFont, inside its own position, rotation
 * and scale. setText resolves each character code to a glyph and can group digit runs with commas.
 * It also measures the width of the widest line and the height of the tallest glyph. draw places
 * glyphs left to right and drops down one glyph height at each line-break region.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AVTextObject extends Entity{
	
	private ArrayList<AVTextureRegion> chars;
	private AVFont font;
	private float width;
	private float height;
	float r, g, b;
	private String s;

	private float alpha = 1.0f;
	
	public AVTextObject(AVFont font, String s, Boolean number){
		width = 0;
		
		alpha = 1;
		r=g=b=1;
		
		chars = new ArrayList<AVTextureRegion>();
		this.font = font;
		setText(s, number);
	}
	
	public AVTextObject(AVFont font){
		this(font,"",false);
	}
	
	public float getX(){
		return x;
	}
	
	public void setText(String s, boolean number){

		// Identical text returns early, so changing only the number flag does not reformat the
		// current string.
		if (this.s != null  ){
			if( this.s.equals(s) )
				return;
		}
		
		while (children.size() > 0){
			children.remove(0);
		}

		// '#' marks a line break
		String test = "#";
		this.s = s;
		if (number){
			// Splits around spaces or newlines and at letter and digit boundaries so that numeric
			// runs can be grouped, e.g. "Score 12345" becomes "Score 12,345".
			String[] stringArray = s.split("(?=[ \\n])|(?<=[ \\n])|(?<=[A-z])(?=[0-9])|(?<=[0-9])(?=[A-z])");
			s = "";
			for (int i = 0; i < stringArray.length; i++){
				try{
					// Pieces that are not whole numbers, or that fall outside the int range, make
					// parseInt throw and are appended unchanged.
					int amount = (Integer.parseInt(stringArray[i]));
					DecimalFormat formatter = new DecimalFormat("#,###");
					stringArray[i] = formatter.format(amount);
					s += stringArray[i];
				} catch (Exception e){
					s += stringArray[i];
				}
			}
		}

		
		int tempWidth = 0;
		width = 0;
		chars.clear();
		
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int val = c;

			// The character code is the font key; a missing glyph is logged, skipped, and adds no
			// width.
			AVTextureRegion t = font.getTextureRegion(val);
			
			// The flag is set on the region shared through the font, so every text using '#' sees
			// it; each line's width starts again at the break.
			if( s.charAt(i) ==  test.charAt(0)){
				if (t != null)
					t.setNewLine(true);
				
				if( tempWidth > width ){
					width = tempWidth;
				}
				// After the reset, the '#' glyph's own width is added to the next line: widths
				// a=10, b=12, then '#' and c=8 give width 22 for the first line and '#' width plus
				// 8 for the second.
				tempWidth = 0;
			}
			
			if (t == null) {
				Gdx.app.log("AVTextObject", "could not find " + c); 
			} else {
				chars.add(t);
				
				
				tempWidth  += t.getFrameWidth();
				if( t.getFrameHeight() > height ){
					height = t.getFrameHeight(); 
				}
			}
		}
		if( tempWidth > width )
			width = tempWidth;
	
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		if (visible) {
			
			Matrix4 m2 = batch.getTransformMatrix();
			m2.translate(x, y, 0);
			m2.rotate( 0,0,1,rotation);
			m2.scale(scaleX, scaleY, 1);

			batch.setTransformMatrix( m2 );
			batch.setColor(r, g, b, this.alpha);
			
			int pos = 0;
			int yPos = 0;
			for (int i = 0; i < chars.size(); i++) {
				
				// A line-break region is not drawn; it resets x to 0 and moves down by its own
				// height.
				if (chars.get(i).getNewLine()){
					yPos -= chars.get(i).getFrameHeight();
					pos = 0;
				}
				else {
					batch.draw(chars.get(i), pos, yPos);
					pos += chars.get(i).getFrameWidth();
				}

			}

			
			m2.scale(1/scaleX, 1/scaleY, 1);
			m2.rotate(0, 0, 1, 0-rotation);
			m2.translate(0-x, 0-y, 0);
			// Restores the batch colour to white after drawing.
			batch.setColor(1, 1, 1, 1);
			batch.setTransformMatrix( m2 );

				
			return;
		} 
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getY() {
		return y;
	}

	public void setAlpha(float a) {
		
		for( int i = 0; i < this.children.size(); i++ )
			children.get(i).setAlpha(a);
		
		alpha = a;
			
	}
	
	public float getAlpha(){
		return alpha;
	}

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = a;
		
		// Child sprites receive the same tint; other child types are skipped.
		for( int i = 0; i < this.children.size(); i++ ){
			if(children.get(i) instanceof AVSprite )
			((AVSprite) children.get(i)).setTint(r,g,b,a);
		}
	};

}
