/*
 * Builds in a temporary folder the image folder the packer reads, runs PackTextures in a child JVM
 * with that folder as its working directory, and reads back the atlas it writes with libGDX's
 * TextureAtlasData. A child process is used because a running JVM cannot change its own working
 * directory, and the packer's paths are relative to it. The checks cover the page count, the five
 * region names, their sizes and the offsets that replace stripped transparent margins.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Region;
import com.ia.free.apple.shooter.archery.games.Utils.PackTextures;

/**
 * PackTextures.main run as from the project root, in a copy of its folders that the test makes, so
 * the shipped atlas stays as it is.
 */
public class PackTexturesTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/**
	 * Draws an orange rectangle at (x, y) of size w by h on a width by height ARGB canvas; the
	 * remaining pixels stay fully transparent, which is what the packer can strip.
	 */
	private void image(File dir, String name, int width, int height, int x, int y, int w, int h) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.ORANGE);
		g.fillRect(x, y, w, h);
		g.dispose();
		ImageIO.write(image, "png", new File(dir, name + ".png"));
	}

	@Test
	public void packsTheFolderIntoTheAtlasTheGameLoads() throws Exception {
		File images = new File(root.getRoot(), "assets/data/FreeCoinsAndSound");
		assertTrue(images.mkdirs());
		for (String name : new String[] { "soundOn", "soundOff", "musicOn", "musicOff" })
			image(images, name, 90, 56, 0, 0, 90, 56);
		// A full-screen image with the button in its top-left corner.
		image(images, "getFreeCoins", 800, 480, 10, 55, 170, 45);

		// Runs with the current java executable and classpath, so the child sees the same
		// PackTextures and libGDX classes as the test.
		Process packer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), PackTextures.class.getName())
				.directory(root.getRoot()).inheritIO().start();
		// A non-zero exit code means the packer failed; its output shows through inheritIO.
		assertEquals(0, packer.waitFor());

		File packed = new File(root.getRoot(), "assets/data/PackedFreeCoinsAndSound");
		// The last argument false reads the regions without flipping them vertically.
		TextureAtlasData atlas = new TextureAtlasData(new FileHandle(new File(packed, "pack")), new FileHandle(packed), false);
		assertEquals(1, atlas.getPages().size);
		assertTrue(atlas.getPages().first().textureFile.exists());
		Map<String, Region> regions = new HashMap<>();
		for (Region region : atlas.getRegions())
			regions.put(region.name, region);
		// Four sound and music images plus getFreeCoins.
		assertEquals(5, regions.size());
		for (String name : new String[] { "soundOn", "soundOff", "musicOn", "musicOff" })
			assertEquals(90 * 56, regions.get(name).width * regions.get(name).height);
		// Whitespace is stripped; the offsets keep the button where it was on the 800x480 screen.
		Region coins = regions.get("getFreeCoins");
		assertEquals(170, coins.width);
		assertEquals(45, coins.height);
		assertEquals(800, coins.originalWidth);
		assertEquals(480, coins.originalHeight);
		assertEquals(10, coins.offsetX, 0);
		// Offsets count from the bottom while the image's y counts down from the top: 480 − 55 −
		// 45 = 380.
		assertEquals(480 - 55 - 45, coins.offsetY, 0);
	}
}
