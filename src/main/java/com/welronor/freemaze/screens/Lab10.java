/*
 * Runs one maze stage as a libGDX screen. show builds the world, places the Start and Finish
 * markers, the player and one item, then creates the renderer and the input controller, so it must
 * run before render. Each frame, render clears the screen, lets processInput move the player
 * within the maze's wall bits, and draws. Every five seconds it also plays one of twelve preloaded
 * voices, chosen by the player's X position. When the renderer's gameTime passes 1001 the stage
 * ends: back leads to the splash screen, otherwise progress flags are saved and Cinematic2
 * follows, and dispose releases the world, renderer and voices.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.controller.GameController;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.models.ItemVIP;
import com.welronor.freemaze.view.Stage1Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;

import java.util.Random;

public class Lab10 implements Screen 
{
	// NEW STAGE
	private GameController gameController;
	/**
	 * Shares gameTime and the action, waiting and talking flags with processInput, which writes
	 * them every frame.
	 */
	private Stage1Renderer gameRenderer;
	private GenericWorld world;
	
	// PARA ENLOOPAR LAS VOCES
	float nextVoice = 5f;
	/**
	 * Grouped by index: 0 to 3 play when the player is past X 200, 4 to 6 between 100 and 200, and
	 * 7 to 11 nearer the left edge. Only slots 0 and 4 use fixed paths; the rest take their path
	 * from the language bundle.
	 */
	Sound[] voices = new Sound[12];
	
	// GAME ENGINE
	private MazeScape mazeScape;
	Random randomGen;
	/**
	 * Kept only to pass on to whichever screen follows this stage.
	 */
	int winWidth, winHeight;
	
	public Lab10( MazeScape game, int winWidth, int winHeight )
	{
		mazeScape = game;
		randomGen = new Random();
		this.winWidth = winWidth;
		this.winHeight = winHeight;
		
		voices[0] = Gdx.audio.newSound( Gdx.files.internal("voices/voz11.mp3") );
		// The bundle key resolves to a file path, so these voices can differ by language.
		voices[1] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz12")) );
		voices[2] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz13")) );
		voices[3] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz14")) );
		voices[4] = Gdx.audio.newSound( Gdx.files.internal("voices/voz21.mp3") );
		voices[5] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz22")) );
		voices[6] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz23")) );
		voices[7] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz31")) );
		voices[8] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz32")) );
		voices[9] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz33")) );
		voices[10] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz34")) );
		voices[11] = Gdx.audio.newSound( Gdx.files.internal(mazeScape.lang.getString("voz35")) );
	}

	@Override
	public void render(float delta) 
	{
		// Clear the screen for the next frame
		Gdx.gl20.glClearColor( 0.1f, 0.1f, 0.1f, 1.0f );
		Gdx.gl20.glClear( GL20.GL_COLOR_BUFFER_BIT );
		
		// Process any controller input
		processInput();
		
		gameRenderer.render(delta);
		
		// nextVoice counts seconds down from 5 and is reset when it fires, so a voice starts about
		// every five seconds whatever the frame rate.
		nextVoice -= delta; 
		if (nextVoice < 0f)
		{
			nextVoice = 5f;
			// nextInt can be negative and Java's % keeps the sign, so each branch wraps the
			// remainder in Math.abs; for example -7 % 4 is -3, which becomes index 3.
			int voicePlayer = randomGen.nextInt();
			// PICK A VOICE GROUP BY PLAYER POSITION
			if (world.getProta().posX > 200)
			{
				voicePlayer = Math.abs(voicePlayer % 4);
			}
			else if (world.getProta().posX > 100)
			{
				voicePlayer = Math.abs(voicePlayer % 3) + 4;
			}
			else 
			{
				voicePlayer = Math.abs(voicePlayer % 5) + 7;
			}
				
			// Volume falls as the player moves right: posX 305 gives (600 - 305) / 600, about
			// 0.49, while posX 0 gives full volume 1.
			float distancia = (600-world.getProta().posX)/600;
			
			System.out.print(voicePlayer);
			voices[voicePlayer].play(distancia);
		}
				
		// PLAYER FINISHED =====================================
		if ( gameRenderer.gameTime > 1001f )
		{
			// If back is still held as the stage ends, the game goes to the splash screen without
			// writing any settings.
			if ( gameController.isBackPressed() )
			{
				// Back handling is returned to the system before leaving, since show set it to be
				// caught for this screen.
				Gdx.input.setCatchBackKey(false);
				mazeScape.setScreen( new SplashScreen(mazeScape, winWidth, winHeight) );
				this.dispose();
			}
			else
			{
				Gdx.input.setCatchBackKey(false);
				// The next screen is set first; the settings write below still reads this screen's
				// world, which is only disposed afterwards.
				mazeScape.setScreen( new Cinematic2(mazeScape, winWidth, winHeight) );
				
				// READ GAME AND FLAG ACTIVATED IF WON
				byte[] tempSett = mazeScape.readSettings();
				// Byte 0 is raised to at least 10 and never lowered, so a higher stored value is
				// kept.
				if (tempSett[0] < 10)
					tempSett[0] = 10;
				// Bit 4 of byte 2 is added only when it is still clear, so the += works as a
				// bitwise OR; the condition is the Naipe item having posX -100.
				if (world.getItem(mazeScape.lang.getString("Naipe")).posX == -100f && 
							(tempSett[2]&4) == 0 )
					tempSett[2]+=4;
				// Bit 32 of byte 3 is set whenever this branch runs, again only if clear, so the
				// addition cannot carry into other bits.
				if ((tempSett[3]&32) == 0)
					tempSett[3]+=32;
				mazeScape.writeSettings(tempSett);
				System.out.print("\n"+tempSett[1]+" "+tempSett[2]+" "+tempSett[3]);
				
				this.dispose();
			}
		}
	}

	/* Controller input */
    private void processInput() 
    {
    	// Back skips ahead to the end of the stage
        if ( gameController.isBackPressed() && gameRenderer.gameTime < 999f )
        {
            // Jumping gameTime to 999 brings the stage close to its 1001 end threshold; the check
            // against 999 stops repeated presses from pulling it back.
            gameRenderer.gameTime = 999f;
        }
                              
        // FOR POSSIBLE INTERACTIONS
        if ( gameController.isUsePressed() )
        {
        	// action is true only on frames where use is pressed and false on all others; a press
        	// also clears waiting and talking.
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
        // World units are 10 per maze cell; for example, posX 305 is cell column 30. The cell's
        // bits mark its walls: 1 up, 2 left, 4 right, 8 down.
        int cellWalls = world.getMaze().my_maze[(int) Math.floor(world.getProta().posX)/10][(int) Math.floor(world.getProta().posY)/10];
        boolean teclas = false;
        // ROTATION + MOVEMENT
        if ( gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed() ) 
        	{ teclas = true; }
        // While the renderer is waiting, direction keys do nothing and the player is treated as
        // idle; a use press clears waiting.
        if (teclas && !gameRenderer.waiting)
        {
        	// facing is rebuilt each frame: left gives 1 or right 2, plus 10 for up or 20 for
        	// down, so up-right gives 12 and plain down gives 20.
        	world.getProta().facing = 0;
        	// Moving left is free while the player is more than 3 units into the cell. Nearer the
        	// left edge it needs posY 2 to 8 within the cell and no left wall bit 2. For example,
        	// posX 303.5 moves to 303.25, but at 303 the wall check applies.
        	if ( gameController.isLeftPressed() ) {
        		// MOVE ONLY IF THE SQUARE'S WALLS ALLOW IT
            	if ( (world.getProta().posX % 10 > 3f) || 
            		((world.getProta().posY % 10 > 2f  && world.getProta().posY % 10 < 8f) && (cellWalls&2)==0))
            		world.getProta().posX -= 0.25f;
            	world.getProta().facing = 1;
            	world.getProta().walking = true; }
            else if ( gameController.isRightPressed() ) {
            	// Mirrors the left case: free while under 7 units into the cell, otherwise it
            	// needs the 2 to 8 band in Y and no right wall bit 4.
            	if ( (world.getProta().posX % 10 < 7f) || 
            			((world.getProta().posY % 10 > 2f  && world.getProta().posY % 10 < 8f) && (cellWalls&4)==0))
            		world.getProta().posX += 0.25f;
            	world.getProta().facing = 2;
            	world.getProta().walking = true; }
            if ( gameController.isUpPressed() ) {
            	// Up compares Y against 7 and checks wall bit 1, with the 2 to 8 band now taken on
            	// X; each step is 0.25 units.
            	if ( (world.getProta().posY % 10 < 7f) || 
            		((world.getProta().posX % 10 > 2f  && world.getProta().posX % 10 < 8f) && (cellWalls&1)==0))
            		world.getProta().posY += 0.25f;
            	world.getProta().facing += 10;
            	world.getProta().walking = true; }
            else if ( gameController.isDownPressed() ) {
            	// Down needs Y more than 3 units into the cell, or the X band with no wall bit 8.
            	if ( (world.getProta().posY % 10 > 3f) || 
            			((world.getProta().posX % 10 > 2f  && world.getProta().posX % 10 < 8f) && (cellWalls&8)==0))
            		world.getProta().posY -= 0.25f;
            	world.getProta().facing += 20;
            	world.getProta().walking = true; }
        	}
        else
        {
        	// Releasing all direction keys also resets the animation frame to 0.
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
		world = new GenericWorld(mazeScape, 32, 5, 2079970035);
		// Markers use cell coordinates while the player uses world units, so Start at cell (30, 2)
		// matches the player's start at (305, 25), the middle of that cell.
		world.getItem(mazeScape.lang.getString("Start")).posX = 30f;
		world.getItem(mazeScape.lang.getString("Start")).posY = 2f;
		world.getItem(mazeScape.lang.getString("Start")).facing = 2;
		world.getItem(mazeScape.lang.getString("Finish")).posX = 1f;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 2f;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 1;
			
			// Start the player
			world.getProta().posX = 305f;
			world.getProta().posY = 25f;
			world.getProta().rot = 180f;

			// ITEMS
		world.getItems().addItem( 0, "items/naipe.png", mazeScape.lang.getString("Naipe"), 
				mazeScape.lang.getString("NaipeDesc"), mazeScape.lang.getString("NaipeDesc2"), 3, 3, 1, "items/vacio.png" );
		
			// VIP
  		world.importantItem = new ItemVIP(1, 1, false);
  		// The important item gets only a placeholder name and no textures.
  		world.importantItem.name = "No Item";
		
		// SET GAME SCREEN
  		gameRenderer = new Stage1Renderer( mazeScape, world, "music/moon.mp3", 3 );  		
  		
  		// CONTROLLER
        gameController = new GameController();
        Gdx.input.setInputProcessor( gameController );
        // Catching back keeps the system from handling it, so processInput can use back to skip
        // ahead.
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
		// Called from render right after setScreen, so these resources are freed once the next
		// screen is in place; all twelve voices are released here.
		world.dispose();
		gameRenderer.dispose();
		for (Sound voice : voices) voice.dispose();
	}
}
