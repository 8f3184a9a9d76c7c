/*
 * Runs one round of an archery scene on a Box2D world. The constructor builds the world and its
 * contact listener, creates the ground, arrow, man, fruit and blood, and joins the fruit to the
 * man's head with a revolute joint. isTouch aims the arrow while a touch is held; on release it
 * shoots once and drops the head joint. update steps the physics at a fixed step, applies ice,
 * bomb and fire arrow effects, welds the arrow to what the listener reports, and runs a timer that
 * calls resetGame after the shot. Subclasses supply mode-specific updating, resetting, drawing and
 * hit checks.
 */
package com.ia.free.apple.shooter.archery.games.Logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.ia.free.apple.shooter.archery.games.CallBacks.CollissionDetection;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Objects.Blood;
import com.ia.free.apple.shooter.archery.games.Objects.Fruit;
import com.ia.free.apple.shooter.archery.games.Objects.Ground;
import com.ia.free.apple.shooter.archery.games.Objects.Man;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public abstract class GameWorld{
    /**
     * Viewport size in world units; setViewPort changes it and raises canUpdateCamera so the
     * renderer rebuilds its small camera.
     */
    protected float viewport_width = Constants.VIEWPORT_STARTING_WIDTH, viewport_height =Constants.VIEWPORT_STARTING_HEIGHT;
    /**
     * True while a shot can be aimed; cleared on release and set again only by restartGame or
     * setCanPlayGame.
     */
    private boolean canPlay;
    public static final Vector2 gravity = new Vector2(0f, -9.8f);
    /**
     * Seconds since the shot was released; counted only while canPlay is false and set back to
     * zero by resetGame.
     */
    private float timer = 0;
    private boolean isPaused;

    /**
     * Shorter wait of 1 second, used instead of RESET_TIME (3) when the arrow ends on the ground.
     */
    protected final float shiftTime = 1;
    public static final float ground_starting_y = 5;

    /**
     * Null while no fruit-to-head joint exists; createFruitAndHeadJoint builds one only when it is
     * null, and isTouch destroys it on release.
     */
    protected Joint revoluteJoint;
    protected Joint weldJoint;

    protected Ground ground;
    protected Arrow arrow;
    protected Man man;
    protected Fruit fruit;
    protected Blood blood;
    /**
     * Collision Manager
     */
    protected CollissionDetection collision;
    protected World world;

    private boolean canUpdateCamera;

    /**
     * Fixed step of 0.04 seconds, used for every world.step whatever the frame's deltaTime.
     */
    public static final float TIME_STEP = 1f/25f;

    protected boolean canShowAnimation;

    /**
     * These point at the shared definitions in Constants, so their field values carry over between
     * calls.
     */
    private RevoluteJointDef rj;
    private WeldJointDef wj;

    private boolean isGameFinished = false;

    public GameWorld(){
        // The world and contact listener must exist before createWorldObjects, which builds every
        // body in this world.
        world = new World(gravity, true);

        collision = new CollissionDetection();
        world.setContactListener(collision);

        revoluteJoint = null;
        canPlay = true;
        weldJoint = null;
        rj = Constants.rjDef;
        wj = Constants.wjDef;

        createWorldObjects();
    }


    private void createWorldObjects(){
        ground = new Ground(world, viewport_width, ground_starting_y);

        arrow = new Arrow(world, viewport_width/4f, viewport_height/2f);

        // With the starting width of 50, the man stands at x = 25 + 12.5 = 37.5, three quarters
        // across the view.
        man = new Man(world, (viewport_width/2f) + (viewport_width/4f), ground_starting_y + Man.ARM_LENGTH*2 + Man.TORSO_HEIGHT/2f);

        fruit = new Fruit(world, man.getX(), man.getFruitPlacementPositionY() + Assets.fruitTop[Settings.getInstance().getCurrentFruit()].getHeight()*2f/2f);

        blood = new Blood(world);

        createFruitAndHeadJoint();
    }

    private void createFruitAndHeadJoint(){
        if (revoluteJoint == null) {
            rj.bodyA = man.getHead();
            rj.bodyB = fruit.getFruitBottmBody();
            rj.localAnchorA.set(0, fruit.getHeight()/2f);
            rj.localAnchorB.set(0, -Man.HEAD_HEIGHT/2f);
            // Limits of plus and minus DEG_TO_RAD radians keep the fruit within one degree of rest
            // on the head.
            rj.enableLimit = true;
            rj.lowerAngle = -Constants.DEG_TO_RAD;
            rj.upperAngle = Constants.DEG_TO_RAD;
            revoluteJoint = world.createJoint(rj);
        }
    }

    public void isTouch(boolean isTouchUp, boolean isTouchDown, Vector3 touchDownVector, float dragX){
        // Clearing canPlay first means a release counts only once per round; the head joint is
        // destroyed so the fruit is free to move when hit.
        if(canPlay && isTouchUp){
            canPlay = false;
            if(!isGameFinished) {
                arrow.shootArrow(fruit.getFruitBottmBody().getPosition());
            }

            if(revoluteJoint!=null){
                world.destroyJoint(revoluteJoint);
                revoluteJoint = null;
            }
        }
        else if(canPlay && isTouchDown && !isGameFinished){
            arrow.rotateAccordingToTouch(touchDownVector, dragX);
        }
    }

    public void update(float deltaTime){
        // Uses 6 velocity and 4 position iterations per step.
        world.step(TIME_STEP, 6, 4);

        // Ice effect fires once per round, guarded by canShowAnimation, when the arrow's weld
        // point comes within 3 units of the fruit's x; it stops the arrow and freezes man and
        // fruit.
        if(!canShowAnimation && arrow.getType() == Arrow.ARROW_TYPE.ice && arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).x > fruit.getFruitBottmBody().getPosition().x - 3f){
            arrow.setCanUpdateArrow(false);

            canShowAnimation = true;
            man.setIsFreezed(true);

            fruit.setIsFreezed(true);

            AnimationPool.getInstance().freezeFruitAndBody(arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).y, man);

            AnimationPool.getInstance().update(AnimationPool.AnimType.ICE, deltaTime, arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition));
        }

        else if(arrow.getType() == Arrow.ARROW_TYPE.bomb && arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).x > fruit.getFruitBottmBody().getPosition().x && !canShowAnimation){
            arrow.setCanUpdateArrow(false);
            canShowAnimation = true;

            if(fruit.revoluteJoint!=null){
                world.destroyJoint(fruit.revoluteJoint);
                fruit.revoluteJoint = null;
            }
            arrow.donotDisplay();

            fruit.blastBomb();
            man.scatterAllParts();
        }

        else if(arrow.getType() == Arrow.ARROW_TYPE.fire){
            AnimationPool.getInstance().update(AnimationPool.AnimType.FIRE, deltaTime, arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition));
        }

        if(!canShowAnimation && man.getIsManFreezed()){
            // Shatters a frozen man when the weld point lies between man x - 2 and man x and below
            // the fruit's top; with the man at 37.5, x must be between 35.5 and 37.5.
            if(arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).x > man.getX()-2 && arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).y < man.getFruitPlacementPositionY() + fruit.getHeight() && arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).x < man.getX()) {
                canShowAnimation = true;
                fruit.blastBomb();
                arrow.setCanUpdateArrow(false);
                man.setIsFreezed(false);
                arrow.donotDisplay();

                AnimationPool.getInstance().scatterIceParticle(man.getHead().getPosition());
            }
        }
        // Welding runs once per hit: blood is skipped when the arrow hit the ground, and the null
        // check stops a second weld.
        if(collision.canWeldBodies() && !blood.getIsActive()){
            if(!collision.isArrowOnGround()) {
                blood.setActive(true, arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition));
            }
            if(weldJoint==null) {
                weldBodies(collision.bodyA, collision.bodyB);
            }
        }
        if(blood.getIsActive()){
            blood.update(deltaTime, arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition));
        }
        if(!canPlay && !isGameFinished) {
            updateTimer(deltaTime);
        }
        // While the listener reports a cut, the fruit's own joint is removed once and the arrow's
        // impulse is applied to the fruit on each step.
        if(collision.canCutFruit()){
            if(fruit.revoluteJoint!=null){
                world.destroyJoint(fruit.revoluteJoint);
                fruit.revoluteJoint = null;
            }
            fruit.applyImpulse(arrow.getImpulse());
        }

        if(!isGameFinished) {
            // Threshold is three quarters of max speed; with a max of 40 it is 30, below which
            // canWeldBodies is passed to arrow.update, otherwise isArrowOnGround.
            if (arrow.getImpulse().x < arrow.getMaxSpeed()/2+arrow.getMaxSpeed()/4)
                arrow.update(deltaTime, collision.canWeldBodies());
            else
                arrow.update(deltaTime, collision.isArrowOnGround());
        }
        updateAccordingToMode(deltaTime);
    }

    public abstract void updateAccordingToMode(float deltaTime);

    private void updateTimer(float deltaTime){
        timer += deltaTime;

        // Branch order matters: a blood hit or a cut waits RESET_TIME even if the ground was also
        // touched, and only a plain ground landing resets after shiftTime; every check is strictly
        // greater than.
        if(blood.getIsActive()){
            if(timer > Constants.RESET_TIME){
                resetGame();
            }
        }
        else if(collision.canCutFruit()){
            if(timer > Constants.RESET_TIME) {
                resetGame();
            }
        }
        else if(collision.isArrowOnGround()){
            if(timer > shiftTime) resetGame();
        }
        else {if(timer > Constants.RESET_TIME) resetGame();}
    }

    public void resetGame(){
        timer = 0;

        // The weld joint is removed even after the game has finished; everything else resets only
        // while it is still running.
        if (weldJoint != null) {
            world.destroyJoint(weldJoint);
            weldJoint = null;
        }
        if(!isGameFinished) {
            canShowAnimation = false;
            AnimationPool.getInstance().reset();

            // resetViewPortAndWorldObjects must read canCutFruit before collision.reset clears the
            // listener's state.
            resetViewPortAndWorldObjects(collision.canCutFruit());
            collision.reset();
            blood.setActive(false,arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition));

            createFruitAndHeadJoint();

        }
    }

    public abstract void resetViewPortAndWorldObjects(boolean cutFruit);

    public void restartGame(){
        // The viewport goes back to 50 x 30 first so every object below is placed from the
        // starting size; resetGame runs while isGameFinished may still be true, so in that case it
        // only clears the timer and weld.
        setViewPort(Constants.VIEWPORT_STARTING_WIDTH, Constants.VIEWPORT_STARTING_HEIGHT);
        resetGame();
        man.setIsFreezed(false);
        fruit.setIsFreezed(false);
        AnimationPool.getInstance().resetAnimationPool();

        isGameFinished = false;
        canPlay = true;

        ground.reset(viewport_width, ground_starting_y);

        // With the starting width the arrow restarts at x = 12.5.
        arrow.reset(viewport_width/4f, ground_starting_y, viewport_width, viewport_height);

        man.reset((viewport_width/2f) + (viewport_width/4f), ground_starting_y + Man.ARM_LENGTH*2 + Man.TORSO_HEIGHT/2f);

        fruit.reset(man.getX(), man.getFruitPlacementPositionY() + fruit.getHeight()/2f);
    }

    public void setCanPlayGame(boolean canPlay){
        this.canPlay = canPlay;
    }

    public boolean getCanPlayGame(){
        return canPlay;
    }

    public void weldBodies(Body bodyA, Body bodyB){
        // Expects string user data on bodyA; when it names a man part, it enables fruit movement,
        // picks a head or body expression, breaks that part's joint above three quarters of max
        // speed, pushes the part with the arrow's impulse at the weld point and vibrates for 100
        // ms if enabled.
        if(bodyA.getUserData().toString().contains("MAN")){
                fruit.setCanMoveFruit(true);
                man.deactivateStand(true);

                if(bodyA.getUserData().equals("MAN,HEAD")){
                    man.showExpression(true, true);
                }
                else man.showExpression(true, false);

                if(arrow.getImpulse().x > arrow.getMaxSpeed()/2+arrow.getMaxSpeed()/4){
                    man.destroyJoint(bodyA.getUserData());
                }

                bodyA.applyLinearImpulse(arrow.getImpulse(), bodyB.getWorldPoint(Arrow.bloodAndWeldPosition), true);

                if(Settings.getInstance().getIsVibrationOn())
                    Gdx.input.vibrate(100);
        }

        wj.bodyA = bodyA;
        wj.bodyB = bodyB;
        // Anchor A is the arrow's weld point expressed in bodyA's local frame, so the weld holds
        // the bodies where they touched.
        wj.localAnchorA.set(bodyA.getLocalPoint(bodyB.getWorldPoint(Arrow.bloodAndWeldPosition)));
        wj.localAnchorB.set(Arrow.bloodAndWeldPosition);

        // Keeping the current angle difference stops the weld from snapping the arrow to a new
        // angle.
        wj.referenceAngle = bodyB.getAngle() - bodyA.getAngle();
        // Stops the welded bodies from colliding with each other.
        wj.collideConnected = false;

        weldJoint = world.createJoint(wj);
    }

    public void canUpdateCamera(boolean canUpdateCamera){
        this.canUpdateCamera = canUpdateCamera;
    }

    public boolean canUpdateCamera(){
        return canUpdateCamera;
    }

    public void setViewPort(float viewportWidth, float viewportHeight){
        canUpdateCamera = true;
        this.viewport_width = viewportWidth;
        this.viewport_height = viewportHeight;
    }

    public float calculateDeltaPosition(float currentPosition, float updatePosition, float maxVelocity){
        // Adds maxVelocity only while below the target and can overshoot it; for example 9 toward
        // 10 at 2 gives 11, and 11 stays 11.
        return currentPosition < updatePosition ? currentPosition+maxVelocity : currentPosition;
    }

    public abstract void showShapeRenderer();

    public abstract void showPauseAnimation();

    public abstract void renderStats(SpriteBatch batch);

    public void setGameFinished(boolean isGameFinished){
        this.isGameFinished = isGameFinished;
    }

    public boolean getGameFinished(){
        return isGameFinished;
    }

    public abstract void checkHit(Vector3 touchPoint);

    public void setIsPaused(boolean isPaused){
        this.isPaused = isPaused;
    }

    public boolean getIsPaused(){
        return isPaused;
    }
}
