/*
 * Scrolls a horizontally looping background made of two identical rows of sprites placed end to
 * end. addParallax must run first: it builds the rows, measures scrollLength and creates the
 * containers that the attach and update methods use. Each update moves both rows left by
 * scrollSpeed, and once the second row reaches x <= 0 they are put back at 0 and scrollLength. The
 * seven-argument form also builds copies one tile height above, which yUpdate keeps in step and
 * shifts by a tile when they pass fixed bounds.
 */
package com.sytera.parallax;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;
import com.sytera.gdxutils.animator.Animator;
import com.sytera.gran.Gran;

public class Parallax {

    AVSprite piece1;
    AVSprite piece2;
    AVSprite piece3;
    float offset;
    Entity holder;
    Entity holder2;
    float scrollSpeed;
    float scrollLength;
    boolean active;
    Entity holder3;
    Entity holderY;
    Entity holder2Y;
    float holderYOffset;
    int upCount = 0;
    float startY;


    public Parallax(){

    }

    /**
     * The first row packs pieces with a one-unit overlap and the second uses exact widths;
     * scrollLength comes from the second row's total width. Example: three 256-wide pieces give x
     * = 768, so with a modifier of 0 holder2 starts at 768. Because x is an int, each running
     * total is truncated to a whole number.
     */
    public void addParallax(TextureManager tex, String[] strings, float scrollSpeed, float startx, float starty, float scrollWidthModifier){
        this.scrollSpeed = scrollSpeed;
        int x = 0;
        startY = starty;
        holder = new Entity();
        holder2= new Entity();
        for(int i = 0; i < strings.length; i ++){
            AVSprite piece = new AVSprite(tex.getTextureRegion(strings[i]));
            piece.setPosition(x + startx,  starty);
            x += piece.getWidth() - 1;
            holder.addChild(piece);
        }
        x = 0;
        for(int i = 0; i < strings.length; i ++){
            AVSprite piece = new AVSprite(tex.getTextureRegion(strings[i]));
            piece.setPosition(x + startx, starty);
            x += piece.getWidth() ;
            holder2.addChild(piece);
        }
        scrollLength = x - scrollWidthModifier;
        holder3 = new Entity();
        active = true;
    }

    /**
     * Puts both rows back at height 0 without touching their horizontal scroll; the upper copies
     * follow one holderYOffset above.
     */
    public void reset(){
        holder.setPosition(holder.x, 0);
        holder2.setPosition(holder2.x, holder.y);

        if(holderY != null){
            holderY.setPosition(holder.x, holder.y +holderYOffset);
            holder2Y.setPosition(holder2.x, holder.y+holderYOffset);
        }

    }



    /**
     * Same layout as the other overload, but each first-row sprite is also passed to holderY and
     * each second-row sprite to holder2Y.
     */
    public void addParallax(TextureManager tex, String[] strings, float scrollSpeed, float startx, float starty, float scrollWidthModifier, boolean hasY){
        this.scrollSpeed = scrollSpeed;
        int x = 0;
        startY = starty;
        holder = new Entity();
        holder2= new Entity();
        holderY = new Entity();
        holder2Y = new Entity();

        for(int i = 0; i < strings.length; i ++){
            AVSprite piece = new AVSprite(tex.getTextureRegion(strings[i]));
            piece.setPosition(x + startx,  starty);

            x += piece.getWidth() - 1;
            holder.addChild(piece);
            holderY.addChild(piece);
            // Overwritten for every piece, so the offset ends as the height of the last sprite; an
            // empty array leaves the previous value.
            holderYOffset = piece.getHeight();
        }
        x = 0;
        for(int i = 0; i < strings.length; i ++){
            AVSprite piece = new AVSprite(tex.getTextureRegion(strings[i]));
            piece.setPosition(x + startx,  starty);
            x += piece.getWidth() ;

            holder2.addChild(piece);
            holder2Y.addChild(piece);
        }
        scrollLength = x - scrollWidthModifier;
        holder3 = new Entity();
        active = true;
    }

    /**
     * Only the two base rows are detached; holder3 and the upper copies stay where they were
     * added.
     */
    public void clear(Entity ent){
        ent.removeChild(holder);
        ent.removeChild(holder2);
    }

    public void setActive(boolean active){
        this.active = active;
    }

    /**
     * Also sets active, which PhysicsUpdate checks before changing visibility, so a hidden
     * parallax is not shown again by it.
     */
    public void setVisible(boolean visible){
        if(visible){
            holder.visible = true;
            holder2.visible = true;

            if(holderY != null){
                holderY.visible = true;
                holder2Y.visible = true;
            }
            active = true;
        } else{
            holder.visible = false;
            holder2.visible = false;

            if(holderY != null){
                holderY.visible = false;
                holder2Y.visible = false;
            }
            active = false;

        }
    }

    public void attachParralax(Entity ent){
        holder.setPosition(0, 0);
        holder2.setPosition(scrollLength, 0);
        ent.addChild(holder);
        ent.addChild(holder2);
    }

    /**
     * Groups the rows, and the upper copies if they were built, under holder3 so PhysicsUpdate can
     * move the whole set with one position.
     */
    public void attachPhysicsParralax(Entity ent){
        holder.setPosition(0, 0);
        holder2.setPosition(scrollLength, 0);
        holder3.addChild(holder);
        holder3.addChild(holder2);

        if(holderY != null){
            holder3.addChild(holderY);
            holder3.addChild(holder2Y);
        }


        ent.addChild(holder3);
    }

    public void removeParralax(Entity ent){
        ent.removeChild(holder);
        ent.removeChild(holder2);
    }

    public void attachAnimation(Animator anim){
        holder.addChild(anim);
    }

    public void attachAnimation2(Animator anim){
        holder2.addChild(anim);
    }

    /**
     * x moves the whole group while the rows scroll by scrollSpeed * speed. Example: 0.5 * 4
     * shifts 2 units per call, so with scrollLength 768 the rows wrap after 384 calls. The rows
     * are pinned to y = 0 just before the check below, so while active they hide once y exceeds
     * 720.
     */
    public void PhysicsUpdate(float x, float y, float speed){
        holder3.setPosition(x,0);
        holder.setPosition(holder.x - (scrollSpeed * speed), 0);
        holder2.setPosition(holder2.x - (scrollSpeed * speed),0);
        if(holder2.x <= 0){
            holder.setPosition(0, 0);
            holder2.setPosition(scrollLength, 0);
        }

        if (active){
            if(holder.y < y - 720){
                holder2.visible = false;
                holder.visible = false;
            } else {
                holder2.visible = true;
                holder.visible = true;
            }
        }

    }

    public void setScrollSpeed(float speed){
        scrollSpeed = speed;
    }

    /**
     * When gran's y is above -2, both rows are placed at -Settings.worldHolderY * speed; for
     * example, 300 * 0.2 puts them at y = -60. Otherwise they keep their height.
     */
    public void update(Gran gran, float speed){
        holder.setPosition(holder.x - scrollSpeed,  holder.y);
        holder2.setPosition(holder2.x - scrollSpeed,  holder2.y);
        if(holder2.x <= 0){
            holder.setPosition(0, holder.y);
            holder2.setPosition(scrollLength,  holder2.y);
        }

        if(gran.getY() > -2){
            holder.setPosition(holder.x , -Settings.worldHolderY * speed);
            holder2.setPosition(holder2.x , -Settings.worldHolderY* speed);
        }
    }

    public void update(){
        holder.setPosition(holder.x - scrollSpeed, 0);
        holder2.setPosition(holder2.x - scrollSpeed, 0);
        if(holder2.x <= 0){
            holder.setPosition(0, 0);
            holder2.setPosition(scrollLength, 0);
        }
    }

    /**
     * speed is subtracted from y on every call, so vertical drift accumulates; the wrap keeps the
     * current height.
     */
    public void update(float speed){
        holder.setPosition(holder.x - scrollSpeed, holder.y - speed);
        holder2.setPosition(holder2.x - scrollSpeed, holder2.y - speed);
        if(holder2.x <= 0){
            holder.setPosition(0, holder.y);
            holder2.setPosition(scrollLength, holder2.y);
        }
    }

    public void yUpdate(float ySpeed){
        holder.setPosition(holder.x - scrollSpeed, holder.y - ySpeed);
        // Both rows take their height from holder so they stay level.
        holder2.setPosition(holder2.x - scrollSpeed, holder.y - ySpeed);
        if(holder2.x <= 0){
            holder.setPosition(0, holder.y);
            holder2.setPosition(scrollLength, holder2.y);
        }

        if(holderY != null){
            holderY.setPosition(holder.x, holder.y + holderYOffset);
            holder2Y.setPosition(holder2.x, holder.y+holderYOffset);

            // shift the strips by one tile height once they scroll past the view edge
            if(holderY.y + startY <= -240 ){
                System.out.println("MOVE IT UP " + holderYOffset);
                // Example: with startY 0 and holderYOffset 480, this fires once holderY reaches y
                // = -240. It lifts holder from -720 to -240 and holderY to 240, just under the
                // down threshold of 240.
                holder.setPosition(holder.x, holder.y + holderYOffset);
                holder2.setPosition(holder2.x, holder.y);

                holderY.setPosition(holder.x, holder.y + holderYOffset);
                holder2Y.setPosition(holder2.x, holder.y+holderYOffset);
                upCount++;
            } else if(holderY.y + startY > holderYOffset - 240 && upCount > 0){
                System.out.println("MOVE IT DOWN" + holderYOffset);
                upCount--;
                holder.setPosition(holder.x, holder.y - holderYOffset);
                holder2.setPosition(holder2.x, holder.y);

                holderY.setPosition(holder.x, holder.y + holderYOffset);
                holder2Y.setPosition(holder2.x, holder.y+holderYOffset);
            }

        }
    }

}
