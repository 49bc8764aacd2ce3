/*
 * Runs a maze stage that includes a timed view of an important item. show builds the world, places
 * the markers, the player, three items and four torches, and sets up the important item with two
 * textures. It also loads the memory image for the renderer and connects input. Each frame, render
 * either processes input and fades the music in, or, while the renderer reports lookingVIP, holds
 * input, fades the music out and after 12 seconds ends the view and records found. When gameTime
 * passes 1001, back goes to the splash screen; otherwise progress bits, including one for found,
 * are saved and Lab3 follows.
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

public class Lab2 implements Screen 
{
	// NEW STAGE
	private GameController gameController;
	/**
	 * render reads and writes its lookingVIP, bgMusic, gameTime and setToOne fields directly.
	 */
	private Stage1Renderer gameRenderer;
	private GenericWorld world;
	
	// FOR ITEM VIP
	float lookingVIPwaiter;
	/**
	 * Starts at 0, so the music fades in from silence; it grows by delta each frame and reaches 1
	 * after about a second.
	 */
	float musicVolume;
	/**
	 * Created in show and handed to the renderer as its message image; dispose releases it.
	 */
	public Texture puzzle;
	/**
	 * Becomes true once a lookingVIP view runs its full 12 seconds, and at the end it sets a save
	 * bit.
	 */
	boolean found = false;
	
	// GAME ENGINE
	private MazeScape mazeScape;
	Random randomGen;
	int winWidth, winHeight;
	
	public Lab2( MazeScape game, int winWidth, int winHeight )
	{
		mazeScape = game;
		randomGen = new Random();
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	@Override
	public void render(float delta) 
	{
		// Clear the screen for the next frame
		Gdx.gl20.glClearColor( 0.1f, 0.1f, 0.1f, 1.0f );
		Gdx.gl20.glClear( GL20.GL_COLOR_BUFFER_BIT );
		
		// Process any controller input
		if (gameRenderer.lookingVIP!=true)
		{
			processInput();
			// Outside the view the wait timer is held at 0, so each view counts its 12 seconds
			// afresh.
			lookingVIPwaiter = 0;
			// setVolume gets the value before the step, so the last value sent stays just under 1
			// once fading stops.
			if (musicVolume < 1)
				{ gameRenderer.bgMusic.setVolume(musicVolume); musicVolume+=delta; }
		}
		else
		{
			lookingVIPwaiter += delta;
			// Fades down by delta each frame; the last value sent stays above 0.
			if (musicVolume > 0)
				{ gameRenderer.bgMusic.setVolume(musicVolume); musicVolume-=delta; }
			// After 12 seconds the view is ended here, and musicVolume is set to 0 so the fade-in
			// starts again from silence.
			if (lookingVIPwaiter > 12)
			{
				gameRenderer.lookingVIP=false;
				musicVolume = 0;
				found = true;
			}
		}
		
		gameRenderer.render(delta);
		
		// PLAYER FINISHED =====================================
		if ( gameRenderer.gameTime > 1001f )
		{
			// If back is held at the end, the settings write is skipped.
			if ( gameController.isBackPressed() )
			{
				Gdx.input.setCatchBackKey(false);
				mazeScape.setScreen( new SplashScreen(mazeScape, winWidth, winHeight) );
				this.dispose();
			}
			else
			{
				// READ GAME AND FLAG ACTIVATED IF WON
				byte[] tempSett = mazeScape.readSettings();
				// Byte 0 is raised to at least 2 and never lowered.
				if (tempSett[0] < 2)
					tempSett[0] = 2;
				// Bit 2 of byte 1 is added only while clear, so += acts as OR; the condition is
				// the Naipe item's posX being -100.
				if (world.getItem(mazeScape.lang.getString("Naipe")).posX == -100f && 
							(tempSett[1]&2) == 0 )
					tempSett[1]+=2;
				// Adds bit 1 of byte 3 only when found is true and the bit is clear, so the
				// increment cannot carry.
				if ( (found == true) && ((tempSett[3]&1) == 0) )
					tempSett[3]++;
				mazeScape.writeSettings(tempSett);
				System.out.print("\n"+tempSett[1]+" "+tempSett[2]+" "+tempSett[3]);
				
				// Here the settings are written before switching screens, and this screen is
				// disposed straight after.
				mazeScape.setScreen( new Lab3(mazeScape, winWidth, winHeight) );
				this.dispose();
			}
		}
		
		// Clears any nonzero setToOne after each render, so the renderer sees it at 0 from the
		// next frame on.
		if (gameRenderer.setToOne != 0)
			gameRenderer.setToOne = 0;
	}

	/* Controller input */
    private void processInput() 
    {
    	// Back skips ahead to the end of the stage
        if ( gameController.isBackPressed() && gameRenderer.gameTime < 999f )
        {
            // Setting gameTime to 999 puts the end two units away; once gameTime is at or past
            // 999, back no longer changes it.
            gameRenderer.gameTime = 999f;
        }
                              
        // FOR POSSIBLE INTERACTIONS
        if ( gameController.isUsePressed() )
        {
        	gameController.useReleased();
        	gameRenderer.action = true;
        	gameRenderer.waiting = false;
        	gameRenderer.talking = false;
        }
        else
        {
        	gameRenderer.action = false;
        }
        
        // DEFINE MAZE SQUARE FOR COLLISIONS
        // World units are 10 per maze cell. The cell's wall bits are 1 up, 2 left, 4 right, 8
        // down.
        int cellWalls = world.getMaze().my_maze[(int) Math.floor(world.getProta().posX)/10][(int) Math.floor(world.getProta().posY)/10];
        boolean teclas = false;
        // ROTATION + MOVEMENT
        if ( gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed() ) 
        	{ teclas = true; }
        if (teclas && !gameRenderer.waiting)
        {
        	// facing starts at 0 each frame, takes 1 or 2 for left or right and adds 10 or 20 for
        	// up or down, so left with down gives 21.
        	world.getProta().facing = 0;
        	// Horizontal moves are blocked within 3 units of the cell's left or right edge unless
        	// Y sits in the 2 to 8 band and the cell lacks that wall bit: 2 for left, 4 for right.
        	if ( gameController.isLeftPressed() ) {
        		// MOVE ONLY IF THE SQUARE'S WALLS ALLOW IT
            	if ( (world.getProta().posX % 10 > 3f) || 
            		((world.getProta().posY % 10 > 2f  && world.getProta().posY % 10 < 8f) && (cellWalls&2)==0))
            		world.getProta().posX -= 0.25f;
            	world.getProta().facing = 1;
            	world.getProta().walking = true; }
            else if ( gameController.isRightPressed() ) {
            	if ( (world.getProta().posX % 10 < 7f) || 
            			((world.getProta().posY % 10 > 2f  && world.getProta().posY % 10 < 8f) && (cellWalls&4)==0))
            		world.getProta().posX += 0.25f;
            	world.getProta().facing = 2;
            	world.getProta().walking = true; }
            if ( gameController.isUpPressed() ) {
            	// Vertical moves work the same way on Y, checking the X band and wall bit 1 for up
            	// or 8 for down.
            	if ( (world.getProta().posY % 10 < 7f) || 
            		((world.getProta().posX % 10 > 2f  && world.getProta().posX % 10 < 8f) && (cellWalls&1)==0))
            		world.getProta().posY += 0.25f;
            	world.getProta().facing += 10;
            	world.getProta().walking = true; }
            else if ( gameController.isDownPressed() ) {
            	if ( (world.getProta().posY % 10 > 3f) || 
            			((world.getProta().posX % 10 > 2f  && world.getProta().posX % 10 < 8f) && (cellWalls&8)==0))
            		world.getProta().posY -= 0.25f;
            	world.getProta().facing += 20;
            	world.getProta().walking = true; }
        	}
        else
        {
        	// With no key pressed, or while waiting, walking stops and the animation frame returns
        	// to 0.
        	world.getProta().walking = false;
        	world.getProta().fotograma = 0;
        }
            
        // ZOOM
        if ( gameController.isZoomPressed() )
        	world.getProta().zoom = true;
        else
        	world.getProta().zoom = false;
    }

	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void show() 
	{
		// Create new game world and load images into memory
		world = new GenericWorld(mazeScape, 10, 10, -1569595727);
		// The player starts at X 85, the middle of column 8 where Start sits; neither posY is set
		// here, so both keep the values GenericWorld gives them.
		world.getItem(mazeScape.lang.getString("Start")).posX = 8f;
		world.getItem(mazeScape.lang.getString("Start")).facing = 2;
		world.getItem(mazeScape.lang.getString("Finish")).posX = 5f;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 8f;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 4;
			
			// Start the player
			world.getProta().posX = 85f;
			world.getProta().rot = 180f;
			
			// ITEMS
		world.getItems().addItem( 0, "items/plantas.png", mazeScape.lang.getString("Plants"), 
				mazeScape.lang.getString("PlantsDesc"), mazeScape.lang.getString("PlantsDesc2"), 7, 3, 1, "items/plants.png" );
		// This Naipe item is the one render checks against posX -100 when saving.
		world.getItems().addItem( 0, "items/naipe.png", mazeScape.lang.getString("Naipe"), 
				mazeScape.lang.getString("NaipeDesc"), mazeScape.lang.getString("NaipeDesc2"), 8, 7, 1, "items/card.png" );
		world.getItems().addItem( 0, "items/estatua.png", mazeScape.lang.getString("Statue"), 
				mazeScape.lang.getString("StatueDesc"), mazeScape.lang.getString("StatueDesc2"), 4, 8, 3, "items/venus.png" );		

			// ANTORCHAS
		world.getItems().addItem( 1, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), 
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 3, 1, 1, "items/unlittorch.png" );
		// The four torches share the same texts and images and differ only in their numeric
		// arguments.
		world.getItems().addItem( 2, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), 
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 1, 5, 3, "items/unlittorch.png" );
		world.getItems().addItem( 4, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), 
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 6, 5, 1, "items/unlittorch.png" );
		world.getItems().addItem( 8, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"), 
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 6, 8, 1, "items/unlittorch.png" );
		
			// VIP
  		world.importantItem = new ItemVIP(2, 4, false);
  		// The important item gets two textures and the Statue name, plus the Memory1 text as its
  		// message.
  		world.importantItem.addTexture("items/vip/crow2.png");
  		world.importantItem.addTexture("items/vip/crow1.png");
  		world.importantItem.name = mazeScape.lang.getString("Statue");
  		world.importantItem.message = mazeScape.lang.getString("Memory1");
		
		// SET GAME SCREEN
  		gameRenderer = new Stage1Renderer( mazeScape, world, "music/moon.mp3", 2 );
  		// Memory init //
	    puzzle = new Texture(Gdx.files.internal("memory/memory11.png"));
	    // dispose frees puzzle here alongside the world and renderer.
	    gameRenderer.imagenDeMensaje = puzzle;
  		
  		// CONTROLLER
        gameController = new GameController();
        Gdx.input.setInputProcessor( gameController );
        // Catching back lets processInput use it to skip ahead.
        Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() 
	{
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume() 
	{
	}

	@Override
	public void dispose() 
	{
		// Called right after setScreen in render, so the next screen is already in place when
		// these are freed.
		world.dispose();
		gameRenderer.dispose();
		puzzle.dispose();
	}
}
