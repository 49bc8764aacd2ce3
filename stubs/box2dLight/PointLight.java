// Stand-in for Box2DLights' PointLight. A light keeps its position; nothing is drawn.
package box2dLight;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class PointLight {

	private final Vector2 position = new Vector2();

	/**
	 * Keeps only x and y; Box2DLights' constructor also uses rayHandler, rays, color and distance
	 * and adds the light to the handler.
	 */
	public PointLight(RayHandler rayHandler, int rays, Color color, float distance, float x, float y) {
		position.set(x, y);
	}

	/**
	 * Does nothing here, as does setXray, unlike Box2DLights, where they change the light.
	 */
	public void setSoft(boolean soft) {
	}

	public void setXray(boolean xray) {
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public void setPosition(Vector2 newPosition) {
		position.set(newPosition);
	}

	public Vector2 getPosition() {
		return position;
	}
}
