package com.ia.free.apple.shooter.archery.games.Objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericAnimation;

/**
 * This class represents the blood shown when an arrow hits.
 * A small blood body falls down and a blood flow is drawn once it reaches the ground,
 * together with an animated blood splash at the arrow.
 */
public class Blood {

    /**
     * These are read when the class loads, so Assets.blood must already be loaded before Blood is
     * first used.
     */
    public static final float BLOOD_HEIGHT = Assets.blood.getHeight();
    public static final float BLOOD_WIDTH = Assets.blood.getWidth();

    private Body blood;

    private World world;

    private Vector2 bloodSplashPosition;

    private float time = 0f;

    private boolean isActive;

    private Sprite bloodSplashSprite;

    /**
     * Creates a blood object to display.
     *
     * @param world The box 2D world.
     */
    public Blood(World world) {
        this.world = world;
        createParticle();
    }

    /**
     * Private initializer, which creates a small box body of random size.
     */
    private void createParticle() {
        blood = world.createBody(Constants.bodyDefDynamic);

        PolygonShape poly = new PolygonShape();
        // The half-extents are random in [0, 1/7), so a box is at most about 0.29 units wide or
        // tall.
        poly.setAsBox((float) (Math.random() / 7), (float) (Math.random() / 7));

        FixtureDef fdef = new FixtureDef();
        fdef.density = .1f;
        fdef.friction = 1f;
        fdef.restitution = 0;
        // Negative group -1 stops blood boxes from colliding with each other. The arrows use -2,
        // so blood and arrows fall back to the default filtering.
        fdef.filter.groupIndex = -1;

        fdef.shape = poly;
        blood.createFixture(fdef);
        poly.dispose();

        // The start height sits just above the flow threshold in render, 5 plus BLOOD_HEIGHT, so
        // no flow is drawn until the box falls.
        blood.setTransform(0, 5f + BLOOD_HEIGHT, 0);
        blood.setUserData("BLOOD");
    }

    /**
     * reset blood
     */
    public void reset() {
        blood.setTransform(0, 15, 0);
    }

    public void update(float delta, Vector2 arrowWorldPosition) {
        if (isActive) {
            // This keeps a reference, not a copy, so the splash follows later changes to the
            // caller's vector.
            bloodSplashPosition = arrowWorldPosition;
            time += delta;
        }
    }

    /**
     * Draws the blood flow and the blood splash
     *
     * @param batch The sprite batch to use.
     */
    public void render(SpriteBatch batch, float bloodRotation) {
        if (isActive) {
            //draw a blood flow particles
            if (blood.getPosition().y <= BLOOD_HEIGHT + 5f) {
                // The flow grows linearly with time: at 20 it is drawn at half its region size and
                // at 40 at full size.
                Assets.bloodFlow.setSize((Assets.bloodFlow.getRegionWidth() * time) / 40, (Assets.bloodFlow.getRegionHeight() * time) / 40);
                // y is pinned under the ground line, whatever the box's own y.
                Assets.bloodFlow.setPosition(blood.getPosition().x - Assets.bloodFlow.getWidth() / 3, 5f - BLOOD_HEIGHT * 1.5f);
                Assets.bloodFlow.draw(batch);
            }
            //Draw an animated blood splash
            bloodSplashSprite = Assets.bloodAnim.getKeyFrame(time, GenericAnimation.ANIMATION_LOOPING);
            // The origin and the position offset use the same point, so that point lands on the
            // arrow and rotation pivots there.
            bloodSplashSprite.setOrigin(bloodSplashSprite.getWidth() * .9f, bloodSplashSprite.getHeight() / 1.5f);
            bloodSplashSprite.setRotation(MathUtils.radiansToDegrees * bloodRotation);
            // bloodSplashPosition is set only by update while active, so update must run before
            // the first render after activation.
            bloodSplashSprite.setPosition(bloodSplashPosition.x - bloodSplashSprite.getWidth() * .9f, bloodSplashPosition.y - bloodSplashSprite.getHeight() / 1.5f);
            bloodSplashSprite.draw(batch);
        }
    }

    /**
     * Creates a dynamic box Body.
     *
     * @param world   The box 2D world
     * @param type    Not used; the body is always dynamic.
     * @param width   the x-axis width of body.
     * @param height  the y-axis height of body
     * @param density The density of body.
     * @return : The created body, attached to world.
     */
    public Body createBox(World world, BodyDef.BodyType type, float width, float height, float density) {
        Body box = world.createBody(Constants.bodyDefDynamic);
        PolygonShape poly = new PolygonShape();
        // setAsBox takes half-extents, so halving gives a box of the full given width and height.
        poly.setAsBox(width / 2, height / 2);
        box.createFixture(poly, density);
        poly.dispose();
        return box;
    }

    public boolean getIsActive() {
        return isActive;
    }

    /**
     * activate and deactivate the bloodSplashes
     *
     * @param isActive toggles activity state
     */
    public void setActive(boolean isActive, Vector2 arrowWorldPosition) {
        this.isActive = isActive;
        // Restarting time restarts both the splash animation and the flow growth. The box moves to
        // the arrow even when deactivating.
        time = 0;
        blood.setTransform(arrowWorldPosition, 0f);
    }
}
