/*
 * Runs one randomly generated maze level whose side length comes from the level number. show
 * builds the world, items, renderer and controller. Each render frame first moves the protagonist
 * from the key state and the current cell's wall bits, then draws through the renderer. Once the
 * renderer's gameTime exceeds 1001, render leaves for SplashScreen if back is held, or otherwise
 * for a new GenericLab one level higher, and disposes itself.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.controller.GameController;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.view.GenericRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;

import java.util.Random;

public class GenericLab implements Screen {

	private GameController gameController;
	private GenericRenderer gameRenderer;
	private GenericWorld world;
	private MazeScape mazeScape;
	Random randomGen;
	private int level;
	int winWidth;
	int winHeight;
	
    public GenericLab(MazeScape mazeScape, int level, int winWidth, int winHeight) {
        this.mazeScape = mazeScape;
        this.randomGen = new Random();
        this.level = level;
        this.winWidth = winWidth;
        this.winHeight = winHeight;
    }
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl20.glClear(GL10.GL_COLOR_BUFFER_BIT);
	    processInput();
	    gameRenderer.render(delta);
	    // Finishing the level and pressing back share this exit; the back key decides which screen
	    // follows.
	    if(gameRenderer.gameTime > 1001){
	    	if(gameController.isBackPressed()){
	    	Gdx.input.setCatchBackKey(false);
	    	// Back handling is handed back to the system before leaving, because show turned it
	    	// on.
	    	this.mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
			dispose();
	    	} else {
	    	this.mazeScape.setScreen(new GenericLab(mazeScape, level+1, winWidth, winHeight));
			dispose();
	    	}
	    } 
	}

	private void processInput(){
		if (gameController.isBackPressed()){
			// Back only ever raises gameTime, to 999, near the threshold render checks; a later
			// value is left as it is.
			if (gameRenderer.gameTime < 999){
				gameRenderer.gameTime = 999;
			}
		}
		// A use press sets action and clears waiting and talking; with no press action is reset to
		// false every frame.
		if (gameController.isUsePressed()){
            gameController.useReleased();
            gameRenderer.action = true;
            gameRenderer.waiting = false;
            gameRenderer.talking = false;
		} else {
			gameRenderer.action = false;
		}
		
		// Cells are 10 units wide, so posX 23.7 and posY 8.2 give cell [2][0]; in the checks
		// below, bit 1 guards +Y, 2 guards -X, 4 guards +X and 8 guards -Y, and a set bit blocks
		// that side.
		int cellWalls = world.getMaze().my_maze[(int)Math.floor(world.getProta().posX)/10][(int)Math.floor(world.getProta().posY)/10];
	    
	    boolean teclas = (gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed());
	    // While the renderer is waiting, keys are ignored and the protagonist is handled as idle.
	    if(teclas && !gameRenderer.waiting){
		    world.getProta().facing = 0;
		    if(gameController.isLeftPressed()){
			    // Moving is free until within 3 units of a cell edge; closer in, a step of 0.25
			    // happens only if the other coordinate is in the open middle (2, 8) and the wall
			    // bit is clear. At posX 13.0, 3.0 is not above 3, so the wall test decides.
			    if ((world.getProta().posX%10 > 3)||((world.getProta().posY%10 > 2f && world.getProta().posY%10 < 8f)&&(cellWalls & 2) == 0))
			    	world.getProta().posX -= 0.25f;
			  world.getProta().facing = 1;
			  world.getProta().walking = true;
		    } else if (gameController.isRightPressed()){
		    	 if ((world.getProta().posX%10 < 7)||((world.getProta().posY%10 > 2f && world.getProta().posY%10 < 8f)&&(cellWalls & 4) == 0))
				     world.getProta().posX += 0.25f;
			  world.getProta().facing = 2;
			  world.getProta().walking = true;
		    }
		    
		    if(gameController.isUpPressed()){
		    	if ((world.getProta().posY%10 < 7)||((world.getProta().posX%10 > 2f && world.getProta().posX%10 < 8f)&&(cellWalls & 1) == 0))
			    	world.getProta().posY += 0.25f;
		    	// facing adds up: 1 left, 2 right, plus 10 up or 20 down, so left with up gives 11
		    	// and up alone gives 10.
		    	world.getProta().facing += 10;
		    	world.getProta().walking = true;
		    } else if (gameController.isDownPressed()){
		    	if ((world.getProta().posY%10 > 3 )||((world.getProta().posX%10 > 2f && world.getProta().posX%10 < 8f)&&(cellWalls & 8) == 0))
		    		world.getProta().posY -= 0.25f;
		    	world.getProta().facing += 20;
		    	world.getProta().walking = true;
		    }
	    } else {
	    	world.getProta().walking = false;
	    	// With no movement the animation frame goes back to 0.
	    	world.getProta().fotograma = 0;
	    }
	    
	    if(gameController.isZoomPressed()){
	    	world.getProta().zoom = true;
	    } else {
	    	world.getProta().zoom = false;
	    }
		
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {
		int lado = 5;
		// Any level above 2 keeps the default of 5, so the fourth level returns to the smallest
		// maze.
		switch (level){
		case 0: lado = 5; break;
		case 1: lado = 10; break;
		case 2: lado = 15; break;
		}
		// A fresh random seed on each show makes every visit a new layout.
		world = new GenericWorld(mazeScape, lado, lado, randomGen.nextInt());
		
		// Item cells scale with the side: for 10 the treasure is at (5,5), the fountain at (7,7)
		// and the statue at (5,2); for 5, integer division gives (2,2), (3,3) and (2,1).
		world.getItems().addItem(0, "items/tesoro.png", mazeScape.lang.getString("Treasure"), mazeScape.lang.getString("TreasureDesc"), mazeScape.lang.getString("TreasureDesc2"), lado/2, lado/2, 1, "items/vacio.png");
    	world.getItems().addItem(0, "items/fountain.png", mazeScape.lang.getString("Fountain"), mazeScape.lang.getString("FountainDesc"), mazeScape.lang.getString("FountainDesc2"), lado*3/4, lado*3/4, 1, "items/fuente.png");
    	world.getItems().addItem(0, "items/estatua.png", mazeScape.lang.getString("Statue"), mazeScape.lang.getString("StatueDesc"), mazeScape.lang.getString("StatueDesc2"), lado/2, lado*1/4, 1, "items/venus.png");
	    
    	world.getItem(mazeScape.lang.getString("Finish")).description2 = mazeScape.lang.getString("FinishDesc2Hunt");
    	
		gameRenderer = new GenericRenderer(mazeScape, world, "music/moon.mp3", false);
		gameController = new GameController();
		 
		Gdx.input.setInputProcessor(gameController);
		// The back key is caught so it reaches the controller rather than leaving the app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		world.dispose();
		gameRenderer.dispose();
	}
	
}
