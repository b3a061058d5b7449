/*
 * Builds and runs the achievements screen, a grid of 22 achievement panels on a scrolling strip.
 * The constructor builds every sprite under one root entity, greys out the achievements not yet
 * earned and shows the earned count. Each update moves the panels to follow the scroll strip and
 * tracks a press, drag and release. A short tap on a panel shows that achievement's title,
 * description and large image, and a tap on the back button returns to the title screen. present
 * hands the root entity to AchievementsRenderer, which also supplies the camera used to turn
 * touches into world coordinates.
 */
package screen;

import com.sytera.achievements.AchievementDescriptions;
import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.useful.ScrollSprite;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import particles.AVParticleEffect;

public class AchievementsScreen extends Screen
{

	/**
	 * Set on release when the finger stayed within 10 units of the press point, and required
	 * before any button acts.
	 */
	boolean touch;

	/**
	 * World position of the initial press, compared with the release position to tell a tap from a
	 * scroll.
	 */
	float touchX;
	float touchY;
	/**
	 * True from a press until its release frame, so the release logic runs once per gesture.
	 */
	private boolean touching = false;
	private Vector3 touchPoint;
	private SpriteBatch batcher;

	/**
	 * Root entity that every sprite on this screen is added to, drawn in one call by the renderer.
	 */
	Entity mainBack;
	AVParticleEffect granParticle;
	AVSprite petBack;
	private AchievementsRenderer renderer;
	AVSprite backButton;

	ScrollSprite achievements;
	/**
	 * Panels, icons, titles, large images and descriptions share one index per achievement, from 0
	 * to 21.
	 */
	AVSprite[] achievementHolder;

	AVSprite[] achievementIcons;
	Entity[] achievementIconsHolder;

	AVSprite[] titles;
	AVSprite[] achievementBig;
	AVSprite[] descriptions;

	AVTextObject amountEarned;
	AchievementDescriptions achieDesk;
	AVSprite mainTitle;
	AVSprite trophy;

	/**
	 * Number of entries in Settings.have that are true, shown as "haveAmount/22".
	 */
	int haveAmount;

	public AchievementsScreen(Game game) {
		super(game);
		
		if (!Settings.music)
		{
			game.getSoundPlayer().musicOff();
		}

		touching = false;
		game.getBase().removeAd();
		touchPoint = new Vector3();

		// Owned by this screen and freed in dispose, together with the renderer's batch.
		batcher = new SpriteBatch(20);

		mainBack = new Entity();

		granParticle = new AVParticleEffect(Gdx.files.getFileHandle("data/gran.txt", Files.FileType.Internal), Assets.petScreen);
		mainBack.addChild(granParticle);
		// Moves the particle effect to the lower left in this origin-centred world.
		granParticle.setPosition(-400, -300);

		Entity paraHolder = new Entity();

		petBack = new AVSprite(Assets.petScreen.getTextureRegion("mainpanel-achievements-and-pets"));
		petBack.setPosition(-petBack.getWidth() / 2, -160);
		mainBack.addChild(petBack);

		mainBack.addChild(paraHolder);

		renderer = new AchievementsRenderer();

		backButton = new AVSprite(Assets.petScreen.getTextureRegion("button-back"));
		mainBack.addChild(backButton);
		// Places the back button 10 units inside the bottom-left corner, since the world origin is
		// the screen centre.
		backButton.setPosition((-AGT.SCREEN_WIDTH / 2) + 10, (-AGT.SCREEN_HEIGHT / 2) + 10);

		achievements = new ScrollSprite(Assets.petScreen.getTextureRegion("panel-achievements-pets"), true, false, true, -380, -1170, null, null);
		achievements.setPos(0, -150);
		mainBack.addChild(achievements);

		achievementHolder = new AVSprite[22];
		achievementIcons = new AVSprite[22];
		achievementIconsHolder = new Entity[22];
		for (int i = 0; i < achievementHolder.length; i++)
		{
			achievementHolder[i] = new AVSprite(Assets.petScreen.getTextureRegion("panel-achievements-pets"));
			mainBack.addChild(achievementHolder[i]);

			// Icon region names pad numbers below 10 with a zero: i=4 loads "a-achievement-05-sml"
			// and i=12 loads "a-achievement-13-sml".
			if (((i + 1) >= 10) && ((i + 1) < 23))
			{

				AVSprite achievement = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-" + (i + 1) + "-sml"));
				achievement.setPosition(-(achievement.getWidth() / 2) + 60, -(achievement.getHeight() / 2) + 40);
				achievementIcons[i] = achievement;

			}
			else if ((i + 1) < 23)
			{
				AVSprite achievement = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-0" + (i + 1) + "-sml"));
				achievement.setPosition(-(achievement.getWidth() / 2) + 60, -(achievement.getHeight() / 2) + 40);
				achievementIcons[i] = achievement;
			}
			else
			{
				AVSprite achievement = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-01-sml"));

				achievementIcons[i] = achievement;
			}

			// Each icon sits in its own holder entity, so moving the holder with its panel carries
			// the icon along.
			achievementIconsHolder[i] = new Entity();
			achievementIconsHolder[i].addChild(achievementIcons[i]);

			mainBack.addChild(achievementIconsHolder[i]);

			// two rows of 11 panels
			if (i < 11)
			{
				// Panels are 130 units apart horizontally, starting from the scroll strip's x.
				achievementHolder[i].setPosition(achievements.getX() + (130 * i), achievements.getY());
				achievementIconsHolder[i].setPosition(achievements.getX() + (130 * i), achievements.getY());

			}
			else
			{
				// Subtracting 1430 (11 × 130) restarts the second row at the strip's x, 100 units
				// higher: i=11 gives offset 0 and i=21 gives 1300.
				achievementHolder[i].setPosition(achievements.getX() + ((130 * i) - 1430), achievements.getY() + 100);
				achievementIconsHolder[i].setPosition(achievements.getX() + ((130 * i) - 1430), achievements.getY() + 100);
			}

		}

		titles = new AVSprite[achievementHolder.length];
		achievementBig = new AVSprite[achievementHolder.length];

		for (int i = 0; i < titles.length; i++)
		{
			// Title and description regions are named without zero padding, e.g.
			// "achievement5title".
			titles[i] = new AVSprite(Assets.petScreen.getTextureRegion("achievement" + (i + 1) + "title"));
			mainBack.addChild(titles[i]);
			titles[i].setPosition(-titles[i].getWidth() / 2 + 50, 120 - titles[i].getHeight() / 2);
			// The detail sprites stay hidden until a panel is tapped.
			titles[i].visible = false;
		}

		for (int i = 0; i < achievementBig.length; i++)
		{
			// Large images use the same zero-padding rule as the small icons, e.g.
			// "a-achievement-07-big".
			if ((i + 1) < 10)
			{
				achievementBig[i] = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-0" + (i + 1) + "-big"));
			}
			else if ((i + 1) < 23)
			{
				achievementBig[i] = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-" + (i + 1) + "-big"));
			}
			else
			{
				achievementBig[i] = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-01-big"));
			}

			mainBack.addChild(achievementBig[i]);
			achievementBig[i].setPosition(-achievementBig[i].getWidth() / 2 - 170, 120 - achievementBig[i].getHeight() / 2 - 20);
			achievementBig[i].visible = false;
		}

		descriptions = new AVSprite[achievementHolder.length];

		for (int i = 0; i < descriptions.length; i++)
		{
			descriptions[i] = new AVSprite(Assets.petScreen.getTextureRegion("achievement" + (i + 1) + "desc"));
			mainBack.addChild(descriptions[i]);
			descriptions[i].setPosition(-descriptions[i].getWidth() / 2 + 50, 70 - descriptions[i].getHeight() / 2);
			descriptions[i].visible = false;
		}

		// Counts the earned achievements and greys unearned panels and icons to 30% brightness,
		// opaque.
		for (int i = 0; i < Settings.have.length; i++)
		{
			if (Settings.have[i])
			{
				haveAmount++;
			}
			else
			{
				achievementHolder[i].setTint(0.3f, 0.3f, 0.3f, 1);
				achievementIcons[i].setTint(0.3f, 0.3f, 0.3f, 1);
			}
		}

		amountEarned = new AVTextObject(Assets.chilliFont, haveAmount + "/22", false);
		mainBack.addChild(amountEarned);
		amountEarned.setPosition((AGT.SCREEN_WIDTH / 2) - 150, (AGT.SCREEN_HEIGHT / 2) - 70);

		achieDesk = new AchievementDescriptions();
		achieDesk.setUpAchievements();

		mainTitle = new AVSprite(Assets.petScreen.getTextureRegion("title-achievements"));
		mainBack.addChild(mainTitle);
		mainTitle.setPosition(-mainTitle.getWidth() / 2, (AGT.SCREEN_HEIGHT / 2) - mainTitle.getHeight() - 10);

		trophy = new AVSprite(Assets.titleScreen.getTextureRegion("a-achievement"));
		mainBack.addChild(trophy);
		trophy.setPosition((AGT.SCREEN_WIDTH / 2) - trophy.getWidth() - 20, (AGT.SCREEN_HEIGHT / 2) - trophy.getHeight() - 20);

		game.getBase().sendScreenView("Achievements Screen");
	}

	@Override
	public void update(float deltaTime)
	{

		// The scroll strip updates first, so the panel positions below follow the position it
		// moved to this frame.
		achievements.update(deltaTime);

		for (int i = 0; i < achievementHolder.length; i++)
		{
			if (i < 11)
			{
				achievementHolder[i].setPosition(achievements.getX() + (130 * i), achievements.getY());
				achievementIconsHolder[i].setPosition(achievements.getX() + (130 * i), achievements.getY());

			}
			else
			{
				achievementHolder[i].setPosition(achievements.getX() + ((130 * i) - 1430), achievements.getY() + 100);
				achievementIconsHolder[i].setPosition(achievements.getX() + ((130 * i) - 1430), achievements.getY() + 100);
			}

		}

		if (Gdx.input.justTouched())
		{
			touching = true;
			// Converts the screen pixel touch into world coordinates through the renderer's
			// camera, where button positions live.
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			touch = false;
			touchX = touchPoint.x;
			touchY = touchPoint.y;

			boolean options = Settings.options;

			// The scroll strip receives raw screen pixels rather than the unprojected point.
			achievements.touch(Gdx.input.getX(), Gdx.input.getY(), true, true);

			for (int i = 0; i < achievementHolder.length; i++)
			{
				// Each holder gets the pressed point through buttonContains; only the release
				// branch acts on a hit.
				achievementHolder[i].buttonContains(touchPoint.x, touchPoint.y);
			}

		}
		else if (Gdx.input.isTouched())
		{
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			backButton.buttonContains(touchPoint.x, touchPoint.y);

			// Passes false for the first flag while the finger stays down, after the true passed
			// on the initial press.
			achievements.touch(Gdx.input.getX(), Gdx.input.getY(), false, true);

			for (int i = 0; i < achievementHolder.length; i++)
			{
				achievementHolder[i].buttonContains(touchPoint.x, touchPoint.y);
			}

		}
		else if (!Gdx.input.isTouched() && touching)
		{

			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			touching = false;

			// only a tap counts if the finger moved less than 10 units
			if ((touchX <= touchPoint.x + 10) && (touchX >= touchPoint.x - 10))
			{
				if ((touchY <= touchPoint.y + 10) && (touchY >= touchPoint.y - 10))
				{
					touch = true;
				}
			}

			if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch)
			{
				game.setScreen(new TitleScreen(game));

			}

			for (int i = 0; i < achievementHolder.length; i++)
			{
				// A panel opens only when the release lands on it and the gesture was a tap.
				if (achievementHolder[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch)
				{
					// Hides every detail sprite first so only the chosen achievement's title,
					// description and large image stay visible.
					for (int j = 0; j < titles.length; j++)
					{
						titles[j].visible = false;
						descriptions[j].visible = false;
						achievementBig[j].visible = false;
					}
					titles[i].visible = true;
					descriptions[i].visible = true;
					achievementBig[i].visible = true;
					// Setting i to the array length ends the loop after the first hit.
					i = achievementHolder.length;
				}

			}

			// Tells the scroll strip the gesture ended, with both flags false.
			achievements.touch(Gdx.input.getX(), Gdx.input.getY(), false, false);

		}

		// Reapplies the grey tint each frame to any achievement still false in Settings.have.
		for (int i = 0; i < Settings.have.length; i++)
		{
			if (!Settings.have[i])
			{
				achievementHolder[i].setTint(0.3f, 0.3f, 0.3f, 1);
				achievementIcons[i].setTint(0.3f, 0.3f, 0.3f, 1);
			}

		}

	}

	@Override
	public void present(float deltaTime)
	{
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		// Passes the whole sprite tree to the renderer, which clears and draws it under its own
		// camera.
		renderer.render(mainBack);

	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// Frees both SpriteBatches this screen created, its own and the renderer's.
		batcher.dispose();
		renderer.batch.dispose();
	}

	@Override
	public void backPressed()
	{
		// The device back key leads to the title screen, like the on-screen back button.
		game.setScreen(new TitleScreen(game));

	}

	@Override
	public void APressed()
	{
	}

	@Override
	public void SPressed()
	{
	}

}
