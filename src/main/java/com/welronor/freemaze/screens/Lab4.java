/*
 * Runs a maze stage like Lab3, with an important item that has three textures and a message image.
 * show builds the world, markers, items and that item, then the renderer and controller. While the
 * renderer's lookingVIP flag is off, render handles input and fades the music in. While it is on,
 * input is skipped and the music fades out. After 12 seconds the flag is cleared and found is set.
 * Once gameTime exceeds 1001, back leads to the splash screen, and anything else saves progress
 * bits and moves on to Lab5.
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
import com.badlogic.gdx.graphics.Texture;

import java.util.Random;

public class Lab4 implements Screen {

	private GameController gameController;
	private Stage1Renderer gameRenderer;
	private GenericWorld world;
    /**
     * Becomes true only after a full 12 seconds of lookingVIP, and decides bit 1 of settings[3].
     */
    boolean found = false;
	private MazeScape mazeScape;
	Random randomGen;
	/**
	 * Seconds spent in the current lookingVIP phase; reset to 0 on every frame outside it.
	 */
	float lookingVIPwaiter;
	/**
	 * Starts at 0, so the music fades in over about one second of accumulated delta.
	 */
	float musicVolume;
     int winWidth, winHeight;
	
	public Lab4 (MazeScape mazeScape, int winWidth, int winHeight) {
		this.mazeScape = mazeScape;
		randomGen = new Random();
        this.winWidth = winWidth;
        this.winHeight = winHeight;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		if(!gameRenderer.lookingVIP){
			processInput();
			lookingVIPwaiter = 0;
			if(musicVolume<1){
				// The volume is applied before it is advanced. With delta 0.016 the values 0,
				// 0.016, 0.032… are set, and the last value set stays below 1.
				gameRenderer.bgMusic.setVolume(musicVolume);
				musicVolume=musicVolume+delta;
			}
		}else{
			lookingVIPwaiter=lookingVIPwaiter + delta;
			// Fades down by the same step. Input, including back, is not read during this phase.
			if(musicVolume>0){
				gameRenderer.bgMusic.setVolume(musicVolume);
				musicVolume=musicVolume-delta;
			}
			// Ending the view resets the volume to 0, so the fade-in branch runs again on later
			// frames.
			if(lookingVIPwaiter>12){
				gameRenderer.lookingVIP=false;
				musicVolume = 0;
				found=true;
			}
		}
		gameRenderer.render(delta);
		if(gameRenderer.gameTime>1001){
            if(gameController.isBackPressed()){
            	Gdx.input.setCatchBackKey(false);
            	mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
                dispose();
            }else{
    			// The next screen is set before the world is read and disposed, so dispose must
    			// remain last here.
    			mazeScape.setScreen(new Lab5(mazeScape, winWidth, winHeight));
    			byte [] settings = mazeScape.readSettings();
    			// Only raises the stored value: 3 becomes 4, and 6 stays 6.
    			if(settings[0]<4){
    				settings[0]=4;
    			}
    			// Bit 3 is added only while clear, so += acts as OR: 5 becomes 13, and a repeat
    			// leaves 13.
    			if((world.getItem(mazeScape.lang.getString("Naipe")).posX == -100) && ((settings[1]&(1<<3)) == 0)) {
    				settings[1] += (1<<3);
    			}
    			// Bit 1 of settings[3] is set only when the view lasted its full 12 seconds: 0
    			// becomes 2.
    			if(found&&((settings[3]&(1<<1)) == 0)) {
    				settings[3] += (1<<1);
    			}
    			mazeScape.writeSettings(settings);
    			System.out.print("\n" + settings[1] + " " + settings[2] + " " + settings[3]);
    			dispose();
            }
	    }
	}
	
    private void processInput() {
    	// Back sets gameTime to 999, so the exit check in render fires once gameTime exceeds 1001.
    	if(gameController.isBackPressed()&&gameRenderer.gameTime<999){
    		gameRenderer.gameTime=999;
    	}
    	// Consumed on read, so action lasts one frame per press; it also clears waiting, which
    	// blocks movement.
    	if(gameController.isUsePressed()){
    		gameController.useReleased();
    		gameRenderer.action = true;
    		gameRenderer.waiting = false;
    		gameRenderer.talking = false;
    	}else{
    		gameRenderer.action = false;
    	}
		// Cells are 10 units wide. Bits 0, 1, 2 and 3 of the cell value block up, left, right and
		// down.
		int cellWalls = world.getMaze().my_maze[(int)Math.floor(world.getProta().posX) /10][(int)Math.floor(world.getProta().posY) /10];
		boolean pressed = false;
		if(gameController.isLeftPressed()||gameController.isRightPressed()||gameController.isUpPressed()||gameController.isDownPressed()) pressed = true;
		if(pressed&&!gameRenderer.waiting){
			// 1 is left and 2 is right, plus 10 for up or 20 for down; left beats right and up
			// beats down.
			world.getProta().facing = 0; //frente
			if (gameController.isLeftPressed()) {
				// The move is free while posX%10 is above 3. Nearer the edge it needs posY%10
				// between 2 and 8 and bit 1 clear, so posX 93.0 against a wall stays put. The
				// other directions mirror this.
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
			// With no direction held, or while waiting, walking stops and fotograma returns to 0.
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
		world = new GenericWorld(mazeScape, 13, 10, 646025586);
		world.getItem(mazeScape.lang.getString("Start")).posX = 9;
		world.getItem(mazeScape.lang.getString("Start")).posY = 8;
		world.getItem(mazeScape.lang.getString("Start")).facing = 4;
		world.getItem(mazeScape.lang.getString("Finish")).posX = 1;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 8;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 4;
        // 95 and 85 are the centre of cell (9, 8), where the Start marker is placed.
        world.getProta().posX = 95;
        world.getProta().posY = 85;
        world.getProta().rot = 270;
		world.getItems().addItem(0, "items/plantas.png", mazeScape.lang.getString("Plants"), mazeScape.lang.getString("PlantsDesc"), 
				mazeScape.lang.getString("PlantsDesc2"), 2, 7, 3, "items/plants.png");
		world.getItems().addItem(0, "items/naipe.png", mazeScape.lang.getString("Naipe"), mazeScape.lang.getString("NaipeDesc"), 
				mazeScape.lang.getString("NaipeDesc2"), 10, 5, 1, "items/card.png");
		world.getItems().addItem(0, "items/fountain.png", mazeScape.lang.getString("Fountain"), mazeScape.lang.getString("FountainDesc"), 
				mazeScape.lang.getString("FountainDesc2Alt"), 5, 5, 2, "items/fuente.png");
		world.getItems().addItem(0, "items/estatua.png", mazeScape.lang.getString("Statue"), mazeScape.lang.getString("StatueDesc"), 
				mazeScape.lang.getString("StatueDesc2"), 9, 2, 3, "items/venus.png");
		
		world.getItems().addItem(1, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 5, 1, 1, "items/unlittorch.png");
		world.getItems().addItem(2, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 3, 4, 4, "items/unlittorch.png");
		world.getItems().addItem(4, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 3, 7, 3, "items/unlittorch.png");
		world.getItems().addItem(8, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 7, 7, 1, "items/unlittorch.png");
		world.getItems().addItem(16, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 9, 6, 2, "items/unlittorch.png");
		world.getItems().addItem(32, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), mazeScape.lang.getString("AntorchaOffDesc"), 
				mazeScape.lang.getString("AntorchaOffDesc2"), 11, 4, 2, "items/unlittorch.png");
        // Three textures are added in order fuente1 to fuente3, and the name and message come from
        // the language strings.
        world.importantItem = new ItemVIP(3, 0.2f, true);
		world.importantItem.addTexture("items/vip/fuente1.png");
		world.importantItem.addTexture("items/vip/fuente2.png");
		world.importantItem.addTexture("items/vip/fuente3.png");
		world.importantItem.name = mazeScape.lang.getString("Fountain");
		world.importantItem.message = mazeScape.lang.getString("Memory2");
        gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3", 3);
        // The texture is created here and handed to the renderer; this screen's dispose releases
        // it.
        Texture puzzle = new Texture(Gdx.files.internal("memory/memory12.png"));
        gameRenderer.imagenDeMensaje = puzzle;
        gameController = new GameController();
        Gdx.input.setInputProcessor(gameController);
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
		world.dispose();
		gameRenderer.dispose();
		// Released here because show created it. dispose therefore relies on show having run.
		gameRenderer.imagenDeMensaje.dispose();
		
	}

}
