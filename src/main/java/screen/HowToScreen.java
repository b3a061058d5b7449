/*
 * Shows two how-to images centred on screen, with the second hidden, and a skip button that steps
 * through them. The first accepted tap reveals the second image. The second tap goes to the title
 * screen, or on first launch shows the preloader and switches on the next update to the tutorial
 * or the game. Touch input is ignored while Settings.tutorial is set. update also sends a share
 * message whenever Settings.sendIt is raised.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.preloader.PreloaderOverlay;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class HowToScreen extends Screen {

	private boolean touching = false;
	private Vector3 touchPoint;
	private SpriteBatch batcher;
	Entity mainBack;
	private HowToRenderer renderer;
	AVSprite back1, back2, skip;

	long updated;
	/**
	 * Milliseconds the skip button stays hidden on first launch. skipTime marks when the wait
	 * began and stays 0 on later launches, so the check in update passes at once.
	 */
	long skipDelay = 1500;
	long skipTime;
	/**
	 * Set by the final tap on first launch; the screen change waits for the next update, after
	 * present has drawn one frame with the preloader showing.
	 */
	boolean skipPressed = false;

	PreloaderOverlay preloaderOverlay;

	public HowToScreen(Game g) {
		super(g);

		g.getBase().resetFacebookImage();
		g.getBase().load();

		preloaderOverlay = new PreloaderOverlay(renderer);

		if (!Settings.music)
			game.getSoundPlayer().musicOff();
		touching = false;
		game.getBase().removeAd();

		touchPoint = new Vector3();
		batcher = new SpriteBatch(20);

		mainBack = new Entity();
		Entity paraHolder = new Entity();
		mainBack.addChild(paraHolder);
		paraHolder.scaleX = 1.6f;
		paraHolder.scaleY = 1.6f;
		paraHolder.setPosition(0, 140);

		renderer = new HowToRenderer();
		back1 = new AVSprite(Assets.howToPlay.getTextureRegion("a-how-to-launch"));
		mainBack.addChild(back1);
		back1.setPosition(-back1.getWidth() / 2, -back1.getHeight() / 2);

		back2 = new AVSprite(Assets.howToPlay.getTextureRegion("a-how-to-fly"));
		mainBack.addChild(back2);
		back2.setPosition(-back2.getWidth() / 2, -back2.getHeight() / 2);
		back2.visible = false;
		

		skip = new AVSprite(Assets.howToPlay.getTextureRegion("button-skip"));
		this.mainBack.addChild(skip);
		// Puts the button's right edge 10 px left of x = 400 and its bottom 10 px above the lower
		// screen edge.
		skip.setPosition(400 - skip.getWidth() - 10, -AGT.SCREEN_HEIGHT / 2 + 10);
		
		// on first launch the skip button stays hidden for skipDelay ms
		if(Settings.timesOpened == 0){
			skip.visible = false;
			skipTime = System.currentTimeMillis();
		}

		g.getBase().sendScreenView("How To Screen");

	}

	/**
	 * Maps x onto a sine wave of period maxX shifted into 0..2*halfY; for example, halfY = 10,
	 * maxX = 100 and x = 25 give sin(pi/2)*10 + 10 = 20.
	 */
	int getNormalizedSine(float x, int halfY, int maxX) {
		double piDouble = ((double) Math.PI) * 2;

		double factor = piDouble / (double) maxX;
		return (int) (Math.sin(x * factor) * halfY + halfY);
	}

	float count;
	boolean touch;
	float touchX;
	float touchY;

	@Override
	public void update(float arg0) {
		if (System.currentTimeMillis() - skipTime > skipDelay) {
			skip.visible = true;
		}
		
		if(skipPressed){
			skipPressed = false;
			// Sends the player to the tutorial game until it is completed, keeping
			// Settings.tutorialScreen in step.
			if(!Settings.tutorialCompleted){
				Settings.tutorialScreen = true;
				game.setScreen(new TutorialGameScreen(game));
			} else{
			Settings.tutorialScreen = false;
			game.setScreen(new gameScreen(game));
			}
		}

		// Grows by 30 per second, about 0.5 per frame at 60 fps, and wraps after 480, roughly
		// every 16 seconds.
		count += arg0 * 0.5f * 60;
		if (count > 480) {
			count = 0;
		}

		if (!Settings.tutorial) {
			if (Gdx.input.justTouched()) {
				touching = true;
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));

				touch = false;
				touchX = touchPoint.x;
				touchY = touchPoint.y;

			} else if (Gdx.input.isTouched()) {
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				
				skip.buttonContains(touchPoint.x, touchPoint.y);

			} else if (!Gdx.input.isTouched() && touching) {
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				touching = false;
				touch = true;
				
				// A hidden skip button ignores taps. On first launch each accepted tap hides it
				// again and restarts the delay, so the two taps land at least skipDelay apart.
				if(skip.visible && skip.buttonPullOffContains(touchPoint.x, touchPoint.y)){
					if(Settings.timesOpened == 0){
						skipTime = System.currentTimeMillis();
						skip.visible = false;
					}
					
					if(!back2.isVisible()){
						back2.visible = true;
					} else{
						if(Settings.timesOpened == 0){
							skipPressed = true;
							preloaderOverlay.showPreloader();
						} else{
							game.setScreen(new TitleScreen(game));
						}
					}
				}

			}
		}

		if (Settings.sendIt == true) {
			// Cleared before sending so each raised flag sends the message once.
			Settings.sendIt = false;
			game.getBase().sendToFriend(
					"I just got a new personal best of "
							+ Settings.bestDistance
							+ "m on Angry Gran Toss. Bet you can't beat it! Get it here:");
		}

	}

	@Override
	public void present(float arg0) {
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		renderer.render(mainBack, preloaderOverlay.getPreloader());
		preloaderOverlay.hidePreloader();

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void backPressed() {
		game.setScreen(new TitleScreen(game));
	}

	@Override
	public void APressed() {
	}

	@Override
	public void SPressed() {
	}

}
