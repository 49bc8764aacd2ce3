/*
 * Runs a maze level that also includes a timed view of a special item. Input is applied only while
 * the renderer is not showing that item. While it is shown, the music fades out, and after 12
 * seconds control returns, the music fades back in and found is set. Otherwise it follows the same
 * pattern as Lab5: show builds the world, items, renderer and controller; render draws and, once
 * gameTime passes 1001, goes either to SplashScreen or to Lab7, saving progress bits that include
 * found. show must run before render.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.controller.GameController;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.models.ItemVIP;
import com.welronor.freemaze.view.Stage1Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;

import java.util.Random;

public class Lab6 implements Screen {

	private GameController gameController;
	private Stage1Renderer gameRenderer;
	private GenericWorld world;
	/**
	 * Becomes true only once the special-item view has run its full 12 seconds; on exit it decides
	 * bit 4 of settings byte 3.
	 */
	boolean found=false;
	/**
	 * lookingVIPwaiter counts seconds spent on the special-item view. musicVolume starts at 0 by
	 * default, so the music fades in from silence on the first frames.
	 */
	float lookingVIPwaiter,musicVolume;
	private MazeScape mazeScape;
	Random randomGen;
	int winWidth, winHeight;
	
	public Lab6(MazeScape mazeScape, int winWidth, int winHeight) {
		super();
		this.mazeScape=mazeScape;
		this.randomGen = new Random();
		this.winWidth=winWidth;
		this.winHeight=winHeight;
	}

	@Override
	public void render(float delta) {
		// Clear the screen with dark grey
		Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl20.glClear(Gdx.gl20.GL_COLOR_BUFFER_BIT);

		// Process input and evolve the world; while the VIP item is shown, fade the music out
		if(!gameRenderer.lookingVIP){
			processInput();
			lookingVIPwaiter=0;
			// The volume rises by delta each frame until it reaches 1; at 60 frames per second
			// that takes about 60 frames.
			if(musicVolume<1.0f){
				gameRenderer.bgMusic.setVolume(musicVolume);
				musicVolume+=delta;
			}
		}else{
			lookingVIPwaiter+=delta;

			// The fade-out stops once the volume is no longer positive, so setVolume is never
			// given a negative value even if musicVolume ends slightly below 0.
			if(musicVolume>0.0f){
				gameRenderer.bgMusic.setVolume(musicVolume);
				musicVolume-=delta;
			}
			// At 60 frames per second the view ends after about 720 frames. musicVolume is reset
			// to 0 so the next fade-in starts cleanly from silence.
			if(lookingVIPwaiter>12){
				gameRenderer.lookingVIP=false;
				musicVolume=0.0f;
				found=true;
			}
		}
		
        
		// Draw everything!
		gameRenderer.render(delta);
		
		
		
		// Same exit rule as the previous level: once past 1001, back returns to SplashScreen and
		// any other case advances to Lab7.
		if (gameRenderer.gameTime>1001)
			if(gameController.isBackPressed())
			{
				Gdx.input.setCatchBackKey(false);
			    mazeScape.setScreen(new SplashScreen(mazeScape,winWidth,winHeight));
			    dispose();
			}
			else{
				mazeScape.setScreen(new Lab7(mazeScape,winWidth,winHeight));
				byte[] tempSett = mazeScape.readSettings();
				// Byte 0 is raised to at least 6 and never lowered.
				if (tempSett[0] < 6)
					tempSett[0] = 6;
				// Same Naipe test as before, but this level records it in bit 32 of byte 1; each
				// bit is added only when clear.
				if ((world.getItem(mazeScape.lang.getString("Naipe")).posX == -100) && ((tempSett[1] & 32) == 0))
					tempSett[1] += 32;
				// found sets bit 4 of byte 3 only if it is clear, so exiting again does not add it
				// a second time.
				if(found&&((tempSett[3] & 4) == 0))
					tempSett[3] +=4;
				mazeScape.writeSettings(tempSett);
				System.out.print("\n"+tempSett[1]+" "+tempSett[2]+" "+tempSett[3]);
				dispose();
			}
	}

	/**
	 * Not called while the special item is shown, so the player cannot move, use, zoom or skip
	 * during that view.
	 */
	private void processInput() {
	    if (gameController.isBackPressed() && gameRenderer.gameTime<999)
	    {
	    	gameRenderer.gameTime=999;
	    }
	    if (gameController.isUsePressed())
	    {
	    	gameController.useReleased();
	    	gameRenderer.action=true;
	    	gameRenderer.waiting=false;
	    	gameRenderer.talking=false;
	    }
	    else{
	    	gameRenderer.action=false;
	    }
	    	
		 // Cell lookup from the position before any step: posX 15 and posY 55 give cell (1, 5).
		 int cellWalls = world.getMaze().my_maze[(int) Math.floor(world.getProta().posX) /10][(int) Math.floor(world.getProta().posY) /10];
		 boolean teclas=gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed();
	    if( teclas && !gameRenderer.waiting)
	    {
	    	world.getProta().facing=0;
	        if (gameController.isLeftPressed()) {
	        	// Left step rule: free above offset 3, otherwise only in the y band from 2 to 8
	        	// with left wall bit 2 clear.
	        	if ((world.getProta().posX%10f) > 3.0f || (( (world.getProta().posY%10f) > 2.0f) && ((world.getProta().posY%10f)<8.0f)  && (cellWalls&2)==0)) world.getProta().posX -= .25f;
	            world.getProta().facing=1;
	            world.getProta().walking=true;
	        } else if (gameController.isRightPressed()) {
	        	if ((world.getProta().posX%10f) < 7.0f || (( (world.getProta().posY%10f) > 2.0f) && ((world.getProta().posY%10f)<8.0f) && (cellWalls&4)==0 )) world.getProta().posX += .25f;
	            world.getProta().facing=2;
	            world.getProta().walking=true;
	        }
	        
	        if (gameController.isUpPressed()) {
	        	// Up increases posY and checks wall bit 1; down lowers posY and checks bit 8.
	        	if ((world.getProta().posY%10f) < 7.0f || (( (world.getProta().posX%10f) > 2.0f) && ((world.getProta().posX%10f)<8.0f)  && (cellWalls&1)==0)) world.getProta().posY += .25f;
	            world.getProta().facing+=10;
	            world.getProta().walking=true;
	        } else if (gameController.isDownPressed()) {
	        	if ((world.getProta().posY%10f) > 3.0f || (( (world.getProta().posX%10f) > 2.0f) && ((world.getProta().posX%10f)<8.0f)  && (cellWalls&8)==0)) world.getProta().posY -= .25f;
	            world.getProta().facing+=20;
	            world.getProta().walking=true;
	        }
	    }
	    else
	    {
	    	world.getProta().walking=false;
	    	world.getProta().fotograma=0;
	    }
	    
	    
	    if (gameController.isZoomPressed()) {
	    	world.getProta().zoom=true;
	    } else {
	    	world.getProta().zoom=false;
	    }
	    
	}


	@Override
	public void resize(int width, int height) {

	}

	/**
	 * The player starts at (15, 55), the centre of cell (1, 5), with rot 0 instead of the 90 used
	 * in Lab5.
	 */
	@Override
	public void show() {
		// Create the world
		world = new GenericWorld(mazeScape,24,7,-2119040196);
		
		world.getItem(mazeScape.lang.getString("Start")).posX = 1;
		world.getItem(mazeScape.lang.getString("Start")).posY = 5;
		world.getItem(mazeScape.lang.getString("Start")).facing = 1;
		world.getItem(mazeScape.lang.getString("Finish")).posX = 16;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 1;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 3;
		
		world.getProta().posX = 15;
		world.getProta().posY = 55;

		world.getProta().rot = 0;
		
		world.getItems().addItem(0, "items/plantas.png",  mazeScape.lang.getString("Plants"),  mazeScape.lang.getString("PlantsDesc"),  mazeScape.lang.getString("PlantsDesc2"),4,4,1,"items/plants.png");
		world.getItems().addItem(0, "items/naipe.png",  mazeScape.lang.getString("Naipe"),  mazeScape.lang.getString("NaipeDesc"),  mazeScape.lang.getString("NaipeDesc2"),9,3,1,"items/card.png");
		world.getItems().addItem(0, "items/fountain.png",  mazeScape.lang.getString("Fountain"),  mazeScape.lang.getString("FountainDesc"),  mazeScape.lang.getString("FountainDesc2"),15,1,4,"items/fuente.png");
		world.getItems().addItem(0, "items/estatua.png",  mazeScape.lang.getString("Statue"),  mazeScape.lang.getString("StatueDesc"),  mazeScape.lang.getString("StatueDesc2"),21,5,1,"items/venus.png");
		// Unlike the other items, the Warren uses the WarrenDesc2Alt text as its second
		// description.
		world.getItems().addItem(0, "items/huellas.png",  mazeScape.lang.getString("Warren"),  mazeScape.lang.getString("WarrenDesc"),  mazeScape.lang.getString("WarrenDesc2Alt"),14,3,2,"items/warren.png");
		world.getItems().addItem(1, "items/antorchaoff.png",  mazeScape.lang.getString("AntorchaOff"),  mazeScape.lang.getString("AntorchaOffDesc"),  mazeScape.lang.getString("AntorchaOffDesc2"),3,1,2,"items/unlittorch.png");
		world.getItems().addItem(2, "items/antorchaoff.png",  mazeScape.lang.getString("AntorchaOff"),  mazeScape.lang.getString("AntorchaOffDesc"),  mazeScape.lang.getString("AntorchaOffDesc2"),6,2,2,"items/unlittorch.png");
		world.getItems().addItem(4, "items/antorchaoff.png",  mazeScape.lang.getString("AntorchaOff"),  mazeScape.lang.getString("AntorchaOffDesc"),  mazeScape.lang.getString("AntorchaOffDesc2"),11,1,3,"items/unlittorch.png");
		world.getItems().addItem(8, "items/antorchaoff.png",  mazeScape.lang.getString("AntorchaOff"),  mazeScape.lang.getString("AntorchaOffDesc"),  mazeScape.lang.getString("AntorchaOffDesc2"),12,5,1,"items/unlittorch.png");
		world.getItems().addItem(16, "items/antorchaoff.png",  mazeScape.lang.getString("AntorchaOff"),  mazeScape.lang.getString("AntorchaOffDesc"),  mazeScape.lang.getString("AntorchaOffDesc2"),22,2,4,"items/unlittorch.png");
		
		// The important item gets two textures, the Warren name and the Memory3 message.
		world.importantItem=new ItemVIP(2,4,false);
		world.importantItem.addTexture("items/vip/warren2.png");
		world.importantItem.addTexture("items/vip/warren1.png");
		world.importantItem.name=mazeScape.lang.getString("Warren");
		world.importantItem.message=mazeScape.lang.getString("Memory3");
		
		// Third parameter is the music to load
        gameRenderer = new Stage1Renderer(mazeScape,world, "music/moon.mp3" ,3);
        // This screen creates the message image itself and hands it to the renderer, so dispose
        // frees it here as well.
        Texture puzzle= new Texture(Gdx.files.internal("memory/memory13.png"));
        gameRenderer.imagenDeMensaje=puzzle;
        

        
        gameController= new GameController();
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
		// Disposed after the renderer because this screen, not the renderer, loaded the texture.
		gameRenderer.imagenDeMensaje.dispose();
	}

}
