/*
 * Defines the store catalogue as four enums of fruits, backgrounds, characters and arrows. Each
 * constant bundles a sprite, a display title, a description and a cost behind the shared
 * EnumInterfaceCustom accessors, so store code can treat every category alike. Fruits and arrows
 * also carry a public max_speed value. Sprites are read from the Assets arrays when each enum
 * class is first initialized, so those arrays must already be filled by then. A null entry at that
 * moment stays null for the life of the program, because enum constants are built only once.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Inventory {
	/**
	 * Common view of one purchasable item: getName returns the enum constant identifier such as
	 * F1, while getTitle returns the display text such as apple.
	 */
	public static interface EnumInterfaceCustom{
		public Sprite getSprite();
		public String getTitle();
		public String getDescription();
		public int getCost();
		public String getName();
	}
	
	/**
	 * Declaration order, not the sprite index, decides values() and ordinal(), so F4 with
	 * storeFruits[3] comes second. Costs rise by 100 in that order, from 0 for F1 to 600 for F7.
	 */
	public static enum FRUIT implements EnumInterfaceCustom{
		F1 (Assets.storeFruits[0], "apple","fresh shiny apple." ,20, 0),
		F4 (Assets.storeFruits[3], "orange","You definatly like pulpy orange." ,35, 100),
		F6 (Assets.storeFruits[5], "pineapple","how about spiky pineapple." ,40, 200),
		F5 (Assets.storeFruits[4], "papaya","Yummy Papaya." ,40, 300),
		F2 (Assets.storeFruits[1], "jack","make easy your aim by choosing big fruit like jack." , 30, 400),
		F3 (Assets.storeFruits[2], "melon"," try this bulky fruit." ,30, 500),
		F7 (Assets.storeFruits[6], "pumpkin","Your arrow will definatly blow the pumpkin." , 40, 600);
		
		private Sprite sprite;
		private String title;
		/**
		 * Public and not final, and each constant is a single shared instance, so any write here
		 * changes the speed seen everywhere for that fruit.
		 */
		public int max_speed;
		private String description;
		private int cost;
		
		/**
		 * The fourth argument is max_speed and the fifth is cost, so F1 gets speed 20 and cost 0.
		 */
		private FRUIT(Sprite sprite, String title, String description, int max_speed, int cost){
			this.sprite=sprite;
			this.title= title;
			this.max_speed=max_speed;
			this.description=description;
			this.cost=cost;
		}
		
		@Override		
		public int getCost(){
			return cost;
		}
		
		@Override
		public Sprite getSprite(){
			return sprite;
		}
		
		@Override
		public String getDescription(){
			return description;
		}
		
		@Override
		public String getTitle(){
			return title;
		}

		@Override
		public String getName() {
			return this.name();
		}
		
	}
	
	/**
	 * Costs step by 1000 in declaration order, from BG1 at 0 to BG5 at 4000.
	 */
	public static enum BACKGROUND implements EnumInterfaceCustom{
		BG1 (Assets.storeBg[0],  "No Man's Land","BEWARE! no man's land." , 0),
		BG2 (Assets.storeBg[1],  "Ruins","Compete in this ruins." , 1000),
		BG3 (Assets.storeBg[2],  "Green Valley","Check out this green Valley." , 2000),
		BG4 (Assets.storeBg[3],  "Ice land","Ice will freeze you." , 3000),
		BG5 (Assets.storeBg[4],  "Waste Land","Compete Among The Finest Archers." , 4000);
		
		private Sprite sprite;
		private String title;
		private String description;
		private int cost;
		
		private BACKGROUND(Sprite sprite, String title,String description, int cost){
			this.sprite=sprite;
			this.title=title;
			this.description=description;
			this.cost = cost;
		}
		
		@Override		
		public int getCost(){
			return cost;
		}
		
		@Override
		public Sprite getSprite(){
			return sprite;
		}
		
		@Override
		public String getDescription(){
			return description;
		}
		
		@Override
		public String getTitle(){
			return title;
		}

		@Override
		public String getName() {
			return this.name();
		}	
	}
	
	/**
	 * C2 is declared first with cost 0 and uses storeCharacters[2], while C3 uses index 1, so
	 * ordinal order differs from sprite index order.
	 */
	public static enum CHARACTER implements EnumInterfaceCustom{
		C2 (Assets.storeCharacters[2], "Ralf", "He's your Friend, Don't hurt him." , 0),
		C1 (Assets.storeCharacters[0], "Zombie","Zombie will kill you." , 500),
		C3 (Assets.storeCharacters[1], "Athena","You don't want to hurt her." , 1000);
		
		private Sprite sprite;
		private String title;
		private String description;
		private int cost;
		
		private CHARACTER(Sprite sprite, String title,String description, int cost){
			this.sprite=sprite;
			this.title=title;
			this.description=description;
			this.cost = cost;
		}
		
		@Override		
		public int getCost(){
			return cost;
		}
		
		@Override
		public Sprite getSprite(){
			return sprite;
		}
		
		@Override
		public String getDescription(){
			return description;
		}
		
		@Override
		public String getTitle(){
			return title;
		}
		
		@Override
		public String getName(){
			return this.name();
		}		
	}
	
	public static enum ARROW implements EnumInterfaceCustom{
		A1 (Assets.storeArrows[0], "Automatic", "hit the fruit automaticaly." , 20, 100),
		A2 (Assets.storeArrows[1],  "Bomb", "blow the fruit." , 30, 100),
		A3 (Assets.storeArrows[2],  "ICE", "freeze the fruit if hit in right direction." , 30, 100),
		A4 (Assets.storeArrows[3],  "Fire"," burn the fruit." , 35, 100),
		A5 (Assets.storeArrows[4],  "Zero Gravity","this will go straight to fruit's direction." , 40, 100);
		
		private Sprite sprite;
		private String title;
		public int max_speed;
		private String description;
		private int cost;
		
		/**
		 * Same argument order as FRUIT, with max_speed before cost; every arrow costs 100.
		 */
		private ARROW(Sprite sprite, String title,String description,  int max_speed, int cost){
			this.sprite=sprite;
			this.title=title;
			this.description=description;
			this.max_speed = max_speed;
			this.cost = cost;
		}
		
		@Override		
		public int getCost(){
			return cost;
		}
		
		@Override
		public Sprite getSprite(){
			return sprite;
		}
		
		@Override
		public String getDescription(){
			return description;
		}
		
		@Override
		public String getTitle(){
			return title;
		}
		
		@Override
		public String getName(){
			return this.name();
		}		
	}
}
