/*
 * Builds a looping layer of cloud sprites and scrolls it each frame. addClouds fills two identical
 * holder entities from one table of positions, placing the second copy right after the first, so
 * that when the copies jump back the strip looks endless. update moves both copies left with
 * xSpeed and upward with delta. When the layer passes set heights, update shifts both copies by
 * 1300 units and tracks the shift in cloudMod and upCount to choose visibility. addClouds must run
 * before update or reset, since it creates the holders.
 */
package com.sytera.angrygrantoss.clouds;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;

public class Cloud {

	/**
	 * scrollLength is the right edge of the last cloud added to the first copy; looping uses it to
	 * place the second copy.
	 */
	float scrollSpeed, scrollLength;
	/**
	 * Right edge of the most recently added cloud; each addCloud call overwrites it.
	 */
	float xPos;
	/**
	 * Sections added by update and not yet removed; removal only happens while this is above zero.
	 */
	int upCount;
	int max;
	int yMod;
	/**
	 * Total vertical shift from added sections, 1300 per section. It is compared with max * 550 to
	 * decide when the clouds stay hidden.
	 */
	float cloudMod;
	Entity cloudHolder, cloudHolder2;
	Entity mainHolder;

	/**
	 * Each cloudPos row is {x, y, cloudNum}, and the same table fills both copies.
	 */
	public void addClouds(Entity mainBack, float scrollSpeed, int yMod,
			int max, int[][] cloudPos) {
		this.max = max;
		this.yMod = yMod;
		this.scrollSpeed = scrollSpeed;
		upCount = 0;

		cloudHolder = new Entity();
		cloudHolder2 = new Entity();
		mainHolder = new Entity();

		// makes cloud on each section

		for (int i = 0; i < cloudPos.length; i++) {
			addCloud(cloudPos[i][0], cloudPos[i][1], cloudPos[i][2], cloudHolder);
		}

		// The second copy starts at the right edge of the table's last row. For example, a last
		// cloud at x 700 with width 200 puts it at 900.
		cloudHolder2.setPosition(xPos, 0);
		scrollLength = xPos;

		for (int i = 0; i < cloudPos.length; i++) {
			addCloud(cloudPos[i][0], cloudPos[i][1], cloudPos[i][2],
					cloudHolder2);
		}

		mainHolder.addChild(cloudHolder);
		mainHolder.addChild(cloudHolder2);

		mainBack.addChild(mainHolder);
	}
	
	/**
	 * Keeps the horizontal scroll, returns both copies to y 0 and clears the counters; the next
	 * update then hides the clouds because cloudMod is below 550.
	 */
	public void reset(){
		cloudHolder.setPosition(cloudHolder.x, 0);
		cloudHolder2.setPosition(cloudHolder2.x, 0);
		upCount = 0;
		cloudMod = 0;
	}

	/**
	 * Texture depends on cloudNum in groups of four: 0–3 give a-cloud01, up to 16 and above giving
	 * a-cloud05. Depth follows cloudNum mod 5 for 0–19. For example, 6 gives a-cloud02 at alpha
	 * 0.9 and scale 0.5. Values above 19 keep the sprite's default alpha and scale.
	 */
	public void addCloud(int cloudX, int cloudY, int cloudNum, Entity holder) {
		String clouds;
		if (cloudNum < 4) {
			clouds = "a-cloud01";
		} else if (cloudNum < 8) {
			clouds = "a-cloud02";
		} else if (cloudNum < 12) {
			clouds = "a-cloud03";
		} else if (cloudNum < 16) {
			clouds = "a-cloud04";
		} else {
			clouds = "a-cloud05";
		}
		AVSprite cloud = new AVSprite(Assets.clouds.getTextureRegion(clouds));
		cloud.setPosition(cloudX, cloudY);
		if (cloudNum == 0 || cloudNum == 5 || cloudNum == 10 || cloudNum == 15) {
			// far
			cloud.setAlpha(1f);
			cloud.setScale(0.3f, 0.3f);
		} else if (cloudNum == 1 || cloudNum == 6 || cloudNum == 11
				|| cloudNum == 16) {
			// far
			cloud.setAlpha(0.9f);
			cloud.setScale(0.5f, 0.5f);
		} else if (cloudNum == 2 || cloudNum == 7 || cloudNum == 12
				|| cloudNum == 17) {
			// med
			cloud.setAlpha(0.8f);
			cloud.setScale(0.7f, 0.7f);
		} else if (cloudNum == 3 || cloudNum == 8 || cloudNum == 13
				|| cloudNum == 18) {
			// close
			cloud.setAlpha(0.8f);
			cloud.setScale(1f, 1f);
		} else if (cloudNum == 4 || cloudNum == 9 || cloudNum == 14
				|| cloudNum == 19) {
			// very close
			cloud.setAlpha(0.3f);
			cloud.setScale(1.3f, 1.3f);
		}

		xPos = cloud.getX() + cloud.getWidth();
		holder.addChild(cloud);
	}

	public void update(float delta, float xSpeed) {
		// Clouds stay hidden until a section has been added, since cloudMod starts at 0.
		if (cloudMod < 550) {
			cloudHolder.visible = false;
			cloudHolder2.visible = false;
		}
		cloudHolder.setPosition(cloudHolder.x - scrollSpeed / 2 * xSpeed,
				cloudHolder.y - scrollSpeed * (delta / 2));
		cloudHolder2.setPosition(cloudHolder2.x - scrollSpeed / 2 * xSpeed,
				cloudHolder.y - scrollSpeed * (delta / 2));

		// to loop the clouds
		if (cloudHolder2.x <= -400) {
			cloudHolder.setPosition(-400, cloudHolder.y - scrollSpeed
					* (delta / 2));
			cloudHolder2.setPosition(scrollLength - 400, cloudHolder.y
					- scrollSpeed * (delta / 2));
		}

		// to add a new section
		if (cloudHolder.y < -400 - yMod) {
			if (cloudMod < max * 550) {
				cloudMod += 1300;
				cloudHolder
						.setPosition(cloudHolder.x, cloudHolder.y + 1300);
				cloudHolder2.setPosition(cloudHolder2.x,
						cloudHolder2.y + 1300);
				cloudHolder.visible = true;
				cloudHolder2.visible = true;

			} else {
				cloudMod += 1300;
				cloudHolder
						.setPosition(cloudHolder.x, cloudHolder.y + 1300);
				cloudHolder2.setPosition(cloudHolder2.x,
						cloudHolder2.y + 1300);

				cloudHolder.visible = false;
				cloudHolder2.visible = false;
			}
			upCount++;
		}
		// to remove a section
		if (cloudHolder.y > 900 - yMod && upCount > 0) {
			upCount--;
			if (Settings.worldHolderY < -500) {
				cloudMod -= 1300;
				cloudHolder
						.setPosition(cloudHolder.x, cloudHolder.y - 1300);
				cloudHolder2.setPosition(cloudHolder2.x, cloudHolder2.y
						- 1300);
			} else {
				upCount = 0;
			}

			// The clouds stay shown only while sections remain and cloudMod is below max * 550 +
			// 1300.
			if (cloudMod < max*550+1300 && upCount != 0) {
				cloudHolder.visible = true;
				cloudHolder2.visible = true;
			} else {
				cloudHolder.visible = false;
				cloudHolder2.visible = false;
			}
		}
	}
}
