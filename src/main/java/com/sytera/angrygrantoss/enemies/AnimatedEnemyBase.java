/*
 * Base for frame-animated enemies. `addEnemy` loads an Animator from an XML description and parks
 * it off screen, hidden and inactive. `spawn` then places and activates it. Each update scrolls it
 * left by its own speed times dt plus the shared `Settings.xSpeed`, and can also bob it
 * vertically. Collision tests are boxes of the given width and height anchored at the enemy's
 * position, with gran coordinates corrected by `Settings.worldHolderY`.
 */
package com.sytera.angrygrantoss.enemies;

import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.animator.Animator;
import com.sytera.angrygrantoss.gran.Gran;
import com.sytera.core.AVGame;
import com.sytera.scene.Entity;
import com.sytera.texture.TextureManager;

public class AnimatedEnemyBase {

    boolean active = false;
    Animator enemy;
    float speed;
    float width;
    float height;
    Entity main;
    /**
     * Subclasses set this after a hit and skip further hits while it is true. `spawn` clears it.
     */
    boolean forced;
    boolean oscillate;
    float oscillateMod;
    int oscillateCount;

    public AnimatedEnemyBase() {

    }

    public void addEnemy(Entity mainBack, String enemyType, TextureManager tex, float speed, float width, float height) {

        this.speed = speed;
        enemy = new Animator("data/graphics/xml/" + enemyType + ".xml", tex);
        mainBack.addChild(enemy);
        this.width = width;
        this.height = height;
        enemy.visible = false;

        // Parked far off screen because the box tests do not check `active`, so an unspawned enemy
        // must sit where nothing can touch it.
        enemy.setPosition(-10000, -10000);
        active = false;

    }

    public void addEnemy(Entity mainBack, String enemyType, TextureManager tex, float speed, float width, float height, boolean oscillate, float oscillateMod) {
        this.oscillate = oscillate;
        this.oscillateMod = oscillateMod;
        addEnemy(mainBack, enemyType, tex, speed, width, height);
        enemy.setPosition(-10000, -10000);
        enemy.visible = false;
    }

    public boolean collidesWith(float x, float y) {

        // Moves the gran's y into the enemy layer by subtracting the world holder's vertical
        // offset.
        return contains(x, y - Settings.worldHolderY);

    }

    public boolean contains(float x, float y) {
        if (x >= enemy.x && x <= enemy.x + width) {
            // The left, right and top edges are inclusive, but the bottom edge is exclusive.
            if (y >= enemy.y && y < enemy.y + height) {
                return true;
            }
        }
        return false;
    }

    public boolean boundCollidesWith(float x, float y, float exX, float exY) {

        return boundContains(x, y - Settings.worldHolderY, exX, exY);

    }

    public boolean boundContains(float x, float y, float extraWidth, float extraHeight) {
        // Widens the box by the extra amounts on each side. For example, width 100 with
        // `extraWidth` 20 accepts x from `enemy.x`-20 to `enemy.x`+120.
        if (x >= enemy.x - extraWidth && x <= enemy.x + width + extraWidth) {
            if (y >= enemy.y - extraHeight && y < enemy.y + height + extraHeight) {
                return true;
            }
        }
        return false;
    }

    public void hitCheck(Gran gran) {

    }

    public void update(float dt) {

        if (active) {
            if (!Settings.levelComplete) {
                // Scrolling stops once the level is complete, but the bobbing below still runs.
                enemy.setPosition(enemy.x - (speed * dt) - Settings.xSpeed, enemy.y);

            }

            if (oscillate) {
                enemy.setPosition(enemy.x, enemy.y + oscillateMod * dt);
                oscillateCount++;
                // Bobbing counts update calls, not dt. The direction first flips after 61 calls,
                // then every 71 calls, because the counter restarts at -10.
                if (oscillateCount > 60) {
                    oscillateCount = -10;
                    oscillateMod *= -1;
                }

            }
        }

        // Enemies with non-negative speed are retired once they pass x -800. An enemy with
        // negative speed is not retired here.
        if (enemy.x < -800) if (speed >= 0) {
            enemy.visible = false;
            active = false;

        }


    }

    /**
     * Like `update`, but it forces visibility and keeps scrolling even after the level is
     * complete.
     */
    public void backgroundUpdate(float dt) {

        if (active) {
            enemy.visible = true;
            enemy.setPosition(enemy.x - (speed * dt) - Settings.xSpeed, enemy.y);
            if (oscillate) {
                enemy.setPosition(enemy.x, enemy.y + oscillateMod * dt);
                oscillateCount++;
                if (oscillateCount > 60) {
                    oscillateCount = -10;
                    oscillateMod *= -1;
                }
            }

        }

        if (enemy.x < -800) if (speed >= 0) {
            enemy.visible = false;
            active = false;

        }

    }

    public void update(float dt, Gran gran, AVGame game) {
        update(dt);


    }

    /**
     * `frame` is not used here. Spawning restarts the animation and clears `forced` so the enemy
     * can be hit again.
     */
    public void spawn(float x, float y, int frame) {
        enemy.setPosition(x, y);
        enemy.gotoAndPlay(0);
        active = true;
        forced = false;
    }

    public boolean getActive() {
        return active;
    }
}
