/*
 * Button that shows a changing pet picture on top of a base sprite. It creates 22 fading pet
 * sprites centred over the button and starts one at random. Every second, update tells all pets to
 * fade out and a newly drawn random one to fade in, so pictures cross-fade. Hover and release
 * tests delegate to the button sprite and resize all the pets together to show the pressed state.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.angrygrantoss.Assets;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.texture.AVTextureRegion;

public class PetButton {

    FadeSprite[] pets;
    AVSprite button;
    int petVisible;
    /**
     * Milliseconds between pet changes, measured against the wall clock in update.
     */
    long changePetTime, changePetUpdate = 1000;

    public PetButton(AVTextureRegion textureRegion, Entity mainBack) {
        button = new AVSprite(textureRegion);
        mainBack.addChild(button);

        pets = new FadeSprite[22];
        for (int i = 0; i < pets.length; i++) {
            // Index i loads the region named pet_ followed by i + 1, so the names run from pet_1
            // to pet_22.
            pets[i] = new FadeSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1)), 0.03f);
            mainBack.addChild(pets[i]);
            // Centred against a button still at the origin; setPosition recomputes this once the
            // button is moved.
            pets[i].setPosition(button.getWidth() / 2 - pets[i].getWidth() / 2, button.getHeight() / 2 - pets[i].getHeight() / 2);
            pets[i].fade(true);
            pets[i].setScale(0.55f);
            // Scales about the pet's own centre, so resizing keeps it centred over the button.
            pets[i].setScaleCenter(pets[i].getWidth() / 2, pets[i].getHeight() / 2);
            // Hidden until first chosen. Once shown, a pet is not hidden again here; it only fades
            // to zero alpha.
            pets[i].visible = false;
        }
        // The cast truncates, giving an index from 0 to 21.
        petVisible = (int) (Math.random() * 22.0);
        pets[petVisible].visible = true;
        pets[petVisible].fade(false);

        changePetTime = System.currentTimeMillis();
    }

    /**
     * Hovering shows the pets at 0.55 and leaving shows them at 0.45; the return value is the
     * button's own hit test.
     */
    public boolean contains(float x, float y, AVGame game) {
        if (button.buttonContains(x, y)) {
            for (int i = 0; i < pets.length; i++) {
                pets[i].setScale(0.55f, 0.55f);
            }
            return true;
        } else {
            for (int i = 0; i < pets.length; i++) {
                pets[i].setScale(0.45f, 0.45f);
            }
            return false;
        }
    }

    public boolean pullOffContains(float x, float y, AVGame game) {
        if (button.buttonPullOffContains(x, y)) {
            for (int i = 0; i < pets.length; i++) {
                pets[i].setScale(0.45f, 0.45f);

            }
            return true;
        }

        return false;
    }

    public void update() {
        for (int i = 0; i < pets.length; i++) {
            pets[i].update();
        }

        if (System.currentTimeMillis() - changePetTime > changePetUpdate) {
            changePetTime = System.currentTimeMillis();

            // All pets fade out, including the current one. The new pick may repeat it, in which
            // case that pet switches back to fading in.
            for (int i = 0; i < pets.length; i++) {
                pets[i].fade(true);
            }

            petVisible = (int) (Math.random() * pets.length);

            pets[petVisible].visible = true;
            pets[petVisible].fade(false);
        }
    }

    public void setPosition(float x, float y) {
        button.setPosition(x, y);

        for (int i = 0; i < pets.length; i++) {
            pets[i].setPosition(button.getX() + button.getWidth() / 2 - pets[i].getWidth() / 2, button.getY() + button.getHeight() / 2 - pets[i].getHeight() / 2);
        }
    }
}
