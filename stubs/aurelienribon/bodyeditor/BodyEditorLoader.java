package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Stand-in for the Physics Body Editor loader, which no package registry serves. Reads the
 * editor's JSON file: rigid bodies by name, each with an origin and polygons whose points are in
 * units of the body's width.
 */
public class BodyEditorLoader {

	private final JsonValue bodies;

	public BodyEditorLoader(FileHandle file) {
		bodies = new JsonReader().parse(file).get("rigidBodies");
	}

	/** Attaches one polygon fixture per polygon of the named body, scaled by scale, relative to its origin. */
	public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
		JsonValue rigidBody = null;
		for (JsonValue candidate : bodies)
			if (name.equals(candidate.getString("name")))
				rigidBody = candidate;
		if (rigidBody == null)
			throw new IllegalArgumentException("Name '" + name + "' was not found.");
		JsonValue origin = rigidBody.get("origin");
		float originX = origin.getFloat("x"), originY = origin.getFloat("y");
		for (JsonValue polygon : rigidBody.get("polygons")) {
			float[] vertices = new float[polygon.size * 2];
			int i = 0;
			for (JsonValue point : polygon) {
				vertices[i++] = (point.getFloat("x") - originX) * scale;
				vertices[i++] = (point.getFloat("y") - originY) * scale;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			fixtureDef.shape = shape;
			body.createFixture(fixtureDef);
			shape.dispose();
		}
	}
}
