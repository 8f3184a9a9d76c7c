/*
 * Standalone entry point that packs the images under assets/data/FreeCoinsAndSound into atlas
 * pages named pack in assets/data/PackedFreeCoinsAndSound, relative to the working directory. It
 * uses 2-pixel padding, trimmed whitespace, pages from 32 to 1024 pixels and nearest filtering.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.texturepacker.TexturePacker;

public class PackTextures {
	
	public static void main(String[] args) {
		TexturePacker.Settings settings = new TexturePacker.Settings();
		settings.paddingX=2;
		settings.paddingY=2;
		settings.minWidth=32;
		settings.minHeight=32;
		settings.maxHeight=1024;
		settings.maxWidth=1024;
		settings.stripWhitespaceX=true;
		settings.stripWhitespaceY=true;
		settings.filterMag=Texture.TextureFilter.Nearest;
		settings.filterMin=Texture.TextureFilter.Nearest;
		// An empty extension writes the atlas file as plain pack, with no suffix.
		settings.atlasExtension="";
		TexturePacker.process(settings, "assets/data/FreeCoinsAndSound", "assets/data/PackedFreeCoinsAndSound", "pack");
	}
}
