/*
 * Scrolls a looping band of cloud sprites both sideways and vertically. addClouds builds two
 * identical rows from one position table, places the second row right after the first, and
 * attaches both under one holder on the given parent. update runs each frame and moves both rows
 * together. When the second row reaches x = -400 it snaps them back, so the band repeats, and it
 * shifts them 1300 up or down as the view moves, tracking those shifts in cloudMod and upCount.
 * reset puts both rows back at y = 0 and clears the counters.
 */
package clouds;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

public class Cloud {

    /**
     * First copy of the cloud row; cloudHolder2 is the second copy, laid out one row-width to its
     * right.
     */
    Entity cloudHolder;
    Entity cloudHolder2;
    float scrollSpeed;
    /**
     * Running total of vertical shifts: plus 1300 per upward wrap, minus 1300 per downward one;
     * compared with max * 550 to decide visibility.
     */
    float cloudMod;
    /**
     * Number of upward wraps not yet undone by a downward one.
     */
    int upCount;
    /**
     * Width of one row, taken as the right edge of the last cloud added to the first row; the
     * sideways snap keeps the second row this far right of the first.
     */
    float scrollLength;
    int yMod;
    int max;
    float xPos;
    Entity mainHolder;

    /**
     * Each row of cloudPositions is {x, y, type}; the last entry, not the widest, sets the row
     * width.
     */
    public void addClouds(Entity mainBack, float speed, int y, int maxCloud, int[][] cloudPositions) {

        max = maxCloud;
        yMod = y;
        scrollSpeed = speed;

        upCount = 0;
        cloudHolder = new Entity();
        cloudHolder2 = new Entity();

        mainHolder = new Entity();

        int i;

        for (i = 0; i < cloudPositions.length; i++) {

            addCloud(cloudPositions[i][0], cloudPositions[i][1], cloudPositions[i][2], cloudHolder);

        }

        // xPos holds the right edge of the first row's last cloud, so the second row starts there;
        // e.g. a last cloud at x 700 with width 300 gives 1000.
        cloudHolder2.setPosition(xPos, 0);
        scrollLength = xPos;

        for (i = 0; i < cloudPositions.length; i++) {

            addCloud(cloudPositions[i][0], cloudPositions[i][1], cloudPositions[i][2], cloudHolder2);

        }

        mainHolder.addChild(cloudHolder);
        mainHolder.addChild(cloudHolder2);
        mainBack.addChild(mainHolder);
    }

    public void reset() {

        // Only y is reset; the sideways scroll position carries over.
        cloudHolder.setPosition(cloudHolder.x, 0);
        cloudHolder2.setPosition(cloudHolder2.x, 0);

        upCount = 0;
        cloudMod = 0;

    }

    /**
     * type picks the texture in bands of four (0-3, 4-7, 8-11, 12-15, 16 and up) and, by its
     * remainder after dividing by five, the alpha and scale; type 7 gives the second texture at
     * alpha 0.8, scale 0.7. Types of 20 and above keep the sprite's default alpha and scale.
     */
    public void addCloud(int x, int y, int type, Entity holder) {

        AVSprite cloud;
        String clouds;

        if (type < 4) {
            clouds = "a-cloud01";
        } else if (type < 8) {
            clouds = "a-cloud02";
        } else if (type < 12) {
            clouds = "a-cloud03";
        } else if (type < 16) {
            clouds = "a-cloud04";
        } else {
            clouds = "a-cloud05";
        }


        cloud = new AVSprite(Assets.clouds.getTextureRegion(clouds));

        cloud.setPosition(x, y);

        if (type == 0 || type == 5 || type == 10 || type == 15) {
            cloud.setAlpha(1.0f);
            cloud.setScale(0.3f, 0.3f);
        } else if (type == 1 || type == 6 || type == 11 || type == 16) {
            cloud.setAlpha(.9f);
            cloud.setScale(0.5f, 0.5f);
        } else if (type == 2 || type == 7 || type == 12 || type == 17) {
            cloud.setAlpha(0.8f);
            cloud.setScale(0.7f, 0.7f);
        } else if (type == 3 || type == 8 || type == 13 || type == 18) {
            cloud.setAlpha(0.8f);
            cloud.setScale(1.0f, 1.0f);
        } else if (type == 4 || type == 9 || type == 14 || type == 19) {
            cloud.setAlpha(0.3f);
            cloud.setScale(1.3f, 1.3f);
        }


        // Overwritten on every call, so after a loop it holds the last cloud's right edge.
        xPos = cloud.getX() + cloud.getWidth();
        holder.addChild(cloud);

    }

    /**
     * The sideways step is scrollSpeed / 2 * speed; yOffset is halved and multiplied by
     * scrollSpeed to give the vertical step subtracted from y.
     */
    public void update(float yOffset, float speed) {

        // Until the first upward wrap adds 1300, cloudMod stays below 550 and both rows are hidden
        // every frame.
        if (cloudMod < 550) {
            cloudHolder.visible = false;
            cloudHolder2.visible = false;
        }

        yOffset /= 2;

        cloudHolder.setPosition(cloudHolder.x - scrollSpeed / 2 * speed, cloudHolder.y - (scrollSpeed * yOffset));
        // The second row takes its y from the first row, so both stay at one height.
        cloudHolder2.setPosition(cloudHolder2.x - scrollSpeed / 2 * speed, cloudHolder.y - (scrollSpeed * yOffset));

        // Both rows jump together: the first to -400, the second to scrollLength - 400, keeping
        // the same gap.
        if (cloudHolder2.x <= -400) {
            cloudHolder.setPosition(-400, cloudHolder.y - (scrollSpeed * yOffset));
            cloudHolder2.setPosition(scrollLength - 400, cloudHolder.y - (scrollSpeed * yOffset));
        }


        if (cloudHolder.y < -400 - yMod) {
            // Visibility is judged before cloudMod grows: with max 3 the limit is 1650, so wraps
            // starting from 0 and 1300 show the clouds and the one starting from 2600 hides them.
            if (cloudMod < max * 550) {
                cloudMod += 1300;
                cloudHolder.setPosition(cloudHolder.x, cloudHolder.y + 1300);
                cloudHolder2.setPosition(cloudHolder2.x, cloudHolder2.y + 1300);
                cloudHolder.visible = true;
                cloudHolder2.visible = true;
            } else {


                cloudMod += 1300;
                cloudHolder.setPosition(cloudHolder.x, cloudHolder.y + 1300);
                cloudHolder2.setPosition(cloudHolder2.x, cloudHolder2.y + 1300);
                cloudHolder.visible = false;
                cloudHolder2.visible = false;
            }
            upCount++;
        }
        // Moving back down undoes one upward wrap only while Settings.worldHolderY is below -500;
        // otherwise upCount is cleared and the rows stay put.
        if (cloudHolder.y > 900 - yMod) {
            if (upCount > 0) {
                upCount--;

                if (Settings.worldHolderY < -500) {

                    cloudMod -= 1300;
                    cloudHolder.setPosition(cloudHolder.x, cloudHolder.y - 1300);
                    cloudHolder2.setPosition(cloudHolder2.x, cloudHolder2.y - 1300);
                } else {
                    upCount = 0;
                }

                // After undoing a wrap, the band stays visible only while cloudMod is under max *
                // 550 + 1300 and wraps remain to undo.
                if (cloudMod < max * 550 + 1300 && upCount != 0) {
                    cloudHolder.visible = true;
                    cloudHolder2.visible = true;
                } else {
                    cloudHolder.visible = false;
                    cloudHolder2.visible = false;
                }
            }
        }


    }

}
