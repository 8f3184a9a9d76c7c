/*
 * Poses and draws the archer from sprites held in Assets, driven by an aim angle in radians. reset
 * puts every part back at x with the first bow frame; update turns the head and left hand to the
 * angle; moveRightHand pulls the right hand back along the aim and picks a bow frame from the pull
 * distance; shootArrow shows the final bow frame. Because the sprites are references taken from
 * Assets, these pose changes act on the shared sprite objects.
 */
package com.ia.free.apple.shooter.archery.games.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericAnimation;

public class Hero {

    private int currentBowFrame;
    private float rotation;
    private float state = 0;
    private float x;
    private float y;
    private Sprite head;
    private Sprite body;
    private Sprite leftHand;
    private Sprite rightHand;
    private Sprite bowCollection;
    private Sprite bow;

    public Hero(float x, int currentArrow) {
        this.x = x;
        // The vertical position is fixed and used as the base line for every part.
        this.y = 5;
        head = Assets.heroHead;
        body = Assets.heroBody;
        leftHand = Assets.heroLeftHand;
        rightHand = Assets.heroRightHand;
        bowCollection = Assets.bowCollection[currentArrow];
        // reset replaces this with Assets.bow[0].
        bow = Assets.bowAnim.getKeyFrame(state, GenericAnimation.ANIMATION_NONLOOPING);
    }

    public void update(float rotation) {
        this.rotation = rotation;
        update(head);
        update(leftHand);
    }

    /**
     * Centres the sprite horizontally on x with its bottom edge at y and rotates it about its
     * centre.
     */
    private void update(Sprite sprite) {
        sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
        sprite.setRotation(rotation * MathUtils.radiansToDegrees);
        sprite.setPosition(x - sprite.getWidth() / 2, y);
    }

    /**
     * The bow collection is drawn first, behind the hero, and the bow is drawn last, in front.
     */
    public void render (SpriteBatch batch) {

        bowCollection.draw(batch);

        leftHand.draw(batch);
        body.draw(batch);
        head.draw(batch);
        rightHand.draw(batch);

        bow.draw(batch);

    }

    public void reset(float x) {
        this.x = x;
        rotation =0;
        // The right hand rests 0.5 right of centre, unrotated, until moveRightHand moves it.
        rightHand.setPosition(0.5f + x - rightHand.getWidth() / 2, y);
        rightHand.setRotation(0);
        update(body);
        update(head);
        update(leftHand);
        state = 0;
        currentBowFrame = 0;
        bowCollection.setPosition(x - bowCollection.getWidth() / 2, y);
        body.setPosition(x - body.getWidth()/2, y);
        bow = Assets.bow[currentBowFrame];
        update(bow);
    }

    public void moveRightHand (float pullDistance) {
        rightHand.setOrigin(rightHand.getWidth()/2, rightHand.getHeight()/2);
        rightHand.setRotation(rotation * Constants.RAD_TO_DEG);
        // The hand is pulled back along the aim direction by pullDistance.
        rightHand.setPosition(this.x - ((float)Math.cos(rotation)) * pullDistance - rightHand.getWidth()/2.1f, this.y - ((float) Math.sin(rotation)) * pullDistance );

        // state grows with each frame's delta time, but the bow frame below is chosen from
        // pullDistance alone.
        state += Gdx.graphics.getDeltaTime();
        // The frame is (int)(4·pullDistance), so 0.6 gives frame 2. pullDistance must stay below
        // Assets.bow length / 4.
        if ((int)(4*pullDistance) != currentBowFrame)
            currentBowFrame = (int)(4*pullDistance);
        bow = Assets.bow[currentBowFrame];
        update(bow);

    }

    public void shootArrow() {
        // The last frame stays until reset or the next moveRightHand.
        bow = Assets.bowLastFrame;
        update(bow);
    }
}
