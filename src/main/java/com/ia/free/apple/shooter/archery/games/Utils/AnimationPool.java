/*
 * Plays one effect at a time from a single shared instance: a looping ice or fire particle effect,
 * a one-shot bomb or ice blast sprite animation, and a growing freeze overlay over the man. The
 * scatter and freeze methods set up state, update picks the effect, and render advances and draws
 * it each frame. The fields type, tempVector and stateTime, and the shared sprite
 * Assets.freeze[0], carry state between these calls.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.ia.free.apple.shooter.archery.games.Objects.Man;

public class AnimationPool {

    public enum AnimType {
        ICE,NO_ANIMATION,FIRE,BOMB_BLAST,ICE_BLAST
    }

    /**
     * Created eagerly by the static block, so the first use of the class loads both particle files
     * and needs Gdx.files to be ready.
     */
    private static final AnimationPool animPool;
    private AnimType type;
    private ParticleEffect ice;
    private ParticleEffect fire;
    private final Vector2 tempVector;
    private Sprite keyFrame;
    private float stateTime;
    /**
     * While true, render draws Assets.freeze[0] over the man every frame.
     */
    private boolean canFreezeManAndFruit;

    static {
        animPool = new AnimationPool();
    }

    private AnimationPool() {
        this.type = AnimType.NO_ANIMATION;
        this.ice = new ParticleEffect();
        this.fire = new ParticleEffect();
        this.tempVector = new Vector2();
        this.stateTime = 0.0f;
        ice.load(Gdx.files.internal("assets/data/json/ice.json"), Gdx.files.internal("assets/data/particle editor"));
        fire.load(Gdx.files.internal("assets/data/json/fire.json"), Gdx.files.internal("assets/data/particle editor"));
    }

    public static AnimationPool getInstance() {
        return AnimationPool.animPool;
    }

    /**
     * Overwrites type on every call, so passing NO_ANIMATION stops the current effect; for the
     * blast types only the type changes and the position stored by the scatter method is kept.
     */
    public void update(final AnimType type, final float deltaTime, final Vector2 position) {
        this.type = type;
        if (type != AnimType.NO_ANIMATION) {
            switch (type) {
                case ICE:
                    this.ice.setPosition(position.x, position.y);
                    break;
                case FIRE:
                    this.fire.setPosition(position.x, position.y);
                    break;
            }
        }
    }

    public void render(final SpriteBatch spriteBatch, final float manX, final float deltaTime) {
        if (this.type != AnimType.NO_ANIMATION) {
            switch (this.type) {
                case ICE:
                    // Restarting a finished effect makes ice and fire loop for as long as the type
                    // stays selected.
                    if (this.ice.isComplete()) {
                        this.ice.start();
                    }
                    this.ice.draw(spriteBatch, deltaTime);
                    break;
                case FIRE:
                    if (this.fire.isComplete()) {
                        this.fire.start();
                    }
                    this.fire.draw(spriteBatch, deltaTime);
                    break;
                case BOMB_BLAST:
                    // stateTime counts up from the zero set in scatterBombParticle to pick the
                    // frame, which is centred on the stored position.
                    this.stateTime += deltaTime;
                    this.keyFrame = Assets.blastAnim.getKeyFrame(this.stateTime, GenericAnimation.ANIMATION_NONLOOPING);
                    this.keyFrame.setPosition(this.tempVector.x - this.keyFrame.getWidth() / 2.0f, this.tempVector.y - this.keyFrame.getHeight() / 2.0f);
                    this.keyFrame.draw(spriteBatch);
                    break;
                case ICE_BLAST:
                    // Hides any running freeze overlay and squashes its sprite almost flat, so
                    // that the next freezeFruitAndBody grows it from nearly nothing.
                    this.canFreezeManAndFruit = false;
                    Assets.freeze[0].setScale(1.0f, 0.001f);
                    this.stateTime += deltaTime;
                    this.keyFrame = Assets.freezeAnim.getKeyFrame(this.stateTime, GenericAnimation.ANIMATION_NONLOOPING);
                    this.keyFrame.setPosition(this.tempVector.x - this.keyFrame.getWidth() / 2.0f, this.tempVector.y);
                    this.keyFrame.draw(spriteBatch);
                    break;
            }
        }
        if (this.canFreezeManAndFruit) {
            // Growth is per frame, not per second: from 0.001 the scale passes 1.0 after 200
            // frames (0.001 + 200 × 0.005 = 1.001) and then stops growing.
            Assets.freeze[0].setPosition(manX - Assets.freeze[0].getWidth() / 2.0f, 4.0f);
            if (Assets.freeze[0].getScaleY() < 1.0f) {
                Assets.freeze[0].setScale(1.0f, Assets.freeze[0].getScaleY() + 0.005f);
            }
            Assets.freeze[0].draw(spriteBatch);
        }
    }

    /**
     * Clears only the type, so unlike resetAnimationPool it leaves a freeze overlay still drawn.
     */
    public void reset() {
        this.type = AnimType.NO_ANIMATION;
    }

    public void resetAnimationPool() {
        this.type = AnimType.NO_ANIMATION;
        Assets.freeze[0].setScale(1.0f, 0.0001f);
        this.canFreezeManAndFruit = false;
    }

    public void scatterIceParticle(final Vector2 position) {
        this.canFreezeManAndFruit = false;
        this.type = AnimType.ICE_BLAST;
        this.tempVector.set(position.x, 4.0f);
        this.stateTime = 0.0f;
    }

    /**
     * The origin sets the direction of growth: the overlay grows down from the top when the arrow
     * is above the head, up from the bottom when it is below the body, and out from the middle
     * otherwise.
     */
    public void freezeFruitAndBody(final float arrowY, final Man man) {
        this.canFreezeManAndFruit = true;
        this.tempVector.set(man.getX() - 1.0f, 4.0f);
        if (arrowY > man.head.getPosition().y) {
            Assets.freeze[0].setOrigin(Assets.freeze[0].getWidth() / 2.0f, Assets.freeze[0].getHeight());
        } else if (arrowY < man.body.getPosition().y) {
            Assets.freeze[0].setOrigin(Assets.freeze[0].getWidth() / 2.0f, 0.0f);
        } else {
            Assets.freeze[0].setOrigin(Assets.freeze[0].getWidth() / 2.0f, Assets.freeze[0].getHeight() / 2.0f);
        }
    }

    public void scatterBombParticle(final Vector2 position) {
        this.type = AnimType.BOMB_BLAST;
        this.stateTime = 0.0f;
        this.tempVector.set(position);
    }

    public void setType(final AnimType type) {
        this.type = type;
    }
}
