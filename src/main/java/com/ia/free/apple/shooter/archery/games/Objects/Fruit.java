/*
 * Models a fruit target as two dynamic Box2D bodies, an upper and a lower trapezoid, pinned at a
 * shared point by a revolute joint, with one sprite per half. The constructor picks the artwork
 * from the settings, then makeFruitBody builds both bodies and calls reset, which places them,
 * zeroes their velocity and creates the joint if there is none. render copies the body positions
 * and angles onto the sprites, except while frozen. applyImpulse, blastBomb, increaseArea,
 * reduceArea and freeze change the bodies, the joint or the flags between renders, and blastBomb
 * removes the joint so the halves separate.
 */
package com.ia.free.apple.shooter.archery.games.Objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class Fruit {

    /**
     * Used by both base fixtures; the enlarged fixtures added by increaseArea use half of it.
     */
    public static final float FRUIT_DENSITY = 0.0001f;
    private boolean canMoveFruit;
    private Body fruitBottom;
    private Body fruitTop;
    /**
     * These initial values come from fruit 0 and are overwritten in the constructor with the
     * selected fruit's sizes; the height is twice the top sprite's height because each half spans
     * half of it.
     */
    private float FRUIT_WIDTH = Assets.fruitTop[0].getWidth();
    private float FRUIT_HEIGHT = Assets.fruitTop[0].getHeight() * 2;
    /**
     * Reused vector whose starting value is overwritten before every use in applyImpulse and
     * blastBomb.
     */
    private final Vector2 impulse = new Vector2(0.01f, -0.01f);
    /**
     * Set by the first applyImpulse so later hits do nothing until reset clears it.
     */
    boolean canReset = false;
    private World world;
    private float x;
    private float y;
    private boolean isFreezed;
    public Joint revoluteJoint;
    private RevoluteJointDef rjdef;
    private int currentFruit;
    private Sprite spriteFruitTop;
    private Sprite spriteFruitBottom;
    /**
     * Null means the enlarged fixture is absent, so increaseArea adds at most one per body and
     * reduceArea knows what to destroy.
     */
    Fixture increasedFixtureTop;
    Fixture increasedFixtureBottom;

    public Fruit(World world, float x, float y) {
        this.world = world;
        this.x = x;
        this.y = y;

        /*make fruit parts*/
        revoluteJoint = null; // no joint connecting the fruit parts yet

        // Every fruit writes into this same definition; reset reassigns the bodies, anchors,
        // reference angle and limits before each createJoint, so values left there by another
        // fruit are replaced.
        rjdef = Constants.rjDef; // use a single copy of revolute joint definition
        currentFruit = Settings.getInstance().getCurrentFruit();
        FRUIT_WIDTH = Assets.fruitTop[currentFruit].getWidth();
        FRUIT_HEIGHT = Assets.fruitTop[currentFruit].getHeight() * 2;
        spriteFruitTop = Assets.fruitTop[currentFruit];
        spriteFruitBottom = Assets.fruitBottom[currentFruit];
        increasedFixtureTop = null;
        increasedFixtureBottom = null;

        makeFruitBody();
    }

    /**
     * Both bodies use their local origin as the joint point, with the top polygon above y = 0 and
     * the bottom one below; for width 1 and height 2 the top is (-0.5,0), (0.5,0), (0.25,1),
     * (-0.25,1).
     */
    private void makeFruitBody() {
        fruitTop = world.createBody(Constants.bodyDefDynamic);
        fruitBottom = world.createBody(Constants.bodyDefDynamic);

        // anticlockwise !!! upper
        Vector2[] verticesTop = {new Vector2(-FRUIT_WIDTH / 2, 0),
                new Vector2(FRUIT_WIDTH / 2, 0),
                new Vector2(FRUIT_WIDTH / 4, FRUIT_HEIGHT / 2),
                new Vector2(-FRUIT_WIDTH / 4, FRUIT_HEIGHT / 2)};

        // anticlockwise !!! lower
        Vector2[] verticesBottom = {new Vector2(-FRUIT_WIDTH / 2, 0),
                new Vector2(-FRUIT_WIDTH / 4, -FRUIT_HEIGHT / 2),
                new Vector2(FRUIT_WIDTH / 4, -FRUIT_HEIGHT / 2),
                new Vector2(FRUIT_WIDTH / 2, 0)};

        PolygonShape polyTop = new PolygonShape();
        polyTop.set(verticesTop);

        // The fixture keeps its own copy of the shape, which is why both shapes can be disposed
        // further down.
        fruitTop.createFixture(polyTop, FRUIT_DENSITY);
        fruitTop.setUserData("FRUIT");

        PolygonShape polyBottom = new PolygonShape();
        polyBottom.set(verticesBottom);

        fruitBottom.createFixture(polyBottom, FRUIT_DENSITY);
        fruitBottom.setUserData("FRUIT");

        polyTop.dispose();
        polyBottom.dispose();

        // Must run after both bodies exist, since reset moves them and joins them.
        reset(x, y);
    }

    /**
     * Both bodies go to the same point at angle 0, matching the joint's (0,0) local anchors; the
     * joint is created only when none exists, so after blastBomb a reset pins the halves together
     * again.
     */
    public void reset(float x, float y) {

        this.x = x;
        this.y = y;

        fruitTop.setTransform(x, y, 0);
        fruitBottom.setTransform(x, y, 0);

        fruitTop.setLinearVelocity(0, 0);
        fruitBottom.setLinearVelocity(0, 0);

        // Centre the sprites horizontally on their bodies
        spriteFruitTop.setPosition(fruitTop.getPosition().x - spriteFruitTop.getWidth() / 2, fruitTop.getPosition().y);
        // The bottom sprite is lowered by its own height because the bottom polygon hangs below
        // the body origin.
        spriteFruitBottom.setPosition(fruitBottom.getPosition().x - spriteFruitBottom.getWidth() / 2, fruitBottom.getPosition().y - spriteFruitBottom.getHeight());

        setCanMoveFruit(false); // flag don't move, at start
        canReset = false;

        if (revoluteJoint == null) {
            rjdef.bodyA = fruitTop;
            rjdef.bodyB = fruitBottom;
            rjdef.localAnchorA.set(0, 0);
            rjdef.localAnchorB.set(0, 0);
            // Both angles were just set to 0, so this is 0 and the limits are measured from the
            // halves' shared starting angle.
            rjdef.referenceAngle = rjdef.bodyB.getAngle() - rjdef.bodyA.getAngle();
            rjdef.collideConnected = false;

            //joint limits
            rjdef.enableLimit = true;
            // A range of ±0.1 degrees, about ±0.0017 radians, keeps the halves almost rigid until
            // the joint is destroyed.
            rjdef.lowerAngle = -0.1f * MathUtils.degreesToRadians;
            rjdef.upperAngle = 0.1f * MathUtils.degreesToRadians;

            revoluteJoint = world.createJoint(rjdef);
        }
    }

    /**
     * The sprites are drawn before their positions are refreshed, so each call shows the positions
     * from the previous call.
     */
    public void render(SpriteBatch batch) {
        // Set sprites origin to the joint point so that effects (rotation, scaling) are applied properly
        spriteFruitTop.setOrigin(spriteFruitTop.getWidth() / 2, 0);
        spriteFruitBottom.setOrigin(spriteFruitBottom.getWidth() / 2, spriteFruitBottom.getHeight());

        spriteFruitTop.draw(batch);
        spriteFruitBottom.draw(batch);

        // While frozen the rotation is never updated, and the position follows the bodies only if
        // canMoveFruit is set; otherwise the sprites stay where they were last placed.
        if (isFreezed) {
            if (canMoveFruit) {
                spriteFruitTop.setPosition(fruitTop.getPosition().x - spriteFruitTop.getWidth() / 2, fruitTop.getPosition().y);
                spriteFruitBottom.setPosition(fruitBottom.getPosition().x - spriteFruitBottom.getWidth() / 2, fruitBottom.getPosition().y - spriteFruitBottom.getHeight());
            }
        } else {
            spriteFruitTop.setPosition(fruitTop.getPosition().x - spriteFruitTop.getWidth() / 2, fruitTop.getPosition().y);
            spriteFruitBottom.setPosition(fruitBottom.getPosition().x - spriteFruitBottom.getWidth() / 2, fruitBottom.getPosition().y - spriteFruitBottom.getHeight());
            spriteFruitTop.setRotation(fruitTop.getAngle() * MathUtils.radiansToDegrees);
            spriteFruitBottom.setRotation(fruitBottom.getAngle()* MathUtils.radiansToDegrees);
        }

    }

    /**
     * The force applied comes from random values, not from the parameter: the top gets x in
     * [0.010, 0.040) and the bottom x in [0.001, 0.011), each with y 0.01.
     */
    public void applyImpulse(Vector2 impulse) {
        if (!canReset) {
            canReset = true;

            this.impulse.set(Constants.rand.nextFloat() * 0.03f + 0.010f, 0.01f);
            fruitTop.applyForce(this.impulse, fruitTop.getWorldCenter(), true);
            this.impulse.set(Constants.rand.nextFloat() * 0.01f + 0.001f, 0.01f);
            fruitBottom.applyForce(this.impulse, fruitBottom.getWorldCenter(), true);
            // Applied twice, so a random value of 0.5 gives the bottom 0.006 twice, 0.012 in total
            // on x.
            fruitBottom.applyForce(this.impulse, fruitBottom.getWorldCenter(), true);

            // A hit thaws a frozen fruit and scatters ice at the top body's position.
            if (isFreezed) {
                isFreezed = false;
                AnimationPool.getInstance().scatterIceParticle(fruitTop.getPosition());
            }

            Assets.playSound(Assets.sound_appleHit);
        }

    }

    public Body getFruitBottmBody() {
        return fruitBottom;
    }

    public Body getFruitTopBody() {
        return fruitTop;
    }

    public float getWidth() {
        return FRUIT_WIDTH;
    }

    public float getHeight() {
        // For a stored height of 60 this returns 40.
        return FRUIT_HEIGHT / 1.5f;
    }

    /**
     * Adds one wider fixture per body on the first call: the half-width at the joint line grows
     * from W/2 to W/1.5, and at the far edge from W/4 to W/2.
     */
    public void increaseArea() {
        if (increasedFixtureTop == null) {
            Vector2[] verticesTop = {new Vector2(-FRUIT_WIDTH / 1.5f, 0),
                    new Vector2(FRUIT_WIDTH / 1.5f, 0),
                    new Vector2(FRUIT_WIDTH / 2, FRUIT_HEIGHT / 2),
                    new Vector2(-FRUIT_WIDTH / 2, FRUIT_HEIGHT / 2)};
            PolygonShape polyTop = new PolygonShape();
            polyTop.set(verticesTop);

            FixtureDef fDef = new FixtureDef();
            // Box2D recomputes mass from all fixtures, so the extra fixture also adds mass, at
            // half the base density.
            fDef.density = FRUIT_DENSITY/2;
            fDef.shape = polyTop;
            increasedFixtureTop = fruitTop.createFixture(fDef);
        }

        if (increasedFixtureBottom == null) {
            Vector2[] verticesBottom = {new Vector2(-FRUIT_WIDTH / 1.5f, 0),
                    new Vector2(-FRUIT_WIDTH / 2, -FRUIT_HEIGHT / 2),
                    new Vector2(FRUIT_WIDTH / 2, -FRUIT_HEIGHT / 2),
                    new Vector2(FRUIT_WIDTH / 1.5f, 0)};
            PolygonShape polyBottom = new PolygonShape();
            polyBottom.set(verticesBottom);

            FixtureDef fDef = new FixtureDef();
            fDef.density = FRUIT_DENSITY/2;
            fDef.shape = polyBottom;
            increasedFixtureBottom= fruitBottom.createFixture(fDef);
        }

        // Only the top scale is checked; from 1.0 it takes about 20 calls of 0.005 each to reach
        // 1.1.
        if (spriteFruitTop.getScaleX() < 1.1f) {
            spriteFruitTop.setScale(spriteFruitTop.getScaleX() + 0.005f);
            spriteFruitBottom.setScale(spriteFruitBottom.getScaleX()+0.005f);
        }
    }

    /**
     * Removes the enlarged fixtures if present and shrinks both sprites by 0.01 per call until the
     * top scale is 1 or less.
     */
    public void reduceArea() {

        if (increasedFixtureTop != null) {
            fruitTop.destroyFixture(increasedFixtureTop);
            increasedFixtureTop = null;
        }

        if (increasedFixtureBottom != null) {
            fruitBottom.destroyFixture(increasedFixtureBottom);
            increasedFixtureBottom = null;
        }

        if (spriteFruitTop.getScaleX() > 1f) {
            spriteFruitTop.setScale(spriteFruitTop.getScaleX() - 0.01f);
            spriteFruitBottom.setScale(spriteFruitBottom.getScaleX()-0.01f);
        }
    }

    /**
     * With the bottom body at y = 10 and FRUIT_HEIGHT = 4, arrowY 11 takes the first branch, 13
     * the second and 9 neither, so the flag changes only when arrowY is above the joint point.
     */
    public void freeze(boolean freezed, float arrowY) {

        if (arrowY > fruitBottom.getPosition().y && arrowY < fruitBottom.getPosition().y + FRUIT_HEIGHT / 2) {
            // The flag takes the passed value, so a call with false can also unfreeze.
            isFreezed = freezed;
            Assets.freezeFruit.setOrigin(Assets.freezeFruit.getWidth() / 2, 0);
        } else if (arrowY > fruitBottom.getPosition().y) {
            isFreezed = freezed;
            Assets.freezeFruit.setOrigin(Assets.freezeFruit.getWidth() / 2, Assets.freezeFruit.getHeight());
        }

    }

    /**
     * Unlike applyImpulse this has no canReset guard; the joint is destroyed first so the opposite
     * forces, left for the top and right for the bottom, push the halves apart.
     */
    public void blastBomb() {
        destroyJoint();

        impulse.set(-0.01f, 0.01f);
        fruitTop.applyForce(this.impulse, fruitTop.getWorldCenter(), true);
        impulse.set(0.01f, 0.01f);
        fruitBottom.applyForce(this.impulse, fruitBottom.getWorldCenter(), true);
        fruitBottom.applyForce(this.impulse, fruitBottom.getWorldCenter(), true);

        AnimationPool.getInstance().scatterBombParticle(fruitTop.getPosition());
        if (isFreezed) {
            isFreezed = false;
            AnimationPool.getInstance().scatterIceParticle(fruitTop.getPosition());
        }
    }

    /**
     * Nulling the field lets reset recreate the joint and keeps a second call from destroying it
     * twice.
     */
    private void destroyJoint() {
        if (revoluteJoint != null) {
            world.destroyJoint(revoluteJoint);
            revoluteJoint = null;
        }
    }


    public void setCanMoveFruit(boolean canMoveFruit) {
        this.canMoveFruit = canMoveFruit;
    }

    public void setIsFreezed(boolean isFreezed) {
        this.isFreezed = isFreezed;
    }
}
