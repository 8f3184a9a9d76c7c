/*
 * Runs the MainMenu action that matches the Btn_Names value stored as the finished tween's user
 * data: cutting the starting arrow on the play, options or practice sprite. equals is called on
 * that user data, so each tween using this callback needs non-null user data.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;

public class MyTweenCallBack implements TweenCallback {
    private MainMenu mainMenuScreen;

    public MyTweenCallBack(MainMenu mainMenu){
        mainMenuScreen = mainMenu;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        if(source.getUserData().equals(Btn_Names.play)){
            mainMenuScreen.cutStartingArrow(mainMenuScreen.playSprite);
        }else if(source.getUserData().equals(Btn_Names.options)){
            mainMenuScreen.cutStartingArrow(mainMenuScreen.optionSprite);
        }else if(source.getUserData().equals(Btn_Names.practice)){
            mainMenuScreen.cutStartingArrow(mainMenuScreen.practiceSprite);
            // Practice alone also enables hit checks on the menu.
            mainMenuScreen.setCanCheckHits(true);
        }else if(source.getUserData().equals(Btn_Names.END_SCREEN)){
            System.out.println("EndScreen");
        }
    }

    /**
     * Keys expected as tween user data.
     */
    public enum Btn_Names{
        play,options,practice,END_SCREEN
    }
}
