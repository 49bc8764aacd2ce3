package com.welronor.freemaze.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

public class GameControllerTest {

	private GameController controller;

	@Before
	public void setUp() {
		// An 800-pixel-wide screen: the left quarter ends at 200 and the right quarter starts at 600.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
				new Class<?>[] { Graphics.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getWidth") ? 800 : null;
					}
				});
		controller = new GameController();
		// The button state is static, so nothing may carry over from another test.
		for (int key : new int[] { 21, 22, 19, 20, 54, 52 }) {
			controller.keyUp(key);
		}
	}

	private boolean[] state() {
		return new boolean[] { controller.isLeftPressed(), controller.isRightPressed(), controller.isUpPressed(),
				controller.isDownPressed(), controller.isUsePressed(), controller.isZoomPressed() };
	}

	@Test
	public void keysPressAndReleaseTheirButtons() {
		int[] codes = { 21, 22, 19, 20, 54, 52 };
		for (int i = 0; i < codes.length; i++) {
			controller.keyDown(codes[i]);
			boolean[] pressed = state();
			for (int j = 0; j < codes.length; j++) {
				assertTrue("key " + codes[i] + " button " + j, pressed[j] == (i == j));
			}
			controller.keyUp(codes[i]);
			for (boolean b : state()) {
				assertFalse("key " + codes[i] + " released", b);
			}
		}
	}

	@Test
	public void aTouchInTheLeftQuarterUsesUntilThatPointerLifts() {
		controller.touchDown(400, 240, 0, 0);
		assertFalse(controller.isUsePressed());
		controller.touchDown(100, 240, 1, 0);
		assertTrue(controller.isUsePressed());
		controller.touchUp(400, 240, 0, 0);
		assertTrue(controller.isUsePressed());
		controller.touchUp(100, 240, 1, 0);
		assertFalse(controller.isUsePressed());
	}

	@Test
	public void onlyTheDragThatStartedInTheRightQuarterWalks() {
		controller.touchDown(700, 240, 2, 0);
		controller.touchDragged(715, 230, 2);
		assertTrue(controller.isRightPressed());
		assertFalse(controller.isUpPressed() || controller.isDownPressed());

		controller.touchDragged(685, 260, 2);
		assertTrue(controller.isLeftPressed());
		assertFalse(controller.isRightPressed());
		assertTrue(controller.isDownPressed());

		controller.touchDragged(690, 220, 2);
		assertTrue(controller.isUpPressed());
		assertFalse(controller.isDownPressed());

		// Back inside the 10-pixel dead zone releases both axes.
		controller.touchDragged(705, 235, 2);
		assertFalse(controller.isLeftPressed() || controller.isRightPressed());
		assertFalse(controller.isUpPressed() || controller.isDownPressed());

		// Another pointer's drag changes nothing.
		controller.touchDragged(760, 400, 3);
		assertFalse(controller.isRightPressed() || controller.isDownPressed());

		controller.touchDragged(760, 240, 2);
		controller.touchUp(760, 240, 2, 0);
		assertFalse(controller.isRightPressed());
		// The drag has ended, so the same pointer no longer walks.
		controller.touchDragged(790, 240, 2);
		assertFalse(controller.isRightPressed());
	}

	@Test
	public void aTapInTheRightQuarterLeavesNoDragForTheNextTouch() {
		// Lifted inside the dead zone, so no walk button was ever pressed.
		controller.touchDown(700, 240, 0, 0);
		controller.touchUp(700, 240, 0, 0);
		// The same pointer id comes back in the middle half and drags.
		controller.touchDown(400, 240, 0, 0);
		controller.touchDragged(450, 300, 0);
		assertFalse(controller.isLeftPressed() || controller.isRightPressed());
		assertFalse(controller.isUpPressed() || controller.isDownPressed());
	}

	@Test
	public void backStaysPressedUntilANewController() {
		controller.keyDown(4);
		assertTrue(controller.isBackPressed());
		controller.keyUp(4);
		assertTrue(controller.isBackPressed());
		new GameController();
		assertFalse(controller.isBackPressed());
	}
}
