/*
 * Shows inventory items as a horizontal carousel that moves one item per fling. The constructor
 * puts the active input processor and a GestureDetector for itself into a new InputMultiplexer and
 * installs that globally. A fling changes current, notifies the flingCallBack, tweens items[0]'s
 * sprite one slot through the shared TweenManager and locks flinging until the tween's callback
 * releases it. renderFling draws sprites, titles, descriptions, page dots and prices under two
 * scissor rectangles, so the caller's batch must be drawing.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;
import com.ia.free.apple.shooter.archery.games.Utils.Inventory;

/**
 * Horizontal item carousel. Only items[0]'s sprite moves or is tweened. Every other sprite is
 * re-placed relative to it on each render.
 */
public class Fling implements GestureDetector.GestureListener {
    /**
     * Slot pitch is WIDTH + GAP, and WIDTH comes from items[0]'s sprite width.
     */
    private final int GAP = 0;
    private float WIDTH;
    /**
     * Float copy of items.length used for the upper fling bound.
     */
    private float LENGTH;
    private Inventory.EnumInterfaceCustom items[];
    private int current;

    // LayOut Control
    private float descriptionOffsetX;
    private float descriptionOffsetY;
    private float descriptionWidth;

    // TweenMangager And Timeline
    private TweenManager tweenManager;

    // To Control Fling
    private boolean canFling = true;
    /**
     * Page dots sit at x = 350 + i * this pitch, y = 180; the pitch is 1.1 dot widths.
     */
    private final float navigationWidth = Assets.navigationInactive.getWidth() * 1.1f;

    // ScissorStack
    private Rectangle scissorBounds = new Rectangle();
    /**
     * World-space clip area for sprites and text; clipBoundsText limits prices to x 170..280, y
     * 170..240.
     */
    private Rectangle clipBounds;
    public Rectangle clipBoundsText;

    private Rectangle scissorBoundsText = new Rectangle();


    // Camera
    private Camera cam;

    // CallBack
    private flingCallBack callBack;

    // Input Listener
    private InputMultiplexer multiplexer;
    private GestureDetector detector;

    /**
     * items must be non-empty, because setEnum reads items[0].
     */
    public Fling(Inventory.EnumInterfaceCustom[] items, int current, flingCallBack callback, TweenManager tweenManager, Camera cam,
                 float descriptionOffsetX, float descriptionOffsetY, float descriptionWidth) {
        this.cam = cam;
        this.tweenManager = tweenManager;
        setEnum(items, current, descriptionOffsetX, descriptionOffsetY, descriptionWidth);
        this.callBack = callback;


        multiplexer = new InputMultiplexer();
        // The processor active before construction comes first, so it sees each event before this
        // detector.
        multiplexer.addProcessor(Gdx.input.getInputProcessor());
        detector = new GestureDetector(this);
        multiplexer.addProcessor(detector);
        // A second Fling nests this multiplexer inside its own, so both detectors keep receiving
        // gestures.
        Gdx.input.setInputProcessor(multiplexer);

        clipBounds = new Rectangle(170, 170, 460, 300);
        clipBoundsText = new Rectangle(170, 170, 110, 70);

    }


    /**
     * Puts items[0] so slot current lands at x 0, e.g. WIDTH 460 and current 2 give -920; only
     * items[0] is moved here, the others in renderFling. canFling is left as it is.
     */
    public void setEnum(Inventory.EnumInterfaceCustom[] items, int current, float ox, float oy, float width) {
        this.items = items;
        this.current = current;
        this.descriptionOffsetX = ox;
        this.descriptionOffsetY = oy;
        this.descriptionWidth = width;
        WIDTH = items[0].getSprite().getWidth();
        LENGTH = items.length;

        items[0].getSprite().setPosition(-(WIDTH + GAP) * current, 0);
    }

    /**
     * Target is the sprite's current x plus one pitch when left is true (previous item) or minus
     * one pitch otherwise, reached in 0.3 s with y 0. Flings are locked during a tween, so each
     * tween starts from rest.
     */
    private void animateToStart(boolean left) {
        float pos = items[0].getSprite().getX();

        if (left) {
            pos += WIDTH + GAP;
        } else {
            pos -= WIDTH + GAP;
        }
        Timeline.createSequence().push(Tween.to(items[0].getSprite(), GenericSpriteAccessor.POSITION_XY, 0.3f).target(pos, 0)
                .setCallback(callback))
                .start(tweenManager);
    }


    public void renderFling(SpriteBatch batch) {


        // items[0] Draw
        batch.setProjectionMatrix(cam.combined);
        // Scissors are recalculated each frame from clipBounds, and flush comes before pop so
        // queued draws are clipped.
        ScissorStack.calculateScissors(cam, batch.getTransformMatrix(), clipBounds, scissorBounds);
        ScissorStack.pushScissors(scissorBounds);
        items[0].getSprite().draw(batch);
        Assets.fontTitle.draw(batch, items[0].getTitle(), items[0].getSprite().getX(), 420, 800, Align.center, true);
        Assets.fontDescription.draw(batch, items[0].getDescription(), descriptionOffsetX + items[0].getSprite().getX(), descriptionOffsetY, descriptionWidth, Align.center, true);


        int i;

        // items[i] Draw
        for (i = 1; i < items.length; i++) {
            // Each item sits i pitches right of items[0], so the whole strip follows the tween on
            // items[0].
            items[i].getSprite().setPosition(items[0].getSprite().getX() + i * (WIDTH + GAP), 0);
            items[i].getSprite().draw(batch);
            Assets.fontTitle.draw(batch, items[i].getTitle(), items[i].getSprite().getX(), 420, 800, Align.center, true);
            Assets.fontDescription.draw(batch, items[i].getDescription(), descriptionOffsetX + items[i].getSprite().getX(), descriptionOffsetY, descriptionWidth, Align.center, true);
        }

        // Navigation Draw
        for (i = 0; i < items.length; i++) {
            // One shared dot sprite is moved and drawn once per item, then the active dot is drawn
            // over slot current.
            Assets.navigationInactive.setPosition(i * navigationWidth + 350, 180);
            Assets.navigationInactive.draw(batch);
        }
        Assets.navigationActive.setPosition(current * navigationWidth + 350, 180);
        Assets.navigationActive.draw(batch);

        batch.flush();
        ScissorStack.popScissors();

        batch.setProjectionMatrix(cam.combined);
        ScissorStack.calculateScissors(cam, batch.getTransformMatrix(), clipBoundsText, scissorBoundsText);
        ScissorStack.pushScissors(scissorBoundsText);

        // Prices are right-aligned in a 100-wide box 170 units right of each sprite, so within
        // clipBoundsText only the item near x 0 shows its price.
        Assets.fontPrice.draw(batch, items[0].getCost() + "", 170 + items[0].getSprite().getX(), 235, 100, Align.right, true);


        for (i = 1; i < items.length; i++) {
            Assets.fontPrice.draw(batch, items[i].getCost() + "", 170 + items[i].getSprite().getX(), 235, 100, Align.right, true);
        }

        for (i = 0; i < items.length; i++) {
            Assets.navigationInactive.setPosition(i * navigationWidth + 350, 180);
            Assets.navigationInactive.draw(batch);
        }
        Assets.navigationActive.setPosition(current * navigationWidth + 350, 180);
        Assets.navigationActive.draw(batch);

        batch.flush();
        ScissorStack.popScissors();

    }

    // Gestures

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Only |velocityX| above 10 counts; positive velocity steps back, negative forward, and at
        // either end nothing changes and flinging stays unlocked.
        if (canFling) {
            if (Math.abs(velocityX) > 10.0f) {
                int lastCurrent = current;
                if (velocityX > 0) {
                    // Left
                    if (current > 0) {
                        current--;
                    }
                } else {
                    // Right
                    if (current < LENGTH - 1) {
                        current++;
                    }
                }
                if (lastCurrent != current) {
                    // Listeners get the new index before the slide starts.
                    callBack.currentActiveChanged(current);
                    if (lastCurrent < current) {
                        animateToStart(false);
                    } else {
                        animateToStart(true);
                    }
                    // Only the tween callback unlocks this, so the lock holds while the
                    // tweenManager is not updated.
                    canFling = false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    public void dispose() {

    }


    // Get Methods
    public int getCurrentActive() {
        return current;
    }

    /**
     * Tween callbacks fire on completion by default, which ends the fling lock.
     */
    TweenCallback callback = new TweenCallback() {
        @Override
        public void onEvent(int i, BaseTween<?> baseTween) {
            canFling = true;
        }
    };

    // Interface
    public interface flingCallBack {
        public void currentActiveChanged(int activeIndex);
    }

}
