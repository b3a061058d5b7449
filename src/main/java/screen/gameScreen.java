/*
 * Runs one play session: the constructor resets per-run Settings fields and builds a scene tree
 * rooted at mainBack, with worldHolder carrying the ground scenery and actors, plus four gradient
 * sky band meshes that getMesh hands out. Each update drives the options overlay, once-per-second
 * refreshes, level completion and payout, spawning and the world, while touches are split into
 * press, drag and release phases. Those phases route input to the HUD first, then to the options
 * buttons, to the cannon before launch, or to shooting after launch. updateParallax picks the
 * scenery zone from distance and recolours the sky once per zone through vertices. Most state is
 * shared through static Settings fields, which the constructor must reset before play starts.
 */
package screen;

import clouds.Cloud;

import com.sytera.achievements.AchievementCheck;
import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.cannon.Cannon;
import com.sytera.effects.BackgroundObject;
import com.sytera.effects.ChilliTime;
import com.sytera.effects.Firework;
import com.sytera.effects.Panda;
import com.sytera.effects.Plane;
import com.sytera.effects.Signpost;
import com.sytera.effects.Whale;
import com.sytera.enemies.Alien;
import com.sytera.enemies.Ambulance;
import com.sytera.enemies.Bird;
import com.sytera.enemies.Blimp;
import com.sytera.enemies.Chav;
import com.sytera.enemies.Chavette;
import com.sytera.enemies.Dumpster;
import com.sytera.enemies.Hydrant;
import com.sytera.enemies.Net;
import com.sytera.enemies.Nurse;
import com.sytera.enemies.Phonebooth;
import com.sytera.enemies.Police;
import com.sytera.enemies.Spawner;
import com.sytera.gdxutils.AVFont;
import com.sytera.scene.AVMesh;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Blood;
import com.sytera.gran.Gran;
import com.sytera.hud.HUD;
import com.sytera.hud.LevelComplete;
import com.sytera.hud.OptionsOverlay;
import com.sytera.parallax.Parallax;
import com.sytera.preloader.PreloaderOverlay;
import com.sytera.useful.PopupText;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class gameScreen extends Screen {
    /**
     * Scratch buffer of 24 floats (four vertices of six floats each) that vertices() refills and
     * pushes into existing band meshes.
     */
    float[] verticess;
    Entity mainBack;
    /**
     * Four stacked sky bands built by mesh(); index 0 is the lowest band.
     */
    Mesh[] mesh;

    /**
     * True from a press until its release is handled; the drag and release branches of update only
     * run while it is set.
     */
    private boolean touching = false;

    gameRenderer renderer;

    Parallax starPara;
    Cloud cloudBack1, cloudBack3;
    Cloud cloudBack4;
    Parallax starPara2;

    Entity worldHolder;
    BackgroundObject[] backgroundObjects;

    Parallax cityLayer3, cityLayer2, cityLayer1;
    Parallax countryLayer3, countryLayer2, countryLayer1;
    Parallax suburbsLayer3, suburbsLayer2, suburbsLayer1, suburbsLayer4;
    Gran gran;
    Cannon cannon;
    Nurse nurse;
    Blood blood;
    Ambulance ambulance;
    Spawner spawn;
    Signpost sign;

    Cloud cloudForeground;
    long time;
    Firework firework;

    Chav chav;
    Bird bird;
    Alien alien;
    Chavette chavette;
    Phonebooth phonebooth;
    Dumpster dumpster;
    Hydrant hydrant;
    Police police;
    Blimp blimp;
    AVSprite target;
    HUD hud;
    Net net;
    LevelComplete levelCompleteScreen;
    /**
     * Set when the HUD claims a press; while it stays set a drag goes to the HUD rather than the
     * cannon, and a release fires no shot. Every release clears it.
     */
    boolean hudTouch;
    /**
     * Guards the one-time begin() call on the background objects on the first frame after launch.
     */
    boolean firstFire = true;
    /**
     * Latches true once the 300 ms input guard has passed, so later frames skip the clock check.
     */
    boolean delayed = false;
    /**
     * Screen-local twin of Settings.levelComplete; it stops the completion payout from running
     * more than once and routes touches to the level complete panel.
     */
    boolean levelComplete = false;
    PopupText popupText;
    Vector3 touchPoint;
    OptionsOverlay options;
    AchievementCheck achievementCheck;
    /**
     * Wall-clock time of the last once-per-second refresh in update; because it starts at zero,
     * the first unpaused frame runs that refresh at once.
     */
    long upTime;
    /**
     * Set at construction; touch input is ignored until 300 ms after it.
     */
    long delayTime;
    long swipeTime;
    private SpriteBatch batcher;
    ChilliTime chilliTime;
    PreloaderOverlay preloaderOverlay;

    /**
     * Each stays true after its zone's welcome popup and sky recolour, so those happen once per
     * run.
     */
    boolean popped1, popped2;

    /**
     * Limits the random ambulance to one appearance per run.
     */
    boolean ambulanceSpawned = false;

    AVMesh backgroundMesh;
    AVFont popupFont;

    PopupText missText, outOfAmmoText;

    /**
     * Frame step scaled to 60 frames per second: 1.0 at 60 fps, 2.0 at 30 fps. It is set midway
     * through update, so the crosshair fade at the start of a frame uses the previous frame's
     * value.
     */
    float dt;

    public gameScreen(final Game game) {
        super(game);

        // Alternates the background track between 0 and 1 for each new run: a track of 1 becomes
        // 2, then 0 after the modulo.
        if (Settings.sounds) {
            game.getSoundPlayer().endBGM();
            Settings.track++;
            Settings.track = Settings.track % 2;
            game.getSoundPlayer().startBGM();
        }

        game.getBase().resetFacebookImage();

        game.getBase().updateScore();

        game.getBase().removeAd();

        preloaderOverlay = new PreloaderOverlay(renderer);

        // Per-run specials come from the stored upgrade levels: index 0 gives the chilli count,
        // and any level above zero at index 2 or 1 turns on springs or pillow.
        Settings.chilliAmount = Settings.specialsLevels[0];

        Settings.levelComplete = false;

        Settings.itemCash = 0;

        if (Settings.specialsLevels[2] > 0)
            Settings.springs = true;
        else
            Settings.springs = false;
        if (Settings.specialsLevels[1] > 0)
            Settings.pillow = true;
        else
            Settings.pillow = false;

        // Clears scoring and death state so flags left by an earlier run cannot trigger completion
        // or payout in this one.
        Settings.bestCash = 0;

        Settings.jetpack = true;

        Settings.killed = false;

        Settings.distance = 0;

        Settings.perfectAmount = 0;

        Settings.options = false;

        game.getBase().load();

        if (!Settings.music)
            game.getSoundPlayer().musicOff();

        levelComplete = false;

        touching = false;
        touchPoint = new Vector3();

        batcher = new SpriteBatch(20);

        verticess = new float[6 * 4];

        mesh = new Mesh[4];

        mainBack = new Entity();

        // The renderer is created before the scene objects so the cannon, gran, HUD and completion
        // panel below can all be handed the same instance.
        renderer = new gameRenderer();
        renderer.setScreen(this);

        String[] starString2 = {"starfield", "starfield"};
        starPara2 = new Parallax();
        starPara2.addParallax(Assets.space, starString2, 0.05f, -600, 540, 1,
                true);
        // Both star layers use physics parallax on mainBack rather than worldHolder;
        // updateParallax shows them only once the world offset reaches -10000 or below.
        starPara2.attachPhysicsParralax(mainBack);

        String[] starString = {"space", "space"};
        starPara = new Parallax();
        starPara.addParallax(Assets.space, starString, 0.05f, -500, 600, 1,
                true);
        starPara.attachPhysicsParralax(mainBack);

        int[][] cloudBackPositions1 = {{-20, 11, 3}, {170, 300, 3},
                {400, 0, 8}, {800, 200, 8}, {980, 110, 3}, {940, 300, 8},
                {1600, 50, 3}};

        cloudBack1 = new Cloud();
        cloudBack1.addClouds(mainBack, 1.6f, 700, 12, cloudBackPositions1);

        int[][] cloudBackPositions2 = {{-20, 101, 18}, {170, 300, 13},
                {400, 200, 17}, {800, 200, 13}, {980, 50, 18}, {940, 300, 13},
                {1600, 17, 17}};

        int[][] cloudBackPositions3 = {{-20, 11, 11}, {170, 200, 11},
                {400, 100, 16}, {800, 0, 16}, {980, 300, 11},
                {940, 110, 16}, {1600, 50, 11}};

        cloudBack3 = new Cloud();
        cloudBack3.addClouds(mainBack, 0.4f, 700, 4, cloudBackPositions3);

        worldHolder = new Entity();
        // worldHolder is the mainBack child that carries the scrolling scenery, actors and spawns;
        // update copies its y into Settings.worldHolderY each frame.
        mainBack.addChild(worldHolder);

        backgroundObjects = new BackgroundObject[3];
        // Picks 0, 1 or 2 with equal chance, the same ids given to the three background objects
        // below.
        Settings.spawnChoice = (int) (Math.random() * 3);
        backgroundObjects[0] = new Panda(worldHolder, 0, -7500, 0);
        backgroundObjects[1] = new Plane(worldHolder, 1, -15000, -7500);
        backgroundObjects[2] = new Whale(worldHolder, 2, -150000, -15000);

        // All three scenery sets are built up front and attached to worldHolder; updateParallax
        // only toggles their visibility and speeds by distance.
        cityLayer3 = new Parallax();
        String[] cityLayer3Strings = {"level-city-bg04"};
        cityLayer3.addParallax(Assets.city2, cityLayer3Strings, 0, -(gameRenderer.CAMERA_HEIGHT - 30), -70,
                2);
        cityLayer3.attachParralax(worldHolder);

        cityLayer2 = new Parallax();
        String[] cityLayer2Strings = {"level-city-bg03"};
        cityLayer2.addParallax(Assets.city1, cityLayer2Strings, 0, -(gameRenderer.CAMERA_HEIGHT - 30),
                -140, 2);
        cityLayer2.attachParralax(worldHolder);

        cityLayer1 = new Parallax();
        String[] cityLayer1Strings = {"level-city-bg01b"};
        cityLayer1.addParallax(Assets.city1, cityLayer1Strings, 0, -(gameRenderer.CAMERA_HEIGHT - 30),
                -240, 2);
        cityLayer1.attachParralax(worldHolder);

        countryLayer3 = new Parallax();
        String[] countryLayer3Strings = {"level-country-bg04"};
        countryLayer3.addParallax(Assets.country1, countryLayer3Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -70, 2);
        countryLayer3.attachParralax(worldHolder);

        countryLayer2 = new Parallax();
        String[] countryLayer2Strings = {"level-country-bg03"};
        countryLayer2.addParallax(Assets.country1, countryLayer2Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -240, 2);
        countryLayer2.attachParralax(worldHolder);

        countryLayer1 = new Parallax();
        String[] countryLayer1Strings = {"level-country-bg01b"};
        countryLayer1.addParallax(Assets.country1, countryLayer1Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -240, 2);
        countryLayer1.attachParralax(worldHolder);

        suburbsLayer4 = new Parallax();
        String[] suburbsLayer4Strings = {"level-suburbs-bg05"};
        suburbsLayer4.addParallax(Assets.suburbs2, suburbsLayer4Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -150, 2);
        suburbsLayer4.attachParralax(worldHolder);

        suburbsLayer3 = new Parallax();
        String[] suburbsLayer3Strings = {"level-suburbs-bg04"};
        suburbsLayer3.addParallax(Assets.suburbs1, suburbsLayer3Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -180, 2);
        suburbsLayer3.attachParralax(worldHolder);

        suburbsLayer2 = new Parallax();
        String[] suburbsLayer2Strings = {"level-suburbs-bg03"};
        suburbsLayer2.addParallax(Assets.suburbs1, suburbsLayer2Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -130, 2);
        suburbsLayer2.attachParralax(worldHolder);

        suburbsLayer1 = new Parallax();
        String[] suburbsLayer1Strings = {"level-suburbs-bg01b",
                "level-suburbs-bg01b"};
        suburbsLayer1.addParallax(Assets.suburbs1, suburbsLayer1Strings, 0,
                -(gameRenderer.CAMERA_HEIGHT - 30), -240, 2);
        suburbsLayer1.attachParralax(worldHolder);

        // Cannon, blood, ambulance and spawns hang off worldHolder so they scroll with the
        // scenery, while gran goes on mainBack with the blood, renderer and sound player she
        // needs.
        gran = new Gran();
        cannon = new Cannon();
        cannon.addCannon(0, worldHolder, mainBack, renderer);
        blood = new Blood();
        blood.addBlood(worldHolder);
        ambulance = new Ambulance(worldHolder);
        spawn = new Spawner();
        spawn.addAirSpawns(worldHolder);
        spawn.addGroundSpawns(worldHolder);

        sign = new Signpost(mainBack);

        gran.addGran(mainBack, blood, renderer, game.getSoundPlayer());

        // Crosshair starts fully transparent; shooting sets its alpha to 1 and update fades it
        // back out.
        target = new AVSprite(Assets.wacky.getTextureRegion("i-crosshair"));
        mainBack.addChild(target);
        target.setAlpha(0);

        int[][] foregroundCloudPositions = {{-20, 11, 4}, {670, 300, 9},
                {1170, 100, 9}, {1570, 200, 4}};

        cloudForeground = new Cloud();
        cloudForeground.addClouds(mainBack, 2.6f, 700, 12,
                foregroundCloudPositions);

        // Builds all four sky bands during construction, so every mesh slot is filled before
        // updateParallax can recolour them through vertices.
        mesh();
        time = System.currentTimeMillis();
        firework = new Firework(mainBack);

        hud = new HUD();
        hud.addHud(mainBack, renderer);

        game.getBase().removePreloader();
        levelCompleteScreen = new LevelComplete(mainBack, game, renderer);
        popupText = new PopupText(false, Assets.whiteFont,
                "Welcome to the Suburbs", 1.3f, 0.1f, 0.1f, 2500);
        // Both popups are placed from the camera position at construction time, the zone text 140
        // units above its centre and the miss text 60 units above.
        popupText.setPos(renderer.cam.position.x,
                renderer.cam.position.y + 140);
        mainBack.addChild(popupText.getHolder());

        missText = new PopupText(false, Assets.whiteFont, "SHOOT GRAN!", 1.3f,
                0.1f, 0.1f, 1500);
        missText.setPos(renderer.cam.position.x, renderer.cam.position.y + 60);
        mainBack.addChild(missText.getHolder());

        options = new OptionsOverlay();
        options.addOptions(mainBack);
        // The overlay is built and then hidden at once; with Settings.options already cleared
        // above, the run starts with play input active.
        options.hideOptions(game);

        // Per-run hit and cash counters start at zero for the achievement checks and payout.
        Settings.presentsHit = 0;
        Settings.chavsHit = 0;
        Settings.advertsHit = 0;
        Settings.cashGained = 0;

        achievementCheck = new AchievementCheck(mainBack);

        delayTime = System.currentTimeMillis();

        chilliTime = new ChilliTime(mainBack, gameRenderer.CAMERA_WIDTH,
                gameRenderer.CAMERA_HEIGHT);

        Settings.launchNumber++;
        Settings.offerPlays++;

        // Gives a newly used pet a first-use rank equal to how many pets already have one.
        // Example: ranks {0, -1, 1, -1} with pet 3 equipped count two ranked pets, so pet 3 gets
        // rank 2. An already ranked pet reuses its rank, and a negative equippedPet skips both
        // branches.
        if (Settings.equippedPet >= 0
                && Settings.petFirstUseOrder[Settings.equippedPet] == -1) {

            int order = 0;

            for (int i = 0; i < Settings.petFirstUseOrder.length; i++) {

                if (Settings.petFirstUseOrder[i] != -1) {
                    order++;
                }

            }

            Settings.petFirstUseOrder[Settings.equippedPet] = order;

            Settings.petOrderNumber = order;

        } else if (Settings.equippedPet >= 0) {
            Settings.petOrderNumber = Settings.petFirstUseOrder[Settings.equippedPet];
        }

        game.getBase().sendScreenView("Game Screen");

    }

    // The vast array of vertices to make the mesh look nice
    public void mesh() {

        // Each vertex is six floats (x, y, z, u, v, packed colour), so four vertices need 24. The
        // array is refilled for every band, and each band relies on setVertices having taken the
        // values before the next pass overwrites them.
        float[] vertices = new float[6 * 4];

        // Every band spans x 400 to 1600 and is 580 high, stacked upward: band 0 covers y 0 to
        // 580, band 1 580 to 1160, band 2 1160 to 1740 and band 3 1740 to 2320.
        float preX = 400, preY = 0;
        int x = 1600, y = 580;
        for (int i = 0; i < 4; i++) {
            // create the mesh holding thing
            vertices[0] = preX;
            vertices[1] = preY;
            vertices[2] = 0;

            vertices[3] = 0;
            vertices[4] = 1;

            // colour
            if (i == 0) {
                // Bottom vertices 0 and 1 take one colour, at offsets 5 and 11; top vertices 2 and
                // 3 take another, at 17 and 23. Each band is therefore a vertical gradient whose
                // top colour equals the next band's bottom, and the final branch serves both band
                // 2 and band 3.
                vertices[5] = Color.toFloatBits(255, 236, 154, 255);
                vertices[11] = Color.toFloatBits(255, 236, 154, 255);

                vertices[17] = Color.toFloatBits(243, 192, 238, 255);
                vertices[17 + 6] = Color.toFloatBits(243, 192, 238, 255);
            } else if (i == 1) {
                vertices[5] = Color.toFloatBits(243, 192, 238, 255);
                vertices[11] = Color.toFloatBits(243, 192, 238, 255);

                vertices[17] = Color.toFloatBits(116, 83, 183, 255);
                vertices[17 + 6] = Color.toFloatBits(116, 83, 183, 255);
            } else {
                vertices[5] = Color.toFloatBits(116, 83, 183, 255);
                vertices[11] = Color.toFloatBits(116, 83, 183, 255);

                vertices[17] = Color.toFloatBits(0, 0, 0, 255);
                vertices[17 + 6] = Color.toFloatBits(0, 0, 0, 255);
            }

            // point 2
            vertices[6] = x;
            vertices[7] = preY;
            vertices[8] = 0;

            vertices[9] = 1;
            vertices[10] = 1;

            // point 3
            vertices[12] = x;
            vertices[13] = y;
            vertices[14] = 0;

            vertices[15] = 1;
            vertices[16] = 0;

            // point 4
            vertices[18] = preX;
            vertices[19] = y;
            vertices[20] = 0;

            vertices[21] = 0;
            vertices[22] = 0;

            // Attribute order matches the vertex layout written above: three position floats, two
            // texture floats, then the packed colour.
            VertexAttribute[] attributes = new VertexAttribute[]{
                    new VertexAttribute(Usage.Position, 3, "a_position"),
                    new VertexAttribute(Usage.TextureCoordinates, 2,
                            "a_texCoords"),
                    new VertexAttribute(Usage.ColorPacked, 4, "a_color")};

            // create the mesh for this band
            Mesh partMesh = new AVMesh(true, 4, 6, attributes);
            // Sized for exactly 4 vertices and 6 indices, one quad per mesh.
            partMesh.setVertices(vertices);

            // two triangles making up the quad
            short[] indices = new short[2 * 3];
            // Triangles (0,1,2) and (0,2,3) split the quad along its bottom-left to top-right
            // diagonal.
            indices[0] = 0;
            indices[1] = 1;
            indices[2] = 2;
            indices[3] = 0;
            indices[4] = 2;
            indices[5] = 3;

            partMesh.setIndices(indices);
            mesh[i] = partMesh;

            // The next band starts where this one ended.
            preY = y;
            y = y + 580;
        }

    }

    /**
     * Recolours the sky bands in place for a zone, called from updateParallax with 1 for the
     * suburbs and 2 for the countryside. It rewrites each band's whole vertex buffer from the
     * shared verticess array, not just the colour slots.
     */
    public void vertices(int pos) {

        // Geometry here starts 20 units higher than in mesh: band 0 spans y 20 to 600, band 1 600
        // to 1180 and band 2 1180 to 1760, each still x 400 to 1600.
        float preX = 400, preY = 20;
        int x = 1600, y = 600;
        for (int i = 0; i < 3; i++) {

            // With pos 3 the counter jumps straight to 3, so a single pass rewrites only mesh[3]
            // using the final colour branch, and the loop then ends.
            if (pos == 3) {
                i = 3;
            }

            // create the mesh holding thing
            verticess[0] = preX;
            verticess[1] = preY;
            verticess[2] = 0;

            verticess[3] = 0;
            verticess[4] = 1;

            // colour
            if (pos == 1) {
                // For pos 1 and 2 only bands 0 to 2 change; band 3 keeps the colours mesh gave it,
                // and band 2 still fades to black at its top.
                if (i == 0) {
                    verticess[5] = Color.toFloatBits(255, 255, 255, 255);
                    verticess[11] = Color.toFloatBits(255, 255, 255, 255);

                    verticess[17] = Color.toFloatBits(119, 250, 255, 255);
                    verticess[17 + 6] = Color.toFloatBits(119, 250, 255, 255);
                } else if (i == 1) {
                    verticess[5] = Color.toFloatBits(119, 250, 255, 255);
                    verticess[11] = Color.toFloatBits(119, 250, 255, 255);

                    verticess[17] = Color.toFloatBits(47, 91, 141, 255);
                    verticess[17 + 6] = Color.toFloatBits(47, 91, 141, 255);
                } else {
                    verticess[5] = Color.toFloatBits(47, 91, 141, 255);
                    verticess[11] = Color.toFloatBits(47, 91, 141, 255);

                    verticess[17] = Color.toFloatBits(0, 0, 0, 255);
                    verticess[17 + 6] = Color.toFloatBits(0, 0, 0, 255);
                }
            } else if (pos == 2) {
                if (i == 0) {
                    verticess[5] = Color.toFloatBits(253, 243, 190, 255);
                    verticess[11] = Color.toFloatBits(253, 243, 190, 255);

                    verticess[17] = Color.toFloatBits(161, 221, 222, 255);
                    verticess[17 + 6] = Color.toFloatBits(161, 221, 222, 255);
                } else if (i == 1) {
                    verticess[5] = Color.toFloatBits(161, 221, 222, 255);
                    verticess[11] = Color.toFloatBits(161, 221, 222, 255);

                    verticess[17] = Color.toFloatBits(14, 76, 173, 255);
                    verticess[17 + 6] = Color.toFloatBits(14, 76, 173, 255);
                } else {
                    verticess[5] = Color.toFloatBits(14, 76, 173, 255);
                    verticess[11] = Color.toFloatBits(14, 76, 173, 255);

                    verticess[17] = Color.toFloatBits(0, 0, 0, 255);
                    verticess[17 + 6] = Color.toFloatBits(0, 0, 0, 255);
                }
            } else {

                verticess[5] = Color.toFloatBits(256, 256, 256, 255);
                verticess[11] = Color.toFloatBits(256, 256, 256, 255);

                verticess[17] = Color.toFloatBits(256, 256, 256, 255);
                verticess[17 + 6] = Color.toFloatBits(256, 256, 256, 255);
            }

            // point 2
            verticess[6] = x;
            verticess[7] = preY;
            verticess[8] = 0;

            verticess[9] = 1;
            verticess[10] = 1;

            // point 3
            verticess[12] = x;
            verticess[13] = y;
            verticess[14] = 0;

            verticess[15] = 1;
            verticess[16] = 0;

            // point 4
            verticess[18] = preX;
            verticess[19] = y;
            verticess[20] = 0;

            verticess[21] = 0;
            verticess[22] = 0;

            // recolour the existing mesh for this band
            mesh[i].setVertices(verticess);

            VertexAttribute[] attributes = new VertexAttribute[]{
                    new VertexAttribute(Usage.Position, 2, "a_position"),
                    new VertexAttribute(Usage.ColorPacked, 4, "a_color"),
                    new VertexAttribute(Usage.TextureCoordinates, 2,
                            "a_texCoords")};

            preY = y;
            y = y + 580;
        }

    }

    /**
     * Returns the live array, not a copy, so later recolours through vertices reach whoever holds
     * it.
     */
    public Mesh[] getMesh() {
        return mesh;
    }

    // show the chilli time bit, and remove the images
    public void showChilli() {
        chilliTime.show();
        // update re-adds these images only while Settings.chilliTime is false, along with other
        // conditions.
        game.getBase().removeFacebookImages();
    }

    @Override
    public void update(float deltaTime) {


        // update the options, and clear the options flag once they have
        // closed
        options.update(game);
        // Settings.options is cleared only once the overlay has closed and no tutorial screen is
        // up. While it stays set, spawning, world movement and play touches are held.
        if (!options.getVisible()) {
            if (!Settings.tutorialScreen) {
                if (Settings.options)
                    Settings.options = false;
            }
        }


        // Fades the crosshair by 0.03 per 60 fps frame, so from full alpha it disappears in about
        // 33 frames, roughly half a second; the clamp below stops it from going negative.
        if (target.getAlpha() > 0) {
            target.setAlpha(target.getAlpha() - (0.03f * dt));
        }

        if (target.getAlpha() < 0)
            target.setAlpha(0);

        // While the chilli overlay's update returns true, the rest of update is skipped, so the
        // world, popups and touch handling wait until it returns false.
        if (!chilliTime.update(deltaTime)) {

            firework.update(deltaTime);

            // Runs at most once per second of wall-clock time, and not after completion. It
            // refreshes in-game images and score text; on passing the best distance it starts the
            // firework once and lets the base check the score.
            if (System.currentTimeMillis() - upTime > 1000
                    && !Settings.levelComplete) {
                game.getBase().addImgsInGame();

                if (!Settings.options && !levelComplete && !Settings.chilliTime)
                    game.getBase().addFacebookImages();
                upTime = System.currentTimeMillis();
                hud.updateScoreText();
                if (Settings.distance > Settings.bestDistance) {
                    if (!firework.getFired())
                        firework.start();

                    if (game.getBase().checkScore(Settings.distance)) {

                        game.getBase().resetFacebookImage();
                        hud.updateScoreText();
                    }
                }
            }

            // if the level is completed, show levelCompleteScreen stuff
            if (Settings.killed && !levelComplete && gran.getGranDelay()) {
                Settings.levelComplete = true;

                // completeCount cycles 0, 1, 2, so the interstitial shows on every third
                // completion: counts 0 and 1 just step up, and a count of 2 shows it and resets to
                // 0.
                if (Settings.completeCount == 2) {
                    Settings.completeCount = 0;
                    game.getBase().ShowInterstitial();
                } else
                    Settings.completeCount++;

                // A new best distance is stored as an int and earns a flat 400 bonus, also kept in
                // bestCash.
                if (Settings.distance > Settings.bestDistance) {
                    Settings.bestDistance = (int) Settings.distance;
                    Settings.cashGained = Settings.cashGained + 400;
                    Settings.bestCash = 400;
                }
                levelComplete = true;
                // Distance pay shrinks as cannon type grows. With cannonType 2 the divisor is 10 +
                // 1.5 = 11.5, so a distance of 3000 adds about 261 plus perfectAmount; the whole
                // cashGained then goes into cash and is saved.
                Settings.cashGained += (Settings.distance / (10 + (Settings.cannonType * 0.75f)))
                        + Settings.perfectAmount;
                Settings.cash += Settings.cashGained;
                levelCompleteScreen.show();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
            } else if (Settings.killed) {
                sign.positionForDrop(0, 600);
                sign.update(deltaTime);
            }

            popupText.update();
            missText.update();

            // do the achievement checking
            achievementCheck.update(deltaTime, game.getSoundPlayer());

            dt = deltaTime * 60;

            if (!Settings.options) {
                // Play time counts only between launch and death, accumulated in seconds of
                // deltaTime.
                if (Settings.fired && !Settings.killed) {
                    Settings.timePlayed += deltaTime;
                }

                spawn.update(dt, gran, game);

                if (Settings.fired) {

                    // The background objects start only once the run has been launched, then
                    // update every frame after.
                    if (firstFire) {
                        firstFire = false;
                        for (int i = 0; i < backgroundObjects.length; i++)
                            backgroundObjects[i].begin();
                    }

                    // Air spawns take gran's x, her y relative to the world offset, and her
                    // getGranPowerX and getGranPowerY values; ground spawns need only her x.
                    spawn.spawnAir(gran.getX(),
                            (gran.getY() - Settings.worldHolderY),
                            gran.getGranPowerX(), gran.getGranPowerY());

                    spawn.spawnGround(gran.getX());
                    ambulance.update(dt, gran, game);

                    for (int i = 0; i < backgroundObjects.length; i++) {
                        backgroundObjects[i].update(gran.getGranPowerX(),
                                gran.getGranPowerY(), gran.getX(),
                                (gran.getY() - Settings.worldHolderY),
                                deltaTime);
                    }
                }
            }

            // The completion panel keeps updating after death even while options are open, since
            // this sits outside that check.
            if (Settings.killed)
                levelCompleteScreen.update(dt, this);
            // Recorded before gran.update moves the world later in this frame. Readers of
            // Settings.worldHolderY, such as the spawn calls above on the next frame, therefore
            // see the offset from before the latest gran movement.
            Settings.worldHolderY = worldHolder.y;
            hud.tupdate(dt, gran);
            cannon.update(gran.getX(), gran.getY());


            // Touch input is ignored while the preloader shows and during the first 300 ms after
            // construction.
            if (!preloaderOverlay.showing()) {

                if (delayed
                        || (System.currentTimeMillis() - delayTime) > 300) {
                    delayed = true;

                    // if the screen is touched
                    if (Gdx.input.justTouched()) {
                        // Press phase: the screen position is unprojected into world coordinates
                        // through the game camera. The drag and release phases reuse the same
                        // touchPoint.
                        renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
                                Gdx.input.getY(), 0));

                        if (!Settings.options) {
                            touching = true;

                            if (levelComplete)
                                levelCompleteScreen.touchDown(touchPoint.x,
                                        touchPoint.y);

                            // The HUD gets the press first; only a press it does not claim reaches
                            // the cannon, and only before launch.
                            if (hud.update(touchPoint.x, touchPoint.y, true,
                                    true, gran, options, game, this))
                                hudTouch = true;
                            else if (!Settings.fired)
                                cannon.touch(touchPoint.x, touchPoint.y,
                                        true, dt, gran, game, popupText);
                        } else if (options.getVisible()) {

                            // With the options overlay open, the press goes to the HUD and then to
                            // every overlay button test in turn; none of them stops the others
                            // from checking the same point.
                            hud.update(touchPoint.x, touchPoint.y, true, true,
                                    gran, options, game, this);


                            options.backTapTest(touchPoint.x,
                                    touchPoint.y, game, false);
                            options.homeTapTest(touchPoint.x, touchPoint.y,
                                    game);
                            options.moreGamesTapTest(touchPoint.x,
                                    touchPoint.y, game);
                            options.soundOnTapTest(touchPoint.x,
                                    touchPoint.y, game);
                            options.soundOffTapTest(touchPoint.x,
                                    touchPoint.y, game);
                            options.musicOnTapTest(touchPoint.x, touchPoint.y,
                                    game);
                            options.musicOffTapTest(touchPoint.x,
                                    touchPoint.y, game);
                            options.retryTapTest(touchPoint.x,
                                    touchPoint.y, game,
                                    preloaderOverlay);
                            options.howToTapTest(touchPoint.x,
                                    touchPoint.y, game, preloaderOverlay);
                        }
                    } else if (Gdx.input.isTouched() && touching) {
                        // if the player is touching the screen up until
                        // they
                        // release, or touches outside of the screen (as
                        // happens on android a lot!)
                        if (!Settings.options) {
                            // The crosshair follows the finger while a shot is possible. It is
                            // placed at the point unprojected on the previous frame, because
                            // touchPoint is only refreshed just below.
                            if (!hudTouch && Settings.fired
                                    && gran.getJetpackFinished() == true
                                    && gran.getNetted() != true
                                    && Settings.ammoAmount > 0) {
                                target.setPosition(
                                        touchPoint.x - (target.getWidth() / 2),
                                        touchPoint.y - (target.getHeight() / 2));
                                target.setAlpha(1);
                            }
                            touching = true;
                            renderer.cam.unproject(touchPoint.set(
                                    Gdx.input.getX(), Gdx.input.getY(), 0));

                            if (levelComplete)
                                levelCompleteScreen.touching(touchPoint.x,
                                        touchPoint.y);
                            // A drag that moves off whatever the HUD claimed clears hudTouch, so
                            // from then on the drag aims the cannon if it has not yet fired.
                            if (hudTouch) {
                                if (hud.update(touchPoint.x, touchPoint.y,
                                        false, true, gran, options, game, this)) {
                                } else {
                                    hudTouch = false;
                                    if (!Settings.fired)
                                        cannon.touch(touchPoint.x,
                                                touchPoint.y, true, dt,
                                                gran, game, popupText);
                                }
                            } else {
                                hudTouch = false;
                                if (!Settings.fired)
                                    cannon.touch(touchPoint.x,
                                            touchPoint.y, true, dt, gran,
                                            game, popupText);
                            }
                        }

                    } else if (!Gdx.input.isTouched() && touching) {
                        // Release phase: it uses the last point from the press or drag, with no
                        // new unproject.
                        boolean granHit = false;
                        // if the player stops pressing
                        if (!Settings.options
                                && !Settings.levelComplete
                                && Settings.fired
                                && gran.contains(touchPoint.x,
                                touchPoint.y)
                                && Settings.ammoAmount > 0) {
                            gran.swipe(hud);
                            granHit = true;
                        }

                        // Each qualifying release spends one ammo. The miss hint needs a miss that
                        // still leaves ammo, so with 1 ammo the shot drops it to 0 and shows
                        // nothing. The hint also stops after Settings.missCount reaches 10, and
                        // this screen never resets that count.
                        if (!Settings.options && !hudTouch && Settings.fired
                                && gran.getJetpackFinished() == true
                                && !Settings.levelComplete
                                && gran.getNetted() != true) {

                            if (Settings.ammoAmount > 0) {
                                target.setPosition(touchPoint
                                                .x - (target.getWidth() / 2),
                                        touchPoint.y - (target.getHeight() / 2));
                                target.setAlpha(1);
                            }

                            if (Settings.ammoAmount > 0) {
                                Settings.ammoAmount--;
                                if (granHit == false) {
                                    if (Settings.ammoAmount > 0) {
                                        if (Settings.missCount < 10) {
                                            Settings.missCount++;
                                            missText.setText(
                                                    "SHOOT GRAN!",
                                                    false);
                                            missText.popUp();
                                        }
                                    }
                                }
                                Settings.ammoFired++;
                                game.getSoundPlayer().playSound(22);
                            } else if (Settings.ammoAmount <= 0) {
                                missText.setText("NO AMMO!", false);
                                missText.popUp();
                            }
                        }

                        // The HUD always sees the release, with both flags false, whatever
                        // happened above.
                        hud.update(touchPoint.x, touchPoint.y, false, false,
                                gran, options, game, this);
                        if (levelComplete)
                            levelCompleteScreen.touchUp(touchPoint.x,
                                    touchPoint.y, preloaderOverlay);

                        // Clearing touching ends the gesture, so this branch runs once per lift;
                        // before launch the cannon also gets its release call.
                        touching = false;
                        if (!Settings.fired)
                            cannon.touch(touchPoint.x, touchPoint.y,
                                    false, dt, gran, game, popupText);
                        Settings.screenPress = 1;

                        hudTouch = false;
                    }
                }
            }




            if (!Settings.options) {
                // Scenery, gran and blood advance only while options are closed, so opening
                // options freezes them while the HUD, cannon and completion panel above keep
                // updating.
                updateParallax();
                gran.update(dt, worldHolder, cannon, renderer, game, this, hud);


                blood.update();

                // Ambulance chance: once a launched run is past distance 200, with getGranPowerX
                // below 20 and the world offset above -400, each frame has a 4 in 10000 chance,
                // since only casts of 9996 to 9999 pass. At 60 fps that averages about 42 seconds
                // of qualifying frames.
                if (gran.getGranPowerX() < 20 && Settings.fired
                        && worldHolder.y > -400
                        && Settings.distance > 200
                        && ambulanceSpawned == false) {
                    if ((int) (Math.random() * 10000) > 9995) {
                        // The x follows the world's horizontal scroll, 700 units past its negated
                        // offset, and the y is fixed at -170.
                        ambulance.spawn(-worldHolder.x - 700, -170);
                        ambulanceSpawned = true;
                    }
                }

            }

        }

    }

    public void petPopup(String name) {

    }

    /**
     * Picks the scenery zone from Settings.distance each frame, shows only that zone's layers with
     * scroll speeds scaled from Settings.xSpeed, then moves the stars and clouds.
     */
    public void updateParallax() {
        // Country and suburb layers are hidden at the start of every frame, so only the branch
        // taken below can show them.
        countryLayer1.setVisible(false);
        countryLayer2.setVisible(false);
        countryLayer3.setVisible(false);
        suburbsLayer1.setVisible(false);
        suburbsLayer2.setVisible(false);
        suburbsLayer3.setVisible(false);
        suburbsLayer4.setVisible(false);

        // set different city parallax speeds and layers up
        // using different images
        if (Settings.distance > 20000) {
            Settings.distanceMultiplier = 2;
            if (popped1 == false) {
                hud.popUp();
                popupText.setText("Welcome To The Countryside", false);
                popupText.popUp();
                popped1 = true;
                vertices(2);
            }
            // Only the two farther zones hide the city layers; the city branch below never changes
            // their visibility.
            cityLayer1.setVisible(false);
            cityLayer2.setVisible(false);
            cityLayer3.setVisible(false);
            suburbsLayer1.setVisible(false);
            suburbsLayer2.setVisible(false);
            suburbsLayer3.setVisible(false);
            suburbsLayer4.setVisible(false);
            countryLayer1.setVisible(true);
            countryLayer2.setVisible(true);
            countryLayer3.setVisible(true);

            // Nearer layers scroll faster. With xSpeed 12 the countryside layers get 12, 6 and 3,
            // and the suburbs' four layers get 12, 6, 3 and 2.
            countryLayer1.setScrollSpeed(Settings.xSpeed);
            countryLayer1.update(gran, 0);
            countryLayer2.setScrollSpeed(Settings.xSpeed / 2);
            countryLayer2.update(gran, 0.4f);
            countryLayer3.setScrollSpeed(Settings.xSpeed / 4);
            countryLayer3.update(gran, 0.5f);

        } else if (Settings.distance > 5000) {
            Settings.distanceMultiplier = 1.5f;
            if (popped2 == false) {
                hud.popUp();
                popupText.setText("Welcome To The Suburbs", false);
                popupText.popUp();
                popped2 = true;
                vertices(1);
            }
            cityLayer1.setVisible(false);
            cityLayer2.setVisible(false);
            cityLayer3.setVisible(false);
            suburbsLayer1.setVisible(true);
            suburbsLayer2.setVisible(true);
            suburbsLayer3.setVisible(true);
            suburbsLayer4.setVisible(true);

            suburbsLayer1.setScrollSpeed(Settings.xSpeed);
            suburbsLayer1.update(gran, 0f);
            suburbsLayer2.setScrollSpeed(Settings.xSpeed / 2);
            suburbsLayer2.update(gran, 0f);
            suburbsLayer3.setScrollSpeed(Settings.xSpeed / 4);
            suburbsLayer3.update(gran, 0.4f);
            suburbsLayer4.setScrollSpeed(Settings.xSpeed / 6);
            suburbsLayer4.update(gran, 0.6f);

        } else {
            Settings.distanceMultiplier = 1;

            cityLayer1.setScrollSpeed(Settings.xSpeed);
            cityLayer1.update(gran, 0f);
            cityLayer2.setScrollSpeed(Settings.xSpeed / 2);
            cityLayer2.update(gran, 0.4f);
            cityLayer3.setScrollSpeed(Settings.xSpeed / 4);
            cityLayer3.update(gran, 0.55f);
        }

        // Stars always scroll at a small fraction of the scenery speed, and they are moved even on
        // frames where they are hidden.
        starPara.setScrollSpeed(Settings.xSpeed / 30);
        starPara.yUpdate(Settings.ySpeed / 30);
        starPara2.setScrollSpeed(Settings.xSpeed / 40);
        starPara2.yUpdate(Settings.ySpeed / 32);

        // only show the stars once the world has scrolled
        // below -10000
        if (Settings.worldHolderY > -10000) {
            starPara.setVisible(false);
            starPara2.setVisible(false);
        } else {
            starPara.setVisible(true);
            starPara2.setVisible(true);
        }

        // Clouds take y speed before x speed and update the same way in every zone.
        cloudForeground.update(Settings.ySpeed, Settings.xSpeed);
        // back clouds
        cloudBack1.update(Settings.ySpeed, Settings.xSpeed);

        // far back clouds
        cloudBack3.update(Settings.ySpeed, Settings.xSpeed);

    }

    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        // Clears only the colour buffer, then draws the whole mainBack tree along with the
        // preloader; hidePreloader is called after every render.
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
        // Returning from pause opens the options overlay unless it is already flagged open, and
        // removes the images drawn over the game.
        if (!Settings.options) {
            options.show(0, 0);
            game.getBase().removeFacebookImages();
            options.showOptions(game);
        }

    }

    @Override
    public void dispose() {

    }

    @Override
    public void backPressed() {

        // Back toggles the overlay: the first press opens it and removes the images and dynamic
        // ad, and a second press while it is visible hides it, after which update clears
        // Settings.options.
        if (!Settings.options) {

            options.show(0, 0);
            game.getBase().removeFacebookImages();
            game.getBase().removeDynamicAd(Settings.adString);
            options.showOptions(game);

        } else if (options.getVisible()) {

            options.hideOptions(game);

        }
    }

    public void resetParallax() {
        // Resets the two star layers, the three cloud sets and the renderer's mesh; the zone
        // scenery layers keep their current state.
        starPara.reset();
        starPara2.reset();
        cloudForeground.reset();
        cloudBack1.reset();
        cloudBack3.reset();
        renderer.resetMesh();
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }

}
