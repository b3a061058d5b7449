/*
 * Runs the pet selection screen: a two-row scrolling set of pet holders, a detail panel with big
 * image, title, description and level, and buttons to equip the selected pet, unlock it for
 * crystals or buy a random unowned pet for cash. Ownership, equip and currency state live in
 * static Settings fields. The constructor reads them to grey out locked pets, and the touch
 * handling in update changes them before setPet refreshes the panel. The last petsOwned index is
 * granted once every other index is owned, and the second-to-last once Settings.petsLevels[12]
 * reaches 4; neither can be bought or drawn at random. Leaving the screen restores the volume and
 * saves cash and pets.
 */
package screen;

import com.sytera.achievements.AchievementCheck;
import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.PetExperience;
import com.sytera.gran.PetPowers;
import com.sytera.useful.PopupText;
import com.sytera.useful.ScrollSprite;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

import particles.AVParticleEffect;

/**
 * Every sprite is a child of mainBack or of a holder, so one render call draws the whole screen.
 * Positions use a centred origin, as the ±SCREEN_WIDTH/2 placements show.
 */
public class PetScreen extends Screen {
    /**
     * Set true only on the release frame, and only when the finger ended within 10 units of the
     * press point on both axes. Every release action requires it, so dragging the scroll list does
     * not fire buttons.
     */
    boolean touch;
    /**
     * World-space press point, recorded on the justTouched frame and compared with the release
     * point.
     */
    float touchX;
    float touchY;
    /**
     * Lets update fill the detail panel for the equipped pet once, on its first frame, rather than
     * every frame.
     */
    boolean shownEquipped = false;
    /**
     * Marks a press in progress so the release branch of update runs once per press.
     */
    private boolean touching = false;
    /**
     * Crystals charged to unlock the selected pet directly; shown as the label on the unlock
     * button.
     */
    int crystalCost = 10;
    /**
     * Overwritten in the constructor by the running random-pet price formula, so this starting
     * value is not what the player sees.
     */
    int cashCost = 2500;
    float petScale = 1;
    /**
     * Pet currently shown in the detail panel. It stays -1 until setPet or the first update, and
     * the buy and equip handlers do nothing while it is -1.
     */
    int selectedPet = -1;
    /**
     * 0.8 on narrow screens, 1 otherwise; scales the equip, unlock and random buttons and their
     * cost text.
     */
    float scaleMod = 1;
    private Vector3 touchPoint;
    private SpriteBatch batcher;
    Entity mainBack;
    AVSprite petBack;
    private PetRenderer renderer;
    AVSprite backButton;
    AVSprite moreGrannyDollars;
    ScrollSprite petScroll;
    /**
     * One panel per pet index 0..21, each parenting that pet's small image.
     */
    AVSprite[] petHolder;
    /**
     * Slots 0..21 hold the holder images; slot 22 holds the 'b' image of pet 21, parented to
     * holder 21, and shown instead of slot 21 while pet 21 is not owned.
     */
    AVSprite[] petImages;
    AVTextObject descriptions;
    AVTextObject level;
    PopupText unlockedPet;
    PopupText unlockedGrandad;
    AVParticleEffect stars;
    /**
     * Same layout as petImages, with 23 slots: slot 22 holds the alternate title and big image
     * used for pet 21 while it is locked.
     */
    AVSprite[] petTitles;
    AVSprite[] bigPetImages;
    PetPowers pets;
    Game game;
    AVSprite title;
    PetExperience petXp;
    AVSprite equipPet;
    AVSprite buyPet;
    AVSprite randomPet;
    AVTextObject randomCost;
    AVTextObject unlockCost;
    AVSprite equipped;
    /**
     * Unowned indices that a random unlock may grant. Entries are removed as pets are granted, so
     * a position in this list is not a pet index.
     */
    ArrayList<Integer> randomPetList;
    AVSprite coin;
    AVSprite crystal;
    AVTextObject cashAmount;
    AVTextObject crystalAmount;
    AchievementCheck achievementCheck;
    /**
     * Number of owned pets, counted once in the constructor.
     */
    int haveAmount;

    public PetScreen(final Game game) {
        super(game);
        // Silences music when it is turned off in Settings, before anything else plays.
        if (!Settings.music) {
            game.getSoundPlayer().musicOff();
        }
        touching = false;
        game.getBase().removeAd();
        touchPoint = new Vector3();
        batcher = new SpriteBatch(20);
        mainBack = new Entity();

        petBack = new AVSprite(Assets.petScreen.getTextureRegion("mainpanel-achievements-and-pets"));
        petBack.setPosition(-petBack.getWidth() / 2, -160);
        this.mainBack.addChild(petBack);
        Entity paraHolder = new Entity();
        mainBack.addChild(paraHolder);

        renderer = new PetRenderer();

        // Real widths below 800 get the square back button and scaleMod 0.8, which later shrinks
        // the equip, unlock and random buttons.
        if (game.getBase().getRealWidth() >= 800) {
            backButton = new AVSprite(Assets.shop.getTextureRegion("button-back"));
        } else {
            backButton = new AVSprite(Assets.shop.getTextureRegion("a-button-back-square"));
            scaleMod = 0.8f;
        }
        mainBack.addChild(backButton);
        backButton.setPosition(-AGT.SCREEN_WIDTH / 2 + 5, (-AGT.SCREEN_HEIGHT / 2 + 10));

        moreGrannyDollars
                = new AVSprite(Assets.shopItems.getTextureRegion("a-button-getmoregrannydollars"));
        mainBack.addChild(moreGrannyDollars);
        moreGrannyDollars.setPosition(backButton.getX() + 5 + backButton.getWidth(), (-AGT.SCREEN_HEIGHT / 2 + 10));

        // update re-reads petScroll's x every frame to lay out the holders, so the scroll drives
        // the whole grid.
        petScroll = new ScrollSprite(Assets.petScreen.getTextureRegion("panel-achievements-pets"), true, false, true, -380, -1050, null, null);
        petScroll.setPos(0, -150);
        mainBack.addChild(petScroll);
        // 22 holders; petImages gets one extra slot for the alternate image of the last holder.
        petHolder = new AVSprite[22];
        petImages = new AVSprite[petHolder.length + 1];
        AVSprite petImage;
        for (int i = 0; i < petHolder.length; i++) {
            petHolder[i] = new AVSprite(Assets.petScreen.getTextureRegion("panel-achievements-pets"));
            mainBack.addChild(petHolder[i]);
            // Indices 0..20 get one image each. Holder 21 also gets the 'b' image in
            // petImages[22], and Settings.petsOwned[21] decides which of its two images starts
            // hidden.
            if (i < 21) {
                petImage = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1)));
            } else {
                petImage = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1)));

                // the last pet has a second image, shown while it is locked
                AVSprite petImaged = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1) + "b"));
                petImages[i + 1] = petImaged;

                petHolder[i].addChild(petImaged);
                // Centres the image in its holder: x = holder width/2 − image width/2 × petScale,
                // which with petScale 1 is the plain centre offset.
                petImaged.setPosition(petHolder[i].getWidth() / 2 - petImaged.getWidth() / 2 * petScale, petHolder[i].getHeight() / 2 - petImaged.getHeight() / 2 * petScale);
                petImaged.setScale(petScale);

                if (!Settings.petsOwned[21]) {
                    petImage.visible = false;
                } else {
                    petImaged.visible = false;
                }
            }
            petHolder[i].addChild(petImage);
            petImage.setPosition(petHolder[i].getWidth() / 2 - petImage.getWidth() / 2 * petScale, petHolder[i].getHeight() / 2 - petImage.getHeight() / 2 * petScale);
            petImages[i] = petImage;
            petImage.setScale(petScale);
            // Holders 0..10 form the lower row at y −150, spaced 130 apart from the scroll's x.
            // Holders 11..21 form the upper row at y −50, shifted back by 1300, so holder 11
            // starts at scroll x + 130.
            if (i < 11) {
                petHolder[i].setPosition(petScroll.getX() + (i * 130), -150);
            } else {
                petHolder[i].setPosition(petScroll.getX() + (i * 130 - 1300), -50);
            }
        }
        descriptions = new AVTextObject(Assets.chilliFont, "", false);
        mainBack.addChild(descriptions);
        level = new AVTextObject(Assets.whiteFont, "", false);
        level.scaleX = 0.8f;
        level.scaleY = 0.8f;

        mainBack.addChild(level);
        unlockedPet = new PopupText(false, Assets.chilliFont, "", 1.3f, 0.01f, 0.1f, 1500);
        unlockedGrandad = new PopupText(false, Assets.whiteFont, "", 1.3f, 0.01f, 0.1f, 1500);
        unlockedGrandad.setColor(0.9882353f, 0.8f, 0f, 1f);
        // Particle burst at the top centre of the screen, restarted on every unlock.
        stars = new AVParticleEffect(Gdx.files.getFileHandle("data/stars.txt", Files.FileType.Internal), Assets.shopItems);
        mainBack.addChild(stars);
        stars.setPosition(0, AGT.SCREEN_HEIGHT / 2);
        mainBack.addChild(unlockedPet.getHolder());
        mainBack.addChild(unlockedGrandad.getHolder());

        descriptions.scaleX = 0.5f;
        descriptions.scaleY = 0.5f;
        descriptions.setPosition(-130, AGT.SCREEN_HEIGHT / 2 - 165);
        level.setPosition(140, (AGT.SCREEN_HEIGHT / 2) - 195);
        level.setColor(0.703125f, 1f, 0.31640625f, 1);
        // 23 slots: 0..21 follow the pets, and the loop fills slot 22 with the 'b' title and big
        // image when it reaches pet 21.
        petTitles = new AVSprite[23];
        bigPetImages = new AVSprite[23];
        for (int i = 0; i < petHolder.length; i++) {
            petTitles[i] = new AVSprite(Assets.petScreen.getTextureRegion("title-pet" + (i + 1)));
            mainBack.addChild(petTitles[i]);
            petTitles[i].setPosition(-130, (120 - petTitles[i].getHeight() / 2));

            if (i < 21) {
                bigPetImages[i] = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1)));
            } else {
                bigPetImages[i] = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1)));
                bigPetImages[i + 1] = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (i + 1) + "b"));
                mainBack.addChild(bigPetImages[i + 1]);
                bigPetImages[i + 1].setPosition(-200 - bigPetImages[i + 1].getWidth() / 2 * 1, (110 - bigPetImages[i + 1].getHeight() / 2 * 1));
                bigPetImages[i + 1].setScale(1);
                petTitles[i + 1] = new AVSprite(Assets.petImages.getTextureRegion("title-pet" + (i + 2)));
                mainBack.addChild(petTitles[i + 1]);
                petTitles[i + 1].setPosition(-130, (120 - petTitles[i + 1].getHeight() / 2));
            }
            mainBack.addChild(bigPetImages[i]);
            bigPetImages[i].setPosition(-200 - bigPetImages[i].getWidth() / 2 * 1, (110 - bigPetImages[i].getHeight() / 2 * 1));
            bigPetImages[i].setScale(1);
        }
        // Every detail title and big image starts hidden; setPet or update's first selection
        // reveals exactly one pair.
        for (int p = 0; p < petTitles.length; p++) {
            petTitles[p].visible = false;
            bigPetImages[p].visible = false;
        }
        // Counts owned pets and dims each unowned holder and image to half brightness, including
        // pet 21's 'b' image. Because petHolder is indexed by petsOwned index, petsOwned must not
        // be longer than the 22 holders.
        for (int i = 0; i < Settings.petsOwned.length; i++) {
            if (Settings.petsOwned[i]) {
                haveAmount++;
            } else {
                petHolder[i].setTint(0.5f, 0.5f, 0.5f, 1);
                petImages[i].setTint(0.5f, 0.5f, 0.5f, 1);
                if (i == 21) {
                    petImages[i + 1].setTint(0.5f, 0.5f, 0.5f, 1);
                }
            }
        }
        pets = new PetPowers();
        this.game = game;
        title = new AVSprite(Assets.petScreen.getTextureRegion("title-choosepet"));
        mainBack.addChild(title);
        title.setPosition(-title.getWidth() / 2, (AGT.SCREEN_HEIGHT / 2) - title.getHeight() - 10);

        // petXp is built on the same root and is later told which pet to show through select.
        petXp = new PetExperience(mainBack);

        equipPet = new AVSprite(Assets.shopItems.getTextureRegion("equipPet"));
        equipPet.setScale(scaleMod);
        mainBack.addChild(equipPet);
        equipPet.visible = false;
        // equipPet and buyPet share the top-right spot; setPet shows only one of them at a time.
        equipPet.setPosition((AGT.SCREEN_WIDTH / 2) - equipPet.getWidth() - 10, (AGT.SCREEN_HEIGHT / 2) - equipPet.getHeight() - 80);

        buyPet = new AVSprite(Assets.shopItems.getTextureRegion("unlockPet"));
        mainBack.addChild(buyPet);
        buyPet.setPosition((AGT.SCREEN_WIDTH / 2) - buyPet.getWidth() - 10, (AGT.SCREEN_HEIGHT / 2) - buyPet.getHeight() - 80);

        randomPet = new AVSprite(Assets.shopItems.getTextureRegion("randomPet"));
        randomPet.setScale(scaleMod);
        mainBack.addChild(randomPet);
        randomPet.setPosition(-AGT.SCREEN_WIDTH / 2 + 10, (AGT.SCREEN_HEIGHT / 2) - randomPet.getHeight() - 80);

        // Random price = previous price + pets bought × 1000. For example, previousCost 2500 and
        // petAmount 3 give 5500.
        cashCost = Settings.previousCost + ((Settings.petAmount) * 1000);
        randomCost = new AVTextObject(Assets.whiteFont, "" + cashCost, true);
        randomCost.scaleX = 0.78f * scaleMod;
        randomCost.scaleY = 0.78f * scaleMod;
        randomCost.setPosition(42, 10);
        randomPet.addChild(randomCost);

        unlockCost = new AVTextObject(Assets.whiteFont, "" + crystalCost, true);
        unlockCost.setPosition(48, 8);
        unlockCost.scaleX = 1 * scaleMod;
        unlockCost.scaleY = 1 * scaleMod;
        buyPet.addChild(unlockCost);
        buyPet.setScale(scaleMod);

        // A 0.8 scale about the centre trims a tenth of the width from each side, so the random
        // and unlock buttons move outward by width/10, leaving their visible edge 1 unit inside
        // the screen. equipPet takes buyPet's spot.
        if (scaleMod < 1) {
            randomPet.setPosition((-AGT.SCREEN_WIDTH / 2) + 1 - (randomPet.getWidth() / 10), (AGT.SCREEN_HEIGHT / 2) - randomPet.getHeight() - 80);
            randomCost.setPosition(43, 17);
            randomPet.setScaleCenter(randomPet.getWidth() / 2, randomPet.getHeight() / 2);
            buyPet.setPosition((AGT.SCREEN_WIDTH / 2) - buyPet.getWidth() - 1 + (buyPet.getWidth() / 10), (AGT.SCREEN_HEIGHT / 2) - buyPet.getHeight() - 80);
            buyPet.setScaleCenter(buyPet.getWidth() / 2, buyPet.getHeight() / 2);
            equipPet.setPosition(buyPet.getX(), buyPet.getY());
            equipPet.setScaleCenter(equipPet.getWidth() / 2, equipPet.getHeight() / 2);

            unlockCost.setPosition(unlockCost.getX() + 5, unlockCost.getY() + 8);
        }

        equipped = new AVSprite(Assets.shopItems.getTextureRegion("equipped-label"));
        mainBack.addChild(equipped);
        // Centres the label horizontally on the equipped holder at that holder's y. With no pet
        // equipped, it is parked at x −10000, off screen.
        if (Settings.equippedPet != -1) {
            equipped.setPosition((petHolder[Settings.equippedPet].getX() + (petHolder[Settings.equippedPet].getWidth() / 2)) - (equipped.getWidth() / 2), petHolder[Settings.equippedPet].getY());
        } else {
            equipped.setPosition(-10000, petHolder[0].getY());
        }
        randomPetList = new ArrayList<Integer>();
        // Leaves out the last two indices, which are unlocked only by their own rules.
        for (int i = 0; i < Settings.petsOwned.length - 2; i++) {
            if (!Settings.petsOwned[i]) {
                randomPetList.add(i);
            }
        }
        coin = new AVSprite(Assets.shopItems.getTextureRegion("granny-dollar-big"));
        mainBack.addChild(coin);
        coin.setPosition((-AGT.SCREEN_WIDTH / 2) + 10, (AGT.SCREEN_HEIGHT / 2) - coin.getHeight() - 10);
        crystal = new AVSprite(Assets.shopItems.getTextureRegion("a-gem-big2"));
        mainBack.addChild(crystal);
        crystal.setPosition((AGT.SCREEN_WIDTH / 3) - crystal.getWidth(), (AGT.SCREEN_HEIGHT / 2) - crystal.getHeight() - 10);

        cashAmount = new AVTextObject(Assets.chilliFont, "" + Settings.cash, true);
        mainBack.addChild(cashAmount);
        cashAmount.setPosition(coin.getX() + coin.getWidth(), coin.getY());

        crystalAmount = new AVTextObject(Assets.chilliFont, "" + Settings.crystals, true);
        mainBack.addChild(crystalAmount);
        crystalAmount.setPosition(crystal.getX() + crystal.getWidth(), crystal.getY());
        // Lowers the volume while this screen is open; every exit path sets it back to 0.9.
        game.getSoundPlayer().changeVolume(0.27f);
        // Checks indices 0 to length−2. Assigning i = length ends the loop at the first unowned
        // one.
        boolean allOwned = true;
        for (int i = 0; i < (Settings.petsOwned.length - 1); i++) {

            if (!Settings.petsOwned[i]) {
                allOwned = false;
                i = Settings.petsOwned.length;
            }
        }
        // Grants the last pet: shows the popup, stars and sound, increments achievement counter
        // 20, saves achievements, swaps holder 21's images, then equips and selects the pet.
        // setPet works here only because the detail sprites, petXp and the equipped label were
        // created above.
        if (allOwned) {
            if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
                unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
                unlockedGrandad.popUp();
                Settings.achivementProgress[20]++;
                game.getBase().saveAchievments();
                stars.start();
                game.getSoundPlayer().playSound(31);

                petImages[21].visible = true;
                petImages[22].visible = false;
                Settings.petsOwned[Settings.petsOwned.length - 1] = true;
                Settings.equippedPet = Settings.petsOwned.length - 1;
                setPet(Settings.petsOwned.length - 1);

            }
        }
        // Achievement popups are attached to the same root and advanced from update.
        achievementCheck = new AchievementCheck(mainBack);

        achievementCheck.setPet(true);

        // The second-to-last pet unlocks once pet 12's stored level reaches 4 (shown as "level
        // 5"). It is then equipped and selected with a popup.
        if (Settings.petsLevels[12] >= 4 && !Settings.petsOwned[Settings.petsOwned.length - 2]) {
            int petSelected = (Settings.petsOwned.length - 2);
            Settings.petsOwned[petSelected] = true;
            Settings.equippedPet = petSelected;
            setPet(petSelected);
            unlockedPet.setText("Unlocked " + pets.getName(petSelected) + "!", false);
            unlockedPet.popUp();
            stars.start();
            game.getSoundPlayer().playSound(31);
        }


        // Reports this screen by name through the game's base.
        game.getBase().sendScreenView("Pet Screen");
    }

    /**
     * Grants one pending random unlock. update calls this each frame while
     * Settings.randomPetAmount is positive, so the counter drops by one per frame. It also drops
     * while the random button is hidden, which update does once randomPetList is empty; then no
     * pet is granted.
     */
    public void unlockPet() {
        Settings.randomPetAmount--;
        if (randomPet.visible) {
            Settings.petAmount++;
            // Math.random() lies in [0,1), so the product floors to a valid position 0..size−1.
            // For example, size 5 and 0.93 give position 4.
            int petSelected = (int) (Math.random() * (randomPetList.size()));
            Settings.petsOwned[randomPetList.get(petSelected)] = true;

            Settings.equippedPet = randomPetList.get(petSelected);
            boolean allOwned = true;
            for (int i = 0; i < (Settings.petsOwned.length - 1); i++) {

                if (!Settings.petsOwned[i]) {
                    allOwned = false;
                    i = Settings.petsOwned.length;
                }
            }
            // Granting this pet may complete the set, in which case the last pet is granted and
            // selected instead of a popup naming the random one.
            if (allOwned) {
                if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
                    unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
                    petImages[21].visible = true;
                    petImages[22].visible = false;
                    Settings.achivementProgress[20]++;
                    unlockedGrandad.popUp();
                    stars.start();
                    game.getSoundPlayer().playSound(31);
                    Settings.petsOwned[Settings.petsOwned.length - 1] = true;

                    Settings.equippedPet = Settings.petsOwned.length - 1;
                    setPet(Settings.petsOwned.length - 1);
                }
            } else {
                // Only announces the pet; it is not selected here. The equipped label moves at the
                // end of update.
                unlockedPet.setText("Unlocked " + pets.getName(randomPetList.get(petSelected)) + "!", false);
                unlockedPet.popUp();
                stars.start();
                game.getSoundPlayer().playSound(31);
            }
            // The removal comes after the name lookup because petSelected is a list position, and
            // removing first would shift it to another pet.
            randomPetList.remove(petSelected);
        }
    }

    /**
     * Runs in this order each frame: settle the initial selection, advance popups and the scroll,
     * lay out holders, handle press, hold or release, re-tint, move the equipped label, then
     * consume pending random unlocks.
     */
    @Override
    public void update(float deltaTime) {

        achievementCheck.update(deltaTime, game.getSoundPlayer());


        // With nothing equipped, the entry at position 12 of randomPetList is granted and
        // equipped, which needs that list to hold at least 13 entries. The rest of this branch
        // repeats setPet's refresh for the new pet.
        if (Settings.equippedPet < 0) {
            boolean allOwned = true;
            int petSelected = 12;
            Settings.petsOwned[randomPetList.get(petSelected)] = true;

            Settings.equippedPet = randomPetList.get(petSelected);
            for (int i = 0; i < (Settings.petsOwned.length - 1); i++) {
                if (!Settings.petsOwned[i]) {
                    allOwned = false;
                    i = Settings.petsOwned.length;
                }
            }
            if (allOwned) {
                if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
                    unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
                    petImages[21].visible = true;
                    petImages[22].visible = false;
                    unlockedGrandad.popUp();
                    stars.start();
                    Settings.achivementProgress[20]++;
                    game.getSoundPlayer().playSound(31);
                    Settings.petsOwned[Settings.petsOwned.length - 1] = true;

                    Settings.equippedPet = Settings.petsOwned.length - 1;
                    setPet(Settings.petsOwned.length - 1);
                }
            } else {
                unlockedPet.setText("Unlocked " + pets.getName(randomPetList.get(petSelected)) + "!", false);
                unlockedPet.popUp();
                stars.start();
                game.getSoundPlayer().playSound(31);
            }
            randomPetList.remove(petSelected);

            // From here the branch shows the newly equipped pet in the detail panel and marks the
            // initial selection as shown.
            int i = Settings.equippedPet;
            descriptions.setText(pets.getDescriptions(i), false);
            if (Settings.petsOwned[i]) {
                level.setText("level " + (Settings.petsLevels[i] + 1), false);
            } else {
                level.setText("", false);
                // Unowned indices above 19 take their text from description i+2 instead of i.
                if (i > 19) {
                    descriptions.setText(pets.getDescriptions(i + 2), false);
                }
            }

            {
                petXp.select(i);

                // Hides every title and big image, then reveals the pair for i. For pet 21 while
                // still locked, slot 22's alternate pair is shown instead.
                for (int p = 0; p < petTitles.length; p++) {
                    petTitles[p].visible = false;
                    bigPetImages[p].visible = false;
                }
                bigPetImages[22].visible = false;

                petTitles[i].visible = true;
                bigPetImages[i].visible = true;
                if (i == 21 && !Settings.petsOwned[21]) {
                    bigPetImages[22].visible = true;
                    bigPetImages[i].visible = false;
                    petTitles[22].visible = true;
                    petTitles[i].visible = false;
                }
                // Sound 29 is played with the pet index as its tone argument.
                game.getSoundPlayer().playSoundWithTone(29, i);
                if (Settings.petsOwned[i]) {
                    buyPet.visible = false;
                    equipPet.visible = true;
                } else {
                    buyPet.visible = true;
                    equipPet.visible = false;
                }
                // The last two indices cannot be bought with crystals, so the unlock button stays
                // hidden for them even when they are unowned.
                if (i >= Settings.petsOwned.length - 2) {
                    buyPet.visible = false;
                }
            }


            selectedPet = i;
            if (Settings.equippedPet != -1) {
                equipped.setPosition((petHolder[Settings.equippedPet].getX() + (petHolder[Settings.equippedPet].getWidth() / 2)) - (equipped.getWidth() / 2), petHolder[Settings.equippedPet].getY());
            } else {
                equipped.setPosition(-10000, petHolder[0].getY());
            }
            shownEquipped = true;
        } else {
            // First frame with a pet already equipped: shows that pet once, using the same steps
            // as setPet.
            if (!shownEquipped) {
                shownEquipped = true;
                int i = Settings.equippedPet;
                descriptions.setText(pets.getDescriptions(i), false);

                if (Settings.petsOwned[i]) {
                    level.setText("level " + (Settings.petsLevels[i] + 1), false);
                } else {
                    level.setText("", false);
                    if (i > 19) {
                        descriptions.setText(pets.getDescriptions(i + 2), false);
                    }
                }

                {
                    petXp.select(i);

                    for (int p = 0; p < petTitles.length; p++) {
                        petTitles[p].visible = false;
                        bigPetImages[p].visible = false;
                    }
                    bigPetImages[22].visible = false;

                    petTitles[i].visible = true;
                    bigPetImages[i].visible = true;
                    if (i == 21 && !Settings.petsOwned[21]) {
                        bigPetImages[22].visible = true;
                        bigPetImages[i].visible = false;
                        petTitles[22].visible = true;
                        petTitles[i].visible = false;
                    }
                    game.getSoundPlayer().playSoundWithTone(29, i);
                    if (Settings.petsOwned[i]) {
                        buyPet.visible = false;
                        equipPet.visible = true;
                    } else {
                        buyPet.visible = true;
                        equipPet.visible = false;
                    }
                    if (i >= Settings.petsOwned.length - 2) {
                        buyPet.visible = false;
                    }
                }


                selectedPet = i;
                if (Settings.equippedPet != -1) {
                    equipped.setPosition((petHolder[Settings.equippedPet].getX() + (petHolder[Settings.equippedPet].getWidth() / 2)) - (equipped.getWidth() / 2), petHolder[Settings.equippedPet].getY());
                } else {
                    equipped.setPosition(-10000, petHolder[0].getY());
                }
            }
        }
        unlockedPet.update();
        unlockedGrandad.update();
        // Hides the random button once no unowned pet remains in the pool, which also stops
        // unlockPet from granting.
        if (randomPetList.size() <= 0) {
            randomPet.visible = false;
        }
        petScroll.update(deltaTime);
        // Re-derives holder x from the scroll every frame and keeps each row's y. The upper row is
        // shifted back by 1430, so holder 11 lands at scroll x + 0, above holder 0.
        for (int i = 0; i < petHolder.length; i++) {
            if (i < 11) {

                petHolder[i].setPosition(petScroll.getX() + (i * 130), petHolder[i].getY());
            } else {
                petHolder[i].setPosition(petScroll.getX() + (i * 130 - 1430), petHolder[i].getY());
            }
        }

        // On the press frame: converts the screen point through the renderer's camera, clears the
        // tap flag, stores the press point, starts the scroll drag, and hit-tests only the
        // holders, coin and crystal.
        if (Gdx.input.justTouched()) {
            touching = true;
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            touch = false;
            touchX = touchPoint.x;
            touchY = touchPoint.y;
            boolean options = Settings.options;

            petScroll.touch(Gdx.input.getX(), Gdx.input.getY(), true, true);
            for (int i = 0; i < petHolder.length; i++) {
                petHolder[i].buttonContains(touchPoint.x, touchPoint.y);

            }
            coin.buttonContains(touchPoint.x, touchPoint.y);
            crystal.buttonContains(touchPoint.x, touchPoint.y);


        } else if (Gdx.input.isTouched()) {
            // While the finger is held, every button is hit-tested again at the current point, and
            // the scroll receives the move.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            moreGrannyDollars.buttonContains(touchPoint.x, touchPoint.y);
            petScroll.touch(Gdx.input.getX(), Gdx.input.getY(), false, true);
            for (int i = 0; i < petHolder.length; i++) {
                petHolder[i].buttonContains(touchPoint.x, touchPoint.y);

            }
            buyPet.buttonContains(touchPoint.x, touchPoint.y);
            equipPet.buttonContains(touchPoint.x, touchPoint.y);
            randomPet.buttonContains(touchPoint.x, touchPoint.y);


            coin.buttonContains(touchPoint.x, touchPoint.y);
            crystal.buttonContains(touchPoint.x, touchPoint.y);
        } else if (!Gdx.input.isTouched() && touching) {
            // Release frame: the actions below fire only if the release is over a button and the
            // tap flag is set.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            touching = false;
            // a release within 10 units of the press counts as a tap, not a scroll
            if (!((touchX > touchPoint.x + 10) || (touchX < touchPoint.x - 10)
                    || ((touchY > touchPoint.y + 10) || (touchY < touchPoint.y - 10)))) {
                touch = true;
            }
            // Navigation is an else-if chain, so only the first matching exit runs. Each exit
            // restores volume and saves cash and pets before switching screens.
            if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getSoundPlayer().changeVolume(0.9f);
                game.getBase().saveCash();
                game.getBase().savePet();
                if (!Settings.petFromShop) {
                    game.setScreen(new TitleScreen(game));
                } else {
                    game.setScreen(new ShopScreen(game));
                }
            } else if (moreGrannyDollars.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getSoundPlayer().changeVolume(0.9f);
                game.getBase().saveCash();
                game.getBase().savePet();
                game.setScreen(new InAppScreen(game));
            } else if (crystal.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getSoundPlayer().changeVolume(0.9f);
                game.getBase().saveCash();
                game.getBase().savePet();
                // Tells the in-app screen whether it opened from the crystal counter (true) or the
                // coin counter (false); the "get more" button leaves the flag unchanged.
                Settings.inAppCrystals = true;
                game.setScreen(new InAppScreen(game));
            } else if (coin.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.getSoundPlayer().changeVolume(0.9f);
                game.getBase().saveCash();
                game.getBase().savePet();
                Settings.inAppCrystals = false;
                game.setScreen(new InAppScreen(game));
            }
            // A tap on a holder only selects that pet for the detail panel; equipping needs the
            // equip button.
            for (int i = 0; i < petHolder.length; i++) {
                boolean touched = petHolder[i].buttonPullOffContains(touchPoint.x, touchPoint.y);
                if (touched && touch) {
                    setPet(i);
                }
            }
            // The visible checks keep hidden buttons from reacting, since the unlock and equip
            // buttons share one spot.
            if (buyPet.visible && buyPet.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                if (selectedPet > -1) {
                    // Charges crystalCost and equips the pet. For example, 12 crystals leave 2.
                    // With too few crystals, the in-app screen opens instead.
                    if (Settings.crystals >= crystalCost) {
                        Settings.crystals -= crystalCost;
                        crystalAmount.setText("" + Settings.crystals, true);
                        Settings.petsOwned[selectedPet] = true;
                        Settings.equippedPet = selectedPet;
                        buyPet.visible = false;
                        equipPet.visible = true;
                        level.setText("level " + (Settings.petsLevels[selectedPet] + 1), false);

                        // Drops the bought index from the random pool so a random purchase cannot
                        // grant it again.
                        for (int i = 0; i < randomPetList.size(); ++i) {

                            if (randomPetList.get(i).equals(selectedPet)) {
                                randomPetList.remove(i);
                            }
                        }

                        boolean allOwned = true;
                        for (int i = 0; i < (Settings.petsOwned.length - 1); i++) {

                            if (!Settings.petsOwned[i]) {
                                allOwned = false;
                                i = Settings.petsOwned.length;
                            }
                        }
                        if (allOwned) {
                            if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
                                unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
                                petImages[21].visible = true;
                                petImages[22].visible = false;
                                Settings.achivementProgress[20]++;
                                unlockedGrandad.popUp();
                                stars.start();
                                game.getSoundPlayer().playSound(31);
                                Settings.petsOwned[Settings.petsOwned.length - 1] = true;

                                Settings.equippedPet = Settings.petsOwned.length - 1;
                                setPet(Settings.petsOwned.length - 1);
                            }

                        }
                    } else {
                        // Not enough crystals: saves progress and opens the in-app store.
                        game.getSoundPlayer().changeVolume(0.9f);
                        game.getBase().saveCash();
                        game.getBase().savePet();
                        game.setScreen(new InAppScreen(game));
                    }
                }
            } else if (equipPet.visible && equipPet.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                if (selectedPet > -1) {
                    // Only the equipped index changes; the label moves to the new holder at the
                    // end of this update.
                    Settings.equippedPet = selectedPet;
                }
            } else if (randomPet.visible && randomPet.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                // Pays the current price, then raises the next one. For example, with price 5500
                // and petAmount 3: previousCost becomes 5500, petAmount 4, and the next price is
                // 5500 + 4000 = 9500.
                if (Settings.cash >= cashCost) {
                    Settings.cash -= cashCost;
                    Settings.previousCost = cashCost;
                    Settings.petAmount++;
                    cashCost = Settings.previousCost + ((Settings.petAmount) * 1000);
                    randomCost.setText("" + cashCost, true);
                    cashAmount.setText("" + Settings.cash, true);


                    // The random pick is a position in randomPetList. It is read for ownership,
                    // equip and the name before it is removed below.
                    int petSelected = (int) (Math.random() * (randomPetList.size()));
                    Settings.petsOwned[randomPetList.get(petSelected)] = true;

                    Settings.equippedPet = randomPetList.get(petSelected);

                    boolean allOwned = true;
                    for (int i = 0; i < (Settings.petsOwned.length - 1); i++) {
                        if (!Settings.petsOwned[i]) {
                            allOwned = false;
                            i = Settings.petsOwned.length;
                        }
                    }
                    if (allOwned) {
                        if (!Settings.petsOwned[Settings.petsOwned.length - 1]) {
                            unlockedGrandad.setText("Congratulations you got Angry Grandad!", false);
                            petImages[21].visible = true;
                            petImages[22].visible = false;
                            Settings.achivementProgress[20]++;
                            unlockedGrandad.popUp();
                            stars.start();
                            game.getSoundPlayer().playSound(31);
                            Settings.petsOwned[Settings.petsOwned.length - 1] = true;

                            Settings.equippedPet = Settings.petsOwned.length - 1;
                            setPet(Settings.petsOwned.length - 1);
                        }
                    } else {
                        unlockedPet.setText("Unlocked " + pets.getName(randomPetList.get(petSelected)) + "!", false);

                        unlockedPet.popUp();
                        stars.start();
                        game.getSoundPlayer().playSound(31);
                        // Unlike unlockPet, a cash purchase also selects the granted pet in the
                        // detail panel.
                        setPet(randomPetList.get(petSelected));

                    }
                    randomPetList.remove(petSelected);
                } else {
                    game.getSoundPlayer().changeVolume(0.9f);
                    game.getBase().saveCash();
                    game.getBase().savePet();
                    game.setScreen(new InAppScreen(game));
                }
            }


            // Ends the scroll drag on release, after the tap handlers have run.
            petScroll.touch(Gdx.input.getX(), Gdx.input.getY(), false, false);
        }

        // Re-tints each frame so pets granted this frame lose the grey: unowned holders and images
        // are dimmed, and owned images are set back to full colour.
        for (int i = 0; i < Settings.petsOwned.length; i++) {

            if (!Settings.petsOwned[i]) {
                petHolder[i].setTint(0.5f, 0.5f, 0.5f, 1);
                petImages[i].setTint(0.5f, 0.5f, 0.5f, 1);
            } else {
                petImages[i].setTint(1f, 1f, 1f, 1);
            }
        }
        // The label follows the equipped holder as the scroll moves.
        if (Settings.equippedPet != -1) {
            equipped.setPosition((petHolder[Settings.equippedPet].getX() + (petHolder[Settings.equippedPet].getWidth() / 2)) - (equipped.getWidth() / 2), petHolder[Settings.equippedPet].getY());
        } else {
            equipped.setPosition(-10000, petHolder[0].getY());
        }
        // Pending random unlocks granted from elsewhere are consumed here, one per frame.
        if (Settings.randomPetAmount > 0) {
            unlockPet();
        }
    }

    /**
     * Clears the colour buffer and draws the whole mainBack tree through PetRenderer. update
     * unprojects touches with the same renderer.cam, so hit tests match drawn positions.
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
     * Same exit as the on-screen back button: restores volume, saves cash and pets, and returns to
     * the shop when the screen was opened from there, otherwise to the title screen.
     */
    @Override
    public void backPressed() {
        game.getSoundPlayer().changeVolume(0.9f);
        game.getBase().saveCash();
        game.getBase().savePet();
        if (!Settings.petFromShop) {
            game.setScreen(new TitleScreen(game));
        } else {
            game.setScreen(new ShopScreen(game));
        }
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }

    /**
     * Shows pet i in the detail panel and makes it the selected pet without equipping it. i must
     * be a valid petsOwned index. Description, level, experience display, title, big image, tone
     * and button choice all follow from i and its ownership.
     */
    public void setPet(int i) {
        descriptions.setText(pets.getDescriptions(i), false);
        if (Settings.petsOwned[i]) {
            level.setText("level " + (Settings.petsLevels[i] + 1), false);
        } else {
            level.setText("", false);
            // Locked pets above index 19 show description i+2, and no level text is shown for any
            // locked pet.
            if (i > 19) {
                descriptions.setText(pets.getDescriptions(i + 2), false);
            }
        }

        {
            petXp.select(i);

            for (int p = 0; p < petTitles.length; p++) {
                petTitles[p].visible = false;
                bigPetImages[p].visible = false;
            }
            bigPetImages[22].visible = false;

            petTitles[i].visible = true;
            bigPetImages[i].visible = true;
            // While pet 21 is locked, slot 22's alternate big image and title replace its own.
            if (i == 21 && !Settings.petsOwned[21]) {
                bigPetImages[22].visible = true;
                bigPetImages[i].visible = false;
                petTitles[22].visible = true;
                petTitles[i].visible = false;
            }
            game.getSoundPlayer().playSoundWithTone(29, i);
            if (Settings.petsOwned[i]) {
                buyPet.visible = false;
                equipPet.visible = true;
            } else {
                buyPet.visible = true;
                equipPet.visible = false;
            }
            // The two automatically unlocked pets at the end never offer the crystal unlock.
            if (i >= Settings.petsOwned.length - 2) {
                buyPet.visible = false;
            }
        }


        selectedPet = i;

        // Repositions the equipped label, which may have changed in the caller just before this
        // call.
        if (Settings.equippedPet != -1) {
            equipped.setPosition((petHolder[Settings.equippedPet].getX() + (petHolder[Settings.equippedPet].getWidth() / 2)) - (equipped.getWidth() / 2), petHolder[Settings.equippedPet].getY());
        } else {
            equipped.setPosition(-10000, petHolder[0].getY());
        }
        for (int p = 0; p < petHolder.length; p++) {
        }
    }

}
