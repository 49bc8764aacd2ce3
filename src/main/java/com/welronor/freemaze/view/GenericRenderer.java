/*
 * Draws one maze level each frame and acts on the item the hero stands on. render first draws
 * floor tiles, items and hero through a perspective camera that follows the hero, lets the
 * box2dLight ray handler render its lights with that same matrix, then switches to screen pixels
 * for item names, item logic, dialog text, the fade overlays and the controls picture. logic
 * advances gameTime unless waiting is set and uses it as a timeline: a fade-in during the first
 * second and, from 999 to 1000, a fade-out with falling music that the finish item starts once
 * treasure is set. The constructor takes the maze, hero and light world from the given
 * GenericWorld.
 */
package com.welronor.freemaze.view;

import box2dLight.PointLight;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.models.DialogScreen;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.models.Item;
import com.welronor.freemaze.models.LightWorld;
import com.welronor.freemaze.models.Maze;
import com.welronor.freemaze.models.Personaje;
import com.welronor.freemaze.models.Prota;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GenericRenderer {
	/**
	 * While true, every logic call acts on the item in the hero's cell.
	 */
	public boolean action;
	
	/**
	 * Seconds of play, frozen while waiting is true; 999 and above marks the ending.
	 */
	public float gameTime=0;
	public boolean talking = false;
	public boolean waiting = false;
	public boolean lookingVIP = false;

	public int setToOne=0;

	/**
	 * Set when the treasure item is used; the finish item ends the game only after that.
	 */
	public boolean treasure=false;

	private MazeScape mazeScape;
	
	private GenericWorld world;
	private Maze maze;
	private Prota prota;

	private LightWorld lightWorld;
	private SpriteBatch spriteBatch;
	private Personaje desmond;
	private DialogScreen dialog;
	private BitmapFont font;
	
	private Music bgMusic;
	private Sound walkSound;



	/**
	 * Id from the walk sound's loop call, 0 meaning no loop is running, so a walk starts the loop
	 * only once.
	 */
	long idSound=0;

	Sprite fader;
	Sprite controls;
	TextureRegion protaTexture;
	
	int winWidth;
	int winHeight;
	float winAspect;
	/**
	 * Camera distance from the floor; render eases it toward 50 when the hero zooms and toward 17
	 * otherwise.
	 */
	float camZ;
	/**
	 * Alpha of a second fade-in overlay; it starts at 1 and drops by 0.01 per rendered frame, so
	 * it clears after 100 frames at any frame rate.
	 */
	float timer;

	float walkTime;
	float stopTime;

	Texture blockTexture;
	Texture blockTexture11;
	Texture blockTexture12;
	Texture blockTexture13;
	Texture blockTexture14;

	Texture blockTexture21;
	Texture blockTexture22;
	Texture blockTexture23;
	Texture blockTexture24;

	Texture blockTexture31;
	Texture blockTexture32;
	Texture blockTexture33;
	Texture blockTexture34;

	Texture blockTexture41;
	Texture blockTexture42;

	Texture blockTexture99;
	
	Matrix4 projection = new Matrix4();
	Matrix4 view = new Matrix4();
	Matrix4 pv = new Matrix4();

	public GenericRenderer(MazeScape mazeScapeEntry, GenericWorld worldEntry, String music, boolean debug) {
		mazeScape=mazeScapeEntry;
		winWidth = Gdx.graphics.getWidth();
		winHeight = Gdx.graphics.getHeight();
		// The cast avoids integer division: 800/480 gives about 1.67 instead of 1.
		winAspect = (float) winWidth / winHeight;
		camZ = 25;
		
		timer=1f;

		world = worldEntry;
		maze = world.getMaze();
		prota = world.getProta();
		lightWorld = world.getLightWorld();
		spriteBatch= new SpriteBatch();
		// Must come before the sizing below, since it creates the fader and controls sprites.
		loadTextures();

		// Fit fader and controls overlay to screen size
		fader.setSize(winWidth, winHeight);
		fader.setPosition(0, 0);
		controls.setSize(winWidth, winWidth*0.6f);
		// Keeps the controls picture at a 5:3 shape and lifts it a quarter of the screen height.
		controls.setPosition(0, winHeight/4);


		desmond=new Personaje(new Image(new Texture(Gdx.files.internal("characters/vinceface.png"))).getDrawable());
		dialog=new DialogScreen(winWidth, winHeight);


        // With ambient light at zero, only the ray handler's lights reveal the maze.
        lightWorld.getRayHandler().setAmbientLight(0.0f,0.0f,0.0f,0.0f);

		font = new BitmapFont(Gdx.files.internal("skin/default3.fnt"),
				Gdx.files.internal("skin/default3.png"), false);

		bgMusic = Gdx.audio.newMusic(Gdx.files.internal(music));
		bgMusic.setLooping(true); // makes sure the music loops
		// START THE MUSIC PLAYING
		bgMusic.play();

		walkSound = Gdx.audio.newSound((Gdx.files.internal("sound/walksand.wav")));

	}

	private void loadTextures(){

		blockTexture = new Texture(Gdx.files.internal("lab1tile/block.png"));
		blockTexture99 = new Texture(Gdx.files.internal("images/blockout.png"));

		blockTexture11 = new Texture(Gdx.files.internal("lab1tile/block11.png"));
		blockTexture12 = new Texture(Gdx.files.internal("lab1tile/block12.png"));
		blockTexture13 = new Texture(Gdx.files.internal("lab1tile/block13.png"));
		blockTexture14 = new Texture(Gdx.files.internal("lab1tile/block14.png"));

		blockTexture21 = new Texture(Gdx.files.internal("lab1tile/block21.png"));
		blockTexture22 = new Texture(Gdx.files.internal("lab1tile/block22.png"));
		blockTexture23 = new Texture(Gdx.files.internal("lab1tile/block23.png"));
		blockTexture24 = new Texture(Gdx.files.internal("lab1tile/block24.png"));

		blockTexture31 = new Texture(Gdx.files.internal("lab1tile/block31.png"));
		blockTexture32 = new Texture(Gdx.files.internal("lab1tile/block32.png"));
		blockTexture33 = new Texture(Gdx.files.internal("lab1tile/block33.png"));
		blockTexture34 = new Texture(Gdx.files.internal("lab1tile/block34.png"));

		blockTexture41 = new Texture(Gdx.files.internal("lab1tile/block41.png"));
		blockTexture42 = new Texture(Gdx.files.internal("lab1tile/block42.png"));

		fader = new Sprite(new Texture(Gdx.files.internal("images/black.png")));
		controls = new Sprite(new Texture(Gdx.files.internal("images/control.png")));


		protaTexture = new TextureRegion(new Texture(Gdx.files.internal("characters/prota.png")));

	}


	public void logic(float delta){
		
		if (waiting == false) gameTime+=delta;
		if (gameTime < 1f){
			// Fade-in from black: at gameTime 0.25 the overlay is drawn at alpha 0.75.
			fader.draw(spriteBatch,1f-gameTime);
		}else
			if (gameTime > 999f && gameTime < 1000f){ // end game fade out
			// At gameTime 999.5 the overlay has alpha 0.5 and the music volume is 0.5; past 1000
			// the screen stays fully black.
			fader.draw(spriteBatch,gameTime-999f);
			bgMusic.setVolume(1000-gameTime);

		}else
			if (gameTime > 999f){ // end game
			fader.draw(spriteBatch,1f);
		}

		// Environment Effects
		if (action==true) {

				   // The world uses 10 units per cell, so posX 37 lies in cell 3.
				   Item temp=	world.getItem(Math.floor(prota.posX/10),
						 Math.floor(prota.posY/10));
				if (temp!=null) {


					if (temp.name==mazeScape.lang.getString("AntorchaOff")) {
						// Lights the torch with an orange point light of 16 rays and distance 100
						// at the hero, then renames the item so later uses no longer match this
						// branch.
						PointLight addingLight = new PointLight(lightWorld.getRayHandler(),16,
								new Color(0.6f, 0.4f, 0, 0.6f),100,0,0);
						addingLight.setPosition(prota.posX,prota.posY);
						//Change torch
						temp.description= mazeScape.lang.getString("AntorchaOnDesc");
						temp.description2= mazeScape.lang.getString("AntorchaOnDesc2");
						temp.name=mazeScape.lang.getString("AntorchaOn");


					}else
					if (temp.name==mazeScape.lang.getString("Finish")) {
						// Only starts the ending; the fade-out itself runs in the gameTime
						// branches above.
						if (treasure) gameTime=999f;

					}else
					if (temp.name==mazeScape.lang.getString("Treasure")) {
						treasure=true;
						// Moves the treasure item to cell (0,0), away from the hero, and copies
						// the finish item's description into description2, so the finish item
						// shows its first text even after use.
						world.getItem(mazeScape.lang.getString("Treasure")).posX=0;
						world.getItem(mazeScape.lang.getString("Treasure")).posY=0;
						world.getItem(mazeScape.lang.getString("Finish")).description2=
								world.getItem(mazeScape.lang.getString("Finish")).description;

					}

					// While activo stays above zero, drawItemDesc shows description2 instead of
					// description.
					temp.activo=10;
					// Restarts the dialog's speaking time so the new text begins from its start.
					dialog.timeSpeaking=0;
				}
		}


	}

	public void render (float delta) {

		//Relative to hero, we take the center of screen
        float posCamX=prota.posX;
        float posCamY=prota.posY;
		// Moves 1/70 of the gap per frame; zooming out from 17, the first step gives 17 + 33/70,
		// about 17.47.
		if (prota.zoom) camZ+=(50-camZ)/70;
		else camZ+=(17-camZ)/70;

        // Perspective with near plane 0.1, far plane 100, vertical field of 120 degrees and the
        // window's aspect.
        projection.setToProjection(0.1f, 100f, 120f, winAspect);
        // Shifts the world so the hero sits at the origin and the camera camZ units above it.
        view.idt().trn(-posCamX, -posCamY, -camZ);
        pv.set(projection).mul(view);
        spriteBatch.setProjectionMatrix(pv);
        spriteBatch.begin();
            drawFloor();
            drawItems();            
            drawProta(delta);
        spriteBatch.end();
        
        // Lights share the sprite matrix so they line up with the tiles, and render after the
        // batch ends so they shade what it drew.
        lightWorld.getRayHandler().setCombinedMatrix(pv);
        lightWorld.getCenterLight().setPosition(posCamX,posCamY);
        lightWorld.getRayHandler().updateAndRender();
        
        // Screen-pixel projection for overlays; the same matrix object is reused for both passes.
        projection.setToOrtho2D(0, 0, winWidth, winHeight);
        spriteBatch.setProjectionMatrix(projection);
        spriteBatch.begin();
        	drawItemName();
        	// logic is called inside this batch because it draws the fader at screen size.
        	logic(delta);
        	drawItemDesc(delta);
		    if (timer>0) {
			   fader.draw(spriteBatch, timer);
               timer -= 0.01f;             
		    }
			drawControls();
        spriteBatch.end();
                
	}

	private void drawControls() {
		controls.draw(spriteBatch,0.5f);
	}

	private void drawProta(float delta) {
		// Turn smoothly towards the angle of the current facing
		switch(prota.facing) {
         case 1:
                if (Math.abs(180 - prota.rot) > 180) {prota.rot-=360;}
                prota.rot= prota.rot+((180 -prota.rot)/10); 
                break;
         case 2:
                if (Math.abs(0 - prota.rot) > 180) {prota.rot-=360;}
                prota.rot= prota.rot+((0-prota.rot)/10); 
                break;
         case 10:
                if (Math.abs(90 - prota.rot) > 180) { prota.rot-=360;}
                prota.rot= prota.rot+((90-prota.rot)/10); 
                break;
         case 11:
                if (Math.abs(135 - prota.rot) > 180) { prota.rot-=360;}
                prota.rot= prota.rot+((135-prota.rot)/10); 
                break;
         case 12:
                if (Math.abs(45 - prota.rot) > 180) { prota.rot-=360;}
                prota.rot= prota.rot+((45-prota.rot)/10); 
                break;
         case 20:
                if (Math.abs(270 - prota.rot) > 180) { prota.rot+=360;}
                prota.rot= prota.rot+((270-prota.rot)/10); 
                break;  
         case 21:
                if (Math.abs(225 - prota.rot) > 180) { prota.rot+=360;} 
                prota.rot= prota.rot+((225-prota.rot)/10); 
                break;         
         case 22:
                if (Math.abs(-45 - prota.rot) > 180) { prota.rot-=360;}
                prota.rot= prota.rot+((-45-prota.rot)/10);                 
                break;         
		}                  
		
		// Keeps the stored angle non-negative between frames.
		if (prota.rot < 0) {prota.rot += 360;}
		
		if (prota.walking) {
			walkTime+=delta;
			// Walking advances one of six frames, 0 to 5, every 0.1 seconds.
			if (walkTime>0.1f) {
				walkTime=0;
				prota.fotograma++;
				if (prota.fotograma>5) prota.fotograma=0;
			}
		} else {
			stopTime+=delta;
			// Idle time wraps past 0.4, so int(stopTime*10) picks idle frames 0 to 3; an exact 0.4
			// gives 4, which the check below turns into 0.
			if (stopTime>0.4f) {
				stopTime=0;
			}		
		}
		if (prota.walking) {
			if (idSound==0) {idSound =walkSound.loop();}
			// Drawn 10x10 centred on the hero, with origin (5,5) so it rotates about its centre.
			spriteBatch.draw(prota.protatex[prota.fotograma], 
					    prota.posX-5, prota.posY-5, 5, 5, 10, 10, 1, 1, prota.rot);
		}
		else {
			// Stopping every idle frame and clearing the id lets the next walk start a fresh loop.
			walkSound.stop();
			idSound = 0;
			int fotograma=(int)(stopTime*10);
			if (fotograma>3) fotograma=0;
			spriteBatch.draw(prota.protastop[fotograma], 
					       prota.posX-5, prota.posY-5, 5, 5, 10, 10, 1, 1, prota.rot);
		}		
	}

	private void drawFloor() {

		int height=maze.height;
		int width=maze.width;

		// Skips the outer rows and columns and maps each cell value 0 to 14 to a tile texture;
		// other values draw nothing.
		for(int y = height-2; y > 0; y--)
		   for(int x = 1; x < width-1; x++)
		       switch (maze.my_maze[x][y]) {
		       	case 0:spriteBatch.draw(blockTexture, x*10,y*10,10,10);
		           break;
		       	case 1:spriteBatch.draw(blockTexture33, x*10,y*10,10,10);
		           break;
				case 2:spriteBatch.draw(blockTexture32, x*10,y*10,10,10);
					break;
				case 3:spriteBatch.draw(blockTexture21, x*10,y*10,10,10);
					break;
				case 4:spriteBatch.draw(blockTexture34, x*10,y*10,10,10);
					break;
				case 5:spriteBatch.draw(blockTexture22, x*10,y*10,10,10);
					break;
				case 6:spriteBatch.draw(blockTexture42, x*10,y*10,10,10);
					break;
				case 7:spriteBatch.draw(blockTexture11, x*10,y*10,10,10);
					break;
				case 8:spriteBatch.draw(blockTexture31, x*10,y*10,10,10);
					break;
				case 9:spriteBatch.draw(blockTexture41, x*10,y*10,10,10);
					break;
				case 10:spriteBatch.draw(blockTexture24, x*10,y*10,10,10);
					break;
				case 11:spriteBatch.draw(blockTexture14, x*10,y*10,10,10);
					break;
				case 12:spriteBatch.draw(blockTexture23, x*10,y*10,10,10);
					break;
				case 13:spriteBatch.draw(blockTexture12, x*10,y*10,10,10);
					break;
				case 14:spriteBatch.draw(blockTexture13, x*10,y*10,10,10);
					break;
		   }
		   
		   
	}

	private void drawItems() {  
        Item temp = world.getItems(); 
        
        while (temp!=null) {
     	   // Facing 1 draws unrotated; 2, 3 and 4 rotate 180, 90 and 270 degrees about the tile
     	   // centre; any other facing is not drawn.
     	   switch (temp.facing) {
		   	   case 1:
		   		   spriteBatch.draw(temp.itemTexture, temp.posX*10, temp.posY*10, 
		   			       0,0, 10, 10, 1, 1, 0);
	   			   break;
		   	   case 2:
		   		   spriteBatch.draw(temp.itemTexture, temp.posX*10, temp.posY*10, 
		   		           5,5, 10, 10, 1, 1, 180);
	   			   break;
		   	   case 3:
		   		   spriteBatch.draw(temp.itemTexture, temp.posX*10, temp.posY*10, 
		   		           5,5, 10, 10, 1, 1, 90);
	   			   break;
		   	   case 4:
		   		   spriteBatch.draw(temp.itemTexture, temp.posX*10, temp.posY*10, 
		   		           5,5, 10, 10, 1, 1, 270);
	   			   break;   			   
     	   }
 		   temp=temp.nextItem;
 	   }
	}
   
	private void drawItemName() {  
		Item recorreItems = world.getItems();    	   
        while (recorreItems!=null) {
           if (Math.floor(prota.posX/10)==recorreItems.posX &&
        	    Math.floor(prota.posY/10)==recorreItems.posY) {
        	    // Offset of the item's cell corner from the hero in world units, scaled by 7 into
        	    // pixels from the screen centre: hero at 37 and item cell 3 gives -7, so the name
        	    // sits 49 pixels left of centre.
        	    float desplazaX=recorreItems.posX*10-prota.posX;
        	    float desplazaY=recorreItems.posY*10-prota.posY;
        	    font.draw(spriteBatch, recorreItems.name,
        	    		   winWidth/2+desplazaX*7, winHeight/2+desplazaY*7);
        	   
           }
     	   recorreItems=recorreItems.nextItem;
        }
     	   
	}

	private void drawItemDesc(float delta) {
		Item recorreItems = world.getItems();
		boolean found=false;
       
        while (recorreItems!=null) {
           if (recorreItems.description != "" && Math.floor(prota.posX/10)==
        	   recorreItems.posX && Math.floor(prota.posY/10)==recorreItems.posY) {
        	   
	  			   if (recorreItems.activo>0) {
					   dialog.say(desmond, Personaje.m_estados.NEUTRAL, recorreItems.description2);
				   }
	  			   else {dialog.say(desmond, Personaje.m_estados.NEUTRAL, recorreItems.description);
	  			   }
		           
	  			   dialog.draw(spriteBatch);
	        	   // Every item in the hero's cell also draws itself, given the screen width.
	        	   recorreItems.draw(delta,spriteBatch,winWidth);
	        	   found=true;

        	   
           }
           recorreItems=recorreItems.nextItem;
        }
        //Reset speaking time when no item is under the hero
		if (!found) dialog.timeSpeaking=0;

	}

	public void dispose(){
		blockTexture.dispose();
		blockTexture99.dispose();
		blockTexture11.dispose();
		blockTexture12.dispose();
		blockTexture13.dispose();
		blockTexture14.dispose();
		blockTexture21.dispose();
		blockTexture22.dispose();
		blockTexture23.dispose();
		blockTexture24.dispose();
		blockTexture31.dispose();
		blockTexture32.dispose();
		blockTexture33.dispose();
		blockTexture34.dispose();
		blockTexture41.dispose();
		blockTexture42.dispose();
		// These sprites and the region own textures created in loadTextures, so they are freed
		// through getTexture.
		fader.getTexture().dispose();
		controls.getTexture().dispose();
		protaTexture.getTexture().dispose();
		((TextureRegionDrawable) desmond.getPhoto(Personaje.m_estados.NEUTRAL)).getRegion().getTexture().dispose();
		dialog.dispose();
		font.dispose();
		spriteBatch.dispose();

		// Music and sound are stopped before they are disposed.
		bgMusic.stop();
		bgMusic.dispose();
		walkSound.stop();
		walkSound.dispose();
	}
	
}
