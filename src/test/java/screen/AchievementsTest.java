/*
 * Checks awards both inside a running game and directly through AchievementCheck, using the
 * harness h and helpers such as start, get, sleep and until from GameJobs.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.sytera.achievements.AchievementCheck;
import com.sytera.achievements.AchievementPanel;
import com.sytera.angrygranturtle.DesktopSound;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;

import org.junit.Test;

/** The harness keeps the awards' preferences per test JVM, so each test uses an award of its own. */
public class AchievementsTest extends GameJobs {
	/**
	 * Award indices into Settings.have, Settings.achivementProgress and the achievements screen's
	 * arrays.
	 */
	static final int STROLLER = 0, BAG = 9, LONG = 15, MINT = 16;

	/**
	 * The red channel tells earned from unearned: 1 for an earned award and about 0.3 for one not
	 * earned.
	 */
	static float red(Object sprite) {
		return ((Sprite) get(sprite, "s")).getColor().r;
	}

	/** Travelling past 1,000,000 in total earns "Long Distance Gran" in play; the screen shows it unlocked. */
	@Test
	public void achievementEarnedInPlayShowsUnlocked() throws Exception {
		start(() -> {
			Settings.firstOpen = false;
			Settings.timesOpened = 1;
			Settings.tutorialCompleted = true;
			// Progress one short of the threshold, so any distance travelled in the run crosses
			// it.
			Settings.achivementProgress[LONG] = 999_999;
		});
		playFromTitle();
		gameScreen g = (gameScreen) h.screen();
		sleep(310);
		// A touch held at the right of the screen for 40 frames before release; until() then waits
		// for the award.
		h.press(700, 240);
		h.frames(40);
		h.release();
		until(() -> Settings.have[LONG], 30);
		// The award's pay is one crystal.
		assertEquals(1, Settings.crystals);
		h.frames(10);
		AchievementPanel panel = get(g.achievementCheck, "panel");
		assertTrue(panel.showingAchievement());
		assertTrue(((Preferences) get(panel, "prefs")).getBoolean("saveAchie" + LONG));

		h.tap(get(g.hud, "pause"));
		h.tap(get(g.options, "homeButtonTest"));
		h.tap(((TitleScreen) h.screen()).achievementsButton);
		AchievementsScreen a = (AchievementsScreen) h.screen();
		h.frames(40); // the strip scrolls in
		// One of 22 awards earned.
		assertEquals("1/22", get(a.amountEarned, "s"));
		assertEquals(1, red(a.achievementHolder[LONG]), 0);
		assertEquals(0.3f, red(a.achievementHolder[STROLLER]), 0.01f);
		h.tap(a.achievementHolder[LONG]);
		assertTrue(a.titles[LONG].visible && a.descriptions[LONG].visible && !a.titles[STROLLER].visible);
		h.tap(a.backButton);
		assertTrue(h.screen() instanceof TitleScreen);
	}

	/** The rule: an award at its threshold pays one crystal; earned again after Settings.have is lost, it pays none. */
	@Test
	public void achievementPaysOnceAtItsThreshold() throws Exception {
		start(() -> Settings.firstOpen = false);
		AchievementCheck check = new AchievementCheck(new Entity());
		DesktopSound sound = new DesktopSound();
		// One below the threshold does not earn the award; 100_000 does.
		Settings.cashGained = 99_999;
		check.update(0, sound);
		assertFalse(Settings.have[MINT]);
		Settings.cashGained = 100_000;
		check.update(0, sound);
		assertTrue(Settings.have[MINT]);
		Settings.have[MINT] = false; // as after a restart of the desktop program, whose load() does nothing
		check.update(0, sound);
		assertTrue(Settings.have[MINT]);
		assertEquals(1, Settings.crystals);
		Settings.achivementProgress[BAG] = 5; // "Dive into a trash bin 5 times in total"
		// BAG's award is earned at exactly 5.
		check.update(0, sound);
		assertTrue(Settings.have[BAG]);
	}
}
