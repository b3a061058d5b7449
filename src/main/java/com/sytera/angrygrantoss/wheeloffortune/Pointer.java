/*
 * Makes the paddle wobble as the wheel turns: each frame its rotation moves by the wheel speed, it
 * turns back once past 10 degrees either way, and it snaps upright when the wheel stops.
 */
package com.sytera.angrygrantoss.wheeloffortune;

import com.sytera.angrygrantoss.Assets;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class Pointer {
    AVSprite pointer;

    int pointerMod = 1;
    public Pointer(Entity mainBack)
    {
        pointer = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-spin-paddle"));
        // Pivots 3 units in from the right edge at mid-height.
        pointer.setRotationCenter(pointer.getWidth() - 3, pointer.getHeight() / 2);
        pointer.setPosition(30, -pointer.getHeight() / 2);
        mainBack.addChild(pointer);
    }

    public void update(float delta, Wheel wheel)
    {
        // swing back the other way once the pointer passes 10 degrees
        if(Math.abs(pointer.getRotation()) > 10)
        {
            // Clamps, then flips direction: at 12 degrees with pointerMod 1 it is set to 10 and
            // pointerMod becomes -1, so it swings back.
            pointer.setRotation(10 * pointerMod);
            pointerMod *= -1;
        }

        pointer.setRotation(pointer.getRotation() + wheel.getRotateSpeed() * delta * 60 * pointerMod);

        // pointerMod is always 1 or -1, so this is zero only when speed or delta is zero.
        if(wheel.getRotateSpeed() * delta * 60 * pointerMod == 0)
            pointer.setRotation(0);
    }
}
