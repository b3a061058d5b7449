/*
 * Builds a loading panel with one random caption under a single holder entity, scaled to cover the
 * screen and hidden until asked. The constructors differ only in which renderer class supplies
 * CAMERA_WIDTH and CAMERA_HEIGHT; each then calls makeText to pick and place the message. Callers
 * add getPreloader() to their scene and toggle it with showPreloader and hidePreloader; showing
 * reports the panel's visibility.
 */
package com.sytera.preloader;

import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;

import screen.HowToRenderer;
import screen.ShopRenderer;
import screen.gameRenderer;

public class PreloaderOverlay {

	
	Entity preloaderHolder;
	AVSprite preloaderImage;
	AVTextObject preloaderMessage;
	
	/**
	 * makeText picks from these about three times in ten.
	 */
	String[] tips = { "TIP: SHOTS WORK BETTER#WHEN ANGRY GRAN IS FALLING", 
		"TIP: SPRINGS WILL BOUNCE#YOU UP A SINGLE TIME",
		"TIP: PILLOWS WILL SHIELD YOU#FROM ONE COLLISION",
		"TIP: DIFFERENT PETS GIVE#YOU DIFFERENT BONUSES",
		"TIP: SIGN IN TO FACEBOOK AND#SHOW YOUR FRIENDS WHO\ufffdS BOSS",
		"TIP: GETTING A PERFECT LAUNCH REALLY#IMPROVES THE DISTANCE YOU TRAVEL",
		"TIP: YOU CAN GET FREE GRANNY GOLD FROM#THE GET CASH BUTTON IN THE SHOP",
		"TIP: UPGRADE AS QUICKLY AS YOU CAN#FOR BETTER RESULTS", 
		"TIP: THE SECRET PET IS THE MOST#POWERFUL OF THEM ALL"};
	
	/**
	 * makeText picks from these about seven times in ten.
	 */
	String[] stuffGranSays = {"ANGRY GRAN IS ONLY ANGRY#ON DAYS THAT END IN Y",
			"ANGRY GRAN DOESN\ufffdT CALL THE WRONG NUMBER,#YOU ANSWER THE WRONG PHONE!",
			"DID YOU KNOW ANGRY GRAN#CAN SWIM THROUGH LAND!",
			"DID YOU KNOW DEATH ONCE HAD#A NEAR GRAN EXPERIENCE!",
			"ANGRY GRAN NEVER SLEEPS#....SHE WAITS!",
			"A FEAR OF SPIDERS IS CALLED ARACHNOPHOBIA#A FEAR OF ANGRY GRAN IS CALLED LOGIC",
			"DID YOU KNOW ANGRY GRAN ONCE#MADE A HAPPY MEAL CRY!",
			"ANGRY GRAN CAN WIN A GAME OF CONNECT#FOUR IN THREE MOVES!",
			"GRAN HAS NEVER HAD A HEART ATTACK, HER#HEARTS NOT STUPID ENOUGH TO ATTACK HER",
			"ANGRY GRAN CAN#DIVIDE BY ZERO",
			"ANGRY GRAN CAN BELIEVE#IT\ufffdS NOT BUTTER",
			"THE BEST KUNG FU#IS GRAN FU!",
			"ANGRY GRAN ONCE TRIPPED AND#FORMED THE GRAND CANYON",
			"WHEN ANGRY GRAN PLAYS SCRABBLE#HJUKLPY IS A REAL WORD",
			"TO ANGRY GRAN THE WORD IMPOSSIBLE#JUST MEANS INCONVENIENT",
			"ANGRY GRAN ONCE STOOD ON A#PLUG AND THE PLUG CRIED",
			"ANGRY GRAN CAN CLIMB A SNAKE#IN SNAKES AND LADDERS",
			"ANGRY GRAN DIED 200 YEARS AGO, DEATH HASN\ufffdT#PLUCKED UP THE COURAGE TO TELL HER",
			"ANGRY GRAN DOESN\ufffdT NEED AIR TO LIVE#AIR NEEDS ANGRY GRAN TO LIVE",
			"ANGRY GRAN RAN THE 100M#IN 9.0 SECONDS",
			"ANGRY GRAN BROKE THE SOUND BARRIER#WITHOUT USING A PARACHUTE",
			"ANGRY GRAN CAN BEAT UP A BEAR#WITH ITS BEAR ARMS",
			"SOME PEOPLE THINK ANGRY GRAN#DOESN\ufffdT EVEN HAVE GRANDCHILDREN",
			"ANGRY GRAN WAS ONCE MISTAKEN#FOR ANGELINA JOLIE",
			"ANGRY GRAN HAS HER#OWN SABRE OF LIGHT",
			"ALL PUNKS NOW HAVE GERONTOPHOBIA#(A FEAR OF THE ELDERLY)",
			"WHAT PEPPERIDGE FARM DOESN\ufffdT REMEMBER#ANGRY GRAN REMEMBERS",
			"ANGRY GRAN STILL RECEIVES#STUDENT DISCOUNT",
			"ANGRY GRAN HATES#SENSELESS VIOLENCE",
			"ANGRY GRAN HAS A DARK SECRET.#SHE ONCE...",
			"ANGRY GRAN TAUGHT KEYSER SOZE#EVERYTHING HE KNOWS",
			"ANGRY GRAN CAN OUTRUN RADIOACTIVITY#JUST BY JUMPING AND SLIDING",
			"ANGRY GRAN\ufffdS COUNTRY CAN DESTROY THE#WORLD JUST BY ISSUING HER A PASSPORT",
			"ANGRY GRAN WAS EXPELLED FROM ANGER#MANAGEMENT. SHE STILL DOES NOT KNOW WHY",
			"ANGRY GRAN ONCE WON THE LOTTERY#BUT WAS TOO ANGRY TO NOTICE",
			"ANGRY GRAN HAS ALREADY BEEN TO MARS#THAT\ufffdS WHY THERE'S NO SIGN OF LIFE",
			"A COP ONCE PULLED ANGRY GRAN OVER HE#WAS LUCKY TO LEAVE WITH A WARNING",
			"GHOSTS SIT AROUND THE FIRE#AND TELL ANGRY GRAN STORIES",
			"ANGRY GRAN CAN SLAM A REVOLVING DOOR",
			"ANGRY GRAN CAN LEAVE A MESSAGE#BEFORE THE BEEP",
			"WHEN MONSTERS GO TO SLEEP#THEY CHECK THEIR CLOSET FOR ANGRY GRAN",
			"ANGRY GRAN DOESN'T WEAR A WATCH#SHE DECIDES WHAT TIME IT IS",
			"GRAN DESTROYED THE PERIODIC TABLE SHE#ONLY RECOGNISES THE ELEMENT OF SURPRISE",
			"ANGRY GRAN CAN LIGHT A FIRE BY RUBBING#TWO ICE CUBES TOGETHER",
			"ANGRY GRAN CAN SNEEZE WITH#HER EYES OPEN",
			"ANGRY GRAN CAN HEAR SIGN LANGUAGE",
			"ANGRY GRAN TELLS SIMON#WHAT TO DO",
			"GRAN CAN DO A WHEELIE#ON A UNICYCLE",
			"GRAN MAKES ONIONS CRY",
			"GIRAFFES WERE CREATED WHEN ANGRY GRAN#UPPERCUT A HORSE",
			"ANGRY GRAN CAN SPEAK FRENCH#.....IN RUSSIAN!",
			"GRAN DOESN\ufffdT PLAY HIDE AND SEEK, SHE#PLAYS HIDE-AND-PRAY-I-DON\ufffdT-FIND-YOU",
			"ANGRY GRAN MAKES ONIONS CRY",};
	 

	/**
	 * Scales from an 800 by 480 baseline by the larger of the two ratios, so the panel fills both
	 * axes and overflows one of them. Example: a 1280x720 camera gives 1.5 and 1.6, so 1.6 is used
	 * and an 800 by 480 panel would become 1280 by 768.
	 */
	public PreloaderOverlay(HowToRenderer gamesScreen) {
		preloaderHolder = new Entity();
		preloaderImage = new AVSprite(Assets.preloader.getTextureRegion("loading-panel2"));
		// The f suffix forces float division even if the camera constants are integers.
		float scaleH = HowToRenderer.CAMERA_HEIGHT / 480f;
		float scaleW = HowToRenderer.CAMERA_WIDTH / 800f;
		if (scaleH > scaleW)
			preloaderImage.setScale(scaleH);
		else
			preloaderImage.setScale(scaleW);

		// Offsets the panel by half its scaled size so it is centred on the holder's origin; for
		// example, 800 wide at scale 1.6 starts at x = -640.
		preloaderImage.setPosition(-(preloaderImage.getWidth() * preloaderImage.getScaleX()) / 2, -(preloaderImage.getHeight() * preloaderImage.getScaleY()) / 2);
		preloaderHolder.addChild(preloaderImage);
		makeText();
	}
	
	/**
	 * Same as the HowToRenderer constructor, but sized from ShopRenderer's camera constants.
	 */
	public PreloaderOverlay(ShopRenderer gamesScreen) {
		preloaderHolder = new Entity();
		preloaderImage = new AVSprite(Assets.preloader.getTextureRegion("loading-panel2"));
		float scaleH = ShopRenderer.CAMERA_HEIGHT / 480f;
		float scaleW = ShopRenderer.CAMERA_WIDTH / 800f;
		if (scaleH > scaleW)
			preloaderImage.setScale(scaleH);
		else
			preloaderImage.setScale(scaleW);

		preloaderImage.setPosition(-(preloaderImage.getWidth() * preloaderImage.getScaleX()) / 2, -(preloaderImage.getHeight() * preloaderImage.getScaleY()) / 2);
		preloaderHolder.addChild(preloaderImage);
		makeText();
	}

	/**
	 * Same again, sized from gameRenderer's camera constants.
	 */
	public PreloaderOverlay(gameRenderer gamesScreen) {
		preloaderHolder = new Entity();
		preloaderImage = new AVSprite(Assets.preloader.getTextureRegion("loading-panel2"));
		float scaleH = gameRenderer.CAMERA_HEIGHT / 480f;
		float scaleW = gameRenderer.CAMERA_WIDTH / 800f;
		if (scaleH > scaleW)
			preloaderImage.setScale(scaleH);
		else
			preloaderImage.setScale(scaleW);

		preloaderImage.setPosition(-(preloaderImage.getWidth() * preloaderImage.getScaleX()) / 2, -(preloaderImage.getHeight() * preloaderImage.getScaleY()) / 2);
		preloaderHolder.addChild(preloaderImage);
		makeText();
	}
	
	/**
	 * Each call adds a new message to the holder; show and hide then act only on the latest one,
	 * leaving earlier ones as they were.
	 */
	public void makeText(){
		
		String text;
		// Math.random() * 10 lies in [0, 10), so this branch is taken about 70% of the time.
		if(Math.random()  * 10 > 3)
		{
			// Math.random() is below 1, so the index runs from 0 to length - 1 and never overruns.
			text =  stuffGranSays[(int) (Math.random() * stuffGranSays.length)];
		} else {
			text =  tips[(int) (Math.random() * tips.length)];
		}
		preloaderMessage =  new AVTextObject(Assets.chilliFont, text, false );
		preloaderMessage.scaleX = 0.68f;
		preloaderMessage.scaleY= 0.68f;

		preloaderHolder.addChild(preloaderMessage);
		// Centres the text using its width times the 0.68 scale. It is placed 140 units along y
		// from the centre, scaled with the panel so it keeps its place on it.
		preloaderMessage.setPosition(-((preloaderMessage.getWidth()/2f * 0.68f)), 140*preloaderImage.getScaleY());
		// The panel and its message stay hidden until showPreloader.
		preloaderImage.visible = false;
		preloaderMessage.visible = false;

		
		
	}
	
	public Entity getPreloader(){		
		return preloaderHolder;
	}
	
	/**
	 * Reports only the panel; the message's visibility is not checked.
	 */
	public boolean showing(){
		return preloaderImage.visible;
	}

	/**
	 * Panel and message are always switched together, which keeps showing accurate for both.
	 */
	public void showPreloader(){
		preloaderImage.visible = true;
		preloaderMessage.visible = true;
	}

	public void hidePreloader(){
		preloaderImage.visible = false;
		preloaderMessage.visible = false;
	}

}
