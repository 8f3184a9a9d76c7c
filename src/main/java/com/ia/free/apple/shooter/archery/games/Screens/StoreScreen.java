/*
 * Runs the in-game store: the constructor places the menu sprites, bakes them into a static sprite
 * cache and starts an intro timeline, and only the timeline's final tween sets canCheckHits, which
 * unlocks input and drawing of the item carousel. Each update polls the buttons, then recolours
 * the buy, equip and equipped sprites from the unlock flag and coin balance in the Settings
 * singleton. onPressed reads the buy sprite's alpha back to decide between purchasing and
 * equipping. Tab presses swap the item array and reconfigure the Fling carousel. All state lives
 * in shared static Assets sprites and Settings.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.Fling;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;
import com.ia.free.apple.shooter.archery.games.Utils.Inventory;

public class StoreScreen extends Screen implements CustomButtomCallBack.ButtonCallback, Fling.flingCallBack {

    /**
     * When true, the next update clears it and reloads the coin balance from Settings, so each
     * raise causes exactly one reload.
     */
    public static boolean TAP_JOY_COINS_RECIEVED = false;
    /**
     * Index of the selected tab in Assets.optionSelects, as mapped by onPressed: 0 backgrounds, 1
     * arrows, 2 fruits, 3 characters; it also picks the equip rules in changeCurrentEquipped and
     * currentActiveChanged.
     */
    private int currentOptionActive = 0;
    private SpriteCache cache;
    private int cacheId;
    private final TweenManager tweenManager;
    /**
     * Attached only to the last tween of the intro timeline, so hits are enabled once every tab
     * has landed.
     */
    private TweenCallback tweenCallback;
    /**
     * Stays false during the intro; it gates both the button polling in update and the drawing of
     * the carousel and buy/equip buttons in render.
     */
    private boolean canCheckHits;
    private CustomButtomCallBack btnCallback;
    /**
     * The entries shown by the carousel, indexed by fling.getCurrentActive(); it is replaced
     * whenever a tab is pressed.
     */
    private Inventory.EnumInterfaceCustom[] items;
    private Fling fling;

    public StoreScreen(Game game) {
        super(game, Constants.SCREEN_NAMES.STORE.name());
        cache = game.spriteCache;
        tweenManager = new TweenManager();
        tweenCallback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                canCheckHits = true;
            }
        };
        // Starts on the arrows tab, matching the ARROW items and the glow position set in
        // createAnimation.
        currentOptionActive = 1;

        btnCallback = new CustomButtomCallBack(cam, this);
        initPositions();


        // SpriteCache records each sprite's geometry when it is added, so initPositions must run
        // first or the cached sprites would be baked at stale positions.
        initCache();
        createAnimation();
        items = Inventory.ARROW.values();
        // Opens on the stored current arrow; the same three numbers are passed again when the
        // arrows tab is reselected in onPressed.
        fling = new Fling(items, Settings.getInstance().getCurrentArrow(), this, tweenManager, cam, 180, 290, 400);
        Assets.playMusic(Assets.music_mainmenu);
        Assets.pauseMusic(Assets.music_gamePlay);
    }

    private void createAnimation() {
        float startX = 150;
        // Tabs are spaced 1.3 tab widths apart; with a 100-pixel tab they land at x 150, 280, 410
        // and 540, with the background tab (index 0) last.
        float width = Assets.optionSelects[0].getWidth()*1.3f;
        float height = Assets.optionSelects[0].getHeight();
        float time = .1f;
        float topHeight = 70;
        // The set tweens park the panel, title and buy button one region-height above the panel
        // and the tabs just below the screen. Next, the four panel sprites drop in parallel over
        // 0.5 s. The arrows tab and glow then rise together, followed by the other tabs in
        // sequence, 0.1 s each, for about 0.9 s in total.
        Timeline.createSequence()
                .push(Tween.set(Assets.storeBase,GenericSpriteAccessor.POSITION_XY).target(0,  Assets.storeBase.getRegionHeight()))
                .push(Tween.set(Assets.storeTitle,GenericSpriteAccessor.POSITION_XY).target(0,  Assets.storeBase.getRegionHeight()))
                .push(Tween.set(Assets.buyBtn,GenericSpriteAccessor.POSITION_XY).target(0,  Assets.storeBase.getRegionHeight()))
                .push(Tween.set(Assets.storeCoin,GenericSpriteAccessor.POSITION_XY).target(275,  665))

                .push(Tween.set(Assets.optionSelects[1],GenericSpriteAccessor.POSITION_XY).target(startX, -height))
                .push(Tween.set(Assets.btnGlow,GenericSpriteAccessor.POSITION_XY).target(startX, -height))

                .push(Tween.set(Assets.optionSelects[2],GenericSpriteAccessor.POSITION_XY).target(startX + width, -height))
                .push(Tween.set(Assets.optionSelects[3],GenericSpriteAccessor.POSITION_XY).target(startX + (width*2), -height))
                .push(Tween.set(Assets.optionSelects[0],GenericSpriteAccessor.POSITION_XY).target((width*3)+startX, -height))

                .beginParallel()
                .push(Tween.to(Assets.storeBase, GenericSpriteAccessor.POSITION_XY, .5f).target(0,0).ease(Bounce.OUT))
                .push(Tween.to(Assets.storeTitle, GenericSpriteAccessor.POSITION_XY, .5f).target(0,0).ease(Bounce.OUT))
                .push(Tween.to(Assets.buyBtn, GenericSpriteAccessor.POSITION_XY, .5f).target(0,0).ease(Bounce.OUT))
                .push(Tween.to(Assets.storeCoin, GenericSpriteAccessor.POSITION_XY, .5f).target(275,185).ease(Bounce.OUT))
                .end()


                .beginParallel()

                .push(Tween.to(Assets.optionSelects[1], GenericSpriteAccessor.POSITION_XY, time).target(startX, topHeight).ease(Bounce.OUT))
                .push(Tween.to(Assets.btnGlow, GenericSpriteAccessor.POSITION_XY, time).target(startX, topHeight).ease(Bounce.OUT))

                .end()


                .push(Tween.to(Assets.optionSelects[2], GenericSpriteAccessor.POSITION_XY, time).target(startX + (width), topHeight).ease(Bounce.OUT))
                .push(Tween.to(Assets.optionSelects[3], GenericSpriteAccessor.POSITION_XY, time).target(startX + (width*2), topHeight).ease(Bounce.OUT))
                .push(Tween.to(Assets.optionSelects[0], GenericSpriteAccessor.POSITION_XY, time).target((width*3)+startX, topHeight).ease(Bounce.OUT).setCallback(tweenCallback))

                .start(tweenManager);


    }

    /**
     * Places the main-menu sprites that initCache freezes behind the store panel.
     */
    private void initPositions() {

        Assets.title.setPosition(400 - Assets.title.getWidth() / 2, 480 - Assets.title.getHeight());
        Assets.playBtn.setPosition(120, 240);
        Assets.optionsBtn.setPosition(130, 150);
        Assets.practiceBtn.setPosition(160, 40);
        Assets.totalCoins.setPosition(10, 435);
        Assets.bgBlack.setPosition(0, 0);
        Assets.closeBtn.setPosition(0, 0);
    }

    private void initCache() {
        cache.beginCache();
        // Draws the main-menu background region stretched to the full 800 by 480 screen.
        cache.add(Assets.mainMenuBg, 0, 0, 0, 0, 800, 480);
        cache.add(Assets.title);
        cache.add(Assets.playBtn);
        cache.add(Assets.optionsBtn);
        cache.add(Assets.practiceBtn);
        cache.add(Assets.bgBlack);
        cache.add(Assets.closeBtn);
        cache.add(Assets.totalCoins);
        cacheId = cache.endCache();
    }

    @Override
    public void update(float deltaTime) {
        // Advanced before input is checked, so the intro keeps moving even while canCheckHits is
        // false.
        tweenManager.update(deltaTime);
        if (TAP_JOY_COINS_RECIEVED) {
            TAP_JOY_COINS_RECIEVED = false;
            Settings.getInstance().reload_currentCoins();
        }

        if (canCheckHits) {
            // In this else-if chain, the first button that reports a hit stops every later test,
            // so close takes priority over the tabs, buy, exit and free coins. The bodies are
            // empty; only the return value matters here.
            if (btnCallback.updateCallBack(Assets.closeBtn, CustomButtomCallBack.ButtonType.close)) {
            } else {
                if (btnCallback.updateCallBack(Assets.optionSelects[0], CustomButtomCallBack.ButtonType.bg)) {
                } else if (btnCallback.updateCallBack(Assets.optionSelects[1], CustomButtomCallBack.ButtonType.arrows)) {
                } else if (btnCallback.updateCallBack(Assets.optionSelects[2], CustomButtomCallBack.ButtonType.fruits)) {
                } else if (btnCallback.updateCallBack(Assets.optionSelects[3], CustomButtomCallBack.ButtonType.characters)) {
                } else if (btnCallback.updateCallBack(Assets.buyBtn, CustomButtomCallBack.ButtonType.buy)) {
                } else if (btnCallback.updateCallBack(Assets.exitBtn, CustomButtomCallBack.ButtonType.exit)) {
                } else if(btnCallback.updateCallBack(Assets.newGetFreeCoins, CustomButtomCallBack.ButtonType.freeCoins)){

                }

            }
        }
        // Encodes item state in the buy sprite's alpha, which onPressed reads back. Unlocked gives
        // 0 and shows equip or equipped via currentActiveChanged. Too expensive gives 0.5 with
        // both hidden. Affordable gives 1. This runs every frame, so the equip sprites always
        // track the carousel.
        if (Settings.getInstance().getIsUnlocked(items[fling.getCurrentActive()].toString()).equals("true")){ // item is already unlocked;
            Assets.buyBtn.setColor(0.5f, 0.5f, 0.5f, 0f);

            currentActiveChanged(fling.getCurrentActive());
        } else if(Settings.getInstance().getCurrentCoins() < items[fling.getCurrentActive()].getCost()){
            Assets.buyBtn.setColor(0.5f, 0.5f, 0.5f, 0.5f);
            Assets.equipBtn.setColor(1, 1, 1, 0f);
            Assets.equippedBtn.setColor(1, 1, 1, 0f);

        }else{
            Assets.buyBtn.setColor(1, 1, 1, 1f);
            Assets.equippedBtn.setColor(1, 1, 1, 0f);
            Assets.equipBtn.setColor(1, 1, 1, 0f);

        }

    }

        @Override
        public void render (float deltaTime){
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Assets.totalCoins.setPosition(0, 440);
            // The cached menu is drawn before the batch begins, so everything in the batch lands
            // on top of it.
            cache.begin();
            cache.draw(cacheId);
            cache.end();
            batch.begin();

            // Drawn before the panel and tabs, so the glow shows only where it extends past the
            // selected tab.
            Assets.btnGlow.draw(batch);

            Assets.storeBase.draw(batch);

            for (int i = 0; i < 4; i++) {
                Assets.optionSelects[i].draw(batch);
            }

            Assets.storeTitle.draw(batch);

            // The balance is read from Settings on every frame, so a purchase or reload shows up
            // immediately.
            Assets.fontTotalCoins.draw(batch, "" + Settings.getInstance().getCurrentCoins(),60,480);

            // Hidden until the intro's final tween has fired.
            if(canCheckHits) {
                fling.renderFling(batch);
                Assets.storeCoin.draw(batch);

                Assets.buyBtn.draw(batch);
                Assets.equipBtn.draw(batch);
                Assets.equippedBtn.draw(batch);
            }

            batch.end();
        }

        @Override
        public void pause () {

        }

        @Override
        public void resume () {

        }

        @Override
        public void dispose () {

        }

        @Override
        public void backKeyPressed () {
            // Settings are flushed before leaving, mirroring the close button.
            Settings.getInstance().flushAllValues();
            game.setScreen(new MainMenu(game));

        }

        @Override
        public void onPressed (CustomButtomCallBack.ButtonType buttonType){
            switch (buttonType) {
                case close:
                    Settings.getInstance().flushAllValues();
                    game.setScreen(new MainMenu(game));
                    break;
                case buy:
                    // Alpha above 0.75 only comes from the affordable branch of update, so the
                    // cost is deducted without a second balance check; for example, 500 coins and
                    // a cost of 200 leave 300.
                    if (Assets.buyBtn.getColor().a > .75f) {
                        Settings.getInstance().setCurrentCoins(Settings.getInstance().getCurrentCoins() - items[fling.getCurrentActive()].getCost());
                        Settings.getInstance().setUnLocked(items[fling.getCurrentActive()].getName(), "true");

                        Assets.playSound(Assets.sound_purchase);
                        // Refreshes the equip sprites at once; the next update then sees the item
                        // as unlocked and drops the buy alpha to 0.
                        currentActiveChanged(fling.getCurrentActive());
                    } else if (Assets.buyBtn.getColor().a < .25f) {
                        changeCurrentEquipped();
                    }
                    break;
                case bg:
                    currentOptionActive = 0;
                    items = Inventory.BACKGROUND.values();
                    // Each tab swaps the item array and rebuilds the carousel around the stored
                    // current selection for that category.
                    fling.setEnum(items, Settings.getInstance().getCurrentBG(), 450, 370, 170);
                    break;
                case arrows:

                    items = Inventory.ARROW.values();
                    fling.setEnum(items, Settings.getInstance().getCurrentArrow(), 180, 290, 400);
                    currentOptionActive = 1;
                    break;
                case fruits:
                    items = Inventory.FRUIT.values();
                    fling.setEnum(items, Settings.getInstance().getCurrentFruit(), 330, 350, 270);
                    currentOptionActive = 2;

                    break;
                case characters:
                    items = Inventory.CHARACTER.values();
                    fling.setEnum(items, Settings.getInstance().getCurrentCharacter(), 300, 350, 300);

                    currentOptionActive = 3;

                    break;
                case freeCoins:
                    // Free coins are only requested when an action resolver exists. The case then
                    // falls through into default, which only breaks.
                    if(game.actionResolver!=null) game.actionResolver.getFreeCoins();

                default:
                    break;


            }
            // Runs after every press, including close and buy, and snaps the glow onto whichever
            // tab is now active.
            Assets.btnGlow.setPosition(Assets.optionSelects[currentOptionActive].getX(), Assets.optionSelects[currentOptionActive].getY());
        }

        /**
         * Stores the carousel index as the equipped item, but only when that entry is unlocked.
         * Arrows (option 1) fall to default and are never changed here.
         */
        private void changeCurrentEquipped () {
            int currentActive = fling.getCurrentActive();

            switch (currentOptionActive) {
                case 0:
                    if (Settings.getInstance().getIsUnlocked(Inventory.BACKGROUND.values()[currentActive].name()).equals("true")) {
                        Settings.getInstance().setCurrentBG(currentActive);
                    }
                    break;
                case 2:
                    if (Settings.getInstance().getIsUnlocked(Inventory.FRUIT.values()[currentActive].name()).equals("true")) {
                        Settings.getInstance().setCurrentFruit(currentActive);
                    }
                    break;
                case 3:
                    if (Settings.getInstance().getIsUnlocked(Inventory.CHARACTER.values()[currentActive].name()).equals("true")) {
                        Settings.getInstance().setCurrentCharacter(currentActive);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void currentActiveChanged ( int currentActive){
            // At most one of equip and equipped is shown at alpha 1. Option 1 falls to default and
            // hides both, since arrows are not equipped.
            switch (currentOptionActive) {
                case 0:
                    // Both sides are positions in the enum's values() order, the same order the
                    // carousel indexes into.
                    if (currentActive == Settings.getInstance().getCurrentBG()) {
                        Assets.equippedBtn.setColor(1, 1, 1, 1f);
                        Assets.equipBtn.setColor(1, 1, 1, 0f);
                    } else {
                        Assets.equipBtn.setColor(1, 1, 1, 1f);
                        Assets.equippedBtn.setColor(1, 1, 1, 0f);
                    }
                    break;
                case 2:
                    if (currentActive == Settings.getInstance().getCurrentFruit()) {
                        Assets.equippedBtn.setColor(1, 1, 1, 1f);
                        Assets.equipBtn.setColor(1, 1, 1, 0f);
                    } else {
                        Assets.equipBtn.setColor(1, 1, 1, 1f);
                        Assets.equippedBtn.setColor(1, 1, 1, 0f);
                    }
                    break;
                case 3:
                    if (currentActive == Settings.getInstance().getCurrentCharacter()) {
                        Assets.equippedBtn.setColor(1, 1, 1, 1f);
                        Assets.equipBtn.setColor(1, 1, 1, 0f);
                    } else {
                        Assets.equipBtn.setColor(1, 1, 1, 1f);
                        Assets.equippedBtn.setColor(1, 1, 1, 0f);
                    }
                    break;
                default:
                    Assets.equipBtn.setColor(1, 1, 1, 0f);
                    Assets.equippedBtn.setColor(1, 1, 1, 0f);
                    break;
            }
        }
    }
