/*
 * Turns keyboard and touch input into a static map of logical button states, which game code polls
 * through the is...Pressed methods. Each button also records in the pressed array the touch
 * pointer holding it, with 99 meaning none, so touchUp releases only the buttons that finger held.
 * A touch on the right quarter of the screen starts a virtual joystick, and dragging it presses
 * directions. A touch on the left quarter presses use. The map is static, so every controller
 * instance shares its state.
 */
package com.welronor.freemaze.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.HashMap;
import java.util.Map;

public class GameController implements InputProcessor {

  /**
   * The static block seeds every key as false, so the Boolean unboxing in each is...Pressed getter
   * never meets a missing entry.
   */
  public static Map<m_Keys, Boolean> keys = new HashMap<GameController.m_Keys, Boolean>();
  
  enum m_Keys {
    LEFT, RIGHT, UP, DOWN, USE, ZOOM, BACK
  }

  static {
    keys.put(m_Keys.LEFT, false);
    keys.put(m_Keys.RIGHT, false);
    keys.put(m_Keys.UP, false);
    keys.put(m_Keys.DOWN, false);
    keys.put(m_Keys.USE, false);
    keys.put(m_Keys.ZOOM, false);
    keys.put(m_Keys.BACK, false);
  };
  
  /**
   * Slots: 0 left, 1 right, 2 up, 3 down, 4 zoom, 5 use; each holds the owning pointer or 99.
   */
  int[] pressed = new int[6];
  /**
   * The pointer of the touch that is driving the joystick, or 99 when none is.
   */
  private int walkPointer = 99;
  private int walkX = 0;
  private int walkY = 0;
  /**
   * Read once at construction, so the controller must be built after graphics exist, and a later
   * resize is not picked up.
   */
  private int width = Gdx.graphics.getWidth();

  public GameController() {
    //Device not touched
    for (int i = 0; i < 6; i++) {
      pressed[i] = 99;
    }
    // Only BACK is reset here; the other static flags keep whatever a previous controller left in
    // them.
    keys.put(m_Keys.BACK, false);
  }

  
  /**
   * WALK KEYS
   */
  public void leftPressed(int pointer) {
    keys.get(keys.put(m_Keys.LEFT, true));
    pressed[0] = pointer;
  }

  public void leftReleased() {
    keys.get(keys.put(m_Keys.LEFT, false));
    pressed[0] = 99;
  }

  public boolean isLeftPressed() {
    return keys.get(m_Keys.LEFT);
  }

  public void rightPressed(int pointer) {
    keys.get(keys.put(m_Keys.RIGHT, true));
    pressed[1] = pointer;
  }

  public void rightReleased() {
    keys.get(keys.put(m_Keys.RIGHT, false));
    pressed[1] = 99;
  }

  public boolean isRightPressed() {
    return keys.get(m_Keys.RIGHT);
  }

  public void upPressed(int pointer) {
    keys.get(keys.put(m_Keys.UP, true));
    pressed[2] = pointer;
  }

  public void upReleased() {
    keys.get(keys.put(m_Keys.UP, false));
    pressed[2] = 99;
  }

  public boolean isUpPressed() {
    return keys.get(m_Keys.UP);
  }

  public void downPressed(int pointer) {
    keys.get(keys.put(m_Keys.DOWN, true));
    pressed[3] = pointer;
  }

  public void downReleased() {
    keys.get(keys.put(m_Keys.DOWN, false));
    pressed[3] = 99;
  }

  public boolean isDownPressed() {
    return keys.get(m_Keys.DOWN);
  }

  /**
   * MOBILE KEYS
   */
  
  public void zoomPressed(int pointer) {
    keys.get(keys.put(m_Keys.ZOOM, true));
    pressed[4] = pointer;

  }

  public void zoomReleased() {
    keys.get(keys.put(m_Keys.ZOOM, false));
    pressed[4] = 99;
  }

  public boolean isZoomPressed() {
    return keys.get(m_Keys.ZOOM);

  }

  public void usePressed(int pointer) {
    keys.get(keys.put(m_Keys.USE, true));
    pressed[5] = pointer;

  }

  public void useReleased() {
    keys.get(keys.put(m_Keys.USE, false));
    pressed[5] = 99;
  }

  public boolean isUsePressed() {
    return keys.get(m_Keys.USE);

  }

  /**
   * BACK has no release method and keyUp ignores the Back key. It stays true until a new controller
   * is built.
   */
  public void backPressed(int pointer) {
    keys.get(keys.put(m_Keys.BACK, true));
  }

  public boolean isBackPressed() {
    return keys.get(m_Keys.BACK);
  }

  /**
   * KEYBOARD
   */
  
  @Override
  public boolean keyDown(int keyCode) {
    // Keys pass 99 as their pointer, so touchUp, which matches real finger pointers, never
    // releases a key-held button. Every key is reported as handled.
    if (keyCode == Keys.DPAD_LEFT) leftPressed(99);
    if (keyCode == Keys.DPAD_RIGHT) rightPressed(99);
    if (keyCode == Keys.DPAD_UP) upPressed(99);
    if (keyCode == Keys.DPAD_DOWN) downPressed(99);
    if (keyCode == Keys.X) zoomPressed(99);
    if (keyCode == Keys.Z) usePressed(99);
    if (keyCode == Keys.BACK) backPressed(99);
    return true;
  }

  @Override
  public boolean keyUp(int keyCode) {
    if (keyCode == Keys.DPAD_LEFT) leftReleased();
    if (keyCode == Keys.DPAD_RIGHT) rightReleased();
    if (keyCode == Keys.DPAD_UP) upReleased();
    if (keyCode == Keys.DPAD_DOWN) downReleased();
    if (keyCode == Keys.X) zoomReleased();
    if (keyCode == Keys.Z) useReleased();
    return true;
  }

  @Override
  public boolean keyTyped(char character) {
    return false;
  }

  /**
   * TOUCH
   */
  @Override
  public boolean touchDown(int x, int y, int pointer, int button) {
    // Only the outer quarters react; with width 800 the right zone is x > 600 and the left zone is
    // x < 200, and the middle half is ignored.
    if (x > width / 2 + width / 4) {
      // Stores the drag origin only; no direction is pressed until touchDragged moves past the
      // dead zone.
      walkPointer = pointer;
      walkX = x;
      walkY = y;
    } else if (x < width / 2 - width / 4) {
      usePressed(pointer);
    }
    return true;
  }

  @Override
  public boolean touchUp(int x, int y, int pointer, int button) {
    // Releases every button held by this pointer and ends its walk drag. Slot 4 is never checked,
    // since no touch presses zoom.
    if (pressed[0] == pointer) {
      leftReleased();
      walkPointer = 99;
    }
    if (pressed[1] == pointer) {
      rightReleased();
      walkPointer = 99;
    }
    if (pressed[2] == pointer) {
      upReleased();
      walkPointer = 99;
    }
    if (pressed[3] == pointer) {
      downReleased();
      walkPointer = 99;
    }
    if (pressed[5] == pointer) {
      useReleased();
    }
    // Covers a joystick touch that never left the dead zone, so it holds no direction slot.
    if (pointer == walkPointer) {
      walkPointer = 99;
    }
      
    return true;
  }

  @Override
  public boolean touchDragged(int x, int y, int pointer) {
   if(pointer==walkPointer){

     // Each axis has its own 10-pixel dead zone around the origin. With walkX 650, a drag to 665
     // presses right, and a drag to 655 releases both sides. Pressing one side first releases the
     // opposite, so left and right are never both held.
     if (x > walkX + 10) {
       leftReleased();
       rightPressed(pointer);
     } else if (x < walkX - 10) {
       rightReleased();
       leftPressed(pointer);
     } else {
       rightReleased();
       leftReleased();
     }

     // Touch y grows downward, so a drag below the origin presses down.
     if (y > walkY + 10) {
       upReleased();
       downPressed(pointer);
     } else if (y < walkY - 10) {
       downReleased();
       upPressed(pointer);
     } else {
       upReleased();
       downReleased();
     }
 
   }    
    
    return false;
  }

  @Override
  public boolean mouseMoved(int screenX, int screenY) {
    return false;
  }

  @Override
  public boolean scrolled(int amount) {
    return false;
  }

  public boolean touchMoved(int x, int y) {
    return false;
  }

}
