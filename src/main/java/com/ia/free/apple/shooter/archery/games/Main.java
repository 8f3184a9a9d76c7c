/*
 * Desktop launcher: opens an 800 by 480 window titled Archery and runs the game with a null
 * ActionResolver, so no Android services exist there.
 */
package com.ia.free.apple.shooter.archery.games;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {
	public static void main (String[] argv) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Archery";
        cfg.width = 800;
        cfg.height = 480;
        new LwjglApplication(new Archery(null), cfg);
    }
}
