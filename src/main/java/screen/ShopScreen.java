/*
 * Runs the shop screen: a tabbed store for four item kinds (cannons, flying packs, guns,
 * specials), each shown as a horizontally scrolling strip of panels with buy and equip buttons,
 * price icons and two cross-promotion tiles. The constructor builds one sprite tree under
 * mainBack, and present draws that tree. Each update polls touch through touchControls, advances
 * all four ScrollSprites, and lays out the panels, ads, equipped label and special counts again
 * from the current strip position. On release, notTouched (tabs, buying, equipping, leaving) runs
 * before selected (picking the item shown in descriptions), so a buy acts on the item picked by an
 * earlier tap. Ownership, equipped types, cash, crystals and special levels are static Settings
 * fields, and every screen change shown here first calls saveCash and saveSpecial.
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
import com.sytera.preloader.PreloaderOverlay;
import com.sytera.shop.ShopDescriptions;
import com.sytera.useful.AnimatedButton;
import com.sytera.useful.PetButton;
import com.sytera.useful.ScrollSprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

/**
 * The Game passed in supplies the platform base (ads, saving, screen size), the sound player and
 * screen switching.
 */
public class ShopScreen extends Screen {

    /**
     * Set by a tap on the play button in notTouched and handled on the next update, which saves
     * and switches screens.
     */
    boolean playPressed = false;
    /**
     * Must be true before the buy or equip button does anything on release; the constructor sets
     * it because the equipped cannon is described from the start.
     */
    boolean somethingSelected = false;
    /**
     * Tells touchControls that a press is in progress, so the first frame with no touch after a
     * press is handled as exactly one release.
     */
    private boolean touching = false;
    /**
     * True only while a drag that began inside scrollHolder is in progress; it routes the move and
     * release events to the current category's strip.
     */
    boolean scrollAvailable = false;
    /**
     * Either 1 or -1; it flips on each tab change and chooses which promotion tile sits left of
     * the strip and which sits after the last panel.
     */
    int switchAds = 1;

    /**
     * Tab indices: they index selectionButtons directly (0 to 3 normal, plus 4 for the pressed
     * version) and are the type numbers passed to descriptions.change.
     */
    final int CANNONS = 0, GLIDERS = 1, GUNS = 2, SPECIALS = 3;
    /**
     * The category whose strip, panels and ads are shown once the current scroll-out ends; it also
     * chooses which strip receives drag input.
     */
    int selected = CANNONS;

    /**
     * Shown when play is tapped and hidden again after each render in present.
     */
    PreloaderOverlay preloaderOverlay;
    /**
     * Supplies the camera that justTouched, isTouched and notTouched use to map screen pixels into
     * the world coordinates the sprites use.
     */
    private ShopRenderer renderer;
    /**
     * Reused for every unproject call, so its x and y always hold the latest touch point in world
     * coordinates.
     */
    private Vector3 touchPoint;
    private SpriteBatch batcher;

    /**
     * Root of the sprite tree: every shown sprite is added under it, directly or through a strip
     * or panel, and the renderer draws it in one call.
     */
    Entity mainBack;
    AVSprite mainPanel;

    //Buttons
    AVSprite playButton;
    PetButton petButton;
    AVSprite buyButton;
    AVSprite equipButton;
    AVSprite moreCashButton;
    AnimatedButton getjarButton;
    AVSprite backButton;

    /**
     * Set to 0 on screens at least 800 pixels wide and to 60 on narrower ones.
     */
    int adMod = 0;

    //Scrolling stuff
    AVSprite scrollHolder;

    /**
     * Eight tabs: 0 to 3 are the normal images and 4 to 7 the pressed images drawn over them,
     * where tab i pairs with i + 4.
     */
    AVSprite[] selectionButtons;

    /**
     * One strip per category. The strip itself shows item 1 of that category, and the separate
     * panel arrays trail behind it.
     */
    ScrollSprite cannonScroll, gliderScroll, gunScroll, specialScroll;

    /**
     * Ten extra cannons: cannonPanels[i] shows item i + 1 of the owned array, and
     * cannonPadlocks[i] covers it until Settings.cannonsOwned[i + 1] is true.
     */
    AVSprite[] cannonPanels, cannonPadlocks;
    AVSprite cannonAd1, gliderAd1, gunAd1, specialAd1;
    AVSprite cannonAd2, gliderAd2, gunAd2, specialAd2;

    /**
     * Panels for the other categories follow the same i + 1 rule. Specials have no padlocks
     * because they are bought again and again to raise a level.
     */
    AVSprite[] gliderPanels, flyingPadlocks, gunPanels, gunPadlocks, specialPanels;
    /**
     * Covers the first flying pack, which sits on gliderScroll itself, until
     * Settings.glidersOwned[0] is true.
     */
    AVSprite pack1padlock;

    /**
     * Holds the item being shown (type, index, price) and draws its text; the buy and equip logic
     * reads it back through getType, getSelected and getPrice.
     */
    ShopDescriptions descriptions;

    /**
     * Seven labels for special counts or levels, read from Settings.specialsLevels by the same
     * index.
     */
    AVTextObject[] specialAmount;

    /**
     * The big coin and big gem mark whether the shown price is in cash or in crystals. The small
     * ones mark the wallet readouts, and equipped is the label moved over the equipped item.
     */
    AVSprite granCoin  , granCoinBig, bigGem, littleGem, equipped;


    /**
     * World point where the current press began, compared with the release point to tell a tap
     * from a drag.
     */
    float touchX, touchY;
    /**
     * False from a tab change until the next scroll-out finishes, so the swap of visible category
     * runs once per switch.
     */
    boolean reset;

    /**
     * Builds the whole sprite tree and its starting layout: the cannon tab is pressed, the cannon
     * strip is visible, and the equipped cannon is shown in descriptions.
     */
    public ShopScreen(Game game) {
        super(game);

        // Loading through the base comes before any Assets lookup below.
        game.getBase().load();
        preloaderOverlay = new PreloaderOverlay(renderer);
        touching = false;

        touchPoint = new Vector3();

        // A batch sized for 20 sprites.
        batcher = new SpriteBatch(20);

        mainBack = new Entity();
        mainPanel = new AVSprite(Assets.shop.getTextureRegion("mainpanel-shop"));
        mainBack.addChild(mainPanel);

        // Centres the main panel horizontally, which puts world x = 0 at the centre of the screen,
        // so the layout runs from about -400 to 400.
        mainPanel.setPosition(-mainPanel.getWidth() / 2, -163);
        renderer = new ShopRenderer();

        playButton = new AVSprite(Assets.shop.getTextureRegion("button-play"));
        petButton = new PetButton(Assets.petImages.getTextureRegion("a-button-pets"),mainBack);
        buyButton = new AVSprite(Assets.shop.getTextureRegion("button-buy"));
        equipButton = new AVSprite(Assets.shop.getTextureRegion("equipButton"));
        moreCashButton = new AVSprite(Assets.shop.getTextureRegion("button-buycash"));
        String[] frames = {"free-gold-and-gems-button-sml01", "free-gold-and-gems-button-sml02"};
        getjarButton = new AnimatedButton(mainBack, frames, Assets.tapPop);
        // Screens at least 800 pixels wide get the wide back image; narrower ones get the square
        // image. Both show the top ad.
        if (game.getBase().getScreenWidth() >= 800) {
            backButton = new AVSprite(Assets.shop.getTextureRegion("button-back"));
            game.getBase().showAdAtTop();
            adMod = 0;
        } else {
            backButton = new AVSprite(Assets.shop.getTextureRegion("a-button-back-square"));
            game.getBase().showAdAtTop();
            adMod = 60;
        }
        // Created hidden but still used as the hit area in justTouched, so only drags that start
        // in this region scroll a strip.
        scrollHolder = new AVSprite(Assets.shop.getTextureRegion("scrollPanel"));
        mainBack.addChild(scrollHolder);
        scrollHolder.visible = false;
        scrollHolder.setPosition(-400, -153);

        mainBack.addChild(playButton);
        mainBack.addChild(buyButton);
        mainBack.addChild(equipButton);
        mainBack.addChild(backButton);
        mainBack.addChild(moreCashButton);
        // Keeps the right edge of the play button at x = 400 and its bottom 10 units above the
        // bottom edge of the screen.
        playButton.setPosition(400 - playButton.getWidth(), -AGT.SCREEN_HEIGHT / 2 + 10);
        buyButton.setPosition(200, -7);
        equipButton.setPosition(200, -7);
        // With adverts on, the back and pet buttons sit either side of a centred ad of
        // getAdvertWidth. update moves them again each frame.
        if (Settings.adverts) {
            backButton.setPosition(-game.getBase().getAdvertWidth()/2 - backButton.getWidth(), AGT.SCREEN_HEIGHT / 2 - backButton.getHeight());
            petButton.setPosition( game.getBase().getAdvertWidth()/2, AGT.SCREEN_HEIGHT / 2 - playButton.getHeight());
        } else {
            backButton.setPosition(-400, AGT.SCREEN_HEIGHT / 2 - backButton.getHeight());
            petButton.setPosition(400 - playButton.getWidth(), AGT.SCREEN_HEIGHT / 2 - playButton.getHeight());
        }
        moreCashButton.setPosition(-390, -7);
        getjarButton.setPosition(95, -20);

        // The branch chain assigns all eight indices before addChild, so no null reaches the tree.
        selectionButtons = new AVSprite[8];
        for (int i = 0; i < selectionButtons.length; i++) {
            if (i == 0) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-cannons-normal"));
            } else if (i == 1) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-flyingpacks-normal"));
            } else if (i == 2) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-guns-normal"));
            } else if (i == 3) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-special-normal"));
            } else if (i == 4) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-cannons-press"));
            } else if (i == 5) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-flyingpacks-press"));
            } else if (i == 6) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-guns-press"));
            } else if (i == 7) {
                selectionButtons[i] = new AVSprite(Assets.shop.getTextureRegion("tab-special-press"));
            }
            mainBack.addChild(selectionButtons[i]);
            // Pressed tab i + 4 sits exactly on tab i, 150 units apart from x = -390, so the tabs
            // are at -390, -240, -90 and 60.
            if (i < 4) {
                selectionButtons[i].setPosition(i * 150 - 390, -239);
            } else {
                selectionButtons[i].setPosition((i - 4) * 150 - 390, (-239));
                // Only index 4, the pressed cannon tab, starts visible, matching selected =
                // CANNONS.
                if (i > 4) {
                    selectionButtons[i].visible = false;
                }
            }

        }

        // All four strips share one panel texture and a speed of 60. Only the cannon strip starts
        // visible.
        cannonScroll = new ScrollSprite(Assets.shop.getTextureRegion("panel-shop"), true, false, true, -90, -2010, null, null);
        cannonScroll.setSpeeds(60);
        mainBack.addChild(cannonScroll);

        gliderScroll = new ScrollSprite(Assets.shop.getTextureRegion("panel-shop"), true, false, true, -90, -1240, null, null);
        mainBack.addChild(gliderScroll);
        gliderScroll.setSpeeds(60);
        gunScroll = new ScrollSprite(Assets.shop.getTextureRegion("panel-shop"), true, false, true, -90, -1990, null, null);
        mainBack.addChild(gunScroll);
        gunScroll.setSpeeds(60);
        specialScroll = new ScrollSprite(Assets.shop.getTextureRegion("panel-shop"), true, false, true, -90, -1240, null, null);
        mainBack.addChild(specialScroll);
        specialScroll.setSpeeds(60);
        gliderScroll.visible = false;
        gunScroll.visible = false;
        specialScroll.visible = false;

        // The padlock array is sized from the panel array, so both can be walked with one index.
        cannonPanels = new AVSprite[10];
        cannonPadlocks = new AVSprite[cannonPanels.length];

        AVSprite cannons = new AVSprite(Assets.shopItems.getTextureRegion("cannon1"));
        cannonScroll.addChild(cannons);
        cannons.setPosition(cannonScroll.getWidth() / 2, 30f);
        // The first setPosition fixes y = 30, and the second keeps that y while centring the
        // sprite horizontally on the strip width; the same two-step pattern repeats for every item
        // sprite.
        cannons.setPosition(cannonScroll.getWidth() / 2 - cannons.getWidth() / 2, cannons.getY());

        // Cannon textures are numbered from 1, so panel i loads cannon i + 2 because cannon1 sits
        // on the strip.
        for (int i = 0; i < cannonPanels.length; i++) {
            cannonPanels[i] = new AVSprite(Assets.shop.getTextureRegion("panel-shop"));
            mainBack.addChild(cannonPanels[i]);
            // This is only a starting position; update places every panel again each frame from
            // the strip position.
            cannonPanels[i].setPosition(cannonScroll.getX() + 100 + i * 100, -10);

            AVSprite cannon = new AVSprite(Assets.shopItems.getTextureRegion("cannon" + (i + 2)));
            cannonPanels[i].addChild(cannon);
            cannon.setPosition(20, 30);
            cannon.setPosition(cannonScroll.getWidth() / 2 - cannon.getWidth() / 2, cannon.getY());

            cannonPadlocks[i] = new AVSprite(Assets.shopItems.getTextureRegion("padlock"));
            cannonPanels[i].addChild(cannonPadlocks[i]);

            // Ownership index i + 1 matches the texture offset: index 0 is the strip's own cannon.
            if (Settings.cannonsOwned[i + 1]) {
                cannonPadlocks[i].visible = false;
            }
        }

        // Each category has its own pair of tiles so they can follow that category's strip
        // position and alpha. Only the cannon pair starts visible.
        cannonAd1 = new AVSprite(Assets.shopItems.getTextureRegion("agrAdd"));
        mainBack.addChild(cannonAd1);
        gliderAd1 = new AVSprite(Assets.shopItems.getTextureRegion("agrAdd"));
        mainBack.addChild(gliderAd1);
        gunAd1 = new AVSprite(Assets.shopItems.getTextureRegion("agrAdd"));
        mainBack.addChild(gunAd1);
        specialAd1 = new AVSprite(Assets.shopItems.getTextureRegion("agrAdd"));
        mainBack.addChild(specialAd1);

        cannonAd2 = new AVSprite(Assets.shopItems.getTextureRegion("agtad2"));
        mainBack.addChild(cannonAd2);
        gliderAd2 = new AVSprite(Assets.shopItems.getTextureRegion("agtad2"));
        mainBack.addChild(gliderAd2);
        gunAd2 = new AVSprite(Assets.shopItems.getTextureRegion("agtad2"));
        mainBack.addChild(gunAd2);
        specialAd2 = new AVSprite(Assets.shopItems.getTextureRegion("agtad2"));
        mainBack.addChild(specialAd2);

        gliderAd1.visible = false;
        gunAd1.visible = false;
        specialAd1.visible = false;

        gliderAd2.visible = false;
        gunAd2.visible = false;
        specialAd2.visible = false;

        AVSprite gliders = new AVSprite(Assets.shopItems.getTextureRegion("flying1"));
        gliderScroll.addChild(gliders);
        gliders.setPosition(10, 30);
        gliders.setPosition(gliderScroll.getWidth() / 2 - gliders.getWidth() / 2, gliders.getY());

        // Six flying-pack panels, shown as items 2 to 7, so Settings.glidersOwned needs at least 7
        // entries.
        gliderPanels = new AVSprite[6];

        flyingPadlocks = new AVSprite[gliderPanels.length];

        for (int i = 0; i < gliderPanels.length; i++) {
            gliderPanels[i] = new AVSprite(Assets.shop.getTextureRegion("panel-shop"));
            mainBack.addChild(gliderPanels[i]);

            // Non-cannon panels start hidden and appear only when their tab becomes the shown
            // category after a scroll-out.
            gliderPanels[i].setPosition(gliderScroll.getX() + 100 + i * 100, -10);
            gliderPanels[i].visible = false;
            AVSprite glider = new AVSprite(Assets.shopItems.getTextureRegion("flying" + (i + 2)));
            gliderPanels[i].addChild(glider);
            glider.setPosition(10, 60);
            // The glider image is centred on the strip width and moved up by half its height from
            // y = 60, which centres it vertically on that line.
            glider.setPosition(gliderScroll.getWidth() / 2 - glider.getWidth() / 2, glider.getY() - glider.getHeight() / 2);

            flyingPadlocks[i] = new AVSprite(Assets.shopItems.getTextureRegion("padlock"));
            gliderPanels[i].addChild(flyingPadlocks[i]);

            if (Settings.glidersOwned[i + 1]) {
                flyingPadlocks[i].visible = false;
            }
        }

        // Unlike cannons and guns, the first flying pack can be unowned, so the strip gets its own
        // padlock.
        pack1padlock = new AVSprite(Assets.shopItems.getTextureRegion("padlock"));
        gliderScroll.addChild(pack1padlock);
        if (Settings.glidersOwned[0]) {
            pack1padlock.visible = false;
        }

        AVSprite guns = new AVSprite(Assets.shopItems.getTextureRegion("weapon1"));
        gunScroll.addChild(guns);
        guns.setPosition(10, 30);
        guns.setPosition(gunScroll.getWidth() / 2 - guns.getWidth() / 2, guns.getY());

        gunPanels = new AVSprite[10];

        gunPadlocks = new AVSprite[gunPanels.length];

        for (int i = 0; i < gunPanels.length; i++) {
            gunPanels[i] = new AVSprite(Assets.shop.getTextureRegion("panel-shop"));
            mainBack.addChild(gunPanels[i]);

            gunPanels[i].setPosition(gunScroll.getX() + 100 + i * 100, -10);
            gunPanels[i].visible = false;
            AVSprite gun = new AVSprite(Assets.shopItems.getTextureRegion("weapon" + (i + 2)));
            gunPanels[i].addChild(gun);
            gun.setPosition(10, 30);
            gun.setPosition(gunScroll.getWidth() / 2 - gun.getWidth() / 2, gun.getY());

            gunPadlocks[i] = new AVSprite(Assets.shopItems.getTextureRegion("padlock"));
            gunPanels[i].addChild(gunPadlocks[i]);

            if (Settings.gunsOwned[i + 1]) {
                gunPadlocks[i].visible = false;
            }
        }

        // This image comes from the Assets.shop atlas, while the panels below take their images
        // from Assets.shopItems.
        AVSprite specials = new AVSprite(Assets.shop.getTextureRegion("special1"));
        specialScroll.addChild(specials);
        specials.setPosition(40, 30);
        specials.setPosition(specialScroll.getWidth() / 2 - specials.getWidth() / 2, specials.getY());

        // Six special panels carry specials 2 to 7 with no ownership check.
        specialPanels = new AVSprite[6];

        for (int i = 0; i < specialPanels.length; i++) {
            specialPanels[i] = new AVSprite(Assets.shop.getTextureRegion("panel-shop"));
            mainBack.addChild(specialPanels[i]);

            specialPanels[i].setPosition(specialScroll.getX() + 100 + i * 100, -10);
            specialPanels[i].visible = false;

            AVSprite special = new AVSprite(Assets.shopItems.getTextureRegion("special" + (i + 2)));
            specialPanels[i].addChild(special);

            special.setPosition(40, 30);
            special.setPosition(specialScroll.getWidth() / 2 - special.getWidth() / 2, special.getY());
        }

        // Every strip is set to y = -147 and keeps its x.
        cannonScroll.setPosition(cannonScroll.getX(), -147);
        gliderScroll.setPosition(gliderScroll.getX(), -147);
        gunScroll.setPosition(gunScroll.getX(), -147);
        specialScroll.setPosition(specialScroll.getX(), -147);

        // setUpShop attaches the description sprites under mainBack, so they draw with the rest of
        // the tree.
        descriptions = new ShopDescriptions();
        descriptions.setUpShop(mainBack);

        // Each label starts as "1"; update replaces the text and position each frame while the
        // specials strip is visible.
        specialAmount = new AVTextObject[7];
        for (int i = 0; i < specialAmount.length; i++) {
            specialAmount[i] = new AVTextObject(Assets.chilliFont, "1", false);
            mainBack.addChild(specialAmount[i]);
        }

        granCoin = new AVSprite(Assets.shop.getTextureRegion("granny-dollar-sml"));
        mainBack.addChild(granCoin);
        granCoinBig = new AVSprite(Assets.shop.getTextureRegion("granny-dollar-big"));
        mainBack.addChild(granCoinBig);

        bigGem= new AVSprite(Assets.shopItems.getTextureRegion("a-gem-big2"));
        mainBack.addChild(bigGem);
        bigGem.setScale(0.9f);

        littleGem = new AVSprite(Assets.shopItems.getTextureRegion("a-gem-sml2"));
        mainBack.addChild(littleGem);
        littleGem.setScale(0.9f);


        // The big coin and the big gem sit at about the same spot so that either one can be shown;
        // selected picks one from the price sign.
        granCoinBig.setPosition(200, 65);


        bigGem.setPosition(195, 65);
        bigGem.visible = false;

        granCoin.setPosition(-370, 90);

        littleGem.setPosition(-373, 63);

        equipped = new AVSprite(Assets.shopItems.getTextureRegion("equipped-label"));
        mainBack.addChild(equipped);

        // Marks the equipped cannon as the current item, so an equip tap works before any item is
        // tapped; the equip button is shown and the buy button hidden to match.
        somethingSelected = true;
        descriptions.change(0, Settings.cannonType);

        buyButton.visible = false;
        equipButton.visible = true;

        // Reports this screen by name to the base's screen-view tracking.
        game.getBase().sendScreenView("Shop Screen");
    }


    /**
     * Runs once per frame: handles a pending play tap, processes input, moves the strips, swaps
     * the shown category after a scroll-out, then places every dependent sprite from its strip's
     * position and alpha.
     */
    @Override
    public void update(float deltaTime) {
        getjarButton.update(deltaTime);
        // Cleared first, so the save and screen switch happen only once.
        if (playPressed) {
            playPressed = false;
            game.getBase().saveCash();
            game.getBase().saveSpecial();
            // The real game starts only if the main tutorial is done and either the jetpack
            // tutorial is done or no flying pack is equipped (type 0 and not owned). Otherwise the
            // tutorial screen is used.
            if (Settings.tutorialCompleted && (Settings.jetpackTutorialCompleted || (Settings.gliderType == 0 && !Settings.glidersOwned[0]))) {
                Settings.tutorialScreen = false;
                game.setScreen(new gameScreen(game));
            } else {
                Settings.tutorialScreen = true;
                game.setScreen(new TutorialGameScreen(game));
            }
        }
        petButton.update();

        // Both branches put the back and pet buttons at the same place, overriding the constructor
        // layout on every frame.
        if(Settings.adverts) {

            backButton.setPosition(-400, AGT.SCREEN_HEIGHT/2  - backButton.getHeight());
            petButton.setPosition(260, AGT.SCREEN_HEIGHT / 2 - playButton.getHeight());
        } else {
            backButton.setPosition(-400, AGT.SCREEN_HEIGHT / 2 - backButton.getHeight());
            petButton.setPosition(260, AGT.SCREEN_HEIGHT / 2 - playButton.getHeight());
        }

        // Input is handled before the strips update, so a drag or tab change takes effect in the
        // same frame.
        touchControls();

        // All four strips update every frame, hidden ones included, so they move together through
        // the scroll-out started on a tab change.
        cannonScroll.update(deltaTime);
        gliderScroll.update(deltaTime);
        gunScroll.update(deltaTime);
        specialScroll.update(deltaTime);

        // Only the cannon strip's finished flag is read; all four scroll out together on a tab
        // change, and this one decides when the swap happens.
        if (cannonScroll.getFinishedScrollOut()) {
            // reset stays true until notTouched clears it on the next tab change, so this block
            // runs once per switch.
            if (!reset) {
                reset = true;
                cannonScroll.visible = false;
                gliderScroll.visible = false;
                gunScroll.visible = false;
                specialScroll.visible = false;
                for (int i = 0; i < cannonPanels.length; i++) {
                    cannonPanels[i].visible = false;
                    cannonAd1.visible = false;
                    cannonAd2.visible = false;
                }
                for (int i = 0; i < gliderPanels.length; i++) {
                    gliderPanels[i].visible = false;
                    gliderAd1.visible = false;
                    gliderAd2.visible = false;
                }
                for (int i = 0; i < gunPanels.length; i++) {
                    gunPanels[i].visible = false;
                    gunAd1.visible = false;
                    gunAd2.visible = false;
                }
                for (int i = 0; i < specialPanels.length; i++) {
                    specialPanels[i].visible = false;
                    specialAd1.visible = false;
                    specialAd2.visible = false;
                }
                // After everything is hidden, only the newly selected category's strip, panels and
                // ad pair are shown again.
                if (selected == 0) {
                    cannonScroll.visible = true;
                    for (int i = 0; i < cannonPanels.length; i++) {
                        cannonPanels[i].visible = true;
                    }
                    cannonAd1.visible = true;
                    cannonAd2.visible = true;
                } else if (selected == 1) {
                    gliderScroll.visible = true;
                    for (int i = 0; i < gliderPanels.length; i++) {
                        gliderPanels[i].visible = true;
                    }
                    gliderAd1.visible = true;
                    gliderAd2.visible = true;
                } else if (selected == 2) {
                    gunScroll.visible = true;
                    for (int i = 0; i < gunPanels.length; i++) {
                        gunPanels[i].visible = true;
                    }
                    gunAd1.visible = true;
                    gunAd2.visible = true;
                } else if (selected == 3) {
                    specialScroll.visible = true;
                    for (int i = 0; i < specialPanels.length; i++) {
                        specialPanels[i].visible = true;
                    }
                    specialAd1.visible = true;
                    specialAd2.visible = true;
                }
                // Each strip is reset to its own x start value.
                cannonScroll.reset(false, -1500);
                gliderScroll.reset(false, -1100);
                gunScroll.reset(false, -2000);
                specialScroll.reset(false, -1500);
            }
        }
        // Panels trail the strip at 190-unit spacing and copy its alpha. For cannons, panel 0 is
        // at stripX + 190 and panel 9 at stripX + 1900.
        for (int i = 0; i < cannonPanels.length; i++) {
            cannonPanels[i].setPosition(cannonScroll.getX() + 190 + i * 190, cannonScroll.getY());
            cannonPanels[i].setAlpha(cannonScroll.getAlpha());
        }

            // With switchAds = 1, ad 1 sits 10 units left of the strip and ad 2 one slot past the
            // last cannon panel (stripX + 2090). With -1 the two tiles swap places.
            if (switchAds == 1) {
                cannonAd1.setAlpha(cannonScroll.getAlpha());
                cannonAd1.setPosition(cannonScroll.getX() - cannonAd1.getWidth() - 10, cannonScroll.getY() + 5);
                    cannonAd2.setAlpha(cannonScroll.getAlpha());
                    cannonAd2.setPosition(cannonScroll.getX() + 190 + 1900, cannonScroll.getY() + 5);
            } else {
                cannonAd1.setAlpha(cannonScroll.getAlpha());
                 cannonAd2.setPosition(cannonScroll.getX() - cannonAd1.getWidth() - 10, cannonScroll.getY() + 5);
                    cannonAd2.setAlpha(cannonScroll.getAlpha());
                    cannonAd1.setPosition(cannonScroll.getX() + 190 + 1900, cannonScroll.getY() + 5);
            }
        for (int i = 0; i < gliderPanels.length; i++) {
            gliderPanels[i].setPosition(gliderScroll.getX() + 190 + i * 190, gliderScroll.getY());
            gliderPanels[i].setAlpha(gliderScroll.getAlpha());
        }
            // Six glider panels end at stripX + 1140, so the far tile sits at stripX + 1330, one
            // slot further.
            if (switchAds == 1) {
                gliderAd1.setAlpha(gliderScroll.getAlpha());
                gliderAd1.setPosition(gliderScroll.getX() - gliderAd1.getWidth() - 10, gliderScroll.getY() + 5);
                    gliderAd2.setAlpha(gliderScroll.getAlpha());
                    gliderAd2.setPosition(gliderScroll.getX() + 190 + 1140, gliderScroll.getY() + 5);
            } else {
                gliderAd1.setAlpha(gliderScroll.getAlpha());
                gliderAd2.setPosition(gliderScroll.getX() - gliderAd1.getWidth() - 10, gliderScroll.getY() + 5);
                    gliderAd2.setAlpha(gliderScroll.getAlpha());
                    gliderAd1.setPosition(gliderScroll.getX() + 190 + 1140, gliderScroll.getY() + 5);
            }
        // Guns use the same ten-panel layout as cannons.
        for (int i = 0; i < gunPanels.length; i++) {
            gunPanels[i].setPosition(gunScroll.getX() + 190 + i * 190, gunScroll.getY());
            gunPanels[i].setAlpha(gunScroll.getAlpha());
        }
            // The gun tiles use the cannon offset, 190 + 1900, since both categories have ten
            // panels.
            if (switchAds == 1) {
                gunAd1.setAlpha(gunScroll.getAlpha());
                gunAd1.setPosition(gunScroll.getX() - gunAd1.getWidth() - 10, gunScroll.getY() + 5);
                    gunAd2.setAlpha(gunScroll.getAlpha());
                    gunAd2.setPosition(gunScroll.getX() + 190 + 1900, gunScroll.getY() + 5);
            } else {
                gunAd1.setAlpha(gunScroll.getAlpha());
                gunAd2.setPosition(gunScroll.getX() - gunAd1.getWidth() - 10, gunScroll.getY() + 5);
                    gunAd2.setAlpha(gunScroll.getAlpha());
                    gunAd1.setPosition(gunScroll.getX() + 190 + 1900, gunScroll.getY() + 5);
            }
        // Six special panels use the same spacing as the gliders.
        for (int i = 0; i < specialPanels.length; i++) {
            specialPanels[i].setPosition(specialScroll.getX() + 190 + i * 190, specialScroll.getY());
            specialPanels[i].setAlpha(specialScroll.getAlpha());
        }
            // The special tiles use the glider offset, 190 + 1140, since both categories have six
            // panels.
            if (switchAds == 1) {
                specialAd1.setAlpha(specialScroll.getAlpha());
                specialAd1.setPosition(specialScroll.getX() - specialAd1.getWidth() - 10, specialScroll.getY() + 5);
                    specialAd2.setAlpha(specialScroll.getAlpha());
                    specialAd2.setPosition(specialScroll.getX() + 190 + 1140, specialScroll.getY() + 5);
            } else {
                specialAd1.setAlpha(specialScroll.getAlpha());
                specialAd2.setPosition(specialScroll.getX() - specialAd1.getWidth() - 10, specialScroll.getY() + 5);
                    specialAd2.setAlpha(specialScroll.getAlpha());
                    specialAd1.setPosition(specialScroll.getX() + 190 + 1140, specialScroll.getY() + 5);
            }

        // The count labels fade with the specials strip.
        for (int i = 0; i < specialAmount.length; i++) {
            specialAmount[i].setAlpha(specialScroll.getAlpha());
        }
        descriptions.update();

        // The equipped label follows the equipped item of the shown category. Type 0 means the
        // strip's own item, which sits one panel width left of panel 0; type n > 0 is on panel n -
        // 1.
        if (selected == 0) {
            if (Settings.cannonType == 0) {
                equipped.setPosition(cannonPanels[Settings.cannonType].getX() - cannonPanels[0].getWidth() + equipped.getWidth() / 2, cannonPanels[Settings.cannonType].getY());
            } else {
                // For example, cannonType 3 is on cannonPanels[2], so the label goes half its
                // width plus 7 to the right of that panel's x.
                equipped.setPosition(cannonPanels[Settings.cannonType - 1].getX() + equipped.getWidth() / 2 + 7, cannonPanels[Settings.cannonType - 1].getY());
            }
        } else if (selected == 1) {
            // Flying pack 0 is marked only if it is owned, because gliderType 0 also stands for
            // "none" in the play check.
            if (Settings.gliderType == 0 && Settings.glidersOwned[0]) {
                equipped.setPosition(gliderPanels[Settings.gliderType].getX() - gliderPanels[0].getWidth() + equipped.getWidth() / 2, gliderPanels[Settings.gliderType].getY());
            } else if (Settings.gliderType != 0) {
                equipped.setPosition(gliderPanels[Settings.gliderType - 1].getX() + equipped.getWidth() / 2 + 7, gliderPanels[Settings.gliderType - 1].getY());
            } else {
                // With no flying pack equipped, the label is moved far off screen instead of being
                // hidden.
                equipped.setPosition(-100000, 0);
            }

        } else if (selected == 2) {
            if (Settings.gunType == 0) {
                equipped.setPosition(gunPanels[Settings.gunType].getX() - gunPanels[0].getWidth() + equipped.getWidth() / 2, gunPanels[Settings.gunType].getY());
            } else {
                equipped.setPosition(gunPanels[Settings.gunType - 1].getX() + equipped.getWidth() / 2 + 7, gunPanels[Settings.gunType - 1].getY());
            }
        } else {
            // Specials are not equipped, so the label is moved off screen for that tab.
            equipped.setPosition(-10000, 0);
        }

        // Labels stay hidden unless the specials strip is visible, while still following its
        // position.
        for (int i = 0; i < specialAmount.length; i++) {
            if (!(specialScroll.visible)) {
                specialAmount[i].visible = false;
                specialAmount[i].setPosition(specialScroll.getX() - (specialScroll.getWidth()) / 2f + 190 + i * 190 - specialAmount[i].getWidth() / 2, specialScroll.getY() + 10);
            } else {
                specialAmount[i].visible = true;
                // Specials 3, 4 and 6 show "Lvl n" under their slot; the others show "xn" shifted
                // 40 units right. Each is centred on its own width.
                if (i != 3 && i != 4 && i != 6) {
                    specialAmount[i].setText("x" + Settings.specialsLevels[i], false);
                    specialAmount[i].setPosition(specialScroll.getX() - (specialScroll.getWidth()) / 2f + 230 + i * 190 - specialAmount[i].getWidth() / 2, specialScroll.getY() + 10);
                } else {
                    specialAmount[i].setText("Lvl " + Settings.specialsLevels[i], false);
                    specialAmount[i].setPosition(specialScroll.getX() - (specialScroll.getWidth()) / 2f + 190 + i * 190 - specialAmount[i].getWidth() / 2, specialScroll.getY() + 10);
                }
            }
        }
        // When the equip button is showing, neither price icon is shown.
        if (equipButton.visible) {
            bigGem.visible = false;
            granCoinBig.visible = false;
        }
    }

    /**
     * Runs on each release after notTouched. A tap on the current category's strip or panel puts
     * that item into descriptions and shows the buy or equip button by ownership; a tap on a tile
     * reports an ad click. The price icon is then chosen from the price sign.
     */
    public void selected() {

        boolean touch = false;

        // A tap means the release is within 100 world units of the press point on both axes. A
        // press at (0, 0) released at (120, 10) fails in x, so it counts as a drag and selects
        // nothing.
        if (touchX <= touchPoint.x + 100 && touchX >= touchPoint.x - 100 && touchY <= touchPoint.y + 100 && touchY >= touchPoint.y - 100) {
            touch = true;
        }

        if (selected == CANNONS) {

            // The strip's own item is index 0 of the category. A panel at array index i is item i
            // + 1.
            if (cannonScroll.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                somethingSelected = true;
                descriptions.change(0, 0);
                if (Settings.cannonsOwned[0]) {
                    buyButton.visible = false;
                    equipButton.visible = true;
                } else {
                    buyButton.visible = true;
                    equipButton.visible = false;
                }
            } else {
                // The loop does not break, so if two hit areas overlap, the last matching panel
                // wins.
                for (int i = 0; i < cannonPanels.length; i++) {
                    if (cannonPanels[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                        somethingSelected = true;
                        descriptions.change(0, i + 1);
                        if (Settings.cannonsOwned[i + 1]) {
                            buyButton.visible = false;
                            equipButton.visible = true;
                        } else {
                            buyButton.visible = true;
                            equipButton.visible = false;
                        }
                    }
                }
            }
            // Two fixed package names are sent to adClicked, one per tile, whichever side each
            // tile is on.
            if (cannonAd1.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygranrun");
            } else if (cannonAd2.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygran");

            }
        } else if (selected == GLIDERS) {


            // Flying packs follow the same rules as cannons, using Settings.glidersOwned.
            if (gliderScroll.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                somethingSelected = true;
                descriptions.change(1, 0);
                if (Settings.glidersOwned[0]) {
                    buyButton.visible = false;
                    equipButton.visible = true;
                } else {
                    buyButton.visible = true;
                    equipButton.visible = false;
                }
            } else {
                for (int i = 0; i < gliderPanels.length; i++) {
                    if (gliderPanels[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                        somethingSelected = true;
                        descriptions.change(1, i + 1);
                        if (Settings.glidersOwned[i + 1]) {
                            buyButton.visible = false;
                            equipButton.visible = true;
                        } else {
                            buyButton.visible = true;
                            equipButton.visible = false;
                        }
                    }
                }
            }

            if (gliderAd1.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygranrun");
            } else if (gliderAd2.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygran");

            }

        } else if (selected == GUNS) {


            // Guns follow the same rules, using Settings.gunsOwned.
            if (gunScroll.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                somethingSelected = true;
                descriptions.change(2, 0);
                if (Settings.gunsOwned[0]) {
                    buyButton.visible = false;
                    equipButton.visible = true;
                } else {
                    buyButton.visible = true;
                    equipButton.visible = false;
                }
            } else {
                for (int i = 0; i < gunPanels.length; i++) {
                    if (gunPanels[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                        somethingSelected = true;
                        descriptions.change(2, i + 1);
                        if (Settings.gunsOwned[i + 1]) {
                            buyButton.visible = false;
                            equipButton.visible = true;
                        } else {
                            buyButton.visible = true;
                            equipButton.visible = false;
                        }
                    }
                }
            }

            if (gunAd1.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygranrun");
            } else if (gunAd2.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygran");

            }

        } else if (selected == SPECIALS) {

            // Specials have no ownership check: the buy button is always offered, and each
            // purchase raises a level.
            if (specialScroll.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                somethingSelected = true;
                descriptions.change(3, 0);
                equipButton.visible = false;
                buyButton.visible = true;
            } else {
                for (int i = 0; i < specialPanels.length; i++) {
                    if (specialPanels[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                        somethingSelected = true;
                        descriptions.change(3, i + 1);
                        equipButton.visible = false;
                        buyButton.visible = true;
                    }
                }
            }
            if (specialAd1.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygranrun");
            } else if (specialAd2.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getBase().adClicked("com.sytera.angrygran");

            }
        }
        // A negative price marks a crystal cost, so the big gem replaces the big coin; zero or
        // more is a cash price.
        if (descriptions.getPrice() < 0) {
            bigGem.visible = true;
            granCoinBig.visible = false;
        } else {
            bigGem.visible = false;
            granCoinBig.visible = true;
        }
    }

    /**
     * First frame of a press: maps the screen point to world coordinates, records it as the press
     * point, and starts a drag on the current strip if the press lands inside scrollHolder.
     */
    public void justTouched() {
        touching = true;
        // Input y runs downwards in screen pixels; unproject through the renderer camera gives the
        // world coordinates used by every contains check.
        renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        // Only presses inside the scroll area start a drag, so taps on tabs and buttons elsewhere
        // never move a strip.
        if(scrollHolder.contains(touchPoint.x, touchPoint.y)) {
            if (selected == CANNONS) {
                cannonScroll.touch(touchPoint.x, touchPoint.y, true, true);
            } else if (selected == GLIDERS) {
                gliderScroll.touch(touchPoint.x, touchPoint.y, true, true);
            } else if (selected == GUNS) {
                gunScroll.touch(touchPoint.x, touchPoint.y, true, true);
            } else if (selected == SPECIALS) {
                specialScroll.touch(touchPoint.x, touchPoint.y, true, true);
            }
            scrollAvailable = true;
        }
        // Stored after the drag check, for the tap test in notTouched and selected.
        touchX = touchPoint.x;
        touchY = touchPoint.y;
    }

    /**
     * Runs on every frame while a press is held after its first frame. It passes the current point
     * to every button through buttonContains, then moves the drag if one is active.
     */
    public void isTouched() {
        renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        // Every category's strip, panels and tiles get the point, whether they are visible or not.
        for (int i = 0; i < selectionButtons.length; i++) {
            selectionButtons[i].buttonContains(touchPoint.x, touchPoint.y);
        }
        specialScroll.buttonContains(touchPoint.x, touchPoint.y);

        for (int i = 0; i < specialPanels.length; i++) {
            specialPanels[i].buttonContains(touchPoint.x, touchPoint.y);
        }

        specialAd1.buttonContains(touchPoint.x, touchPoint.y);
        specialAd2.buttonContains(touchPoint.x, touchPoint.y);

        cannonScroll.buttonContains(touchPoint.x, touchPoint.y);

        for (int i = 0; i < cannonPanels.length; i++) {
            cannonPanels[i].buttonContains(touchPoint.x, touchPoint.y);
        }

        cannonAd1.buttonContains(touchPoint.x, touchPoint.y);
        cannonAd2.buttonContains(touchPoint.x, touchPoint.y);

        gunScroll.buttonContains(touchPoint.x, touchPoint.y);

        for (int i = 0; i < gunPanels.length; i++) {
            gunPanels[i].buttonContains(touchPoint.x, touchPoint.y);
        }

        gunAd1.buttonContains(touchPoint.x, touchPoint.y);
        gunAd2.buttonContains(touchPoint.x, touchPoint.y);

        gliderScroll.buttonContains(touchPoint.x, touchPoint.y);

        for (int i = 0; i < gliderPanels.length; i++) {
            gliderPanels[i].buttonContains(touchPoint.x, touchPoint.y);
        }

        gliderAd1.buttonContains(touchPoint.x, touchPoint.y);
        gliderAd2.buttonContains(touchPoint.x, touchPoint.y);

        playButton.buttonContains(touchPoint.x, touchPoint.y);
        petButton.contains(touchPoint.x, touchPoint.y,game);
        moreCashButton.buttonContains(touchPoint.x, touchPoint.y);
        getjarButton.touch(true,touchPoint.x, touchPoint.y,game);
        // The buy and equip buttons share a position, so only the visible one gets the point.
        if (buyButton.visible) {
            buyButton.buttonContains(touchPoint.x, touchPoint.y);
        }
        if (equipButton.visible) {
            equipButton.buttonContains(touchPoint.x, touchPoint.y);
        }

        backButton.buttonContains(touchPoint.x, touchPoint.y);

        // The true last argument keeps the drag going; notTouched sends false to end it.
        if(scrollAvailable) {
            if (selected == CANNONS) {
                cannonScroll.touch(touchPoint.x, touchPoint.y, false, true);
            } else if (selected == GLIDERS) {
                gliderScroll.touch(touchPoint.x, touchPoint.y, false, true);
            } else if (selected == GUNS) {
                gunScroll.touch(touchPoint.x, touchPoint.y, false, true);
            } else if (selected == SPECIALS) {
                specialScroll.touch(touchPoint.x, touchPoint.y, false, true);
            }
        }
    }

    /**
     * Handles a release: tab switching, then at most one action from the else-if chain (play,
     * pets, buy, equip, back, more cash, free currency), then ending any drag. Most actions need a
     * tap within 100 units of the press.
     */
    public void notTouched() {
        renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        touching = false;

        boolean touch = false;

        // Same 100-unit tap test as in selected.
        if (touchX <= touchPoint.x + 100 && touchX >= touchPoint.x - 100 && touchY <= touchPoint.y + 100 && touchY >= touchPoint.y - 100) {
            touch = true;
        }

        // Only tabs 0 to 3 are acted on; tapping a pressed overlay at 4 to 7 still lands on the
        // normal tab beneath it.
        for (int i = 0; i < selectionButtons.length; i++) {
            if (selectionButtons[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                if (i < 4) {
                    // Switching starts a scroll-out of all four strips and clears reset; update
                    // swaps the shown category when the cannon strip reports the scroll-out
                    // finished.
                    if (selected != i) {

                        reset = false;

                        cannonScroll.scrollOut(1000);
                        gliderScroll.scrollOut(1000);
                        gunScroll.scrollOut(1000);
                        specialScroll.scrollOut(1000);

                        game.getSoundPlayer().playSound(30);
                        selected = i;

                        // Flipping on each switch makes the two tiles change sides every time a
                        // new tab opens.
                        switchAds *= -1;

                        for (int j = 4; j < selectionButtons.length; j++) {
                            selectionButtons[j].visible = false;
                        }
                    }
                    // Runs on any tap of a tab, current tab included, which keeps its pressed
                    // overlay showing.
                    selectionButtons[i + 4].visible = true;
                }
            }
        }

        // Play only raises a flag and shows the preloader; the save and screen change happen in
        // the next update.
        if (playButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
            playPressed = true;
            preloaderOverlay.showPreloader();
        } else if (petButton.pullOffContains(touchPoint.x, touchPoint.y, game) && touch) {
            game.getBase().removeDynamicAd("levelComplete1");
            game.getBase().moveDynamicHolder(0, 0);
            game.getBase().saveCash();
            game.getBase().saveSpecial();
            Settings.petFromShop = true;
            game.setScreen(new PetScreen(game));
        } else if (buyButton.visible && buyButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && somethingSelected && touch) {

            if (buyButton.visible) {

                // Cash prices are zero or more. For example, price 200 with 250 cash leaves 50;
                // with 150 cash neither branch pays and the player goes to the purchase screen.
                if (descriptions.getPrice() >= 0 && Settings.cash >= descriptions.getPrice()) {
                    Settings.cash -= descriptions.getPrice();

                    // Buying a cannon, flying pack or gun marks it owned, equips it at once,
                    // removes its padlock and swaps the buy button for equip.
                    if (descriptions.getType() == 0) {
                        Settings.cannonsOwned[descriptions.getSelected()] = true;
                        Settings.cannonType = descriptions.getSelected();
                        cannonPadlocks[descriptions.getSelected() - 1].visible = false;
                        buyButton.visible = false;
                        equipButton.visible = true;
                    } else if (descriptions.getType() == 1) {
                        Settings.glidersOwned[descriptions.getSelected()] = true;
                        Settings.gliderType = descriptions.getSelected();
                        if (descriptions.getSelected() > 0) {
                            flyingPadlocks[descriptions.getSelected() - 1].visible = false;
                        } else {
                            pack1padlock.visible = false;
                        }
                        buyButton.visible = false;
                        equipButton.visible = true;
                    } else if (descriptions.getType() == 2) {
                        Settings.gunsOwned[descriptions.getSelected()] = true;
                        Settings.gunType = descriptions.getSelected();
                        gunPadlocks[descriptions.getSelected() - 1].visible = false;
                        buyButton.visible = false;
                        equipButton.visible = true;
                    } else if (descriptions.getType() == 3) {
                        // Each special purchase raises its level by one and keeps the buy button,
                        // so it can be bought again.
                        Settings.specialsLevels[descriptions.getSelected()]++;
                    }
                    // Refreshing with the same type and index updates the shown text and price
                    // after the purchase.
                    descriptions.change(descriptions.getType(), descriptions.getSelected());
                } else if (descriptions.getPrice() < 0 && Settings.crystals >= Math.abs(descriptions.getPrice())) {
                    Settings.crystals -= Math.abs(descriptions.getPrice());

                    if (descriptions.getType() == 0) {
                        Settings.cannonsOwned[descriptions.getSelected()] = true;
                        Settings.cannonType = descriptions.getSelected();
                        cannonPadlocks[descriptions.getSelected() - 1].visible = false;
                        buyButton.visible = false;
                        equipButton.visible = true;
                    } else if (descriptions.getType() == 1) {
                        Settings.glidersOwned[descriptions.getSelected()] = true;
                        Settings.gliderType = descriptions.getSelected();
                        if (descriptions.getSelected() > 0) {
                            flyingPadlocks[descriptions.getSelected() - 1].visible = false;
                        } else {
                            pack1padlock.visible = false;
                        }
                        buyButton.visible = false;
                        equipButton.visible = true;
                    } else if (descriptions.getType() == 2) {
                        Settings.gunsOwned[descriptions.getSelected()] = true;
                        Settings.gunType = descriptions.getSelected();
                        gunPadlocks[descriptions.getSelected() - 1].visible = false;
                        buyButton.visible = false;
                        equipButton.visible = true;
                    } else if (descriptions.getType() == 3) {
                        Settings.specialsLevels[descriptions.getSelected()]++;
                    }
                    descriptions.change(descriptions.getType(), descriptions.getSelected());
                } else {
                    // When the player can't afford the item, the price sign tells the purchase
                    // screen whether to open on crystals or on cash.
                    if (descriptions.getPrice() < 0) {
                        Settings.inAppCrystals = true;
                    } else {
                        Settings.inAppCrystals = false;
                    }
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.setScreen(new InAppScreen(game));
                }
            }
        } else if (equipButton.visible && equipButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && somethingSelected) {
            if (descriptions.getType() == 0) {
                Settings.cannonType = descriptions.getSelected();

            } else if (descriptions.getType() == 1) {
                Settings.gliderType = descriptions.getSelected();

            } else if (descriptions.getType() == 2) {
                Settings.gunType = descriptions.getSelected();

            } else if (descriptions.getType() == 3) {

            }
        } else if (backButton.boundingPullOffContains(touchPoint.x, touchPoint.y,game,0, 0, 0, 80) && touch) {
            game.getBase().removeDynamicAd("levelComplete1");
            game.getBase().moveDynamicHolder(0, 0);
            game.getBase().saveCash();
            game.getBase().saveSpecial();
            game.setScreen(new TitleScreen(game));
        } else if(moreCashButton.boundingPullOffContains(touchPoint.x, touchPoint.y,game,0, 0, 0, 80) && touch) {
            game.getBase().saveCash();
            game.getBase().saveSpecial();
            game.setScreen(new InAppScreen(game));
        } else if (getjarButton.touch(false, touchPoint.x, touchPoint.y,game) && touch) {
            game.getBase().saveCash();
            game.getBase().saveSpecial();
            Settings.getJarFrom = 0;
            game.setScreen(new VideoGetJarScreen(game));
        }
        // Sends the release to the dragging strip and ends the drag, whatever action ran above.
        if(scrollAvailable) {
            if (selected == CANNONS) {
                cannonScroll.touch(touchPoint.x, touchPoint.y, false, false);
                scrollAvailable = false;
            } else if (selected == GLIDERS) {
                gliderScroll.touch(touchPoint.x, touchPoint.y, false, false);
                scrollAvailable = false;
            } else if (selected == GUNS) {
                gunScroll.touch(touchPoint.x, touchPoint.y, false, false);
                scrollAvailable = false;
            } else if (selected == SPECIALS) {
                specialScroll.touch(touchPoint.x, touchPoint.y, false, false);
                scrollAvailable = false;
            }
        }
    }

    /**
     * A small press state machine: the first frame calls justTouched, each later held frame calls
     * isTouched, and the first frame without a touch after a press calls notTouched and then
     * selected, once.
     */
    public void touchControls() {

        // justTouched and isTouched are exclusive here, so the first frame of a press does not
        // also run isTouched.
        if (Gdx.input.justTouched()) {
            justTouched();
            touching = true;
        } else if (Gdx.input.isTouched()) {
            isTouched();
        } else if (!(Gdx.input.isTouched()) && touching) {
                touching = false;
                notTouched();
                selected();
        }
    }

    /**
     * Clears the colour buffer, draws the tree under mainBack with the preloader, then hides the
     * preloader. A preloader shown by a play tap therefore appears only in the render right after
     * the tap.
     */
    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        gl.glEnable(GL20.GL_TEXTURE_2D);

        // The whole shop, tabs, strips, panels, descriptions and labels, is drawn from the single
        // mainBack tree.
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

    /**
     * The back key saves the wallet and specials and returns to the title screen, the same as the
     * back button but without the ad calls.
     */
    @Override
    public void backPressed() {
        game.getBase().saveCash();
        game.getBase().saveSpecial();
        game.setScreen(new TitleScreen(game));
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }
}
