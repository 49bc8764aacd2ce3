// Stand-in for Box2DLights' RayHandler, the lighting renderer. The served Box2DLights is built for
// libGDX 1.x and fails on 0.9.9, so this keeps the calls the game makes and draws nothing.
package box2dLight;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.World;

public class RayHandler {

	public RayHandler(World world) {
	}

	public void setAmbientLight(float ambientLight) {
	}

	public void setAmbientLight(float r, float g, float b, float a) {
	}

	public void setCombinedMatrix(Matrix4 combined) {
	}

	public void updateAndRender() {
	}
}
