/*
 * Decides, while Box2D resolves each contact, whether an arrow should be welded to a body tagged
 * MAN or to the ground, or should pass through a fruit, by testing both bodies' user data. The
 * result is kept in flags that stay set until reset() clears them, and callers read them through
 * canWeldBodies, canCutFruit and isArrowOnGround. bodyA and bodyB hold the pair to weld, with the
 * target first and the arrow second.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class CollissionDetection implements ContactListener {
    private boolean canWeld;
    private boolean canCutFruit;
    private boolean isArrowOnGround;

    public Body bodyA = null;
    public Body bodyB = null;

    /**
     * Contacts count as tip hits only past this local x: 95% of the first arrow texture's width,
     * e.g. width 100 gives 95.
     */
    private final float tipStartX = Assets.arrow[0].getWidth() * 0.95f;

    public CollissionDetection() {

    }

    @Override
    public void beginContact(Contact contact) {

    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        // Each branch test calls toString or equals on the user data of both bodies, so any body
        // with null user data makes this throw NullPointerException.
        Body a = contact.getFixtureA().getBody();
        Body b = contact.getFixtureB().getBody();

        // Collision Detection for ARROW and MAN
        if (a.getUserData().toString().contains("MAN") && b.getUserData().equals("ARROW")) {
            // The first manifold point is moved into the arrow's local frame; shaft contacts at or
            // below tipStartX change nothing and collide normally.
            Vector2 point = b.getLocalPoint(contact.getWorldManifold().getPoints()[0]);
            if (point.x > tipStartX) {
                canWeld = true;
                bodyA = a;
                bodyB = b;
            }
        } else if (b.getUserData().toString().contains("MAN") && a.getUserData().equals("ARROW")) {
            Vector2 point = a.getLocalPoint(contact.getWorldManifold().getPoints()[0]);
            if (point.x > tipStartX) {
                canWeld = true;
                // Either fixture order gives bodyA as the man body and bodyB as the arrow.
                bodyB = a;
                bodyA = b;
            }
        }

        // Collision Detection for ARROW and FRUIT, then ARROW and GROUND
        else if (!canWeld && a.getUserData().equals("ARROW") && b.getUserData().equals("FRUIT")) {
            // Disabling the contact for this step lets the arrow pass through the fruit;
            // canCutFruit stays true until reset or setCanCutFruit(false).
            contact.setEnabled(false);
            canCutFruit = true;
        } else if (!canWeld && b.getUserData().equals("ARROW") && a.getUserData().equals("FRUIT")) {
            contact.setEnabled(false);
            canCutFruit = true;
        } else if (!canWeld && a.getUserData().equals("ARROW") && b.getUserData().equals("GROUND")) {
            // Ground hits need no tip test, so any part of the arrow welds; bodyA is the ground
            // and bodyB the arrow.
            bodyA = b;
            bodyB = a;
            canWeld = true;
            isArrowOnGround = true;
        } else if (!canWeld && b.getUserData().equals("ARROW") && a.getUserData().equals("GROUND")) {
            bodyA = a;
            bodyB = b;
            canWeld = true;
            isArrowOnGround = true;
        }
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }


    /**
     * Only the flags are cleared; bodyA and bodyB still point at the last pair.
     */
    public void reset() {
        canWeld = false;
        isArrowOnGround = false;
        canCutFruit = false;
    }

    public boolean canWeldBodies() {
        return canWeld;
    }

    public boolean canCutFruit() {
        return canCutFruit;
    }

    public boolean isArrowOnGround() {
        return isArrowOnGround;
    }

    public void setCanCutFruit(boolean canCut) {
        canCutFruit = canCut;
    }
}
