/*
 * Runs the first maze level with a fixed size and seed, so its layout is the same every time, and
 * places the start, finish, a sign, plants, a card and three unlit torches. It moves the
 * protagonist by the same cell and wall rules as the generated levels and draws through a
 * Stage1Renderer, which starts by showing the instructions. Once gameTime exceeds 1001, back held
 * leads to SplashScreen; otherwise the level moves on to Lab2 and updates the saved settings bytes
 * before disposing itself.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.controller.GameController;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.models.ItemVIP;
import com.welronor.freemaze.view.Stage1Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;

import java.util.Random;

public class Lab1 implements Screen {

	private GameController gameController;
	private Stage1Renderer gameRenderer;
	private GenericWorld world;
	private MazeScape mazeScape;
	Random randomGen;
	int winWidth;
	int winHeight;
	
    public Lab1(MazeScape mazeScape, int winWidth, int winHeight) {
        this.mazeScape = mazeScape;
        randomGen = new Random();
        this.winWidth = winWidth;
        this.winHeight = winHeight;
    }
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0, 0, 0, 1);
		Gdx.gl20.glClear(GL10.GL_COLOR_BUFFER_BIT);
	    processInput();
	    gameRenderer.render(delta);
	    if(gameRenderer.gameTime > 1001){
	    	if(gameController.isBackPressed()){
	    	Gdx.input.setCatchBackKey(false);
	    	this.mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
			dispose();
	    	} else {
		    	this.mazeScape.setScreen(new Lab2(mazeScape, winWidth, winHeight));
		    	// The settings are read and written while this world is still loaded, since the
		    	// card's position is read from it before dispose.
		    	byte[] tempSett = mazeScape.readSettings();
		        // Byte 0 has a floor of 1: 0 becomes 1 while 3 stays 3.
		        if (tempSett[0] < 1) {
		        	tempSett[0] = 1;
		    	}
		    	// The increment runs only when bit 0 is clear, so it just sets that bit: 4 becomes
		    	// 5, and an existing 5 is left unchanged on later runs; it requires the card item
		    	// to be at posX -100.
		    	if (world.getItem(mazeScape.lang.getString("Naipe")).posX == -100 && ((tempSett[1] & 1) == 0)){
		           	tempSett[1]++;
		        }
		        mazeScape.writeSettings(tempSett);
		        dispose();
	    	}
	    } 
	}

	private void processInput(){
		if (gameController.isBackPressed()){
			// Back never lowers gameTime; it only lifts it to 999 when below.
			if (gameRenderer.gameTime < 999){
				gameRenderer.gameTime = 999;
			}
		}
		// With no use press, action is forced back to false, so it is true only in frames that saw
		// a press.
		if (gameController.isUsePressed()){
            gameController.useReleased();
            gameRenderer.action = true;
            gameRenderer.waiting = false;
            gameRenderer.talking = false;
		} else {
			gameRenderer.action = false;
		}
		
		// posX 47.9 and posY 112.0 land in cell [4][11], as each cell spans 10 units.
		int cellWalls = world.getMaze().my_maze[(int)Math.floor(world.getProta().posX)/10][(int)Math.floor(world.getProta().posY)/10];
	    
	    boolean teclas = (gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed());
	    // Movement is blocked while the renderer is waiting; that path clears walking and resets
	    // the frame.
	    if(teclas && !gameRenderer.waiting){
		    world.getProta().facing = 0;
		    if(gameController.isLeftPressed()){
			    // Leftward steps of 0.25 run freely while more than 3 units from the cell's left
			    // edge; nearer, posY % 10 must lie in (2, 8) and bit 2 must be clear, so at posY %
			    // 10 = 1.5 the protagonist stops.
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
		    	// Upward movement follows the same rule, with a 7-unit limit and bit 1; at posY %
		    	// 10 = 7.5 and posX % 10 = 5 it passes only if bit 1 is clear.
		    	if ((world.getProta().posY%10 < 7)||((world.getProta().posX%10 > 2f && world.getProta().posX%10 < 8f)&&(cellWalls & 1) == 0))
			    	world.getProta().posY += 0.25f;
		    	// Up adds 10 to the horizontal code, so right with up yields 12.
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
		// The fixed seed and 5 by 15 size keep this level's maze identical on every run, which the
		// item cells below rely on.
		world = new GenericWorld(mazeScape, 5, 15, 1948444875);
		world.getItem(mazeScape.lang.getString("Start")).facing = 3;
		// The finish is moved to cell (1,6) instead of wherever the world placed it.
		world.getItem(mazeScape.lang.getString("Finish")).posX = 1;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 6;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 1;
		world.getProta().rot = 90;
		
		
    	//Puede tener un mensaje co slabels, el nombre, la descripción cuando se toca cerca, el rango para interacción, el sprite y el icono
    	world.getItems().addItem(0, "items/cartel.png", mazeScape.lang.getString("Sign"), mazeScape.lang.getString("SignDesc"), mazeScape.lang.getString("SignDesc2"), 2, 3, 4, "items/letrero.png");
    	world.getItems().addItem(0, "items/plantas.png", mazeScape.lang.getString("Plants"), mazeScape.lang.getString("PlantsDescAlt"), mazeScape.lang.getString("PlantsDesc2"), 2, 12, 1, "items/plants.png");
    	world.getItems().addItem(0, "items/naipe.png", mazeScape.lang.getString("Naipe"), mazeScape.lang.getString("NaipeDescAlt"), mazeScape.lang.getString("NaipeDesc2"), 2, 2, 1, "items/card.png");
	    
    	world.getItems().addItem(1, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDescAlt"), mazeScape.lang.getString("AntorchaOffDesc2"), 1, 11, 3, "items/unlittorch.png");
    	world.getItems().addItem(2, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDescAlt"), mazeScape.lang.getString("AntorchaOffDesc2"), 2, 9, 1, "items/unlittorch.png");
    	world.getItems().addItem(4, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDescAlt"), mazeScape.lang.getString("AntorchaOffDesc2"), 3, 1, 4, "items/unlittorch.png");
    	
    	// The world starts with an important item named "No Item".
    	world.importantItem = new ItemVIP(1, 1, false);
	    world.importantItem.name = "No Item";
		
		gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3", 1);
		// The instructions text opens the level, with tiempoDeMensaje set to 15.
		gameRenderer.cuerpoDeMensaje = mazeScape.lang.getString("Instructions");
		gameRenderer.tiempoDeMensaje = 15;
		gameController = new GameController();
		 
		Gdx.input.setInputProcessor(gameController);
		// The back key is caught so the controller can see it.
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
