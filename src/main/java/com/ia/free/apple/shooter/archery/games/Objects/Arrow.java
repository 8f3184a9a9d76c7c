package com.ia.free.apple.shooter.archery.games.Objects;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Inventory;
import com.ia.free.apple.shooter.archery.games.Utils.ProgressAnimation;
import com.ia.free.apple.shooter.archery.games.Utils.Trajectory;

/**
 * This class represents the arrow object shot by the player.
 * Special arrow types use an automatic trajectory or fly without gravity.
 */
public class Arrow extends Trajectory {

    private float nTime = 0;// time gap to calculate next arrow trajectory point.

    public enum ARROW_TYPE {

        /**Represents a normal arrow.*/
        normal,
        /**Represents an ice arrow.*/
        ice,
        /**Represents a fire arrow.*/
        fire,
        /**Represents a bomb arrow.*/
        bomb,
        /**Represents an automatic arrow.*/
        automatic,
        /**Represents a magical arrow which does not go under gravity*/
        zero_gravity

    }
    //determine the backward pulling limit of arrow.
    public static final float ARROW_BACK_LIMIT = 0.5f;

    private ProgressAnimation progressAnimator;

    private Vector2 position;
    private Sprite sprite_Arrow;

    private Sprite sprite_SpeedBack;
    private Sprite sprite_Speed;

    private Body arrowBody;
    private World world;

    private float x, y; // To keep track of arrow initial spawn point.

    public static final float ARROW_DENSITY = 2f;

    private int currentArrow;
    private Hero hero;

    //Maximum shoot speed; the actual speed is scaled by the dragged amount.
    private int MAX_SHOOT_SPEED;
    private int shootSpeed;
    private float dragX;
    public static final Vector2 bloodAndWeldPosition = new Vector2();

    private boolean canUpdateArrow;
    private boolean canUpdateLastArrow;
    public ARROW_TYPE lastArrowType;

    protected boolean canRenderTrajectory;
    private boolean definatelyRenderTrajectory;

    //impulse vector
    private final Vector2 impulse = new Vector2();
    private float xpos;
    private float ypos;

    //temporary placeholders
    private final Vector2 arrowPosition = new Vector2();
    private final Vector2 temp_updateVector1 = new Vector2();
    private final Vector2 temp_updateVector2 = new Vector2();
    private final Vector2 tempVect = new Vector2();
    private float angle;

    private boolean isShooted = false;

    private ARROW_TYPE type;

    /**
     * Default initializer
     *
     * @param world the screen world.
     * @param x     the starting x of arrow.
     * @param y     The starting y coordinate of arrow.
     */
    public Arrow(World world, float x, float y) {
        // The blood sprite is handed to the Trajectory base along with the world's gravity, so
        // preview points follow the same gravity as the world.
        super(world.getGravity(), GameWorld.TIME_STEP, Assets.blood);

        this.world = world;
        this.x = x;
        this.y = y;

        this.definatelyRenderTrajectory = false;

        position = new Vector2(x, y);
        dragX = ARROW_BACK_LIMIT;
        currentArrow = Settings.getInstance().getCurrentArrow();

        MAX_SHOOT_SPEED = 30;
        shootSpeed = MAX_SHOOT_SPEED / 2;

        hero = new Hero(x, currentArrow);

        // This is static, so every Arrow shares it and the last one built sets it. It is the local
        // point one sprite width along the body's x axis, which is the tip, because the sprite is
        // drawn from its left middle.
        bloodAndWeldPosition.set(Assets.arrow[currentArrow].getWidth(), 0); //bloodPosition

        initArrowSprite();
        makeArrow();

        lastArrowType = ARROW_TYPE.normal;
        type = ARROW_TYPE.normal;
    }

    /**
     * Private initializer for sprite animation
     */
    private void initArrowSprite() {
        sprite_Arrow = Assets.arrow[currentArrow];

        sprite_Speed = new Sprite(Assets.speed);
        progressAnimator = new ProgressAnimation(sprite_Speed);

        sprite_SpeedBack = Assets.speedBack;
    }

    /**
     * Private initializer to create arrow body
     */
    private void makeArrow() {
        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("assets/data/json/arrow.json"));

        arrowBody = world.createBody(Constants.bodyDefDynamic);

        FixtureDef fdef = new FixtureDef();
        fdef.density = ARROW_DENSITY;
        // Box2D never lets fixtures that share a negative group index collide, so arrows never hit
        // each other.
        fdef.filter.groupIndex = -2;
        loader.attachFixture(arrowBody, "arrow1", fdef, sprite_Arrow.getWidth());
        // With gravity scale 0 the body does not fall by itself; update moves it with setTransform
        // along a computed path.
        arrowBody.setGravityScale(0f);
        arrowBody.setUserData("ARROW");
        // The spawn y passed to the constructor is replaced here: reset derives y from the ground
        // plus half the hero head height.
        reset(x, GameWorld.ground_starting_y, Constants.VIEWPORT_STARTING_WIDTH, Constants.VIEWPORT_STARTING_HEIGHT);
    }

    public Body getBody() {
        return arrowBody;
    }

    public Vector2 getPosition() {
        // The same Vector2 is returned on every call, so a caller holding it sees it change on the
        // next call.
        position.set(arrowBody.getPosition().x, arrowBody.getPosition().y);
        return position;
    }

    /**
     * Shoots the arrow with given trajectory calculation and audio play.
     */
    public void shootArrow(Vector2 fruitPosition) {
        Assets.playSound(Assets.sound_arrowShoot);
        canRenderTrajectory = false;
        hero.shootArrow();

        switch (type) {
            case normal:
                break;
            case ice:
                Settings.getInstance().setUnLocked(Inventory.ARROW.A3.name(), "false");
                break;
            case bomb:
                Settings.getInstance().setUnLocked(Inventory.ARROW.A2.name(), "false");
                // The automatic-style arrows replace the aimed impulse with one computed toward
                // the fruit from the tip position that the last aim stored.
                impulse.set(getAutomaticTrajectoryVectocity(arrowPosition, fruitPosition, 50));
                break;
            case fire:
                Settings.getInstance().setUnLocked(Inventory.ARROW.A4.name(), "false");
                impulse.set(getAutomaticTrajectoryVectocity(arrowPosition, fruitPosition, 50));
                break;
            case automatic:
                Settings.getInstance().setUnLocked(Inventory.ARROW.A1.name(), "false");
                impulse.set(getAutomaticTrajectoryVectocity(arrowPosition, fruitPosition, 50));
                break;
            case zero_gravity:
                // tempVect becomes the start point that update advances each step for this type,
                // so it must be set before the first update.
                tempVect.set(arrowPosition);
                // Here the impulse is a fixed step of 0.5 units per update along the aim angle,
                // not a launch speed.
                impulse.set((float) Math.cos(arrowBody.getAngle()) * 0.5f, (float) Math.sin(arrowBody.getAngle()) * 0.5f);
                Settings.getInstance().setUnLocked(Inventory.ARROW.A5.name(), "false");
                break;
        }

        canUpdateArrow = true;
        isShooted = true;
        canUpdateLastArrow = true;
    }

    /**
     * Rotates the arrow sprite according to user force and push touches.
     *
     * @param touchPoint The user touched point in camera units.
     * @param dragX      the user dragged amount in X-axis
     */
    public void rotateAccordingToTouch(Vector3 touchPoint, float dragX) {

        canRenderTrajectory = true;

        this.dragX = dragX;

        tempVect.set(touchPoint.x, touchPoint.y);

        // angle() gives degrees in [0, 360). Near-horizontal aims are kept. Touches behind the
        // arrow (130 to 220) are flipped by 180, so a pull at 150 aims at -30. Steep aims are
        // clamped, and exact bounds such as 0 or 50 fall through to the last branches.
        angle = tempVect.sub(getPosition()).angle();
        if (angle > 0 && angle < 50)
            angle = angle * MathUtils.degreesToRadians;
        else if (angle > 320 && angle < 360)
            angle = angle * MathUtils.degreesToRadians;
        else if (angle > 130 && angle < 220)
            angle = (angle - 180) * MathUtils.degreesToRadians;
        else if (angle > 50 && angle < 130)
            if (touchPoint.x < x)
                angle = 5.58505360638f;
            else
                angle = 50 * MathUtils.degreesToRadians;
        else if (touchPoint.x > x)
            angle = 5.58505360638f;
        else
            angle = 50 * MathUtils.degreesToRadians;

        // Taking absolute values keeps the pulled-back arrow down and left of the spawn point at
        // any angle. Example: dragX 0.5 at 30 degrees gives xpos 0.433 and ypos 0.25.
        xpos = Math.abs((float) Math.cos(angle) * dragX);
        ypos = Math.abs((float) Math.sin(angle) * dragX);

        // The result is truncated to an int. A dragX of 0.5 gives 15 and 0.49 gives 14.
        shootSpeed = (int) (MAX_SHOOT_SPEED * dragX);

        arrowBody.setTransform(x - xpos, y - ypos, angle);

        //Update the right shoulder of hero
        hero.update(angle);
        hero.moveRightHand(xpos);

        if (type != ARROW_TYPE.automatic)
            impulse.set((float) Math.cos(arrowBody.getAngle()) * shootSpeed, (float) Math.sin(arrowBody.getAngle()) * shootSpeed);

        // This must come after setTransform so that the tip used by shooting and the preview
        // matches the new pose.
        arrowPosition.set(arrowBody.getWorldPoint(bloodAndWeldPosition));
    }

    /**
     * Renders the arrow and progress bar.
     *
     * @param batch The SpriteBatch to use.
     */
    public void render(SpriteBatch batch) {

        //First render hero since it is in background
        hero.render(batch);

        // The origin is the tail's middle, so the sprite rotates around the body position just as
        // the body does.
        sprite_Arrow.setOrigin(0, sprite_Arrow.getHeight() / 2);
        sprite_Arrow.setPosition(arrowBody.getPosition().x, arrowBody.getPosition().y - sprite_Arrow.getHeight() / 2);
        sprite_Arrow.setRotation(arrowBody.getAngle() * MathUtils.radiansToDegrees);
        sprite_Arrow.draw(batch);

        sprite_SpeedBack.draw(batch);

        progressAnimator.update(dragX);
        sprite_Speed.draw(batch);

        // Both the outside switch and the aiming flag must be set, and zero-gravity arrows never
        // show a preview.
        if (definatelyRenderTrajectory && canRenderTrajectory && type != ARROW_TYPE.zero_gravity)
            renderTrajectory(arrowPosition, impulse, batch);

    }

    /**
     * Resets the arrow to its starting point
     * and remembers the type of the last shot arrow.
     *
     * @param x                        the x-index of the starting point of arrow
     * @param groundStartingYPosition  ground line
     * @param viewportWidth            width of current viewport
     * @param viewportHeight           height of current viewport
     */
    public void reset(float x, float groundStartingYPosition, float viewportWidth, float viewportHeight) {
        isShooted = false;

        // lastArrowType changes only once after each shot, so repeated resets keep the type of the
        // arrow actually fired.
        if (canUpdateLastArrow) {
            canUpdateLastArrow = false;
            lastArrowType = type;
        }
        type = ARROW_TYPE.normal;

        shootSpeed = MAX_SHOOT_SPEED / 2;
        nTime = 0;
        canUpdateArrow = false;
        //position the progress bar to the middle of the screen
        sprite_SpeedBack.setPosition(viewportWidth / 2 - sprite_SpeedBack.getWidth() / 2, viewportHeight / 2 + viewportHeight / 4 - .5f);
        sprite_Speed.setPosition(sprite_SpeedBack.getX(), sprite_SpeedBack.getY());

        this.dragX = ARROW_BACK_LIMIT;

        hero.reset(x - ARROW_BACK_LIMIT);

        this.x = x;
        // The height is ground plus half the hero head. This is also the pivot that
        // rotateAccordingToTouch pulls back from.
        this.y = groundStartingYPosition + Assets.heroHead.getHeight() / 2;

        xpos = 0;
        ypos = 0;
        arrowBody.setTransform(x, y, 0);
        arrowBody.setAngularVelocity(0);
        arrowBody.setLinearVelocity(0, 0);
        arrowBody.setGravityScale(0);

    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Update the arrow position along its trajectory once it has been shot.
     *
     * @param deltaTime The render delta time.
     * @param hasHit when true, the arrow is not moved.
     */
    public void update(float deltaTime, boolean hasHit) {
        if (!hasHit && canUpdateArrow) {

            // The path advances one step per call, not by deltaTime.
            nTime += 1f;

            switch (type) {
                case zero_gravity:
                    temp_updateVector2.set(impulse);
                    tempVect.add(temp_updateVector2);

                    temp_updateVector1.set(tempVect);
                    angle = impulse.angle() * MathUtils.degreesToRadians;
                    arrowBody.setTransform(temp_updateVector1.sub((float) Math.cos(angle) * sprite_Arrow.getWidth() / 2, (float) Math.sin(angle) * sprite_Arrow.getWidth() / 2), angle);

                    break;
                default:
                    // Taking points n and n+1 gives the flight direction, so the arrow points
                    // along its path.
                    temp_updateVector1.set(getBox2DTrajectoryPoint(arrowPosition, impulse, nTime));
                    temp_updateVector2.set(getBox2DTrajectoryPoint(arrowPosition, impulse, nTime + 1));

                    angle = temp_updateVector2.sub(temp_updateVector1).angle() * MathUtils.degreesToRadians;
                    // The body position is the tail, so it is moved back half a sprite width and
                    // the sprite's middle sits on the path point.
                    tempVect.set(temp_updateVector1).sub((float) Math.cos(angle) * sprite_Arrow.getWidth() / 2, (float) Math.sin(angle) * sprite_Arrow.getWidth() / 2);

                    arrowBody.setTransform(tempVect, angle);

                    break;
            }
            // Box2D finds no contacts in setTransform; a new fixture makes the next step find them.
            arrowBody.destroyFixture(arrowBody.createFixture(arrowBody.getFixtureList().first().getShape(), 0));
        }
    }

    public Vector2 getImpulse() {
        return impulse;
    }

    public int getMaxSpeed() {
        return MAX_SHOOT_SPEED;
    }

    public void setType(ARROW_TYPE type) {
        this.type = type;
    }

    public ARROW_TYPE getType() {
        return type;
    }

    public float getAngle() {
        return angle;
    }

    public void setCanUpdateArrow(boolean canUpdateArrow) {
        this.canUpdateArrow = canUpdateArrow;
    }

    public boolean getIsShooted() {
        return isShooted;
    }

    /**
     * Knocks the arrow backwards with a spin.
     */
    public void donotDisplay() {
        // The impulse acts at the centre of mass, so it adds no spin; the spin comes only from the
        // angular impulse.
        arrowBody.applyLinearImpulse(-20f, 0, arrowBody.getWorldCenter().x, arrowBody.getWorldCenter().y, true);
        arrowBody.applyAngularImpulse(-2f, true);
    }

    public void setIfCanRenderTrajectory(boolean value){
        definatelyRenderTrajectory = value;
    }

}
