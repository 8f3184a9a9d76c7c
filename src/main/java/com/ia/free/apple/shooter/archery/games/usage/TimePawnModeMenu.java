/*
 * Fills the shared mode menu with this mode's title, four button labels and sprites, and turns
 * each button press into a call on the ModeToStart listener given to the constructor. Buttons 1 to
 * 3 start a run of 60, 90 or 180 seconds; button 4 starts with 30 seconds, while its label shows a
 * question mark and its pop-up says hits add time.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class TimePawnModeMenu extends BasicModeMenu{


    /**
     * Set once in the constructor and used on every handled press, so a null listener would throw
     * on the first such press.
     */
    private ModeToStart modeToStart;

    public TimePawnModeMenu(Camera cam, TweenManager tweenManager, ModeToStart mode) {
        super(cam, tweenManager);
        modeToStart=mode;
    }

    @Override
    public String setTitle() {
        return "TIME PAWN";
    }

    @Override
    public String[] setSpriteDescription() {
        return new String[]{"x 60 sec","x 90 sec","x 180 sec","x ? sec"};
    }

    @Override
    public Sprite[] setSprite() {
        return Assets.timePawn;
    }

    @Override
    public void onButtonPressed(CustomButtomCallBack.ButtonType buttonType) {
        // Button types without a case here are ignored.
        switch (buttonType){
            case close:
                modeToStart.onCloseTouch();
                break;
            case btn1:
                modeToStart.startTimePawnWithTime(60);
                break;
            case btn2:
                modeToStart.startTimePawnWithTime(90);
                break;
            case btn3:
                modeToStart.startTimePawnWithTime(180);
                break;
            case btn4:
                modeToStart.startTimePawnWithTime(30);
                break;
        }
    }

    @Override
    public String getPopUpMessage(CustomButtomCallBack.ButtonType buttonType) {
        // Starting from an empty string means the close button and any unlisted type get an empty
        // message; the first three buttons share one text.
        String message="";
        switch (buttonType){
            case btn1:
                message="Lets see how many targets you hit within specified time.";
                break;
            case btn2:
                message="Lets see how many targets you hit within specified time.";
                break;
            case btn3:
                message="Lets see how many targets you hit within specified time.";
                break;
            case btn4:
                message="Every successful hit will fetch you additional time.";
                break;
        }
        return message;
    }
}
