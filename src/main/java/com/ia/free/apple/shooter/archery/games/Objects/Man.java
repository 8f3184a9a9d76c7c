/*
 * Builds and runs a ragdoll figure in a Box2D world. It has ten dynamic bodies (head, torso, and
 * two segments for each arm and leg) linked by nine revolute joints, held between two static
 * stands, and drawn with one sprite per part that follows its body. The constructor creates the
 * stands, picks the sprites for the selected character, then builds the bodies, places them with
 * reset and joins them. A hit goes through destroyJoint, which breaks one joint and nulls its
 * field; render reads which joint fields are null to decide where blood animations appear, and
 * scatterAllParts breaks every remaining joint and pushes the parts apart. reset moves everything
 * back and rebuilds only the joints that are null, while a freeze flag stops the sprites from
 * following the bodies until a hit clears it.
 */
package com.ia.free.apple.shooter.archery.games.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericAnimation;

public class Man {

	/**
	 * Scratch vectors that render, showExpression and scatterAllParts overwrite before each use,
	 * so their values carry nothing from one call to the next.
	 */
	private final Vector2 tempVector1;
	private final Vector2 tempVector2;

	/**
	 * A null joint field means that joint has been destroyed. makeJoints recreates only the null
	 * ones, and render checks which are null to place blood.
	 */
	public Joint headJoint;
	public Body head;
	public Joint leftBicepsJoint, leftArmJoint, rightBicepsJoint,
			rightArmJoint, leftThighJoint, leftLegJoint, rightThighJoint,
			rightLegJoint;
	/**
	 * Each part's user data, set in makeMan as "MAN,<PART>", is the key that destroyJoint matches
	 * on.
	 */
	public Body body,rightLeg,rightThigh,leftLeg,leftThigh,rightArm,rightBiceps,leftArm,leftBiceps;
	/**
	 * The stands use filter group -2. Fixtures sharing a negative group never collide with each
	 * other, but the stands still meet the body parts (group -1) through the default category and
	 * mask bits.
	 */
	private Body standLeft, standRight;

	private float x, y;

	private World world;
	private RevoluteJointDef rj;

	/**
	 * Shared clock for the blood animation frames. Every branch of render that draws blood adds
	 * the frame delta, so when two branches are active it advances twice per frame.
	 */
	private float stateTime = 0;
	private Sprite spriteHead, spriteBody, spriteRightBiceps, spriteRightArm,
			spriteRightThigh, spriteRightLeg, spriteExpression,
			spriteLeftBiceps, spriteLeftArm, spriteLeftThigh, spriteLeftLeg,
			spriteIsHitExpression, bloodAnim1, bloodAnim2;

	/**
	 * Index from Settings that selects this figure's sprite set and its hit sound.
	 */
	private int currentCharacter;
	/**
	 * isHitExpression makes render draw an expression sprite instead of the plain head;
	 * canShowHeadExpression then chooses which of the two expression sprites is drawn.
	 */
	private boolean canShowHeadExpression,isHitExpression;
	/**
	 * While true, render skips updateAllSprites, so the sprites keep their last pose even if the
	 * bodies move.
	 */
	private boolean isFreezed;

	public static final float TORSO_WIDTH = 1.0f;
	public static final float ARM_WIDTH = 0.5f;
	public static final float LEG_WIDTH = 0.5f;

	public static final float TORSO_DENSITY = 1.0f;
	public static final float ARM_DENSITY = 0.1f;
	public static final float LEG_DENSITY = 5.0f;

	/**
	 * These sizes are read from character 1's art when the class first loads, so Assets must
	 * already be loaded by then, and every character uses the same physics sizes.
	 */
	public static float HEAD_WIDTH = Assets.head[1].getWidth() / 1.1f;
	public static float HEAD_HEIGHT = Assets.head[1].getHeight();
	public static float TORSO_HEIGHT = Assets.body[1].getHeight();
	public static float ARM_LENGTH = Assets.leftBiceps[1].getHeight();

	/**
	 * Offset applied to the limb anchors; at 0 each anchor sits exactly on a segment's end.
	 */
	public static final float MARGIN = 0.00f;

	/**
	 * The call order matters: makeMan needs the stands because reset moves them, and it needs the
	 * sprites because it calls updateAllSprites.
	 */
	public Man(World world, float x, float y) {
		this.world = world;
		this.x = x;
		this.y = y;
		headJoint = null;
		leftBicepsJoint = null;
		leftArmJoint = null;
		rightBicepsJoint = null;
		rightArmJoint = null;
		leftThighJoint = null;
		leftLegJoint = null;
		rightThighJoint = null;
		rightLegJoint = null;
		tempVector1 = new Vector2();
		tempVector2 = new Vector2();
		currentCharacter = Settings.getInstance().getCurrentCharacter();

		addManStand();
		initSprites();
		makeMan();
	}

	/**
	 * Creates two static posts, each 0.1 wide and three arm lengths tall, centred one unit to
	 * either side of x at a height of two arm lengths (3L / 1.5); reset later moves them again.
	 */
	private void addManStand() {
		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		standRight = world.createBody(def);
		standLeft = world.createBody(def);

		// And their shape
		float width = 0.1f;
		float height = ARM_LENGTH * 3;
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(width / 2, height / 2);
		FixtureDef fdef = new FixtureDef();
		fdef.density = 0.2f;
		fdef.friction = 1f;
		fdef.filter.groupIndex = -2;
		fdef.restitution = 0f;
		fdef.shape = poly;

		standRight.createFixture(fdef);
		standLeft.createFixture(fdef);
		// The fixtures keep their own copy of the shape, so the shape can be freed once both are
		// made.
		poly.dispose();

		// Place the stands on both sides of the man
		standRight.setTransform(x + 1, ((ARM_LENGTH * 3) / 1.5f), 0f);
		standLeft.setTransform(x - 1, ((ARM_LENGTH * 3) / 1.5f), 0f);
		standRight.setUserData("STAND");
		standLeft.setUserData("STAND");
	}

	/**
	 * Makes the bodies of Stand Sensor. 
	 * @param canDeactivate if true, deactivates stands so that it won't collide with any body.
	 *
	 */
	public void deactivateStand(boolean canDeactivate) {
		// Each stand has exactly one fixture, made just above, so an index taken from standRight
		// also addresses standLeft.
		for (int i = 0; i < standRight.getFixtureList().size; i++) {
			standRight.getFixtureList().get(i).setSensor(canDeactivate);
			standLeft.getFixtureList().get(i).setSensor(canDeactivate);
		}
		// A contact keeps the sensor's empty manifold until Box2D updates it, and a solid touching
		// contact without points fails its solver's assertion: renew the stands' contacts.
		standRight.setActive(false);
		standRight.setActive(true);
		standLeft.setActive(false);
		standLeft.setActive(true);
	}

	private void makeMan() {
		float width = TORSO_WIDTH;
		float height = TORSO_HEIGHT;

		// torso
		Vector2[] torsoVertices = { new Vector2(-width / 2, -height / 4),
				new Vector2(-width / 2, -height / 2),
				new Vector2(width / 2, -height / 2),
				new Vector2(width / 2, -height / 4),
				new Vector2(width / 4, height / 2),
				new Vector2(-width / 4, height / 2), };

		body = createBodyWithVertices(torsoVertices, width, height, 0.1f);

		// head
		width = HEAD_WIDTH / 1.25f;
		height = HEAD_HEIGHT / 1.25f;

		Vector2[] headVertices = { new Vector2(-width / 2, 0),
				new Vector2(-width / 4, -height / 2),
				new Vector2(width / 4, -height / 2),
				new Vector2(width / 2, 0), new Vector2(width / 4, height / 2),
				new Vector2(-width / 4, height / 2), };

		head = createBodyWithVertices(headVertices, width, height, 1.0f);

		// arms and legs
		leftBiceps = createBox(world, BodyType.DynamicBody, ARM_WIDTH,
				ARM_LENGTH, ARM_DENSITY);
		leftArm = createBox(world, BodyType.DynamicBody, ARM_WIDTH, ARM_LENGTH,
				ARM_DENSITY);

		rightBiceps = createBox(world, BodyType.DynamicBody, ARM_WIDTH,
				ARM_LENGTH, ARM_DENSITY);
		rightArm = createBox(world, BodyType.DynamicBody, ARM_WIDTH,
				ARM_LENGTH, ARM_DENSITY);

		leftThigh = createBox(world, BodyType.DynamicBody, LEG_WIDTH,
				ARM_LENGTH, LEG_DENSITY);
		leftLeg = createBox(world, BodyType.DynamicBody, LEG_WIDTH, ARM_LENGTH,
				LEG_DENSITY);

		rightThigh = createBox(world, BodyType.DynamicBody, LEG_WIDTH,
				ARM_LENGTH, LEG_DENSITY);
		rightLeg = createBox(world, BodyType.DynamicBody, LEG_WIDTH,
				ARM_LENGTH, LEG_DENSITY);
		

		// reset creates all nine joints, so the makeJoints call that follows finds every field set
		// and creates nothing new.
		reset(x, y);
		makeJoints();
		updateAllSprites();

		// setting user data to the bodies
		head.setUserData("MAN,HEAD");
		body.setUserData("MAN,TORSO");

		leftBiceps.setUserData("MAN,LEFTBICEPS");
		leftArm.setUserData("MAN,LEFTARM");
		rightBiceps.setUserData("MAN,RIGHTBICEPS");
		rightArm.setUserData("MAN,RIGHTARM");

		leftThigh.setUserData("MAN,LEFTTHIGH");
		leftLeg.setUserData("MAN,LEFTLEG");
		rightThigh.setUserData("MAN,RIGHTTHIGH");
		rightLeg.setUserData("MAN,RIGHTLEG");

	}

	/**
	 * Places every part in its standing pose around (x, y), rejoins the broken joints, stops all
	 * motion, and then makes the stands solid again. Example with torso height T = 2, arm length L
	 * = 1 and y = 5: the left biceps is centred at 5 + 0.5 − 0.5 = 5, so its top is at 5.5, the
	 * torso's shoulder anchor (T/4); the left arm is centred at 4, so its top is at 4.5, the
	 * biceps' bottom end.
	 */
	public void reset(float x, float y) {
		this.x = x;
		this.y = y;
		body.setTransform(x, y, 0);
		
		// The head's centre sits HEAD_HEIGHT / 2.5 above the top of the torso, which matches the
		// head joint's anchor offset of −HEAD_HEIGHT / 2.5.
		head.setTransform(x, y + TORSO_HEIGHT / 2
				+ HEAD_HEIGHT / 2.5f, 0);
		
		leftBiceps.setTransform(x, y + TORSO_HEIGHT / 4 - ARM_LENGTH / 2,
				-0.0f);
		leftArm.setTransform(x, y + TORSO_HEIGHT / 4 - ARM_LENGTH
				- ARM_LENGTH / 2, -0.0f);
		
		// The right arm sits at x + 0.5 because the right shoulder anchor on the torso is at local
		// x 0.5 (TORSO_WIDTH / 2).
		rightBiceps.setTransform(x + TORSO_WIDTH / 2, y + TORSO_HEIGHT / 4
				- ARM_LENGTH / 2, 0f);
		rightArm.setTransform(x + TORSO_WIDTH / 2, y + TORSO_HEIGHT / 4
				- ARM_LENGTH - ARM_LENGTH / 2, 0f);

		leftThigh.setTransform(x - LEG_WIDTH, y - TORSO_HEIGHT / 2
				- ARM_LENGTH / 2, 0f);
		leftLeg.setTransform(x - LEG_WIDTH, y - TORSO_HEIGHT / 2 - ARM_LENGTH
				/ 2 - ARM_LENGTH, 0f);
		
		rightThigh.setTransform(x + TORSO_WIDTH / 2 - LEG_WIDTH, y
				- TORSO_HEIGHT / 2 - ARM_LENGTH / 2, 0f);
		rightLeg.setTransform(x + TORSO_WIDTH / 2 - LEG_WIDTH, y
				- TORSO_HEIGHT / 2 - ARM_LENGTH / 2 - ARM_LENGTH, 0f);

		// The transforms must come before makeJoints: each new joint takes its reference angle and
		// anchors from the pose the bodies are in at that moment, and here every angle is 0.
		makeJoints();

		// Clears the motion left over from the last round so the rebuilt figure starts at rest.
		head.setLinearVelocity(0, 0);
		body.setLinearVelocity(0, 0);
		leftBiceps.setLinearVelocity(0, 0);
		leftArm.setLinearVelocity(0, 0);
		rightBiceps.setLinearVelocity(0, 0);
		rightArm.setLinearVelocity(0, 0);
		leftThigh.setLinearVelocity(0, 0);
		leftLeg.setLinearVelocity(0, 0);
		rightThigh.setLinearVelocity(0, 0);
		rightLeg.setLinearVelocity(0, 0);
		
		head.setAngularVelocity(0);
		body.setAngularVelocity(0);
		leftBiceps.setAngularVelocity(0);
		leftArm.setAngularVelocity(0);
		rightBiceps.setAngularVelocity(0);
		rightArm.setAngularVelocity(0);
		leftThigh.setAngularVelocity(0);
		leftLeg.setAngularVelocity(0);
		rightThigh.setAngularVelocity(0);
		rightLeg.setAngularVelocity(0);
		
		// Moves the stands to fixed offsets around x, at a height of 5 plus 1.5 arm lengths.
		standRight.setTransform(0.5714286f + x, 5 + (ARM_LENGTH * 1.5f),
				0f);
		standLeft.setTransform(x - 0.8f, 5 + (ARM_LENGTH * 1.5f),
				0f);
		
		

		// Makes the stands solid again and shows the plain head.
		deactivateStand(false);
		showExpression(false, false);

		updateAllSprites();
	}
	
	
	
	public float getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}

	/**
	 * Both expression sprites follow the head body, so whichever one render picks lines up with
	 * the head.
	 */
	private void updateAllSprites() {
		updateSprite(spriteHead, head);
		updateSprite(spriteBody, body);
		updateSprite(spriteLeftBiceps, leftBiceps);
		updateSprite(spriteLeftArm, leftArm);
		updateSprite(spriteLeftThigh, leftThigh);
		updateSprite(spriteLeftLeg, leftLeg);
		updateSprite(spriteRightBiceps, rightBiceps);
		updateSprite(spriteRightArm, rightArm);
		updateSprite(spriteRightThigh, rightThigh);
		updateSprite(spriteRightLeg, rightLeg);
		updateSprite(spriteExpression, head);
		updateSprite(spriteIsHitExpression, head);
	}

	private void initSprites() {

		bloodAnim1 = new Sprite();
		bloodAnim2 = new Sprite();

		// These are the Sprite objects held in the Assets arrays themselves, not copies. Setting
		// their position or rotation here changes the same objects that anything else using those
		// entries will see.
		spriteHead = Assets.head[currentCharacter];
		spriteBody = Assets.body[currentCharacter];

		// left
		spriteLeftBiceps = Assets.leftBiceps[currentCharacter];
		spriteLeftArm = Assets.leftArm[currentCharacter];
		spriteLeftThigh = Assets.leftThigh[currentCharacter];
		spriteLeftLeg = Assets.leftLeg[currentCharacter];

		// right
		spriteRightBiceps = Assets.rightBiceps[currentCharacter];
		spriteRightArm = Assets.rightArm[currentCharacter];
		spriteRightThigh = Assets.rightThigh[currentCharacter];
		spriteRightLeg = Assets.rightLeg[currentCharacter];

		spriteExpression = Assets.expression[currentCharacter];
		spriteIsHitExpression = Assets.hitExpression[currentCharacter];
	}

	/**
	 * Centres the sprite on the body's position and turns it to the body's angle, converted from
	 * radians to degrees; the origin is set first so the rotation turns about the sprite's centre.
	 */
	public void updateSprite(Sprite sprite, Body body) {
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
		sprite.setPosition(body.getPosition().x - sprite.getWidth() / 2,
				body.getPosition().y - sprite.getHeight() / 2);
		sprite.setRotation(body.getAngle() * MathUtils.radDeg);
	}

	/**
	 * Each block runs only when its joint field is null, so repeated calls just fill in the broken
	 * joints. Limits in degrees: neck ±1, shoulders −80 to 90, elbows −150 to 0, hips ±5, knees 0
	 * to 80.
	 */
	private void makeJoints() {
		// Joins the head with the body.
		if (headJoint == null) {
			// rj points to the shared Constants.rjDef and is assigned only here. This branch runs
			// on the very first call because headJoint starts null, so later blocks and later
			// calls can rely on rj being set. Values left from the previous joint stay in the def,
			// so each block sets every field it needs.
			rj = Constants.rjDef;
			rj.bodyA = body;
			rj.bodyB = head;
			rj.localAnchorA.set(0, TORSO_HEIGHT / 2);
			rj.localAnchorB.set(0, -HEAD_HEIGHT / 2.5f);
			// Records the bodies' current angle difference as the joint's zero angle, so the
			// limits are measured from the pose in place when the joint is made.
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -1.0f * MathUtils.degRad;
			rj.upperAngle = 1.0f * MathUtils.degRad;

			headJoint = world.createJoint(rj);
		}

		// Joins the left biceps with the body.
		if (leftBicepsJoint == null) {
			rj.bodyA = body;
			rj.bodyB = leftBiceps;
			rj.localAnchorA.set(0, TORSO_HEIGHT / 4);
			rj.localAnchorB.set(0, ARM_LENGTH / 2);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -80 * MathUtils.degRad;
			rj.upperAngle = 90.0f * MathUtils.degRad;

			leftBicepsJoint = world.createJoint(rj);
		}

		if (leftArmJoint == null) {
			rj.bodyA = leftBiceps;
			rj.bodyB = leftArm;
			rj.localAnchorA.set(0, -ARM_LENGTH / 2 + MARGIN);
			rj.localAnchorB.set(0, ARM_LENGTH / 2 - MARGIN);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -150 * MathUtils.degRad;
			rj.upperAngle = 0.0f;

			leftArmJoint = world.createJoint(rj);
		}

		if (rightBicepsJoint == null) {
			rj.bodyA = body;
			rj.bodyB = rightBiceps;
			// The right shoulder anchor is at local x 0.5, the torso's right edge; the left
			// shoulder is at the centre line.
			rj.localAnchorA.set(0.5f, TORSO_HEIGHT / 4);
			rj.localAnchorB.set(0, ARM_LENGTH / 2);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -80 * MathUtils.degRad;
			rj.upperAngle = 90.0f * MathUtils.degRad;

			rightBicepsJoint = world.createJoint(rj);
		}

		if (rightArmJoint == null) {
			rj.bodyA = rightBiceps;
			rj.bodyB = rightArm;
			rj.localAnchorA.set(0, -ARM_LENGTH / 2 + MARGIN);
			rj.localAnchorB.set(0, ARM_LENGTH / 2 - MARGIN);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -150 * MathUtils.degRad;
			rj.upperAngle = 0.0f;

			rightArmJoint = world.createJoint(rj);
		}

		if (leftThighJoint == null) {
			rj.bodyA = body;
			rj.bodyB = leftThigh;
			// Hips are anchored at the bottom of the torso and at the top of each thigh; thighs
			// and lower legs are all ARM_LENGTH long.
			rj.localAnchorA.set(0, -TORSO_HEIGHT / 2 + MARGIN);
			rj.localAnchorB.set(0, ARM_LENGTH / 2 - MARGIN);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -5 * MathUtils.degRad;
			rj.upperAngle = 5.0f * MathUtils.degRad;

			leftThighJoint = world.createJoint(rj);
		}

		if (leftLegJoint == null) {
			rj.bodyA = leftThigh;
			rj.bodyB = leftLeg;
			rj.localAnchorA.set(0, -ARM_LENGTH / 2);
			rj.localAnchorB.set(0, ARM_LENGTH / 2);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = 0.0f;
			rj.upperAngle = 80.0f * MathUtils.degRad;

			leftLegJoint = world.createJoint(rj);
		}

		if (rightThighJoint == null) {
			rj.bodyA = body;
			rj.bodyB = rightThigh;
			rj.localAnchorA.set(0, -TORSO_HEIGHT / 2 + MARGIN);
			rj.localAnchorB.set(0, ARM_LENGTH / 2 - MARGIN);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = -5 * MathUtils.degRad;
			rj.upperAngle = 5.0f * MathUtils.degRad;

			rightThighJoint = world.createJoint(rj);
		}

		if (rightLegJoint == null) {
			rj.bodyA = rightThigh;
			rj.bodyB = rightLeg;
			rj.localAnchorA.set(0, -ARM_LENGTH / 2);
			rj.localAnchorB.set(0, ARM_LENGTH / 2);
			rj.referenceAngle = rj.bodyB.getAngle() - rj.bodyA.getAngle();
			rj.collideConnected = false;
			rj.enableLimit = true;
			rj.lowerAngle = 0.0f;
			rj.upperAngle = 80.0f * MathUtils.degRad;

			rightLegJoint = world.createJoint(rj);
		}

	}

	/**
	 * Makes a dynamic box with friction 1 and no bounce. Filter group −1 is shared with the other
	 * body parts, so no two parts of the figure ever collide with each other.
	 */
	public Body createBox(World world, BodyType type, float width,
			float height, float density) {
		Body box = world.createBody(Constants.bodyDefDynamic);
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(width / 2, height / 2);
		FixtureDef fdef = new FixtureDef();
		fdef.density = density;
		fdef.friction = 1f;
		fdef.restitution = 0f;
		fdef.filter.groupIndex = -1;
		fdef.shape = poly;
		box.createFixture(fdef);
		poly.dispose();

		return box;
	}

	/**
	 * Creates a body from Constants.bodyDefDynamic with a circle fixture of the given radius and
	 * density.
	 */
	public static Body createCircle(World world, BodyType type, float radius,
			float density) {
		Body box = world.createBody(Constants.bodyDefDynamic);
		CircleShape poly = new CircleShape();
		poly.setRadius(radius);
		box.createFixture(poly, density);
		poly.dispose();
		return box;
	}

	/**
	 * Builds a dynamic polygon from the given points, placed in the same −1 filter group as the
	 * limbs.
	 */
	public Body createBodyWithVertices(Vector2[] vertices, float width,
			float height, float density) {
		Body box = world.createBody(Constants.bodyDefDynamic);
		PolygonShape poly = new PolygonShape();
		poly.set(vertices);
		FixtureDef fdef = new FixtureDef();
		fdef.density = density;
		fdef.shape = poly;
		fdef.filter.groupIndex = -1;
		box.createFixture(fdef);
		poly.dispose();
		return box;
	}

	/**
	 * Draws the left limbs first, then the torso, then the head or an expression, then any blood,
	 * and the right arm last, so the right arm appears in front of everything else.
	 */
	public void render(SpriteBatch batch) {
		spriteLeftBiceps.draw(batch);
		spriteLeftArm.draw(batch);
		spriteLeftLeg.draw(batch);
		spriteLeftThigh.draw(batch);
		spriteRightLeg.draw(batch);
		spriteRightThigh.draw(batch);
		spriteBody.draw(batch);

		// A hit with canShowHeadExpression set draws spriteExpression; any other hit draws
		// spriteIsHitExpression; with no hit the plain head is drawn.
		if (isHitExpression) {
			if (canShowHeadExpression)
				spriteExpression.draw(batch);
			else
				spriteIsHitExpression.draw(batch);
		}

		else
			spriteHead.draw(batch);

		// blood trails
		if (headJoint == null) {
			stateTime += Gdx.graphics.getDeltaTime();
			bloodAnim1.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));

			// The neck point is T / 2.75 above the torso's centre. With the origin at the sprite's
			// right-middle, the position puts that point at the neck, and the sprite turns there
			// with the torso's angle minus 90 degrees.
			tempVector1.set(0, TORSO_HEIGHT / 2.75f);
			bloodAnim1.setOrigin(bloodAnim1.getWidth(),
					bloodAnim1.getHeight() / 2);
			bloodAnim1.setRotation((body.getAngle() * MathUtils.radDeg) - 90);
			bloodAnim1.setPosition(body.getWorldPoint(tempVector1).x
					- bloodAnim1.getWidth(), body.getWorldPoint(tempVector1).y
					- bloodAnim1.getHeight() / 2);

			bloodAnim1.draw(batch);
		}

		else if (leftThighJoint != null && rightThighJoint != null) {

			if (leftLegJoint != null && rightLegJoint != null) {

				// Reached only when both thighs and both lower legs are attached; if both arms are
				// also whole, this block draws nothing.
				if (leftArmJoint == null || rightArmJoint == null) {

					stateTime += Gdx.graphics.getDeltaTime();
					bloodAnim1.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));
					bloodAnim2.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));

					bloodAnim1.setOrigin(bloodAnim1.getWidth(),
							bloodAnim1.getHeight() / 2);
					bloodAnim2.setOrigin(bloodAnim2.getWidth(),
							bloodAnim2.getHeight() / 2);

					// One point on the loose lower arm, up and out to the side, and one on the
					// biceps, down and to the other side, so the two sprites, turned in opposite
					// directions (−90 and +90), mark the two sides of the break.
					tempVector1.set(-ARM_WIDTH, ARM_LENGTH / 2.25f);

					// If both elbow joints are broken, only the left one gets blood.
					if (leftArmJoint == null) {
						bloodAnim1.setRotation((leftArm.getAngle() * MathUtils.radDeg) - 90);
						bloodAnim1.setPosition(leftArm.getWorldPoint(tempVector1).x
								- bloodAnim1.getWidth(), leftArm
								.getWorldPoint(tempVector1).y
								- bloodAnim1.getHeight() / 2);
						tempVector2.set(ARM_WIDTH, -ARM_LENGTH / 2.25f);

						bloodAnim2.setRotation((leftBiceps.getAngle() * MathUtils.radDeg) + 90);
						bloodAnim2.setPosition(leftBiceps.getWorldPoint(tempVector2).x
								- bloodAnim2.getWidth(), leftBiceps
								.getWorldPoint(tempVector2).y
								- bloodAnim2.getHeight() / 2);

					} else if (rightArmJoint == null) {
						bloodAnim1.setRotation((rightArm.getAngle() * MathUtils.radDeg) - 90);
						bloodAnim1.setPosition(rightArm.getWorldPoint(tempVector1).x
								- bloodAnim1.getWidth(), rightArm
								.getWorldPoint(tempVector1).y
								- bloodAnim1.getHeight() / 2);
						tempVector2.set(ARM_WIDTH, -ARM_LENGTH / 2.25f);

						bloodAnim2.setRotation((rightBiceps.getAngle() * MathUtils.radDeg) + 90);
						bloodAnim2.setPosition(rightBiceps.getWorldPoint(tempVector2).x
								- bloodAnim2.getWidth(), rightBiceps
								.getWorldPoint(tempVector2).y
								- bloodAnim2.getHeight() / 2);

					}

					bloodAnim1.draw(batch);
					bloodAnim2.draw(batch);
				}
			}

			else {
				// At least one lower leg is loose here, while both thighs are still attached; the
				// left leg is checked first.
				stateTime += Gdx.graphics.getDeltaTime();
				bloodAnim1.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));
				bloodAnim2.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));

				bloodAnim1.setOrigin(bloodAnim1.getWidth(),
						bloodAnim1.getHeight() / 2);
				bloodAnim2.setOrigin(bloodAnim2.getWidth(),
						bloodAnim2.getHeight() / 2);

				// The offset is ARM_LENGTH / 1.75 along the segment, half a leg width to the side.
				tempVector1.set(-LEG_WIDTH, ARM_LENGTH / 1.75f);

				if (leftLegJoint == null) {
					bloodAnim1.setRotation((leftLeg.getAngle() * MathUtils.radDeg) - 90);
					bloodAnim1.setPosition(leftLeg.getWorldPoint(tempVector1).x
							- bloodAnim1.getWidth(), leftLeg
							.getWorldPoint(tempVector1).y
							- bloodAnim1.getHeight() / 2);
					tempVector2.set(LEG_WIDTH, -ARM_LENGTH / 1.75f);

					bloodAnim2.setRotation((leftThigh.getAngle() * MathUtils.radDeg) + 90);
					bloodAnim2.setPosition(leftThigh.getWorldPoint(tempVector2).x
							- bloodAnim2.getWidth(), leftThigh
							.getWorldPoint(tempVector2).y
							- bloodAnim2.getHeight() / 2);

				} else if (rightLegJoint == null) {
					bloodAnim1.setRotation((rightLeg.getAngle() * MathUtils.radDeg) - 90);
					bloodAnim1.setPosition(rightLeg.getWorldPoint(tempVector1).x
							- bloodAnim1.getWidth(), rightLeg
							.getWorldPoint(tempVector1).y
							- bloodAnim1.getHeight() / 2);
					tempVector2.set(LEG_WIDTH, -ARM_LENGTH / 1.75f);

					bloodAnim2.setRotation((rightThigh.getAngle() * MathUtils.radDeg) + 90);
					bloodAnim2.setPosition(rightThigh.getWorldPoint(tempVector2).x
							- bloodAnim2.getWidth(), rightThigh
							.getWorldPoint(tempVector2).y
							- bloodAnim2.getHeight() / 2);
				}

				bloodAnim1.draw(batch);
				bloodAnim2.draw(batch);
			}

		} else {
			// A thigh joint is broken: one drop is drawn at the loose thigh (left checked first),
			// and the second is always drawn at the torso's hip point.
			stateTime += Gdx.graphics.getDeltaTime();
			bloodAnim1.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));
			bloodAnim2.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));

			bloodAnim1.setOrigin(bloodAnim1.getWidth(),
					bloodAnim1.getHeight() / 2);
			bloodAnim2.setOrigin(bloodAnim2.getWidth(),
					bloodAnim2.getHeight() / 2);

			tempVector1.set(-LEG_WIDTH, ARM_LENGTH / 1.75f);

			if (leftThighJoint == null) {
				bloodAnim1.setRotation((leftThigh.getAngle() * MathUtils.radDeg) - 90);
				bloodAnim1.setPosition(leftThigh.getWorldPoint(tempVector1).x
						- bloodAnim1.getWidth(), leftThigh
						.getWorldPoint(tempVector1).y
						- bloodAnim1.getHeight() / 2);
			} else if (rightThighJoint == null) {
				bloodAnim1.setRotation((rightThigh.getAngle() * MathUtils.radDeg) - 90);
				bloodAnim1.setPosition(rightThigh.getWorldPoint(tempVector1).x
						- bloodAnim1.getWidth(), rightThigh
						.getWorldPoint(tempVector1).y
						- bloodAnim1.getHeight() / 2);
			}
			bloodAnim1.draw(batch);

			// Hip point at the bottom of the torso, one arm width to the side; the sprite is
			// turned +90 degrees from the torso's angle.
			tempVector2.set(ARM_WIDTH, -TORSO_HEIGHT / 2.0f);

			bloodAnim2.setRotation((body.getAngle() * MathUtils.radDeg) + 90);
			bloodAnim2.setPosition(body.getWorldPoint(tempVector2).x
					- bloodAnim2.getWidth(), body.getWorldPoint(tempVector2).y
					- bloodAnim2.getHeight() / 2);

			bloodAnim2.draw(batch);
		}

		spriteRightBiceps.draw(batch);
		spriteRightArm.draw(batch);

		// Runs whenever either shoulder joint is broken, in addition to any case above, which also
		// adds the frame delta to stateTime a second time.
		if (leftBicepsJoint == null || rightBicepsJoint == null) {
			stateTime += Gdx.graphics.getDeltaTime();
			bloodAnim1.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));
			bloodAnim2.set(Assets.bloodAnim.getKeyFrame(stateTime, GenericAnimation.ANIMATION_LOOPING));

			bloodAnim1.setOrigin(bloodAnim1.getWidth(),
					bloodAnim1.getHeight() / 2);
			bloodAnim2.setOrigin(bloodAnim2.getWidth(),
					bloodAnim2.getHeight() / 2);

			tempVector1.set(-ARM_WIDTH, ARM_LENGTH / 2.25f);
			if (leftBicepsJoint == null) {
				bloodAnim1.setRotation((leftBiceps.getAngle() * MathUtils.radDeg) - 90);
				bloodAnim1.setPosition(leftBiceps.getWorldPoint(tempVector1).x
						- bloodAnim1.getWidth(), leftBiceps
						.getWorldPoint(tempVector1).y
						- bloodAnim1.getHeight() / 2);
			} else if (rightBicepsJoint == null) {
				bloodAnim1.setRotation((rightBiceps.getAngle() * MathUtils.radDeg) - 90);
				bloodAnim1.setPosition(rightBiceps.getWorldPoint(tempVector1).x
						- bloodAnim1.getWidth(), rightBiceps
						.getWorldPoint(tempVector1).y
						- bloodAnim1.getHeight() / 2);
			}

			// Shoulder point on the torso at a quarter of its height, with the sprite turned 180
			// degrees from the torso's angle.
			tempVector2.set(ARM_WIDTH, TORSO_HEIGHT / 4.0f);

			bloodAnim2.setRotation((body.getAngle() * MathUtils.radDeg) + 180);
			bloodAnim2.setPosition(body.getWorldPoint(tempVector2).x
					- bloodAnim2.getWidth(), body.getWorldPoint(tempVector2).y
					- bloodAnim2.getHeight() / 2);

			bloodAnim1.draw(batch);
			bloodAnim2.draw(batch);
		}

		// Sprites are synced only after drawing, so the drawn pose lags the physics by one frame.
		if(!isFreezed)
		updateAllSprites();
	}

	/**
	 * Head centre plus HEAD_HEIGHT / 2.5, the same offset reset uses between the torso top and the
	 * head centre. Example: with the head at y = 7 and HEAD_HEIGHT = 1, this returns 7.4.
	 */
	public float getFruitPlacementPositionY() {
		return head.getPosition().y + HEAD_HEIGHT / 2.5f;
	}

	public Body getHead() {
		return head;
	}

	/**
	 * Destroys the joint which is hit by the arrow.
	 * 
	 * @param userData the user data of the body that was hit
	 */
	public void destroyJoint(Object userData) {

		// Characters 0, 1 and 2 each have a hit sound; any other index plays nothing.
		switch (currentCharacter) {
		case 0:
			Assets.playSound(Assets.sound_zombieHit);
			break;
		case 1:
			Assets.playSound(Assets.sound_manHit);
			break;
		case 2:
			Assets.playSound(Assets.sound_girlHit);
			break;
		}

		// userData must be non-null, since equals is called on it. A value that matches none of
		// the part keys only plays the sound.
		if (userData.equals("MAN,HEAD")) {
			world.destroyJoint(headJoint);
			headJoint = null;
		} else if (userData.equals("MAN,TORSO")) {
			// the torso has no joint of its own
		} else if (userData.equals("MAN,LEFTBICEPS")) {
			world.destroyJoint(leftBicepsJoint);
			leftBicepsJoint = null;
		} else if (userData.equals("MAN,LEFTARM")) {
			world.destroyJoint(leftArmJoint);
			leftArmJoint = null;
		} else if (userData.equals("MAN,RIGHTBICEPS")) {
			world.destroyJoint(rightBicepsJoint);
			rightBicepsJoint = null;
		} else if (userData.equals("MAN,RIGHTARM")) {
			world.destroyJoint(rightArmJoint);
			rightArmJoint = null;
		} else if (userData.equals("MAN,LEFTTHIGH")) {
			world.destroyJoint(leftThighJoint);
			leftThighJoint = null;
		} else if (userData.equals("MAN,LEFTLEG")) {
			world.destroyJoint(leftLegJoint);
			leftLegJoint = null;
		} else if (userData.equals("MAN,RIGHTTHIGH")) {
			world.destroyJoint(rightThighJoint);
			rightThighJoint = null;
		} else if (userData.equals("MAN,RIGHTLEG")) {
			world.destroyJoint(rightLegJoint);
			rightLegJoint = null;
		}
	}

	/**
	 * Sets the two expression flags that render reads. A hit while the figure is frozen also
	 * releases the ice.
	 */
	public void showExpression(boolean isHit, boolean isHeadHit) {
		canShowHeadExpression = isHeadHit;
		isHitExpression = isHit;

		if (isHit && isFreezed) {
			// The ice particles are placed left of the head sprite by a quarter of the freeze
			// sprite's width, at a fixed height of 2.5.
			tempVector1.set(spriteHead.getX()
					- Assets.freeze[0].getWidth() / 4, 2.5f);
			AnimationPool.getInstance().scatterIceParticle(tempVector1);
			isFreezed = false;
			Assets.freeze[0].setScale(0.1f);
		}

	}

	public void freeze(boolean isFreezed, float arrowY) {

		// Places the freeze sprite's pivot according to where the arrow struck. Above the head's
		// centre, the pivot is at its top middle; below the torso's centre, at its bottom middle;
		// otherwise at its centre. With the head at 7 and the torso at 5: arrowY 8 gives the top,
		// 4 the bottom and 6 the centre.
		if (arrowY > head.getPosition().y) {
			Assets.freeze[0].setOrigin(Assets.freeze[0].getWidth() / 2,
					Assets.freeze[0].getHeight());
		} else if (arrowY < body.getPosition().y) {
			Assets.freeze[0].setOrigin(Assets.freeze[0].getWidth() / 2, 0);
		} else {
			Assets.freeze[0].setOrigin(Assets.freeze[0].getWidth() / 2,
					Assets.freeze[0].getHeight() / 2);
		}

		this.isFreezed = isFreezed;
	}

	/**
	 * Breaks every joint that is still attached and pushes its outer part, which leaves all joint
	 * fields null, so the next reset rebuilds all nine.
	 */
	public void scatterAllParts() {
		// Moves both stands far from the figure so they no longer hold it up.
		standLeft.setTransform(100, 500, 0);
		standRight.setTransform(200, 500, 0);
		// A part gets an impulse only if its joint was still intact: head (-50, 2), left arm (2,
		// 2), right arm (-2, -2), left leg (30, 10), right leg (-30, -10). scl(-1) flips the
		// vector for the right side.
		tempVector1.set(-50, 2);

		if (headJoint != null) {
			world.destroyJoint(headJoint);
			headJoint = null;
			head.applyLinearImpulse(tempVector1, head.getWorldCenter(), true);
		}

		tempVector1.set(2, 2);
		if (leftBicepsJoint != null) {
			world.destroyJoint(leftBicepsJoint);
			leftBicepsJoint = null;
			leftBiceps.applyLinearImpulse(tempVector1, leftBiceps.getWorldCenter(), true);
		}

		if (leftArmJoint != null) {
			world.destroyJoint(leftArmJoint);
			leftArmJoint = null;
			leftArm.applyLinearImpulse(tempVector1, leftArm.getWorldCenter(), true);
		}
		tempVector1.scl(-1);
		if (rightBicepsJoint != null) {
			world.destroyJoint(rightBicepsJoint);
			rightBicepsJoint = null;
			rightBiceps.applyLinearImpulse(tempVector1, rightBiceps.getWorldCenter(), true);
		}

		if (rightArmJoint != null) {
			world.destroyJoint(rightArmJoint);
			rightArmJoint = null;
			rightArm.applyLinearImpulse(tempVector1, rightArm.getWorldCenter(), true);
		}

		tempVector1.set(30, 10);
		if (leftThighJoint != null) {
			world.destroyJoint(leftThighJoint);
			leftThighJoint = null;
			leftThigh.applyLinearImpulse(tempVector1, leftThigh.getWorldCenter(), true);
		}

		if (leftLegJoint != null) {
			world.destroyJoint(leftLegJoint);
			leftLegJoint = null;
			leftLeg.applyLinearImpulse(tempVector1, leftLeg.getWorldCenter(), true);
		}

		tempVector1.scl(-1);
		if (rightThighJoint != null) {
			world.destroyJoint(rightThighJoint);
			rightThighJoint = null;
			rightThigh.applyLinearImpulse(tempVector1, rightThigh.getWorldCenter(), true);
		}

		if (rightLegJoint != null) {
			world.destroyJoint(rightLegJoint);
			rightLegJoint = null;
			rightLeg.applyLinearImpulse(tempVector1, rightLeg.getWorldCenter(), true);
		}
	}
	
	public boolean getIsManFreezed(){
		return isFreezed;
	}
	
	public void setIsFreezed(boolean isFreezed){
		this.isFreezed = isFreezed;
	}
}
