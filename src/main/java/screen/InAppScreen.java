/*
 * Builds and runs a store screen with two panels of seven purchase buttons, one for gems and one
 * for gold, and only one panel is visible at a time. The constructor lays out a node tree under
 * mainBack. It then calls addGold, which builds the gold panel and picks the starting panel from
 * Settings.inAppCrystals, and it fills seven shared price labels. Each frame, update tests the
 * touch point against the buttons while the finger is down. On the release frame it acts on the
 * visible panel's buttons, the two tab buttons, the back button and the free-rewards button.
 * present clears the screen and hands mainBack to an InAppRenderer, whose camera also converts
 * touch coordinates.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.useful.AVButton;
import com.sytera.useful.AnimatedButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Objects;

public class InAppScreen extends Screen {

    boolean touchedOnce;
    /**
     * True from the first touched frame until the release frame, so the release branch in update
     * runs once per touch.
     */
    private boolean touching = false;
    /**
     * Reused for every unproject call, so no vector is created per frame.
     */
    private Vector3 touchPoint;
    private SpriteBatch batcher;
    AVSprite back;
    Entity mainBack;
    private InAppRenderer renderer;
    AVButton gems1000;
    AVButton gems10k;
    AVButton gems25k;
    AVButton gems50k;
    AVButton gems75k;
    AVButton gems100k;
    AVButton gemsPopular;
    AVButton gold1000;
    AVButton gold10k;
    AVButton gold25k;
    AVButton gold50k;
    AVButton gold75k;
    AVButton gold100k;
    AVButton goldPopular;
    /**
     * Parents of the gem and gold panels. Their visible flags decide which panel is shown and
     * which set of purchase indices a release can reach.
     */
    Entity gemHolder;
    Entity goldHolder;
    AVButton grannyGoldButton;
    AVButton gemsButton;
    /**
     * Seven labels, one per panel slot in the order 1000, 10k, 25k, 50k, popular, 75k, 100k. Both
     * panels share these labels, and their text is swapped when the panel changes.
     */
    AVTextObject[] prices;
    AnimatedButton getjarButton;


    public InAppScreen(Game game) {
        super(game);

        game.getBase().removeAd();

        Settings.game = null;

        touchPoint = new Vector3();
        batcher = new SpriteBatch(20);

        mainBack = new Entity();
        renderer = new InAppRenderer();

        gemHolder = new Entity();
        goldHolder = new Entity();

        back = new AVSprite(Assets.petScreen.getTextureRegion("button-back"));

        gems1000 = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-01"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-01-press"));

        gems10k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-02"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-02-press"));

        gems25k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-03"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-03-press"));

        gems50k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-04"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-04-press"));

        gemsPopular = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-07"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-07-press"));

        gems75k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-05"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-05-press"));

        gems100k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gem-panel-06"), Assets.inApps.
                getTextureRegion("a-purchases-gem-panel-06-press"));

        gemsButton = new AVButton(Assets.inApps.getTextureRegion("a-button-gems"), Assets.inApps.
                getTextureRegion("a-button-gems-press"));

        grannyGoldButton = new AVButton(Assets.inApps.getTextureRegion("a-button-grannygold"), Assets.inApps.
                getTextureRegion("a-button-grannygold-press"));

        getjarButton = new AnimatedButton(mainBack, new String[]{"free-gold-and-gems-button-large01", "free-gold-and-gems-button-large02"}, Assets.tapPop);


        // Every node is reached from mainBack, the single root that present passes to the
        // renderer.
        mainBack.addChild(back);
        gemHolder.addChild(gems1000);
        gemHolder.addChild(gems10k);
        gemHolder.addChild(gems25k);
        gemHolder.addChild(gems50k);
        gemHolder.addChild(gemsPopular);
        gemHolder.addChild(gems75k);
        gemHolder.addChild(gems100k);
        mainBack.addChild(gemHolder);

        mainBack.addChild(gemsButton);
        mainBack.addChild(grannyGoldButton);

        back.setPosition(-390, -235);

        // Layout: popular is centred on x = 0 in the lower row, at minus one panel height. 50k and
        // 10k sit to its left and 75k and 100k to its right, and 25k and 1000 sit to the left of
        // popular in the row at y 0. For example, with 150-wide panels: popular x = -75, 50k x =
        // -225, 10k x = -375, 75k x = 75, 100k x = 225.
        gemsPopular.setPosition(-gemsPopular.getWidth() / 2, -gems10k.getHeight());
        gems25k.setPosition(gemsPopular.getX() - gems25k.getWidth(), gems1000.getY());
        gems50k.setPosition(gemsPopular.getX() - gems50k.getWidth(), -gems10k.getHeight());
        gems1000.setPosition(gems25k.getX() - gems1000.getWidth(), 0);
        gems10k.setPosition(gems50k.getX() - gems10k.getWidth(), -gems10k.getHeight());
        gems75k.setPosition(gemsPopular.getX() + gemsPopular.getWidth(), gemsPopular.getY());
        gems100k.setPosition(gems75k.getX() + gems75k.getWidth(), gems75k.getY());
        // The two tab buttons mirror each other. Gold's left edge is at -390 and gems' right edge
        // is at 390, and both tops are 15 units below SCREEN_HEIGHT / 2. With a height of 480 and
        // a 60-high button, y = 240 - 15 - 60 = 165.
        grannyGoldButton.setPosition(-390, AGT.SCREEN_HEIGHT / 2 - 15 - grannyGoldButton.getHeight());
        gemsButton.setPosition(390 - gemsButton.getWidth(), AGT.SCREEN_HEIGHT / 2 - 15 - gemsButton.getHeight());
        // The free-rewards button starts 10 units right of the back button's right edge, 2 units
        // above -SCREEN_HEIGHT / 2.
        getjarButton.setPosition(back.getX() + back.getWidth() + 10, -AGT.SCREEN_HEIGHT / 2 + 2);

        // addGold must run before update, because it creates the gold buttons that update tests
        // and sets which panel is visible.
        addGold();

        prices = new AVTextObject[7];

        // The starting labels follow the starting panel: with Settings.inAppCrystals set they read
        // price indices 7 to 13, otherwise 0 to 6. Objects.toString shows a null price as empty
        // text instead of the word null.
        for (int i = 0; i < prices.length; i++) {
            if (Settings.inAppCrystals) {
                prices[i] = new AVTextObject(Assets.inAppFont, Objects.toString(game.getBase().getPrice(i + 7), ""), false);
                mainBack.addChild(prices[i]);
            } else {
                prices[i] = new AVTextObject(Assets.inAppFont, Objects.toString(game.getBase().getPrice(i), ""), false);
                mainBack.addChild(prices[i]);
            }
        }

        // Each label goes near the horizontal middle of its panel, 13 units above the panel's y.
        prices[0].setPosition(gems1000.getX() + gems1000.getWidth() / 2 - prices[1].getWidth() / 2, gems1000.getY() + 13);
        prices[1].setPosition(gems10k.getX() + gems10k.getWidth() / 2 - prices[1].getWidth() / 2, gems10k.getY() + 13);
        prices[2].setPosition(gems25k.getX() + gems25k.getWidth() / 2 - prices[1].getWidth() / 2, gems25k.getY() + 13);
        prices[3].setPosition(gems50k.getX() + gems50k.getWidth() / 2 - prices[1].getWidth() / 2, gems50k.getY() + 13);
        prices[4].setPosition(gemsPopular.getX() + gemsPopular.getWidth() / 2 - prices[1].getWidth() / 2, gemsPopular.getY() + 13);
        prices[5].setPosition(gems75k.getX() + gems75k.getWidth() / 2 - prices[1].getWidth() / 2, gems75k.getY() + 13);
        prices[6].setPosition(gems100k.getX() + gems100k.getWidth() / 2 - prices[1].getWidth() / 2, gems100k.getY() + 13);

        Settings.inAppOpens = game.getBase().saveInAppOpens();

        game.getBase().sendScreenView("IN APP Screen");

    }

    /**
     * Creates the seven gold buttons under goldHolder and attaches goldHolder to mainBack. It then
     * shows exactly one panel: gems when Settings.inAppCrystals is true, gold otherwise. The
     * constructor calls it once, before the price labels are made.
     */
    public void addGold() {
        gold1000 = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-01"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-01-press"));

        gold10k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-02"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-02-press"));

        gold25k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-03"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-03-press"));

        gold50k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-04"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-04-press"));

        goldPopular = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-07"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-07-press"));

        gold75k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-05"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-05-press"));

        gold100k = new AVButton(Assets.inApps.getTextureRegion("a-purchases-gold-panel-06"), Assets.inApps.
                getTextureRegion("a-purchases-gold-panel-06-press"));

        goldHolder.addChild(gold1000);
        goldHolder.addChild(gold10k);
        goldHolder.addChild(gold25k);
        goldHolder.addChild(gold50k);
        goldHolder.addChild(goldPopular);
        goldHolder.addChild(gold75k);
        goldHolder.addChild(gold100k);
        mainBack.addChild(goldHolder);

        // Same arrangement as the gem panel: popular is centred on x = 0 in the lower row, with
        // 50k and 10k to its left and 75k and 100k to its right. 25k and 1000 sit to the left of
        // popular, with 1000 at y 0.
        goldPopular.setPosition(-goldPopular.getWidth() / 2, -gold10k.getHeight());
        gold25k.setPosition(goldPopular.getX() - gold25k.getWidth(), gold1000.getY());
        gold50k.setPosition(goldPopular.getX() - gold50k.getWidth(), -gold10k.getHeight());
        gold1000.setPosition(gold25k.getX() - gold1000.getWidth(), 0);
        gold10k.setPosition(gold50k.getX() - gold10k.getWidth(), -gold10k.getHeight());
        gold75k.setPosition(goldPopular.getX() + goldPopular.getWidth(), goldPopular.getY());
        gold100k.setPosition(gold75k.getX() + gold75k.getWidth(), gold75k.getY());

        if (Settings.inAppCrystals) {
            goldHolder.visible = false;
            gemHolder.visible = true;
        } else {
            goldHolder.visible = true;
            gemHolder.visible = false;
        }
    }

    /**
     * Pressing and releasing are handled on separate frames: the pressed branch runs every frame
     * the finger is down, and the release branch runs once, on the first frame after it lifts.
     */
    @Override
    public void update(float deltaTime) {

        // The animated button advances every frame, whether or not the screen is touched.
        getjarButton.update(deltaTime);

        if (Gdx.input.isTouched()) {

            touching = true;

            // Window pixels are converted to world units with the renderer's camera. The point is
            // then given to every button, including the hidden panel's.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            back.buttonContains(touchPoint.x, touchPoint.y);

            gems1000.buttonContains(touchPoint.x, touchPoint.y);
            gems10k.buttonContains(touchPoint.x, touchPoint.y);
            gems25k.buttonContains(touchPoint.x, touchPoint.y);
            gems50k.buttonContains(touchPoint.x, touchPoint.y);
            gemsPopular.buttonContains(touchPoint.x, touchPoint.y);
            gems75k.buttonContains(touchPoint.x, touchPoint.y);
            gems100k.buttonContains(touchPoint.x, touchPoint.y);

            gold1000.buttonContains(touchPoint.x, touchPoint.y);
            gold10k.buttonContains(touchPoint.x, touchPoint.y);
            gold25k.buttonContains(touchPoint.x, touchPoint.y);
            gold50k.buttonContains(touchPoint.x, touchPoint.y);
            goldPopular.buttonContains(touchPoint.x, touchPoint.y);
            gold75k.buttonContains(touchPoint.x, touchPoint.y);
            gold100k.buttonContains(touchPoint.x, touchPoint.y);

            grannyGoldButton.buttonContains(touchPoint.x, touchPoint.y);
            gemsButton.buttonContains(touchPoint.x, touchPoint.y);

            // true marks a press. On release, touch(false, ...) is called and its result decides
            // whether to open the video screen.
            getjarButton.touch(true, touchPoint.x, touchPoint.y, game);

        } else if (!Gdx.input.isTouched() && touching) {

            touching = false;
            touchedOnce = false;

            // Uses the pointer position Gdx still reports after the finger lifts.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // Switching to ShopScreen does not end the method, so the checks below still run on
            // this frame.
            if (back.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                game.setScreen(new ShopScreen(game));

            }

            // Only the visible panel's buttons can buy, and the else-if chain buys at most one
            // item per release. Gem slots map to purchase indices 0 to 6, with popular at 6, 75k
            // at 4 and 100k at 5. Gold slots map to 7 to 13, with popular at 13.
            if (gemHolder.visible) {
                if (gems1000.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(0);
                } else if (gems10k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(1);
                } else if (gems25k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(2);
                } else if (gems50k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(3);
                } else if (gemsPopular.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(6);
                } else if (gems75k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(4);
                } else if (gems100k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(5);
                }
            } else if (goldHolder.visible) {
                if (gold1000.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(7);
                } else if (gold10k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(8);
                } else if (gold25k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(9);
                } else if (gold50k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(10);
                } else if (goldPopular.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(13);
                } else if (gold75k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(11);
                } else if (gold100k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().makePurchase(12);
                }
            }

            // The gold tab shows the gold panel and reloads the labels from price indices 0 to 6.
            // The gems tab below shows gems and reloads from 7 to 13, the same choice the
            // constructor makes for each panel.
            if (grannyGoldButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                goldHolder.visible = true;
                gemHolder.visible = false;

                for (int i = 0; i < prices.length; i++) {
                    prices[i].setText(Objects.toString(game.getBase().getPrice(i), ""), false);
                }
            } else if (gemsButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                goldHolder.visible = false;
                gemHolder.visible = true;

                for (int i = 0; i < prices.length; i++) {
                    prices[i].setText(Objects.toString(game.getBase().getPrice(i + 7), ""), false);
                }
            } else {
                // The free-rewards button is only checked on a release that hit neither tab. On a
                // hit, Settings.getJarFrom is set to 1 before VideoGetJarScreen opens.
                if (getjarButton.touch(false, touchPoint.x, touchPoint.y, game)) {

                    Settings.getJarFrom = 1;
                    game.setScreen(new VideoGetJarScreen(game));

                }
            }

        }
    }

    /**
     * Runs every frame: it clears the colour buffer and draws the whole tree through the renderer.
     */
    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;

        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);
        renderer.render(mainBack);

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

    /**
     * The device back key leads to the same ShopScreen as the on-screen back button.
     */
    @Override
    public void backPressed() {
        game.setScreen(new ShopScreen(game));
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }
}
