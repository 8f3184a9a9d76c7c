package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.math.Rectangle;

public class OverlapTester {

	public static boolean pointInRectangle(Rectangle rectangle, float x, float y) {
		return rectangle.x <= x && rectangle.x + rectangle.width >= x && rectangle.y <= y
				&& rectangle.y + rectangle.height >= y;
	}
}
