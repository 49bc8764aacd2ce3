/*
 * Runs one maze level. show builds a GenericWorld with start and finish markers, the player
 * position, plain items, five torches and an ItemVIP, then creates the renderer and the input
 * controller that every other method reads, so show must run before render or dispose. Each render
 * frame clears the screen. It then either handles movement and fades the music in, or, while the
 * renderer's lookingVIP flag is set, fades the music out and counts time, and then it draws. Once
 * the renderer's gameTime exceeds 1001, control goes to SplashScreen if back is held, otherwise to
 * Lab8 after the saved settings bytes are updated.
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

public class Lab7 implements Screen {
    private GameController gameController;
    private Stage1Renderer gameRenderer;
    /**
     * Seconds spent with lookingVIP set. It is reset to 0 on every frame where the flag is clear,
     * and the VIP view is ended once it passes 12.
     */
    float lookingVIPwaiter;
    /**
     * Current music volume, starting at the float default of 0. It rises by delta while lookingVIP
     * is clear and falls while it is set, so a full fade takes about one second of frame time.
     */
    float musicVolume;
    private GenericWorld world;
    /**
     * Set once the VIP view has run its 12 seconds; read at level exit to set bit 8 of settings
     * byte 3.
     */
    boolean found=false;
    private MazeScape mazeScape;
    Random randomGen;
    /**
     * Window size, only passed on to the constructor of the next screen.
     */
    int winWidth;
    int winHeight;
    
    public Lab7 (MazeScape mazeScape, int w, int h) {
        this.mazeScape = mazeScape;
        randomGen = new Random();
        winWidth=w;
        winHeight=h;
    }

    public void render (float delta) {
        Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1f);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!gameRenderer.lookingVIP) {
            processInput();
            lookingVIPwaiter=0;
            // The volume is applied before it is stepped, so values from 0 up to just under 1 get
            // set. With delta 0.016 the fade stops after about 63 frames.
            if (musicVolume<1) {
                gameRenderer.bgMusic.setVolume(musicVolume);
                musicVolume+=delta;
            }
        } else {
            lookingVIPwaiter+=delta;
            // Mirror of the fade-in; it stops once musicVolume drops to 0 or below. Input is not
            // processed while the VIP view is up.
            if (musicVolume>0) {
                gameRenderer.bgMusic.setVolume(musicVolume);
                musicVolume-=delta;
            }
            // After 12 seconds the view ends, and musicVolume goes back to 0 so the fade-in branch
            // restarts from silence on the next frame.
            if (lookingVIPwaiter>12) {
                gameRenderer.lookingVIP=false;
                musicVolume=0.0f;
                found=true;
            }
        }
        gameRenderer.render(delta);
        // The exit check runs after drawing, so the last frame is still rendered.
        if (gameRenderer.gameTime>1001) {
            if (gameController.isBackPressed()) {
                // Back-key capture is released before returning to SplashScreen, which undoes the
                // capture set in show.
                Gdx.input.setCatchBackKey(false);
                mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
                this.dispose();
            } else {
                // setScreen runs while this screen's world is still alive because the settings
                // code below reads an item from it; dispose comes last.
                mazeScape.setScreen(new Lab8(mazeScape, winWidth, winHeight));
                byte[] tempSett=mazeScape.readSettings();
                // Byte 0 only ever rises here: a saved 9 stays 9, while lower values become 7.
                if (tempSett[0]<7) tempSett[0]=7;
                // The item is found by its translated name. When its posX is -100 and bit 64 of
                // byte 1 is clear, adding 64 sets exactly that bit, like an OR, so replaying the
                // level never adds it twice.
                if (((world.getItem(mazeScape.lang.getString("Naipe")).posX==-100.0f) && ((tempSett[1] & 64) == 0))) {
                    tempSett[1]+=64;
                }
                if (found && ((tempSett[3] & 8) == 0))tempSett[3]+=8;
                mazeScape.writeSettings(tempSett);
                System.out.print("\n"+tempSett[1]+" "+tempSett[2]+" "+tempSett[3]);
                this.dispose();
            }
        }
    }

    private void processInput() {
        // Holding back moves gameTime up to 999, near the 1001 limit that render tests; a value
        // already at or above 999 is kept.
        if (gameController.isBackPressed() && gameRenderer.gameTime < 999) {
            gameRenderer.gameTime = 999;
        }
        // useReleased is called as soon as the press is read. action is true only on frames that
        // see a press, and a press also clears waiting and talking.
        if (gameController.isUsePressed()) {
            gameController.useReleased();
            gameRenderer.action = true;
            gameRenderer.waiting=false;
            gameRenderer.talking=false;
        } else gameRenderer.action = false;
        // Wall bits of the current cell, indexed column first from floor(pos)/10. For example, the
        // start position 25,145 reads my_maze[2][14].
        int cellWalls=world.getMaze().my_maze[(int)(Math.floor(world.getProta().posX))/10][(int)(Math.floor(world.getProta().posY))/10];
        boolean teclas=(gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed());
        if (teclas && !gameRenderer.waiting) {
            // facing is built as 1 for left or 2 for right, plus 10 for up or 20 for down, so left
            // with up gives 11 and down alone gives 20. Left wins over right, and up wins over
            // down.
            world.getProta().facing=0;
            if (gameController.isLeftPressed()) {
                // Because && binds tighter than ||, a 0.25 step is taken when posX%10 is above 3,
                // or when posY%10 lies between 2 and 8 and bit 2 is clear. At 23.5 the player
                // moves to 23.25; at 23.0 the move needs the middle band and an open side.
                if (world.getProta().posX%10>3 || ((world.getProta().posY%10)>2 && (world.getProta().posY%10)<8) && (cellWalls & 2)==0) world.getProta().posX-=0.25f;
                world.getProta().facing=1;
                world.getProta().walking=true;
            }else if (gameController.isRightPressed()) {
                // Toward higher x, movement is free below 7 within the cell; otherwise it passes
                // only through the middle band, and only when bit 4 is clear.
                if (world.getProta().posX%10<7 || ((world.getProta().posY%10)>2 && (world.getProta().posY%10)<8) && (cellWalls & 4)==0) world.getProta().posX+=0.25f;
                world.getProta().facing=2;
                world.getProta().walking=true;
            }
            if (gameController.isUpPressed()) {
                // Vertical moves swap the axes: movement is free while posY%10 is below 7,
                // otherwise it needs posX%10 between 2 and 8 and bit 1 clear.
                if (world.getProta().posY%10<7 || ((world.getProta().posX%10)>2 && (world.getProta().posX%10)<8) && (cellWalls & 1)==0) world.getProta().posY+=0.25f;
                world.getProta().facing+=10;
                world.getProta().walking=true;
            }else if (gameController.isDownPressed()) {
                // Downward, the free range is above 3, with bit 8 guarding the edge.
                if (world.getProta().posY%10>3 || ((world.getProta().posX%10)>2 && (world.getProta().posX%10)<8) && (cellWalls & 8)==0) world.getProta().posY-=0.25f;
                world.getProta().facing+=20;
                world.getProta().walking=true;
            }
        }
        else {
            world.getProta().walking=false;
            world.getProta().fotograma=0;
        }
        // zoom follows the key state on every frame rather than toggling.
        if (gameController.isZoomPressed())
            world.getProta().zoom=true;
        else
            world.getProta().zoom=false;
    }

    public void resize (int width, int height) {
    }

    public void show () {
        //MAZE
        world=new GenericWorld(mazeScape, 10, 16, 0xF037B4FB);
        // Start and Finish use cell units, while the player uses ten world units per cell, so
        // 25,145 lies in cell 2,14 beside Start.
        world.getItem(mazeScape.lang.getString("Start")).posX=2.0f;
        world.getItem(mazeScape.lang.getString("Start")).posY=14.0f;
        world.getItem(mazeScape.lang.getString("Start")).facing=4;
        world.getItem(mazeScape.lang.getString("Finish")).posX=8.0f;
        world.getItem(mazeScape.lang.getString("Finish")).posY=7.0f;
        world.getItem(mazeScape.lang.getString("Finish")).facing=2;
        world.getProta().posX=25;
        world.getProta().posY=145;
        world.getProta().rot=270;

        //ITEMS
        world.getItems().addItem(0,"items/plantas.png",mazeScape.lang.getString("Plants"),mazeScape.lang.getString("PlantsDesc"), mazeScape.lang.getString("PlantsDesc2Alt"),7.0f, 11.0f, 1, "items/plants.png");
        world.getItems().addItem(0,"items/huellas.png",mazeScape.lang.getString("Warren"),mazeScape.lang.getString("WarrenDesc"),mazeScape.lang.getString("WarrenDesc2"),1.0f,7.0f, 2, "items/warren.png");
        world.getItems().addItem(0,"items/naipe.png",mazeScape.lang.getString("Naipe"),mazeScape.lang.getString("NaipeDesc"),mazeScape.lang.getString("NaipeDesc2"),2.0f,4.0f, 1, "items/card.png");
        world.getItems().addItem(0,"items/fountain.png",mazeScape.lang.getString("Fountain"),mazeScape.lang.getString("FountainDesc"),mazeScape.lang.getString("FountainDesc2"),3.0f,13.0f, 3, "items/fuente.png");
        world.getItems().addItem(0,"items/estatua.png",mazeScape.lang.getString("Statue"),mazeScape.lang.getString("StatueDesc"),mazeScape.lang.getString("StatueDesc2"),4.0f,6.0f, 4, "items/venus.png");

        //ITEMS TORCHES
        world.getItems().addItem(1,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),6.0f,1.0f, 2, "items/unlittorch.png");
        world.getItems().addItem(2,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),7.0f,6.0f, 2, "items/unlittorch.png");
        world.getItems().addItem(4,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),6.0f,11.0f, 1, "items/unlittorch.png");
        world.getItems().addItem(8,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),1.0f,12.0f, 1, "items/unlittorch.png");
        world.getItems().addItem(16,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),8.0f,14.0f, 1, "items/unlittorch.png");

        //ITEM VIP
        world.importantItem=new ItemVIP(2, 4, false);
        world.importantItem.addTexture("items/vip/plants2.png");
        world.importantItem.addTexture("items/vip/plants1.png");
        world.importantItem.name=mazeScape.lang.getString("Plants");
        world.importantItem.message = mazeScape.lang.getString("Memory4");
        gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3", 3);
        // Loaded here and kept on the renderer; dispose frees it after the renderer.
        Texture puzzle=new Texture(Gdx.files.internal("memory/memory14.png")); //PUZZLE
        gameRenderer.imagenDeMensaje = puzzle;
        gameController = new GameController();
        Gdx.input.setInputProcessor(gameController);
        // Back stays captured for this screen; render releases it only on the path to
        // SplashScreen.
        Gdx.input.setCatchBackKey(true);
    }

    public void hide () {
    }

    public void pause () {
    }

    public void resume () {
    }

    /**
     * Frees the world, the renderer and the puzzle texture created in show, so it must not run
     * before show.
     */
    public void dispose () {
        world.dispose();
        gameRenderer.dispose();
        gameRenderer.imagenDeMensaje.dispose();
    }
}
