package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.imagepacker.TexturePacker;

public class PackTextures {
	
	/**
	 * Run on desktop to build the atlas; 2 pixels of padding keeps neighbouring regions from
	 * bleeding into each other when drawn.
	 */
	public static void main(String[] args) {
		TexturePacker.Settings settings = new TexturePacker.Settings();
		settings.padding=2;
		settings.minWidth=32;
		settings.minHeight=32;
		settings.maxHeight=1024;
		settings.maxWidth=1024;
		settings.incremental=true;
		settings.stripWhitespace=true;
		settings.defaultFilterMag=Texture.TextureFilter.Nearest;
		settings.defaultFilterMin=Texture.TextureFilter.Nearest;
		TexturePacker.process(settings, "assets/data/FreeCoinsAndSound", "assets/data/PackedFreeCoinsAndSound");
	}
}
