/*
 * Builds two static bodies, both tagged "GROUND": a flat chain from x = -300 to x = 600 at height
 * y, and a tall sensor box that reset places at x.
 */
package com.ia.free.apple.shooter.archery.games.Objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Ground {

    public static final float WALL_HEIGHT = 150;
    private Body ground;
    private Body wall;
    private World world;
    private float x;
    private float y;

    public Ground(World world, float x, float y) {
        this.world = world;
        this.x = x;
        this.y = y;
        makeGround();
    }

    private void makeGround() {

        BodyDef bdef = new BodyDef();
        bdef.type = BodyDef.BodyType.StaticBody;

        ground = world.createBody(bdef);

        ChainShape chainShape = new ChainShape();

        // A single segment; the ground body is later moved only vertically, so it always spans
        // these x values.
        Vector2[] vertices = {new Vector2(-300, 0),
                new Vector2(600, 0)};
        chainShape.createChain(vertices);

        FixtureDef fdef =new FixtureDef();
        fdef.density = 1;
        fdef.restitution = 0.1f;
        fdef.friction = 2f;
        fdef.shape = chainShape;
        ground.createFixture(fdef);


        chainShape.dispose();

        // Only y is used here, while x positions the wall alone.
        ground.setTransform(0, y, 0);
        ground.setUserData("GROUND");


        wall = world.createBody(bdef);

        PolygonShape poly = new PolygonShape();
        // setAsBox takes half extents, so the wall is 4 units wide and 150 tall.
        poly.setAsBox(2, WALL_HEIGHT/2);

        FixtureDef wallFdef = new FixtureDef();
        wallFdef.density = 0.1f;
        wallFdef.shape = poly;
        // A sensor reports overlaps but produces no collision response.
        wallFdef.isSensor=true;
        wallFdef.restitution = 0.2f;
        wall.createFixture(wallFdef);

        wall.setUserData("GROUND");

        reset(x, y);
    }

    public void reset(float x, float y) {
        this.x = x;
        this.y = y;

        // Centring at half the height above y puts the wall's base on the ground line; with y = 0
        // it spans 0 to 150.
        wall.setTransform(x, WALL_HEIGHT / 2 + y, 0);
    }

    public Body getBody() {
        return ground;
    }
}
