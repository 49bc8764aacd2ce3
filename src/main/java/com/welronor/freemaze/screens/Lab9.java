/*
 * Runs one maze level as a libGDX screen: it builds a fixed 17 by 17 world with items and torches,
 * moves the player from controller input each frame, and when the level ends either returns to the
 * splash screen or advances to Lab10 while saving progress flags. show() must run before render()
 * or dispose(), because it creates the world, the renderer and the controller that both use. Each
 * frame, render() either handles input or runs a timed viewing pause with a music fade, then draws
 * through the renderer, whose gameTime decides when the level ends.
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

public class Lab9 implements Screen{
    private MazeScape mazeScape;
    private GameController gameController;
	private GenericWorld world;
	private Stage1Renderer gameRenderer;
	/**
	 * Seconds spent while the renderer's lookingVIP flag is set; reset to zero on every playable
	 * frame.
	 */
	float lookingVIPwaiter;
	/**
	 * Background music volume, ramped up by delta while playing and down while viewing, so a full
	 * fade takes about one second.
	 */
	float musicVolume;
	/**
	 * Set once a viewing pause has lasted past 12 seconds; it later adds bit 16 to settings byte
	 * 3.
	 */
	boolean found=false;
	Random randomGen;
	int winWidth;
	int winHeight;
	
	/**
	 * Only stores references and the window size, which is passed on to the next screen; the level
	 * itself is built in show().
	 */
	public Lab9(MazeScape mazeScape, int winWidth, int winHeight) {
		this.mazeScape = mazeScape;
		randomGen = new Random();
		this.winWidth=winWidth;
		this.winHeight=winHeight;
	}
	
	@Override
	public void render(float delta) {

		Gdx.gl20.glClearColor(.1f, .1f, .1f, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(!gameRenderer.lookingVIP){
			processInput();
			lookingVIPwaiter=0;
			// The volume is applied before it is raised, so the last value set stays just below 1
			// and setVolume stops being called once musicVolume reaches 1.
			if(musicVolume<1){
				gameRenderer.bgMusic.setVolume(musicVolume);
				musicVolume+=delta;
			}
		}
		else{
			lookingVIPwaiter+=delta;
			
			if(musicVolume>0){
				gameRenderer.bgMusic.setVolume(musicVolume);
				musicVolume-=delta;
			}
			// After 12 seconds play resumes and musicVolume restarts at 0, so the music fades back
			// in through the branch above.
			if(lookingVIPwaiter>12){
				gameRenderer.lookingVIP=false;
				musicVolume=0;
				found=true;
			}
		}
		gameRenderer.render(delta);
		// gameTime belongs to the renderer; processInput only pushes it to 999 on back press.
		if(gameRenderer.gameTime>1001){
			// Back still held at this point chooses the splash screen, and the back key is
			// released to the system first.
			if (gameController.isBackPressed()) {
				Gdx.input.setCatchBackKey(false);
				mazeScape.setScreen(new SplashScreen(mazeScape,winWidth,winHeight));
				this.dispose();
			}
			else{
				mazeScape.setScreen(new Lab10(mazeScape,winWidth,winHeight));
				
				// Each flag is added only when its bit is clear, because += on a set bit would
				// carry into the next bit, e.g. adding 2 to a byte that already holds 2 gives 4.
				byte[] tempSett=mazeScape.readSettings();
				if(tempSett[0]<9){
					tempSett[0]=9;
				}
				// Bit 2 of byte 2 is set when the item named by the Naipe string has posX equal to
				// -100.
				if(world.getItem( mazeScape.lang.getString("Naipe")).posX == -100 && (tempSett[2] & 2) == 0){
					tempSett[2]+=2;
				}
				if(found && (tempSett[3] & 16) == 0){
					tempSett[3]+=16;
				}
				mazeScape.writeSettings(tempSett);
				System.out.print("\n" + tempSett[1] + " " + tempSett[2] + " " + tempSett[3]);
				this.dispose();
			}
			
		}
        
	}
	
	/**
	 * Called only on frames where no viewing pause is active, so back, use and movement are
	 * ignored during that pause.
	 */
	private void processInput() {
		if (gameController.isBackPressed()) {
			//Jumps the game time forward to end the stage
			if(gameRenderer.gameTime<999){
				gameRenderer.gameTime=999;
			}
		}
		
		//Controlling interactions
        if (gameController.isUsePressed()) {
        	
        	// The use state is released as soon as it is read, and setting action clears the
        	// renderer's waiting and talking flags.
        	gameController.useReleased();
        	gameRenderer.action=true;
        	gameRenderer.waiting=false;
        	gameRenderer.talking=false;
        	
        } 
        else{
        	gameRenderer.action=false;
        }
		
        
        // Positions use 10 units per maze cell, so the start position 125,15 reads cell 12,1; the
        // wall bits tested below are 1 up, 2 left, 4 right and 8 down.
        int cellWalls=world.getMaze().my_maze[(int)Math.floor(world.getProta().posX)/10][(int)Math.floor(world.getProta().posY)/10];
        
       
        
        //Controlling the character
		boolean teclas=false;
		if(gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() ||gameController.isDownPressed())
			teclas=true;
		
		
		// While the renderer is waiting, held keys do not move the player and the walk animation
		// is reset.
		if (teclas && gameRenderer.waiting==false) {
	
			//Checks in which directionis L C R and sets the is_walking variable
			world.getProta().facing=0;

			if (gameController.isLeftPressed()) {
				// Inside a cell the player moves freely; crossing an edge needs the other axis
				// offset strictly between 2 and 8 and no wall bit. Example: at posX 123 the offset
				// is 3, so a step left happens only if posY lies in that band and bit 2 is clear.
				if(((world.getProta().posX%10)>3)||(((world.getProta().posY%10)>2&&(world.getProta().posY%10)<8)&&((cellWalls & 2)==0)))
					//moving in four steps
					world.getProta().posX-=2f/8f;
				// Facing is set even when the step is blocked; it encodes 1 left and 2 right, plus
				// 10 up or 20 down, so right and up gives 12.
				world.getProta().facing=1;
				world.getProta().walking = true;
			}  
			else if (gameController.isRightPressed()) {
				if(((world.getProta().posX%10)<7)||(((world.getProta().posY%10)>2&&(world.getProta().posY%10)<8)&&((cellWalls & 4)==0)))
					world.getProta().posX+=2f/8f;
				world.getProta().facing=2;
				world.getProta().walking = true;
			}
		
			// Vertical movement is checked separately from horizontal, so diagonals work, and it
			// uses the cell read before this frame's horizontal step.
			if (gameController.isUpPressed()) {
				if(((world.getProta().posY%10)<7)||(((world.getProta().posX%10)>2&&(world.getProta().posX%10)<8)&&((cellWalls & 1)==0)))
					world.getProta().posY+=2f/8f;
				world.getProta().facing+=10;
				world.getProta().walking = true;
			}  
			else if (gameController.isDownPressed()) {
				if(((world.getProta().posY%10)>3)||(((world.getProta().posX%10)>2&&(world.getProta().posX%10)<8)&&((cellWalls & 8)==0)))
					world.getProta().posY-=2f/8f;
				world.getProta().facing+=20;
				world.getProta().walking = true;
			}
			
			
		
        }
        else{
        	world.getProta().walking = false;
        	world.getProta().fotograma=0;
        }
        // Zoom lasts only while the zoom control is held.
        if(gameController.isZoomPressed()){
        	world.getProta().zoom=true;
        }
        else{
        	world.getProta().zoom=false;
        }
	}

	@Override
	public void resize(int width, int height) {
		
	}

	
	@Override
	public void show() {
	
		// Everything is rebuilt each time the screen is shown, so earlier world state is not kept.
		world = new GenericWorld(mazeScape,17,17,359816028);
		
		//Allocating variables to sprites
		
		world.getItem( mazeScape.lang.getString("Start")).posX = 12; 
		// The Start and Finish items are looked up by their localized names and placed at cells
		// 12,1 and 1,14.
		world.getItem( mazeScape.lang.getString("Start")).posY = 1; 
		world.getItem( mazeScape.lang.getString("Start")).facing = 3; 
		world.getItem( mazeScape.lang.getString("Finish")).posX = 1; 
		world.getItem( mazeScape.lang.getString("Finish")).posY = 14; 
		world.getItem( mazeScape.lang.getString("Finish")).facing = 1; 
		
		// 125,15 is the centre area of cell 12,1, the same cell as the Start item.
		world.getProta().posX=125; 
		world.getProta().posY=15; 
		world.getProta().rot=90;
		
		world.getItems().addItem(0,
				"items/cartel.png",
				mazeScape.lang.getString("Sign"),
				mazeScape.lang.getString("SignDesc"),
				mazeScape.lang.getString("SignDesc2Alt"),
				4,
				11,
				3,
				"items/letrero.png");
		world.getItems().addItem(0,
				"items/plantas.png",
				mazeScape.lang.getString("Plants"),
				mazeScape.lang.getString("PlantsDesc"),
				mazeScape.lang.getString("PlantsDesc2"),
				15,
				1,
				2,
				"items/plants.png");
		
		// render() later checks this item's posX under the same localized name to set settings bit
		// 2.
		world.getItems().addItem(0,
				"items/naipe.png",
				mazeScape.lang.getString("Naipe"),
				mazeScape.lang.getString("NaipeDesc"),
				mazeScape.lang.getString("NaipeDesc2"),
				9,
				2,
				1,
				"items/card.png");
		
		world.getItems().addItem(0,
				"items/fountain.png",
				mazeScape.lang.getString("Fountain"),
				mazeScape.lang.getString("FountainDesc"),
				mazeScape.lang.getString("FountainDesc2"),
				2,
				5,
				3,
				"items/fuente.png");
		
		world.getItems().addItem(0,
				"items/huellas.png",
				mazeScape.lang.getString("Warren"),
				mazeScape.lang.getString("WarrenDesc"),
				mazeScape.lang.getString("WarrenDesc2"),
				7,
				13,
				4,
				"items/warren.png");
		
		world.getItems().addItem(0,
				"items/huellas.png",
				mazeScape.lang.getString("Warren"),
				mazeScape.lang.getString("WarrenDesc"),
				mazeScape.lang.getString("WarrenDesc2"),
				8,
				13,
				3,
				"items/warren.png");
		
		world.getItems().addItem(0,
				"items/estatua.png",
				mazeScape.lang.getString("Statue"),
				mazeScape.lang.getString("StatueDesc"),
				mazeScape.lang.getString("StatueDesc2"),
				11,
				9,
				4,
				"items/venus.png");
		
		world.getItems().addItem(0,
				"items/palaup.png",
				mazeScape.lang.getString("Tools"),
				mazeScape.lang.getString("ToolsDesc"),
				mazeScape.lang.getString("ToolsDesc2Alt"),
				12,
				14,
				3,
				"items/aperos.png");
		
		//Torches off
		world.getItems().addItem(1,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				2,
				2,
				1,
				"items/unlittorch.png");
		
		world.getItems().addItem(2,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				12,
				2,
				2,
				"items/unlittorch.png");
		
		world.getItems().addItem(4,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				5,
				7,
				1,
				"items/unlittorch.png");
		
		world.getItems().addItem(8,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				8,
				8,
				1,
				"items/unlittorch.png");
		
		world.getItems().addItem(16,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				11,
				11,
				2,
				"items/unlittorch.png");
		
		world.getItems().addItem(16,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				15,
				9,
				4,
				"items/unlittorch.png");
		
		world.getItems().addItem(16,
				"items/antorchaoff.png",
				mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"),
				mazeScape.lang.getString("AntorchaOffDesc2"),
				3,
				15,
				1,
				"items/unlittorch.png");
		
		// The viewing pause in render() runs while the renderer's lookingVIP flag is set; this
		// item carries four textures and the Memory5 message.
		world.importantItem=new ItemVIP(4,2,false);
		world.importantItem.addTexture("items/vip/aperos4.png");
		world.importantItem.addTexture("items/vip/aperos3.png");
		world.importantItem.addTexture("items/vip/aperos2.png");
		world.importantItem.addTexture("items/vip/aperos1.png");
		world.importantItem.name= mazeScape.lang.getString("Tools");
		world.importantItem.message= mazeScape.lang.getString("Memory5");
		
		gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3",3);
		// This texture is owned by the screen and freed in dispose() along with the renderer.
		Texture puzzle = new Texture(Gdx.files.internal("memory/memory15.png"));
		gameRenderer.imagenDeMensaje=puzzle;
		
		gameController = new GameController();
		Gdx.input.setInputProcessor(gameController);
		// Catching back keeps the key inside the game; only the splash-screen path in render()
		// releases it.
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
		// Assumes show() has run; otherwise world and gameRenderer are still null here.
		world.dispose();
		gameRenderer.dispose();
		gameRenderer.imagenDeMensaje.dispose();
		
	}
	
}
