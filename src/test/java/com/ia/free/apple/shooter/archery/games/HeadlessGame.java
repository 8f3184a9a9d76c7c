package com.ia.free.apple.shooter.archery.games;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.LoadingScreen;
import com.ia.free.apple.shooter.archery.games.Screens.Screen;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the game headless, frame by frame on the test thread, as Main starts it: a GL20 mock that
 * compiles every shader, an 800x480 screen at 30 frames a second, and an Input that reports the
 * touches a test gives.
 */
public class HeadlessGame {

	public static final float FRAME = 1 / 30f;
	public static final TestInput input = new TestInput();
	private static HeadlessApplication application;

	public final Archery game;

	public HeadlessGame(ActionResolver resolver) {
		start();
		game = new Archery(resolver);
		game.create();
	}

	private static synchronized void start() {
		if (application == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".prefs/archery-test-" + System.nanoTime();
			application = new HeadlessApplication(new ApplicationAdapter() {}, config);
			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), org.mockito.ArgumentMatchers.any());
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), org.mockito.ArgumentMatchers.any());
			Gdx.gl = Gdx.gl20 = gl;
			Gdx.graphics = new MockGraphics() {
				@Override public float getDeltaTime() { return FRAME; }
				@Override public int getWidth() { return 800; }
				@Override public int getHeight() { return 480; }
				@Override public int getBackBufferWidth() { return 800; }
				@Override public int getBackBufferHeight() { return 480; }
			};
		}
		Gdx.input = input;
	}

	/** Steps the given number of frames. */
	public HeadlessGame frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
			input.justTouched = false;
			input.time += (long) (FRAME * 1e9);
		}
		return this;
	}

	/** Steps frames until the current screen is of the given class, at most 60 s of game time. */
	public <T extends Screen> T until(Class<T> screen) {
		for (int i = 0; i < 1800 && !screen.isInstance(game.getScreen()); i++) {
			frames(1);
			// the loader reads the files on its own thread, in real time
			if (game.getScreen() instanceof LoadingScreen)
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
		}
		if (!screen.isInstance(game.getScreen()))
			throw new AssertionError("still on " + game.getScreen().getClass().getSimpleName());
		return screen.cast(game.getScreen());
	}

	/** A tap at screen pixels (y down, as libGDX reports touches): down for one frame, then up. */
	public HeadlessGame tap(int x, int y) {
		input.touchDown(x, y);
		frames(1);
		input.touchUp(x, y);
		return frames(1);
	}

	/** A quick swipe by dx pixels along y (screen pixels): down, two drag frames, up. */
	public HeadlessGame fling(int x, int y, int dx) {
		input.touchDown(x, y);
		frames(1);
		input.drag(x + dx / 2, y);
		frames(1);
		input.drag(x + dx, y);
		input.touchUp(x + dx, y);
		return frames(1);
	}

	/** Forgets the saved game, as on a first start: clears the stored preferences and the Settings read from them. */
	public static void clearSave() {
		Gdx.app.getPreferences("ARCHERY").clear();
		Gdx.app.getPreferences("ARCHERY").flush();
		ReflectionHelpers.setStaticField(Settings.class, "settings", null);
	}

	/** Presses the back key. */
	public HeadlessGame back() {
		input.getInputProcessor().keyDown(com.badlogic.gdx.Input.Keys.BACK);
		return frames(1);
	}

	/** Polled touch state, event times (the frames' clock), and the same touches sent to the installed InputProcessor. */
	public static class TestInput extends MockInput {
		public boolean touched, justTouched;
		public int x, y, vibrations;
		public long time;
		private InputProcessor processor;

		public void touchDown(int x, int y) {
			this.x = x;
			this.y = y;
			touched = justTouched = true;
			if (processor != null)
				processor.touchDown(x, y, 0, 0);
		}

		public void drag(int x, int y) {
			this.x = x;
			this.y = y;
			if (processor != null)
				processor.touchDragged(x, y, 0);
		}

		public void touchUp(int x, int y) {
			this.x = x;
			this.y = y;
			touched = false;
			if (processor != null)
				processor.touchUp(x, y, 0, 0);
		}

		@Override public boolean isTouched() { return touched; }
		@Override public boolean isTouched(int pointer) { return pointer == 0 && touched; }
		@Override public boolean justTouched() { return justTouched; }
		@Override public long getCurrentEventTime() { return time; }
		@Override public int getX() { return x; }
		@Override public int getY() { return y; }
		@Override public int getX(int pointer) { return x; }
		@Override public int getY(int pointer) { return y; }
		@Override public void vibrate(int milliseconds) { vibrations++; }
		@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		@Override public InputProcessor getInputProcessor() { return processor; }
	}
}
