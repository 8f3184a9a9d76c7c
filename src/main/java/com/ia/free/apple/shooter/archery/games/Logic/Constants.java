/*
 * Holds shared tuning values, unit conversions, screen sizes and reusable physics definitions for
 * the game logic. The body and joint definitions are single static instances, so every caller
 * shares and mutates the same objects and must set each field it relies on before creating a body
 * or joint.
 */
package com.ia.free.apple.shooter.archery.games.Logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.util.Random;

public class Constants {
    /**
     * A factor of 1/16 maps the 800 x 480 screen to 50 x 30 world units, which matches the
     * viewport starting width and height below.
     */
    public static final float WIDTH_CONVERTER = 1f/16f;
    public static final float HEIGHT_CONVERTER = 1f/16f;
    public static final float DEG_TO_RAD = 0.017453292f;
    public static final float RAD_TO_DEG = 57.29578f;
    public static final float SCREEN_HEIGHT = 480f;
    public static final float SCREEN_WIDTH = 800f;
    public static final float VIEWPORT_STARTING_WIDTH = 50f;
    public static final float VIEWPORT_STARTING_HEIGHT = 30f;

    public static final int RESET_TIME = 3;

    public static final Random rand = new Random();
    /**
     * Screen-unit rectangle from (250, 60) with size 300 x 275, so it spans x 250 to 550 and y 60
     * to 335.
     */
    public static final Rectangle centreBounds = new Rectangle(250f,60f,300f,275f);
    public static final Rectangle backBounds = new Rectangle();

    public static void drawRect(ShapeRenderer shapeRenderer, Sprite sprite){
        shapeRenderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
    }

    public static void drawRect(ShapeRenderer shapeRenderer, Rectangle rect){
        shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
    }

    public static final Color FONT_COLOR = Color.BLACK;

    public static final BodyDef bodyDefDynamic = new BodyDef();
    static{
        bodyDefDynamic.type = BodyDef.BodyType.DynamicBody;
    }

    public static final RevoluteJointDef rjDef = new RevoluteJointDef();
    public static final WeldJointDef wjDef = new WeldJointDef();

    public enum SCREEN_NAMES{
        GAME, LOADING, STORE, MainMenu, Settings, MODESELECT,HIGHSCORE,COMPANY
    }
}
