/*
 * Runs the coin-and-gem offer screen. The constructor loads the base's data, builds a tiled
 * background, header and footer, a back button, a title and eight offer panels under one root
 * entity. Each update refreshes the cash text and follows one touch gesture; the release picks the
 * action. Releasing on a panel asks the base's pay object to show that panel's offers. Leaving by
 * the back button or the back key first saves pet, cash, special and in-app-open data.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class GetJarGoldScreen extends Screen
{

	private boolean touching = false;

	private Vector3 touchPoint;

	Entity mainBack;
	private GetJarGoldRenderer renderer;
	AVSprite backButton;

	AVSprite[] panels;
	AVTextObject gold;

	public GetJarGoldScreen(Game game) {
		super(game);
		
		// Calls load on the base before anything else is built.
		game.getBase().load();
		

		if (!Settings.music)
		{
			game.getSoundPlayer().musicOff();
		}

		touching = false;
		game.getBase().removeAd();
		touchPoint = new Vector3();

		mainBack = new Entity();
		
		renderer = new GetJarGoldRenderer();

		// 20 background tiles every 100 units from x = -600, centred vertically.
		for (int i = 0; i < 20; i++)
		{
			AVSprite tempBack = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-bg-tile"));
			tempBack.setPosition((i * 100) - 600, -tempBack.getHeight() / 2);
			mainBack.addChild(tempBack);
		}
		for (int i = 0; i < 40; i++)
		{
			AVSprite tempHeader = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-header-bg"));
			mainBack.addChild(tempHeader);
			// Header strips every 59 units with their top edge at y = 240.
			tempHeader.setPosition((i * 59) - 600, 240 - tempHeader.getHeight());
		}
		for (int i = 0; i < 50; i++)
		{
			AVSprite tempFooter = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-footer-bg"));
			mainBack.addChild(tempFooter);
			// Footer strips every 36 units, placed at y = -240.
			tempFooter.setPosition((i * 36) - 600, -240);
		}

		backButton = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-button-back"));
		mainBack.addChild(backButton);
		// Reads the width through the renderer instance and the height through the class, because
		// only the height is static.
		backButton.setPosition((-renderer.CAMERA_WIDTH / 2) + 10, (-GetJarGoldRenderer.CAMERA_HEIGHT / 2) + 12);

		panels = new AVSprite[8];

		// first column coins, second column gems
		for (int i = 0; i < panels.length; i++)
		{

			if (i < 4)
			{
				// Panels 0-3 use the coin regions "getjar-coins1" to "getjar-coins4", and panels
				// 4-7 use the gem regions numbered 1 to 4.
				panels[i] = new AVSprite(Assets.tapPop.getTextureRegion("getjar-coins" + (i + 1)));
			}
			else
			{
				panels[i] = new AVSprite(Assets.tapPop.getTextureRegion("getjar-gems" + ((i + 1) - 4)));
			}

			mainBack.addChild(panels[i]);

			// i/4 picks the column and i%4 the row: column 0 ends 10 units left of centre and
			// column 1 sits 390 units further right. Panel 5 is column 1, row 1, at y = H/2 - 2h -
			// 93 for panel height h.
			panels[i].setPosition(-panels[i].getWidth() - 10 + (i / 4) * 390, (GetJarGoldRenderer.CAMERA_HEIGHT / 2) - (panels[i].getHeight() * ((i % 4) + 1)) - 88 - (5 * (i % 4)));
		}

		AVSprite title = new AVSprite(Assets.tapPop.getTextureRegion("getjar-toss-title"));
		mainBack.addChild(title);
		title.setPosition((-title.getWidth() / 2), (GetJarGoldRenderer.CAMERA_HEIGHT / 2) - title.getHeight() - 10);

		// The text is rebuilt from Settings.cash on every update, so it follows purchases.
		gold = new AVTextObject(Assets.heliFont, "" + Settings.cash, true);
		gold.scaleX = 0.8f;
		gold.scaleY = 0.8f;

		game.getBase().sendScreenView("Get Jar Gold Screen");

	}

	@Override
	public void update(float deltaTime)
	{

		gold.setText("" + Settings.cash, true);

		// Pressing and holding only pass the current point to each button's buttonContains;
		// actions wait for the release.
		if (Gdx.input.justTouched())
		{
			touching = true;
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			backButton.buttonContains(touchPoint.x, touchPoint.y);

			for (int i = 0; i < panels.length; i++)
			{
				panels[i].buttonContains(touchPoint.x, touchPoint.y);
			}
		}
		else if (Gdx.input.isTouched())
		{
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			backButton.buttonContains(touchPoint.x, touchPoint.y);
			for (int i = 0; i < panels.length; i++)
			{
				panels[i].buttonContains(touchPoint.x, touchPoint.y);
			}

		}
		else if (!Gdx.input.isTouched())
		{
			// The point is unprojected every idle frame, but only the release frame after a press
			// (touching true) acts on it.
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (touching)
			{
				touching = false;

				// Any release over the back button counts, with no movement limit, and leads to
				// VideoGetJarScreen after the four saves.
				if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y))
				{
					game.getBase().savePet();
					game.getBase().saveCash();
					game.getBase().saveSpecial();
					game.getBase().saveInAppOpens();
					game.setScreen(new VideoGetJarScreen(game));
				}

				for (int i = 0; i < panels.length; i++)
				{
					if (panels[i].buttonPullOffContains(touchPoint.x, touchPoint.y))
					{
						// The panel index 0-7 goes to showOffers on pay object 1, and the loop
						// stops after the first match.
						game.getBase().getGetJarPay(1).showOffers(i);
						i = panels.length;
					}
				}
			}
		}

	}

	@Override
	public void present(float deltaTime)
	{
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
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
	}

	@Override
	public void backPressed()
	{
		// Saves the same four kinds of data as the on-screen back button before leaving.
		game.getBase().savePet();
		game.getBase().saveCash();
		game.getBase().saveSpecial();
		game.getBase().saveInAppOpens();
		
		// Settings.getJarFrom equal to 1 returns to InAppScreen, and any other value returns to
		// ShopScreen.
		if (Settings.getJarFrom == 1)
		{
			game.setScreen(new InAppScreen(game));
		}
		else
		{
			game.setScreen(new ShopScreen(game));
		}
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
