/*
 * Plays a firework particle effect that rises from below, then pops up a new high score message.
 * start launches it only when a best distance above zero exists, but always marks fired. update
 * then lifts the effect for 1500 ms and calls popUp once when the rise ends.
 */
package com.sytera.effects;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.useful.PopupText;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import particles.AVParticleEffect;

public class Firework {

    AVParticleEffect firework = new AVParticleEffect(Gdx.files.getFileHandle("data/firework.txt", Files.FileType.Internal), Assets.granPoses);

    PopupText highscore;

    long totalMove = 1500;
    boolean move;
    long moveTime;
    float posMod;

    boolean fired;

    public Firework(Entity mainBack) {
        mainBack.addChild(firework);
        highscore = new PopupText(Assets.whiteFont, "New High Score!", 1.2f, 0.01f, 0.1f, 1500, false, false);
        highscore.getHolder().setPosition(0, 100);
        mainBack.addChild(highscore.getHolder());
        firework.setPosition(0, -240);

        fired = false;
    }

    public boolean getFired(){
        return fired;
    }

    public void start() {
        if (Settings.bestDistance > 0) {
            firework.start();
            move = true;
            moveTime = System.currentTimeMillis();
            posMod = -240;
        }
        // Set even when bestDistance is not positive, so getFired turns true either way.
        fired = true;
    }

    public void update(float dt) {
        highscore.update();
        if (move == true && System.currentTimeMillis() - moveTime < totalMove) {
            // 3.5 units per 1/60 s frame is about 210 per second, so roughly 315 units over the
            // 1500 ms rise.
            posMod += 3.5f * dt * 60;
            firework.setPosition(firework.x, posMod);
        } else if(move == true){
            move = false;
            highscore.popUp();
        }

    }
}
