/*
 * Plays the opening sequence and then the main menu on one scene2d stage. show() loads and places
 * every image and stacks a black fader above them whose timed actions reveal a logo, then a splash
 * with an animated torch, and finally the menu. It also builds the menu tables from the bytes
 * returned by readSettings(). Listeners move the player from the main table to a level grid or a
 * hunt grid, and a choice fades the whole stage for four seconds before giving mazeScape a new
 * screen. render() drives the stage, cycles the torch frames and fades the music after a choice,
 * while hide() queues dispose().
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

/**
 * As a libGDX Screen, its show() builds everything and render(delta) runs each frame; the
 * constructor builds nothing, so show() must run before render().
 */
public class SplashScreen implements Screen {

	float timer; 	// Tiempo para hacer la animacion de la antorcha
	float volumen = 1; // Volumen de la musica

	/**
	 * Set by selectStage() or selectHuntStage(); render() then lowers volumen by delta each frame,
	 * so the music goes silent about one second into the four-second stage fade.
	 */
	boolean disuelve = false;

	MazeScape mazeScape; 	// Referencia al Juego principal

	Stage stage;

	Music bgMusic, compSound;

	Image imageCompany, imageSplash, imageMenu, creditosScr, showFader, torch, memoryScr;

	Drawable[] torched = new Drawable[12]; // Los 12 fotogramas de animacion de la antorcha

	/**
	 * Window size in pixels behind every layout value; resize() overwrites it, so menus built
	 * later by startNewGame() and the screens created on selection use the newest size.
	 */
	int winWidth, winHeight;
	
	/**
	 * Three fill-parent layouts: table is the main menu added in show(), while stageSelect and
	 * huntSelect start transparent and are only added to the stage by startNewGame() and
	 * startRandomGame().
	 */
	Table table, stageSelect, huntSelect;
	Skin skin;
	
	Button creditos;

	Array<Texture> textures = new Array<Texture>(); // Las texturas cargadas, que libera dispose
	
	/**
	 * Only stores its arguments; assets are loaded in show().
	 */
	public SplashScreen(MazeScape mazeScape, int winWidth, int winHeight) {
		this.mazeScape = mazeScape;
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	@Override
	public void show() {

		// Stage sized to the window with aspect ratio kept, and made the input processor so the
		// click listeners below receive touches.
		stage = new Stage(winWidth, winHeight, true);
		Gdx.input.setInputProcessor(stage);

		// Starting at 4 makes the torch begin on its fifth frame; render() advances and wraps the
		// value.
		timer = 4;

		// Each frame is kept only as a Drawable for torch.setDrawable(); the wrapping Image is
		// dropped, while keep() still records the texture for dispose().
		torched[0] = new Image(keep(new Texture(Gdx.files.internal("torch/torch1.png")))).getDrawable();
		torched[1] = new Image(keep(new Texture(Gdx.files.internal("torch/torch2.png")))).getDrawable();
		torched[2] = new Image(keep(new Texture(Gdx.files.internal("torch/torch3.png")))).getDrawable();
		torched[3] = new Image(keep(new Texture(Gdx.files.internal("torch/torch4.png")))).getDrawable();
		torched[4] = new Image(keep(new Texture(Gdx.files.internal("torch/torch5.png")))).getDrawable();
		torched[5] = new Image(keep(new Texture(Gdx.files.internal("torch/torch6.png")))).getDrawable();
		torched[6] = new Image(keep(new Texture(Gdx.files.internal("torch/torch7.png")))).getDrawable();
		torched[7] = new Image(keep(new Texture(Gdx.files.internal("torch/torch8.png")))).getDrawable();
		torched[8] = new Image(keep(new Texture(Gdx.files.internal("torch/torch9.png")))).getDrawable();
		torched[9] = new Image(keep(new Texture(Gdx.files.internal("torch/torch10.png")))).getDrawable();
		torched[10] = new Image(keep(new Texture(Gdx.files.internal("torch/torch11.png")))).getDrawable();
		torched[11] = new Image(keep(new Texture(Gdx.files.internal("torch/torch12.png")))).getDrawable();

			
		
		imageCompany = new Image(keep(new Texture(Gdx.files.internal("images/WELRONOR.png"))));
		// The logo fills the height at a 5:3 ratio and is centered horizontally: an 800x480 window
		// gives width 800 and x 0, and 1280x720 gives width 1200 and x 40.
		imageCompany.setX((winWidth - (winHeight / 0.6f)) / 2);
		imageCompany.setY(0);
		imageCompany.setWidth(winHeight / 0.6f);
		imageCompany.setHeight(winHeight);

		imageSplash = new Image(keep(new Texture(Gdx.files.internal("images/entrada.jpg"))));
		imageSplash.setX(0);
		// The splash fills the width at a 5:3 ratio and is centered vertically: 800x600 gives
		// height 480 and y 60; the menu, credits and memory images use the same placement.
		imageSplash.setY((winHeight - winWidth*0.6f) / 2);
		imageSplash.setWidth(winWidth);
		imageSplash.setHeight(winWidth*0.6f);

		imageMenu = new Image(keep(new Texture(Gdx.files.internal("images/fondolab.png"))));
		imageMenu.setX(0f);
		imageMenu.setY((winHeight - winWidth*0.6f) / 2);
		imageMenu.setWidth(winWidth);
		imageMenu.setHeight(winWidth*0.6f);

		creditosScr = new Image(keep(new Texture(Gdx.files.internal("images/creditos.png"))));
		creditosScr.setX(0f);
		creditosScr.setY((winHeight - winWidth*0.6f) / 2);
		creditosScr.setWidth(winWidth);
		creditosScr.setHeight(winWidth*0.6f);
		
		// Clicking the credits image removes it, so it acts as an overlay that the creditos button
		// can add again on top of everything.
		creditosScr.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				creditosScr.remove();
			}
		});

		// The path comes from the language bundle, so each language can show its own memory image;
		// like the credits, a click on it removes it.
		memoryScr = new Image(keep(new Texture(Gdx.files.internal(mazeScape.lang.getString("MemoryScreen")))));
		memoryScr.setX(0f);
		memoryScr.setY((winHeight - winWidth*0.6f) / 2);
		memoryScr.setWidth(winWidth);
		memoryScr.setHeight(winWidth*0.6f);

		memoryScr.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				memoryScr.remove();
			}
		});

		
		// A black cover over the whole window; because it is added last it draws above everything,
		// and its alpha sequence is the only clock the intro uses.
		showFader = new Image(keep(new Texture(Gdx.files.internal("images/black.png"))));
		showFader.setX(0);
		showFader.setY(0);
		showFader.setWidth(winWidth);
		showFader.setHeight(winHeight);
		// It stays on the stage at alpha 0 after the intro, so it is made untouchable to let
		// clicks reach the menu beneath it.
		showFader.setTouchable(Touchable.disabled);
		// Timeline in seconds: fade out 2 to reveal the logo, hold 1, fade in 1 to black, drop the
		// logo and start bgMusic, fade out 2 to show splash and torch, hold 4, fade in 2, drop
		// splash and torch, then fade out 2 to show the menu, 14 seconds in all. Each removal
		// happens while the screen is fully black.
		showFader.addAction(Actions.sequence(Actions.fadeOut(2f) ,Actions.delay(1.0f) , Actions.fadeIn(1f), Actions.run( 
						new Runnable() {
					@Override
					public void run() {
						imageCompany.remove();
						bgMusic.play();
					}
				}), Actions.fadeOut(2f), Actions.delay(4.f), Actions.fadeIn(2f), Actions.run( 
						new Runnable() {
					@Override
					public void run() {
						imageSplash.remove();
						torch.remove();
					}
				}), Actions.fadeOut(2.0f)));
			
		// The torch sits right of center at about half height, a square whose side is 0.44 of the
		// window width.
		torch = new Image(keep(new Texture(Gdx.files.internal("torch/torch1.png"))));
		torch.setX(winWidth * .495f);
		torch.setY(winHeight * .51f);
		torch.setWidth(winWidth * .44f);
		torch.setHeight(winWidth *.44f);

		creditos = new Button(new Image(keep(new Texture(Gdx.files.internal("menu/botinf.png")))).getDrawable());
		creditos.setSize(winWidth/8f, winWidth/8f);
		// A square one eighth of the width, placed 10 pixels in from the bottom-right corner.
		creditos.setPosition(winWidth - winWidth/8f - 10, 10);
		creditos.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stage.addActor(creditosScr);

			}
		});
		
		// The skin is disposed on its own in dispose(), since keep() only tracks textures.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
				
		table = new Table();
		table.setSkin(skin);
		table.setFillParent(true);

		stageSelect = new Table();
		stageSelect.setSkin(skin);
		stageSelect.setFillParent(true);

		huntSelect = new Table();
		huntSelect.setSkin(skin);
		huntSelect.setFillParent(true);

		// Index 0 limits how many level buttons appear, indexes 1 and 2 give one bit per level for
		// the B images, and index 3 picks the play path; all four are read, so a shorter array
		// throws here or in the play listener.
		byte[] settings = mazeScape.readSettings();
		
		// Add order is draw order: the menu image, table and credits button lie under splash,
		// torch, logo and fader, and show only as the fader sequence removes those.
		stage.addActor(imageMenu);
		stage.addActor(table);
		stage.addActor(creditos);
		stage.addActor(imageSplash);
		stage.addActor(torch);
		stage.addActor(imageCompany);
		stage.addActor(showFader);
		
		// bgMusic is only prepared and looped here, and the fader sequence starts it once the logo
		// is gone; compSound plays at once, over the logo.
		bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music/battle.mp3"));
		bgMusic.setLooping(true);
		
		compSound = Gdx.audio.newMusic(Gdx.files.internal("music/atlabintro.mp3"));
		compSound.play();

		Button playButton = new Button(new Image(keep(new Texture(Gdx.files.internal(mazeScape.lang.getString("PlayButton"))))).getDrawable());
		
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {		
				// An exact match with 0x3F decides whether startNewGame() also adds the memory
				// button.
				if (settings[3] == 0x3F) {		
					startNewGame(true);
				} else {
					startNewGame(false);
				}
			}
		});
		
		//			*****************  MENU PRINCIPAL
		
        table.add(playButton).size(winWidth / 2.2f, winWidth / 8f).spaceBottom(10);
        table.row();

        System.out.print("\n" + settings[1] + " " + settings[2] + " " + settings[3]);

        // The working hunt button appears only when settings[1] is 0x7F and settings[2] is 0x07,
        // the same seven and three bits that switch all ten level buttons to their B images below.
        // Otherwise the HuntButtonOff image takes the same size and spacing but gets no listener,
        // so a click does nothing.
        if (settings[1] == 0x7F && settings[2] == 0x07) { 
        	Button treasure = new Button(new Image(keep(new Texture(Gdx.files.internal(mazeScape.lang.getString("HuntButton"))))).getDrawable());
        	table.add(treasure).size(winWidth / 2.2f, winWidth / 8f).spaceBottom(winHeight / 5f);
		 	
            treasure.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                	startRandomGame();
                }
            });
        } else {
        	Button treasure = new Button(new Image(keep(new Texture(Gdx.files.internal(mazeScape.lang.getString("HuntButtonOff"))))).getDrawable());
        	table.add(treasure).size(winWidth / 2.2f, winWidth / 8f).spaceBottom(winHeight / 5f);
        }
        
        

        ImageButton cine1 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botvid1.png")))).getDrawable());
        ImageButton cine2 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botvid2.png")))).getDrawable());

        ImageButton level1, level2, level3, level4, level5, level6, level7, level8, level9, level10;
        
        // Levels 1 to 7 test bits 0x01 to 0x40 of settings[1], and levels 8 to 10 test bits 0x01
        // to 0x04 of settings[2]; a set bit picks the image ending in B. Example: settings[1] of
        // 0x05 gives B images for levels 1 and 3.
        if ((settings[1] & 0x01) != 0) level1 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev1B.png")))).getDrawable());
        else level1 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev1.png")))).getDrawable());
      
        if ((settings[1] & 0x02) != 0) level2 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev2B.png")))).getDrawable());
        else level2 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev2.png")))).getDrawable());

        if ((settings[1] & 0x04) != 0) level3 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev3B.png")))).getDrawable());
        else level3 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev3.png")))).getDrawable());

        if ((settings[1] & 0x08) != 0) level4 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev4B.png")))).getDrawable());
        else level4 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev4.png")))).getDrawable());

        if ((settings[1] & 0x10) != 0) level5 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev5B.png")))).getDrawable());
        else level5 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev5.png")))).getDrawable());

        if ((settings[1] & 0x20) != 0) level6 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev6B.png")))).getDrawable());
        else level6 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev6.png")))).getDrawable());

        if ((settings[1] & 0x40) != 0) level7 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev7B.png")))).getDrawable());
        else level7 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev7.png")))).getDrawable());

        if ((settings[2] & 0x01) != 0) level8 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev8B.png")))).getDrawable());
        else level8 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev8.png")))).getDrawable());

        if ((settings[2] & 0x02) != 0) level9 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev9B.png")))).getDrawable());
        else level9 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev9.png")))).getDrawable());

        if ((settings[2] & 0x04) != 0) level10 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev10B.png")))).getDrawable());
        else level10 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/botlev10.png")))).getDrawable());
        

        //		********************** MENU SELECCION DE NIVEL
        
        stageSelect.add(cine1).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        // Buttons appear while settings[0] exceeds their threshold: a value of 3 shows cine1 and
        // levels 1 to 4, and 10 or more adds every level plus cine2. The first row holds up to six
        // buttons, with the row break after level5.
        stageSelect.add(level1).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 0) stageSelect.add(level2).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 1) stageSelect.add(level3).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 2) stageSelect.add(level4).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 3) stageSelect.add(level5).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        stageSelect.row();
        if (settings[0] > 4) stageSelect.add(level6).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 5) stageSelect.add(level7).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 6) stageSelect.add(level8).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 7) stageSelect.add(level9).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 8) stageSelect.add(level10).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if (settings[0] > 9) stageSelect.add(cine2).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        // Fully transparent until startNewGame() fades it in.
        stageSelect.setColor(1, 1, 1, 0);

        // Every button gets a listener, even those left out of the table, which are never on the
        // stage; each passes its index to selectStage(): 0 for cine1, 1 to 10 for the levels, 11
        // for cine2.
        cine1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
             	selectStage(0);
            }
        });

        level1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(1);
            }
        });

        level2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(2);
            }
        });

        level3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(3);
            }
        });

        level4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(4);
            }
        });

        level5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(5);
            }
        });

        level6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(6);
            }
        });

        level7.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(7);
            }
        });

        level8.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(8);
            }
        });

        level9.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(9);
            }
        });

        level10.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(10);
            }
        });

        cine2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	selectStage(11);
            }
        });
        
		ImageButton hunt5 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/bothunt5.png")))).getDrawable());
		ImageButton hunt10 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/bothunt10.png")))).getDrawable());
		ImageButton hunt15 = new ImageButton(new Image(keep(new Texture(Gdx.files.internal("menu/bothunt15.png")))).getDrawable());

		huntSelect.add(hunt5).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
		huntSelect.add(hunt10).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
		huntSelect.add(hunt15).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
		huntSelect.setColor(1, 1, 1, 0);

		// The three hunt buttons pass 0, 1 or 2 to selectHuntStage().
		hunt5.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	selectHuntStage(0);
		    }
		});

		hunt10.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		    	selectHuntStage(1);
		    }
		});

		hunt15.addListener(new ClickListener() {
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
		      	selectHuntStage(2);
		    }
		});

	}
	
	/**
	 * Remembers a texture that show() or a menu loads, so that dispose() frees it.
	 */
	Texture keep(Texture texture) {
		textures.add(texture);
		return texture;
	}

	/**
	 * Fades the main table out in half a second and stops it taking clicks, then fades the hunt
	 * grid in after a one-second delay, so the two never show at once.
	 */
	public void startRandomGame() {
		table.addAction(Actions.fadeOut(0.5f));
		table.setTouchable(Touchable.disabled);
        stage.addActor(huntSelect);
        huntSelect.addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));

	}
	
	/**
	 * Sets disuelve to start the music fade in render() and blocks further clicks on the grid;
	 * after the whole stage fades for four seconds, it builds GenericLab with huntLevel and the
	 * current window size.
	 */
	public void selectHuntStage(final int huntLevel) {
    	disuelve = true;
    	huntSelect.addAction(Actions.fadeOut(0.5f));
    	huntSelect.setTouchable(Touchable.disabled);
    	stage.addAction(Actions.sequence(Actions.fadeOut(4), Actions.run(new Runnable() {
            @Override
            public void run() {
                mazeScape.setScreen(new GenericLab(mazeScape, huntLevel, winWidth, winHeight));
            }
        })));
	}
	
	/**
	 * Does the same hand-off as startRandomGame(), but to the level grid. With firstTime set, it
	 * also adds a memory button that fades in with the grid and whose click shows memoryScr above
	 * everything; its texture goes through keep(), so dispose() frees it too.
	 */
	public void startNewGame(boolean firstTime) {
		table.addAction(Actions.fadeOut(0.5f));
		table.setTouchable(Touchable.disabled);
		stage.addActor(stageSelect);
        if (firstTime) {
        	ImageButton memory = new ImageButton(new Image(keep(new Texture(Gdx.files.internal(mazeScape.lang.getString("MemoryButton"))))).getDrawable());
	        memory.setSize(winWidth/10f, winWidth/10f);
	        // Subtracting half the button width (winWidth/20) from the center centers the square
	        // horizontally, 20 pixels above the bottom.
	        memory.setPosition((winWidth/2f) - (winWidth/20f), 20);
			memory.setColor(1, 1, 1, 0);
	        stage.addActor(memory);
	        memory.addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));

	        memory.addListener(new ClickListener() {
	            @Override
	            public void clicked(InputEvent event, float x, float y) {
	            	stage.addActor(memoryScr);
	            }
	        });	
        }
		stageSelect.addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.5f)));
		
	}
	
	/**
	 * Mirrors selectHuntStage(): after the four-second stage fade, the index picks the next
	 * screen, 0 and 11 for the two cinematics and 1 to 10 for the matching Lab class. Any other
	 * value sets no screen and leaves the faded stage showing.
	 */
	public void selectStage(final int level) {
    	disuelve = true;
    	stageSelect.addAction(Actions.fadeOut(0.5f));
    	stageSelect.setTouchable(Touchable.disabled);
    	stage.addAction(Actions.sequence(Actions.fadeOut(4), Actions.run(new Runnable() {
            @Override
            public void run() {
                switch (level) {
				case 0:  mazeScape.setScreen(new Cinematic1(mazeScape, winWidth, winHeight)); break;
				case 1:  mazeScape.setScreen(new Lab1(mazeScape, winWidth, winHeight)); break;
				case 2:  mazeScape.setScreen(new Lab2(mazeScape, winWidth, winHeight)); break;
				case 3:  mazeScape.setScreen(new Lab3(mazeScape, winWidth, winHeight)); break;
				case 4:  mazeScape.setScreen(new Lab4(mazeScape, winWidth, winHeight)); break;
				case 5:  mazeScape.setScreen(new Lab5(mazeScape, winWidth, winHeight)); break;
				case 6:  mazeScape.setScreen(new Lab6(mazeScape, winWidth, winHeight)); break;
				case 7:  mazeScape.setScreen(new Lab7(mazeScape, winWidth, winHeight)); break;
				case 8:  mazeScape.setScreen(new Lab8(mazeScape, winWidth, winHeight)); break;
				case 9:  mazeScape.setScreen(new Lab9(mazeScape, winWidth, winHeight)); break;
				case 10: mazeScape.setScreen(new Lab10(mazeScape, winWidth, winHeight)); break;
				case 11: mazeScape.setScreen(new Cinematic2(mazeScape, winWidth, winHeight)); break;
				default:
					break;
				}
            }
        })));
	}

	@Override
	public void render(float delta) {
		// stage.act() advances every queued action, including the fader timeline and the fades
		// started by the menu methods.
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Nuestro actor con la imagen se desvanecerá así que hay que refrescarlo

		stage.act(delta);
		stage.draw();

		// The frame counter grows by a third per rendered frame rather than by delta, so each of
		// the twelve torch frames shows for about three renders.
		timer += 0.33333333333f;
		
		// Wrapping at 12 keeps (int)timer between 0 and 11, the valid indexes of torched.
		if (timer >= 12) { timer = 0; }
		torch.setDrawable(torched[(int)timer]);	
		
		// Runs only after a choice: starting from 1, volumen drops below zero after about one
		// second of delta.
		if (disuelve && volumen > 0) volumen -= delta;
		// Clamping to exactly 0 makes this test and the one below false on later frames, so the
		// stop and dispose happen once and setVolume is not called again.
		if (volumen < 0) {
			volumen = 0;
			bgMusic.stop();
			bgMusic.dispose();
			compSound.dispose();
			System.out.print("Todo disposeado");
		} else
		if (volumen > 0) bgMusic.setVolume(volumen);
		
	}

	@Override
	public void resize(int width, int height) {
		// The viewport follows the new size with aspect ratio kept; the stored width and height
		// only affect layouts built after this, not actors already placed.
		stage.setViewport(width, height, true);
		winWidth = width; winHeight = height;

		
	}

	@Override
	public void hide() {
		// The switch comes from inside render, which still draws this frame, so the screen is
		// freed before the next one.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		});
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// Frees the stage, the skin, both music objects and every texture recorded by keep(),
		// including the memory button's if startNewGame() made one.
		stage.dispose();
		skin.dispose();
		bgMusic.dispose();
		compSound.dispose();
		for (Texture texture : textures) texture.dispose();
	}

}
