/*
 * Holds every shared game asset in static fields and offers helpers to play music and sounds.
 * load(AssetManager) must run once, after the manager has finished loading every path it reads;
 * until then all these fields are null. It reads atlases, fonts, textures, music and sounds from
 * the manager and cuts sprites from the atlas regions. Most gameplay sprites pass through
 * converter, which scales them to 1/16 of their pixel size, and the arrays of frames are wrapped
 * in GenericAnimation objects. The music and sound helpers set volume from the Settings singleton
 * each time they play.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;

public class Assets 
{
	//Atlases
		public static TextureAtlas items;
		
		//Animation Elements
		public static GenericAnimation<Sprite> bloodAnim, blastAnim, freezeAnim;
		/**
		 * Built in load from the five bow frames at 0.05 s each, so a full draw lasts 0.25 s.
		 */
		public static GenericAnimation<Sprite> bowAnim;
		
		//Sprites
		public static Sprite[] bow = new Sprite[5];
		/**
		 * Holds the "bow0006" region, which is loaded on its own and is not one of bowAnim's five
		 * frames.
		 */
		public static Sprite bowLastFrame;
		public static Sprite[] bowCollection = new Sprite[5];
		/**
		 * Has one slot, so the loading loop runs once and creates only "arrow1".
		 */
		public static Sprite[] arrow = new Sprite[1];
		
		public static Sprite[] bloodSplash = new Sprite[3];
		public static Sprite blood, bloodFlow;
		
		public static Sprite heroHead, heroBody, heroLeftHand, heroRightHand;
		
		/**
		 * These body-part arrays are indexed by the character list in load: 0 is man, 1 is zombie
		 * and 2 is girl.
		 */
		public static Sprite[] head 		= new Sprite[3];
		public static Sprite[] body 		= new Sprite[3];
		
		/**
		 * Left and right biceps, arms, thighs and legs come from the same region name. Each
		 * createSprite call makes a new Sprite, so each side can be moved and rotated on its own.
		 */
		public static Sprite[] leftBiceps 	= new Sprite[3];
		public static Sprite[] leftArm 		= new Sprite[3];
		
		public static Sprite[] rightBiceps 	= new Sprite[3];
		public static Sprite[] rightArm 	= new Sprite[3];
		
		public static Sprite[] leftThigh 	= new Sprite[3];
		public static Sprite[] leftLeg 		= new Sprite[3];
		
		public static Sprite[] rightThigh 	= new Sprite[3];
		public static Sprite[] rightLeg 	= new Sprite[3];
		
		public static Sprite[] expression 	= new Sprite[3];
		public static Sprite[] hitExpression = new Sprite[3];
		
		/**
		 * The length 7 must match MAX_FRUITS. The fruit name list in load has eight entries, and
		 * only the first seven are read.
		 */
		public static Sprite[] fruitTop 	= new Sprite[7];
		public static Sprite[] fruitBottom 	= new Sprite[7];
		
		public static Sprite speed, speedBack;
		public static Sprite bullsEye;
		public static Sprite btnBase, pause, selectionGlow, trajectoryIcon, btnGlow;
		public static Sprite heart, hourGlass, arrowGlass;
		public static Sprite bgBlack;
		
		public static Sprite equipBtn, equippedBtn;
		/**
		 * The two increase/decrease pairs, and the bar base/fill pairs below, are separate sprites
		 * cut from the same regions. Two controls can then hold different positions.
		 */
		public static Sprite increaseBtn1, decreaseBtn1;
		public static Sprite increaseBtn2, decreaseBtn2;
		public static Sprite leftBracket, rightBracket;
		public static Sprite barFill1, barbase1, barFill2, barbase2;
		public static Sprite popUpBase;

		/**
		 * Nine frames each. The loops in load fill exactly these lengths.
		 */
		public static Sprite[] blast = new Sprite[9];
		public static Sprite[] freeze = new Sprite[9];
		public static Sprite freezeBody;
		public static Sprite freezeFruit;

		public static Sprite title, optionsBtn, storeBtn, practiceBtn, 
		playBtn, btn_resume, btn_restart, btn_menu, btn_store, exitBtn,
		freeCoins, newGetFreeCoins, newSoundOn, newSoundOff, newMusicon, newMusicOff;

		public static AtlasSprite fLogin, popupPlay, fInvite;

		public static Sprite[] storeSelection = new Sprite[4];

		public static Sprite iceArrowSelection;
		public static Sprite bombArrowSelection;
		public static Sprite automaticArrowSelection;
		public static Sprite zeroGravityArrowSelection;
		public static Sprite fireArrowSelection;

		public static Sprite[] optionSelects = new Sprite[5];
		public static Sprite storeIcon;
		public static Sprite arrowText, bestText, coinsText, hitsText, timeText, totalCoins, totalCoinsDummy, getBtn;
		
		public static AtlasSprite popupOk, popupCancel, popupYes, popupNo;
		public static Sprite fb_bragActive, fb_bragInactve;
		public static Sprite fb_challenge, fb_title, fb_base, fb_defaultImage;
		public static TextureRegion fb_seperator, bloodTexture;
		
		public static Sprite archerStore, timePawnStore, freestyleStore;
		
		public static Sprite[] archerMode = new Sprite[4];
		public static Sprite[] timePawn = new Sprite[4];
		
		/**
		 * bg[i] comes from "bg"+(i+1)+".jpg", so index 0 is bg1.jpg. bgSprite[i] wraps the same
		 * texture and is scaled by 1/16.
		 */
		public static Texture[] bg = new Texture[5];
		public static Sprite[] bgSprite = new Sprite[5];
		
		public static AtlasSprite fb_invite, fb_login, fb_menu, fb_next, fb_stores, fb_global;
		public static AtlasSprite fb_personal, fb_friends;
		
		//Store
		public static AtlasSprite closeBtn, playBoxStore, buyBtn;
		public static Sprite storeBase, storeCoin, storeTitle, navigationActive, navigationInactive;
		public static Sprite[] storeBg = new Sprite[5];
		public static Sprite[] storeArrows = new Sprite[6];
		public static Sprite[] storeCharacters = new Sprite[3];
		public static Sprite[] storeFruits = new Sprite[8];
		
		//Fonts
		public static BitmapFont font, fontDescription, fontTotalCoins, fontPrice, fontTitle, fontStoreNames;
		public static BitmapFont fontMenuHeading, fontPopup;
		
		
		//Music
		public static Music music_mainmenu, music_gamePlay;
		public static Sound sound_appleHit, sound_arrowShoot, sound_manHit, sound_girlHit, sound_zombieHit;
		public static Sound sound_purchase, sound_buttonClick;
		
		
		//MainMenu BG Images
		public static Texture mainMenuBg;										
		
		//Store BG Image
		public static Texture storeScreen;
		
		/**
		 * Looks up assets by path from an AssetManager that must already have them loaded. The
		 * order matters in two places: items must be set before any createSprite call, and
		 * mainMenuBg must be set before bgBlack is cut from it. Calling load again replaces every
		 * sprite with a new instance, so any reference held elsewhere keeps the old one.
		 */
		public static void load(AssetManager assetManager)
		{ 
			items=assetManager.get("assets/data/PackedImages/pack",TextureAtlas.class);
			
			// This second atlas is kept only in a local variable. Just the sound, music and
			// free-coins toggle sprites are taken from it.
			TextureAtlas newItems = assetManager.get("assets/data/PackedFreeCoinsAndSound/pack",TextureAtlas.class);
			
			newSoundOn=newItems.createSprite("soundOn");
			newSoundOff=newItems.createSprite("soundOff");
			newMusicon=newItems.createSprite("musicOn");
			newMusicOff=newItems.createSprite("musicOff");
			newGetFreeCoins=newItems.createSprite("getFreeCoins");
			
			arrowText=items.createSprite("arrowsText");
			bestText=items.createSprite("bestText");
			coinsText=items.createSprite("coinsText");
			hitsText=items.createSprite("hitsText");
			timeText=items.createSprite("timeText");
			
			heart=items.createSprite("healthIcon");
			equipBtn=items.createSprite("EquipBtn");
			equippedBtn=items.createSprite("EquippedBtn");
			freeCoins=items.createSprite("freecoins");
			getBtn=items.createSprite("get");
			popUpBase= items.createSprite("popupBase");

			popupOk = new AtlasSprite(items.findRegion("popupOk"));
			popupNo = new AtlasSprite(items.findRegion("popupNo"));
			popupYes = new AtlasSprite(items.findRegion("popupYes"));
			popupPlay = new AtlasSprite(items.findRegion("popupPlay"));				
			popupCancel = new AtlasSprite(items.findRegion("popupCancel"));		
			
			fb_seperator = items.findRegion("seperator");
			fb_title 		= items.createSprite("facebooktitle");
			fb_challenge 	= items.createSprite("chalenge");	
			fb_bragActive	= items.createSprite("bragActive");
			fb_bragInactve	= items.createSprite("bragInactive");

			fb_friends		= new AtlasSprite(items.findRegion("friends"));
			fb_global 		= new AtlasSprite(items.findRegion("global"));	
			fb_personal 	= new AtlasSprite(items.findRegion("personal"));
			fb_invite 		= new AtlasSprite(items.findRegion("invite"));	
			fb_login 		= new AtlasSprite(items.findRegion("login"));
			fb_menu 		= new AtlasSprite(items.findRegion("fbmenu"));
			fb_next			= new AtlasSprite(items.findRegion("next"));	
			fb_stores 		= new AtlasSprite(items.findRegion("fbstore"));	
			
			fb_base			= items.createSprite("facebookbase");
			fb_defaultImage	= items.createSprite("facebookdefaultimage");
			
			
			//Sounds
			music_mainmenu	=assetManager.get("assets/data/GamePlayMusic/GamePlayMusic.ogg",Music.class);
			// Both tracks start out looping. pauseMusic turns looping off, and playMusic turns it
			// back on.
			music_mainmenu.setLooping(true);
			
			music_gamePlay=assetManager.get("assets/data/GamePlayMusic/GamePlayMusic2.ogg",Music.class);
			music_gamePlay.setLooping(true);		
			
			sound_appleHit=assetManager.get("assets/data/Sounds/appleHit.ogg",Sound.class);
			sound_arrowShoot=assetManager.get("assets/data/Sounds/arrowShoot.ogg",Sound.class);
			sound_manHit=assetManager.get("assets/data/Sounds/arrowHitMan.ogg",Sound.class);
			sound_girlHit=assetManager.get("assets/data/Sounds/arrowHitGirl.ogg",Sound.class);
			sound_zombieHit=assetManager.get("assets/data/Sounds/arrowHitZombie.ogg",Sound.class);
			sound_purchase = assetManager.get("assets/data/Sounds/purchase.ogg",Sound.class);
			sound_buttonClick = assetManager.get("assets/data/Sounds/buttonClick.ogg",Sound.class);
			
			//Archer ,Freestyle and Time Pawn Store
			for(int i=0;i<4;i++)
			{
				// Each of the four slots gets its own Sprite from the same region, so each slot
				// can be placed and tinted independently.
				archerMode[i]=items.createSprite("arrowMode");
				timePawn[i]=items.createSprite("timepawn");
			}
			archerStore=items.createSprite("archerStore");
			timePawnStore=items.createSprite("timepawnStore");
			freestyleStore=items.createSprite("freestyleStore");
			btn_menu=items.createSprite("menu");
			btn_restart=items.createSprite("restart");
			btn_resume=items.createSprite("resume");
			btn_store=items.createSprite("store");
			
			barbase1=items.createSprite("barbase");
			barbase2=items.createSprite("barbase");	
			
			barFill1 = items.createSprite("barfill");
			barFill2 = items.createSprite("barfill");
			
			leftBracket=items.createSprite("leftBracket");
			rightBracket=items.createSprite("rightBracket");
			
			increaseBtn1 = items.createSprite("increaseBtn");		
			decreaseBtn1 = items.createSprite("decreaseBtn");	
			
			increaseBtn2 = items.createSprite("increaseBtn");		
			decreaseBtn2 = items.createSprite("decreaseBtn");	
			// Fonts
			font=assetManager.get("assets/data/Font/button.fnt",BitmapFont.class);
			// The button font takes its colour from Constants. The price and description fonts
			// below get fixed RGB values.
			font.setColor(Constants.FONT_COLOR);
			
			fontDescription=assetManager.get("assets/data/Font/fontDescription.fnt",BitmapFont.class);
			fontPrice=assetManager.get("assets/data/Font/fontPrice.fnt",BitmapFont.class);
			fontTitle=assetManager.get("assets/data/Font/fontTitle.fnt",BitmapFont.class);
			fontTotalCoins=assetManager.get("assets/data/Font/fontTotalCoins.fnt",BitmapFont.class);
			fontMenuHeading=assetManager.get("assets/data/Font/fontMenuHeading.fnt",BitmapFont.class);
			fontStoreNames=assetManager.get("assets/data/Font/fontStoreNames.fnt",BitmapFont.class);
			fontPopup=assetManager.get("assets/data/Font/fontPopup.fnt",BitmapFont.class);
			
			// Price colour is (1, 240/255 ≈ 0.94, 0). Description colour is (97/255 ≈ 0.38, 19/255
			// ≈ 0.075, 0), both fully opaque.
			fontPrice.setColor(1,240/255f,0,1);
			fontDescription.setColor(97/255f,19/255f,0,1);
			
			// GamePlay BG Images
			for(int i=0;i<5;i++)
			{				
				// For i from 0 to 4 this reads bg1.jpg to bg5.jpg.
				bg[i]=assetManager.get("assets/data/JPEG/bg"+(i+1)+".jpg",Texture.class);
	            bgSprite[i] = new Sprite(bg[i]);   
				converter(bgSprite[i]);
			}
			
			// Store BG Images
			storeScreen = assetManager.get("assets/data/JPEG/storescreen.jpg",Texture.class);
			storeIcon=items.createSprite("storeIcon");
			
			// Loads regions storeselection1 to storeselection4.
			for(int i=0;i<4;i++)
				storeSelection[i]=items.createSprite("storeselection"+(i+1));

			// Main Menu BG Images
			mainMenuBg = assetManager.get("assets/data/JPEG/mainmenuscreen.jpg",Texture.class);
			
			title=items.createSprite("title");
			playBtn=items.createSprite("playBtn");
			practiceBtn=items.createSprite("practiceBtn");
			storeBtn=items.createSprite("storeBtn");
			optionsBtn=items.createSprite("optionsBtn");
			
			fLogin =new AtlasSprite(items.findRegion("flogin"));
			fInvite=new AtlasSprite(items.findRegion("finvite"));
			
			exitBtn=items.createSprite("exitBtn");
			
			// Player Bow ,Arrow Animation
			for(int i=0;i<1;i++)
			{
				arrow[i] = items.createSprite("arrow" + (i + 1));
				converter(arrow[i]);
			}
			
			
			
			
			// blood is a scaled sprite. bloodTexture, taken from the same region below, is the raw
			// unscaled TextureRegion.
			blood=items.createSprite("blood");
			converter(blood);
			bloodFlow=items.createSprite("bloodFlow");
			converter(bloodFlow);
			
			bloodTexture = items.findRegion("blood");
						
			heroBody=items.createSprite("heroBody");
			converter(heroBody);
			
			heroLeftHand=items.createSprite("heroLeftHand");
			converter(heroLeftHand);
			
			heroHead=items.createSprite("heroHead");
			converter(heroHead);
			
			heroRightHand=items.createSprite("heroRightHand");
			converter(heroRightHand);
			
			
			// bloodSplash1 to bloodSplash3 become the frames of bloodAnim.
			for(int i=0;i<3;i++)
			{
				bloodSplash[i] = items.createSprite("bloodSplash" + (i + 1));
				converter(bloodSplash[i]);
			}
			
			// Three frames at 0.1 s each. In non-looping mode the animation shows the last splash
			// from 0.2 s onward.
			bloodAnim=new GenericAnimation<Sprite>(0.1f,bloodSplash);
			
			
			
			//Player Animation
			String character[]={"man","zombie","girl"};
			
			for(int i=0;i<3;i++)
			{
				head[i]=items.createSprite(character[i]+"head");
				body[i]=items.createSprite(character[i]+"body");
				leftBiceps[i]=items.createSprite(character[i]+"biceps");
				leftArm[i]=items.createSprite(character[i]+"hand");
				rightBiceps[i]=items.createSprite(character[i]+"biceps");
				rightArm[i]=items.createSprite(character[i]+"hand");
				leftThigh[i]=items.createSprite(character[i]+"thigh");
				leftLeg[i]=items.createSprite(character[i]+"leg");
				rightThigh[i]=items.createSprite(character[i]+"thigh");
				rightLeg[i]=items.createSprite(character[i]+"leg");
				expression[i]=items.createSprite(character[i]+"expression");
				hitExpression[i]=items.createSprite(character[i]+"hitexpression");
				
				converter(head[i]);
				converter(body[i]);
				converter(leftBiceps[i]);
				converter(leftArm[i]);
				converter(rightBiceps[i]);
				converter(rightArm[i]);
				converter(leftThigh[i]);
				converter(leftLeg[i]);
				converter(rightThigh[i]);
				converter(rightLeg[i]);
				converter(expression[i]);
				converter(hitExpression[i]);
			}
			
			//Fruit Animation
			String fruits[]={"apple","orange","pineapple","papaya","jack","melon","pumpkin","apple"};
			
			// Bound is MAX_FRUITS (7), matching the fruitTop and fruitBottom lengths.
			for(int i=0;i<MAX_FRUITS;i++)
			{
				fruitTop[i]=items.createSprite(fruits[i]+"Top");
				fruitBottom[i]=items.createSprite(fruits[i]+"Bottom");
				
				converter(fruitTop[i]);
				converter(fruitBottom[i]);
			}
			
			
			speed=items.createSprite("progressArrowMask");
			converter(speed);
			
			// speedBack uses the same region as speed but is tinted black. Sprite.setColor
			// multiplies the texture colour, so only the shape stays visible.
			speedBack=items.createSprite("progressArrowMask");
			converter(speedBack);
			speedBack.setColor(Color.BLACK);

			// BOW for animation
			for(int i=0;i<5;i++)
			{
				// Names are built as "bow000"+(i+1), giving bow0001 to bow0005. This form only
				// fits single-digit frame numbers.
				bow[i]=items.createSprite("bow000"+(i+1));
				converter(bow[i]);
			}
			// At 0.05 s per frame, stateTime 0.12 gives frame 2, which is bow0003.
			bowAnim=new GenericAnimation<Sprite>(0.05f,bow);
			
			bowLastFrame=items.createSprite("bow0006");
			converter(bowLastFrame);
			
			for(int i=0;i<5;i++)
			{
				bowCollection[i]=items.createSprite("bowCollection"+(i+1));
				converter(bowCollection[i]);
			}
			
			
			freezeBody=items.createSprite("freeze");
			converter(freezeBody);
			
			// The origin is at the bottom centre, and a scale of 0.0001 makes the sprite draw at
			// almost zero size. Code that grows it from that origin makes the ice rise from the
			// base.
			freezeBody.setOrigin(freezeBody.getWidth()/2,0f);
			freezeBody.setScale(0.0001f);
			
			freezeFruit=items.createSprite("freezeFruit");
			converter(freezeFruit);
			// freezeFruit keeps the default origin, so it is shrunk about its own origin, not the
			// bottom.
			freezeFruit.setScale(0.0001f);
			
			for(int i=0;i<9;i++)
			{
				// Reads blast0001 to blast0009 for the nine blast frames.
				blast[i]=items.createSprite("blast000"+(i+1));
				converter(blast[i]);
			}
			blastAnim=new GenericAnimation<Sprite>(0.1f,blast);
			
			for(int i=0;i<9;i++)
			{
				// Unlike the other loops, these names start at 0: icecrack0 to icecrack8.
				freeze[i]=items.createSprite("icecrack"+(i));
				converter(freeze[i]);
			}
			
			// Only the first crack frame gets the bottom-centre origin and the 0.001 scale. The
			// other eight frames keep their default origin and full size.
			freeze[0].setOrigin(freeze[0].getWidth()/2,0f);
			freeze[0].setScale(0.001f);
			
			freezeAnim=new GenericAnimation<Sprite>(0.1f,freeze);

			
			iceArrowSelection=items.createSprite("icearrowselection");
			bombArrowSelection=items.createSprite("bombarrowselection");
			fireArrowSelection=items.createSprite("firearrowselection");
			automaticArrowSelection=items.createSprite("autoarrowselection");
			zeroGravityArrowSelection=items.createSprite("gravityarrowselection");
			
			btnBase=items.createSprite("btnbase");
			bullsEye=items.createSprite("bullseye");
			pause=items.createSprite("pause");
			
			selectionGlow=items.createSprite("selectionGlow");
			trajectoryIcon=items.createSprite("trajectoryIcon");
			hourGlass=items.createSprite("hourglass");
			arrowGlass=items.createSprite("arrowglass");
			
			// An 800×480 region of the main menu texture is tinted black at 0.8 alpha. Because the
			// tint multiplies the texture, the result is a dark overlay at 80% opacity. mainMenuBg
			// must already be set when this runs.
			bgBlack=new Sprite(mainMenuBg,0,0,800,480);
			bgBlack.setColor(0,0,0,0.8f);
					
			for(int i=0;i<5;i++)
			{
				optionSelects[i]=items.createSprite("op"+(i+1));
			}
			
			closeBtn=new AtlasSprite(items.findRegion("close"));
			playBoxStore=new AtlasSprite(items.findRegion("playBox"));
			
			storeBase=items.createSprite("storebase");
			
			btnGlow=items.createSprite("btnglow");
			
			// The MAX_STORE_* bounds (5, 6, 3, 8) equal the lengths of storeBg, storeArrows,
			// storeCharacters and storeFruits. A larger bound would throw
			// ArrayIndexOutOfBoundsException.
			for(int i=0;i<MAX_STORE_BG;i++)
				storeBg[i]=items.createSprite("storebg"+(i+1));
			
			for(int i=0;i<MAX_STORE_ARROWS;i++)
				storeArrows[i]=items.createSprite("storearrow"+(i+1));
			
			for(int i=0;i<MAX_STORE_CHARACTERS;i++)
				storeCharacters[i]=items.createSprite("storecharacter"+(i+1));
			
			for(int i=0;i<MAX_STORE_FRUITS;i++)
				storeFruits[i]=items.createSprite("storefruit"+(i+1));
			
			buyBtn=new AtlasSprite(items.findRegion("buyBtn"));	
			
			storeCoin=items.createSprite("storeCoin");
			storeTitle=items.createSprite("storeTitle");
			
			navigationActive=items.createSprite("navigationactive");
			navigationInactive=items.createSprite("navigationinactive");
			
			// Two separate sprites from the totalCoins region, so one can be moved without
			// affecting the other.
			totalCoins=items.createSprite("totalCoins");
			totalCoinsDummy=items.createSprite("totalCoins");
		}
				
		/**
		 * These counts drive the loops in load and must stay equal to the matching array lengths
		 * declared above. A smaller value leaves null slots, and a larger one overruns the array.
		 */
		public static final int MAX_STORE_ARROWS = 6;
		private static final int MAX_STORE_CHARACTERS = 3;
		private static final int MAX_STORE_FRUITS = 8;
		private static final int MAX_FRUITS = 7;
		public static final int MAX_STORE_BG = 5;
		
		
		/**
		 * Divides the current size by 16 to turn pixels into world units: a 160×80 region becomes
		 * 10×5. The texture region itself does not change. Each call divides again, so every
		 * sprite must be converted exactly once.
		 */
		public static void converter(Sprite sprite)
		{
				sprite.setSize(sprite.getWidth()/16f, sprite.getHeight()/16f);
		}
		
		/**
		 * Same scaling, applied to a sprite whose static type is AtlasSprite.
		 */
		public static void converter(AtlasSprite sprite)
		{
			sprite.setSize(sprite.getWidth()/16f, sprite.getHeight()/16f);
		}
		
		/**
		 * Builds a Texture straight from an internal file, bypassing the AssetManager. The manager
		 * does not track it, so the caller must dispose it.
		 */
		public static Texture loadTexture(String file) 
		{
			return new Texture(Gdx.files.internal(file));
		}
		
		
		/**
		 * ***************************************************************************************
		 * Music is played based on the volume set from Settings. This method plays the music
		 * but by checking if the music is already playing, and sets the looping, if not looping.
		 * @param music
		 * *****************************************************************************************
		 */
		public static void playMusic(Music music)
		{
			// Each call starts the track if needed, forces looping back on and reapplies the
			// current music volume. A track that is already playing still picks up a changed
			// setting.
			if(!music.isPlaying()) //If the music is not playing then
				music.play();	//play and set looping
			
			if(!music.isLooping() ) //If not looping
				music.setLooping(true); //set looping
			
				music.setVolume(Settings.getInstance().getMusicVolume());
		}
		
		/**
		 * Sets both tracks to the same level whether or not they are playing. It needs load to
		 * have run first, since both fields are null before that.
		 */
		public static void setMusicVolume(float level)
		{
			music_gamePlay.setVolume(level);
			music_mainmenu.setVolume(level);
		}
		
		
		/**
		 * ********************************************************************************
		 * Checks if the music is playing, if playing pauses the music and also looping
		 * @param music
		 * ********************************************************************************
		 */
		public static void pauseMusic(Music music)
		{
			// Pausing keeps the playback position. Looping is cleared, so playMusic has to turn it
			// back on.
			if(music.isPlaying()) // if music is playing
				music.pause(); // pause the music
			
			if(music.isLooping()) //check for looping
				music.setLooping(false); //if yes, then stop looping
		}
		
		
		/**
		 * *****************************************************************************
		 * Sound is also played taking into account of the volume level set
		 * @param sound
		 * *****************************************************************************
		 */
		public static void playSound(Sound sound)
		{
			// play returns an id for this one instance, or -1 on failure. The volume applies only
			// to that instance and is set just after it starts, so overlapping plays each get the
			// volume in effect at their own start.
			long id=sound.play();
			sound.setVolume(id,Settings.getInstance().getSoundVolume());
		}


		/**
		 * Despite the indentation, only the play call depends on the first check. Looping and
		 * volume are set on every call, just as in playMusic.
		 */
		public static void play_Music_Sound(Music music) {
			if(!music.isPlaying()) //If the music is not playing then
				music.play();	//play and set looping
				
				if(!music.isLooping() ) //If not looping
					music.setLooping(true); //set looping
					
					music.setVolume(Settings.getInstance().getMusicVolume());
		
			
		}
}
