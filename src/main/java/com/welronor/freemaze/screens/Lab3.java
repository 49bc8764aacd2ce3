/*
 * Runs one maze stage as a libGDX screen. show builds the world, its Start and Finish markers, the
 * player and the placed items, then the renderer and controller; render cannot run before show,
 * since those fields start null. Each frame turns controller state into movement and renderer
 * flags through processInput, then draws. Once the renderer's gameTime exceeds 1001, the screen
 * returns to the splash screen if back is held, or else records progress in the settings bytes and
 * moves on to Lab4.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.controller.GameController;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.models.ItemVIP;
import com.welronor.freemaze.view.Stage1Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

import java.util.Random;

public class Lab3 implements Screen {

	private GameController gameController;
	private Stage1Renderer gameRenderer;
	private GenericWorld world;
	private MazeScape mazeScape;
	Random randomGen;
     int winWidth, winHeight;
	
	public Lab3 (MazeScape mazeScape, int winWidth, int winHeight) {
		this.mazeScape = mazeScape;
		randomGen = new Random();
        this.winWidth = winWidth;
        this.winHeight = winHeight;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		processInput();
		gameRenderer.render(delta);
		if(gameRenderer.gameTime>1001){
            if(gameController.isBackPressed()){
            	Gdx.input.setCatchBackKey(false);
            	mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
                dispose();
            }else{
    			// The next screen is set before the world is read and disposed, so dispose has to
    			// remain the last step of this branch.
    			mazeScape.setScreen(new Lab4(mazeScape, winWidth, winHeight));
    			byte [] settings = mazeScape.readSettings();
    			// settings[0] only grows here: a stored 2 becomes 3, while a stored 5 stays 5.
    			if(settings[0]<3){
    				settings[0]=3;
    			}
    			// Bit 2 is added only while still clear, so the addition acts as a bitwise OR: 3
    			// becomes 7, and a later pass leaves 7.
    			if((world.getItem(mazeScape.lang.getString("Naipe")).posX == -100) && ((settings[1]&(1<<2)) == 0)) {
    				settings[1] += (1<<2);
    			}
    			mazeScape.writeSettings(settings);
    			System.out.print("\n" + settings[1] + " " + settings[2]);
    			dispose();
            }
	    }
	}
	
    private void processInput() {
    	// Back during play does not leave at once; it raises gameTime to 999, and render's exit
    	// check fires once gameTime exceeds 1001.
    	if(gameController.isBackPressed()&&gameRenderer.gameTime<999){
    		gameRenderer.gameTime=999;
    	}
    	// The press is consumed so action holds for one frame per press; it also clears waiting,
    	// which blocks movement below.
    	if(gameController.isUsePressed()){
    		gameController.useReleased();
    		gameRenderer.action = true;
    		gameRenderer.waiting = false;
    		gameRenderer.talking = false;
    	}else{
    		gameRenderer.action = false;
    	}
		// Cells are 10 units wide, so posX 85 and posY 3 read cell [8][0]; in its value bit 0
		// blocks up, bit 1 left, bit 2 right and bit 3 down.
		int cellWalls = world.getMaze().my_maze[(int)Math.floor(world.getProta().posX) /10][(int)Math.floor(world.getProta().posY) /10];
		boolean pressed = false;
		if(gameController.isLeftPressed()||gameController.isRightPressed()||gameController.isUpPressed()||gameController.isDownPressed()) pressed = true;
		if(pressed&&!gameRenderer.waiting){
			// facing is rebuilt each frame: 1 for left or 2 for right, plus 10 for up or 20 for
			// down, so up-left gives 11; left wins over right and up over down.
			world.getProta().facing = 0; //frente
			if (gameController.isLeftPressed()) {
				// A 0.25 step is free while posX%10 is above 3; nearer the edge it also needs
				// posY%10 between 2 and 8 and no wall bit. At posX 83.0, posY 85 with bit 1 set,
				// the player stops. The other directions mirror this rule.
				if(world.getProta().posX%10 > 3 || 
						(world.getProta().posY%10 > 2 && world.getProta().posY%10 < 8 && (cellWalls&1<<1) == 0)){
					
					world.getProta().posX -= 0.25f;
				}
				world.getProta().facing = 1;
				world.getProta().walking = true;
			} else if (gameController.isRightPressed()) {
				if(world.getProta().posX%10 < 7 ||
						(world.getProta().posY%10 > 2 && world.getProta().posY%10 < 8 && (cellWalls&1<<2) == 0)){
					
					world.getProta().posX += 0.25f;
				}
				world.getProta().facing = 2;
				world.getProta().walking = true;
			}
			if (gameController.isUpPressed()) {
				if(world.getProta().posY%10 < 7 || 
						(world.getProta().posX%10 > 2 && world.getProta().posX%10 < 8 && (cellWalls&1) == 0)){
					
					world.getProta().posY += 0.25f;
				}
				world.getProta().facing += 10;
				world.getProta().walking = true;
			} else if (gameController.isDownPressed()) {
				if(world.getProta().posY%10 > 3 || 
						(world.getProta().posX%10 > 2 && world.getProta().posX%10 < 8 && (cellWalls&1<<3) == 0)){
					
					world.getProta().posY -= 0.25f;
				}
				world.getProta().facing += 20;
				world.getProta().walking = true;
			}
		}else{
			// With no direction held, or while waiting, walking stops and fotograma resets to 0.
			world.getProta().walking = false;
			world.getProta().fotograma = 0;
		}
		
		if(gameController.isZoomPressed()){
			world.getProta().zoom = true;
		}else{
			world.getProta().zoom = false;
		}				
        
	}
	

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		world = new GenericWorld(mazeScape, 16, 8, -2102738842);
		world.getItem(mazeScape.lang.getString("Start")).posX = 8;
		world.getItem(mazeScape.lang.getString("Start")).facing = 3;
		world.getItem(mazeScape.lang.getString("Finish")).posX = 1;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 1;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 3;
        // 85 is the middle of column 8 (8×10+5), the column given to the Start marker.
        world.getProta().posX = 85;
        world.getProta().rot = 90;
		world.getItems().addItem(0, "items/plantas.png", mazeScape.lang.getString("Plants"), mazeScape.lang.getString("PlantsDesc"), 
				mazeScape.lang.getString("PlantsDesc2"), 3, 4, 3, "items/plants.png");
		world.getItems().addItem(0, "items/naipe.png", mazeScape.lang.getString("Naipe"), mazeScape.lang.getString("NaipeDesc"), 
				mazeScape.lang.getString("NaipeDesc2"), 8, 4, 1, "items/card.png");
		world.getItems().addItem(0, "items/fountain.png", mazeScape.lang.getString("Fountain"), mazeScape.lang.getString("FountainDesc"), 
				mazeScape.lang.getString("FountainDesc2"), 14, 6, 1, "items/fuente.png");
		
		world.getItems().addItem(1, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 2, 2, 1, "items/unlittorch.png");
		world.getItems().addItem(2, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 1, 4, 3, "items/unlittorch.png");
		world.getItems().addItem(4, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 8, 6, 1, "items/unlittorch.png");
		world.getItems().addItem(8, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 10, 2, 1, "items/unlittorch.png");
		world.getItems().addItem(16, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 14, 3, 4, "items/unlittorch.png");
		
        world.importantItem = new ItemVIP(1, 1, false);
		world.importantItem.name = "No Item";
        gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3", 3);
         
        gameController = new GameController();
        Gdx.input.setInputProcessor(gameController);
        // Catching back routes it to the controller instead of closing the app; render releases it
        // before returning to the splash screen.
        Gdx.input.setCatchBackKey(true);
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Both objects come from show, so dispose assumes show has run.
		world.dispose();
		gameRenderer.dispose();
		
	}

}
