/*
 * Makes a paddle sprite wobble while the wheel turns. Each update rotates it by the wheel speed
 * times frame-scaled dt in the direction pointerMod. Past ±10 degrees it is clamped and reversed.
 * When that product is zero, the paddle snaps back to 0.
 */
package com.sytera.wheeloffortune;

import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Pointer {

    AVSprite pointer;

    int pointerMod = 1;


    public Pointer(Entity mainBack) {
        pointer = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-spin-paddle"));
        // Pivot sits 3 px in from the right edge at mid-height, so the paddle swings about that
        // end.
        pointer.setRotationCenter(pointer.getWidth() - 3, pointer.getHeight() / 2);

        pointer.setPosition(30, -pointer.getHeight() / 2);
        mainBack.addChild(pointer);
    }

    public void update(float dt, Wheel wheel) {

        // Example: rotation 11 with pointerMod 1 is set to 10, and the mod flips to -1 so the
        // rotation then decreases. At -11 with mod -1 it is set to -10 and flips back.
        if (Math.abs(pointer.getRotation()) > 10) {
            pointer.setRotation(pointerMod * 10);
            pointerMod *= -1;
        }

        pointer.setRotation(pointer.getRotation() + wheel.getRotateSpeed() * dt * 60f * pointerMod);

        // The product is zero when the wheel speed or dt is zero.
        if (wheel.getRotateSpeed() * dt * 60f * pointerMod == 0) {

            pointer.setRotation(0);
        }

    }
}
