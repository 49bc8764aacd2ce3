/*
 * Runs the next maze level. show builds a GenericWorld with Start and Finish markers, plain items,
 * four torches and an ItemVIP named "No Item", then creates the renderer and the controller that
 * render and processInput rely on. Unlike the previous level, every render frame processes input
 * and draws, with no VIP viewing phase or music fade. Once gameTime passes 1001, control goes to
 * SplashScreen when back is held, otherwise to Lab9 after the saved settings bytes are updated.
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

public class Lab8 implements Screen {
    private GameController gameController;
    private Stage1Renderer gameRenderer;
    private GenericWorld world;
    private MazeScape mazeScape;
    Random randomGen;
    /**
     * Window size, only forwarded to the next screen.
     */
    int winWidth;
    int winHeight;
    
    public Lab8 (MazeScape mazeScape, int w, int h) {
        this.mazeScape = mazeScape;
        randomGen = new Random();
        winWidth=w;
        winHeight=h;
    }

    public void render (float delta) {
        Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1f);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        processInput();
        gameRenderer.render(delta);
        // The exit check runs after drawing, so the final frame still shows.
        if (gameRenderer.gameTime>1001) {
            if (gameController.isBackPressed()) {
                // Releasing back capture undoes the capture set in show before the return to
                // SplashScreen.
                Gdx.input.setCatchBackKey(false);
                mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
                this.dispose();
            } else {
                // The new screen is set first while world is still alive, because the settings
                // update reads an item from it; dispose runs last.
                mazeScape.setScreen(new Lab9(mazeScape, winWidth, winHeight));
                byte[] tempSett=mazeScape.readSettings();
                // Byte 0 only rises: saved values below 8 become 8, and higher ones stay.
                if (tempSett[0]<8) tempSett[0]=8;
                // When the item's posX is -100 and bit 1 of byte 2 is clear, the increment sets
                // exactly that bit, so replaying the level cannot add it twice.
                if (((world.getItem(mazeScape.lang.getString("Naipe")).posX==-100.0f) && ((tempSett[2] & 1) == 0))) {
                    tempSett[2]++;
                }
                mazeScape.writeSettings(tempSett);
                System.out.print("\n"+tempSett[1]+" "+tempSett[2]+" "+tempSett[3]);
                this.dispose();
            }
        }
    }

    private void processInput() {
        // Holding back lifts gameTime to 999, close to the 1001 limit tested in render; higher
        // values stay.
        if (gameController.isBackPressed() && gameRenderer.gameTime < 999) {
            gameRenderer.gameTime = 999;
        }
        // Reading a press calls useReleased at once. action holds only on frames with a press, and
        // a press also clears waiting and talking.
        if (gameController.isUsePressed()) {
            gameController.useReleased();
            gameRenderer.action = true;
            gameRenderer.waiting=false;
            gameRenderer.talking=false;
        } else gameRenderer.action = false;
        // Cell index is floor(pos)/10, column first. The start position 15,75 reads my_maze[1][7],
        // the cell of Start.
        int cellWalls=world.getMaze().my_maze[(int)(Math.floor(world.getProta().posX))/10][(int)(Math.floor(world.getProta().posY))/10];
        boolean teclas=(gameController.isLeftPressed() || gameController.isRightPressed() || gameController.isUpPressed() || gameController.isDownPressed());
        if (teclas && !gameRenderer.waiting) {
            // facing becomes 1 or 2 for left or right, plus 10 for up or 20 for down; right with
            // down gives 22.
            world.getProta().facing=0;
            if (gameController.isLeftPressed()) {
                // && binds before ||, so the 0.25 step happens when posX%10 exceeds 3, or when
                // posY%10 lies strictly between 2 and 8 with bit 2 clear.
                if (world.getProta().posX%10>3 || ((world.getProta().posY%10)>2 && (world.getProta().posY%10)<8) && (cellWalls & 2)==0) world.getProta().posX-=0.25f;
                world.getProta().facing=1;
                world.getProta().walking=true;
            }else if (gameController.isRightPressed()) {
                // Moving right is free below 7 in the cell; otherwise it goes only through the
                // middle band, and only with bit 4 clear.
                if (world.getProta().posX%10<7 || ((world.getProta().posY%10)>2 && (world.getProta().posY%10)<8) && (cellWalls & 4)==0) world.getProta().posX+=0.25f;
                world.getProta().facing=2;
                world.getProta().walking=true;
            }
            if (gameController.isUpPressed()) {
                // For vertical moves the axes swap, with bit 1 guarding the upper side and bit 8,
                // in the next branch, the lower side.
                if (world.getProta().posY%10<7 || ((world.getProta().posX%10)>2 && (world.getProta().posX%10)<8) && (cellWalls & 1)==0) world.getProta().posY+=0.25f;
                world.getProta().facing+=10;
                world.getProta().walking=true;
            }else if (gameController.isDownPressed()) {
                if (world.getProta().posY%10>3 || ((world.getProta().posX%10)>2 && (world.getProta().posX%10)<8) && (cellWalls & 8)==0) world.getProta().posY-=0.25f;
                world.getProta().facing+=20;
                world.getProta().walking=true;
            }
        }
        else {
            // With no direction key, or while waiting, walking stops and fotograma returns to 0.
            world.getProta().walking=false;
            world.getProta().fotograma=0;
        }
        if (gameController.isZoomPressed())
            world.getProta().zoom=true;
        else
            world.getProta().zoom=false;
    }

    public void resize (int width, int height) {
    }

    public void show () {
        //MAZE
        world=new GenericWorld(mazeScape, 17, 9, 0x16C11D63);
        // Marker positions are in cells; the player's 15,75 is in world units of ten per cell,
        // inside cell 1,7.
        world.getItem(mazeScape.lang.getString("Start")).posX=1.0f;
        world.getItem(mazeScape.lang.getString("Start")).posY=7.0f;
        world.getItem(mazeScape.lang.getString("Start")).facing=1;
        world.getItem(mazeScape.lang.getString("Finish")).posX=12.0f;
        world.getItem(mazeScape.lang.getString("Finish")).posY=7.0f;
        world.getItem(mazeScape.lang.getString("Finish")).facing=4;
        world.getProta().posX=15;
        world.getProta().posY=75;
        world.getProta().rot=0;

        //ITEMS
        world.getItems().addItem(0,"items/plantas.png",mazeScape.lang.getString("Plants"),mazeScape.lang.getString("PlantsDesc"), mazeScape.lang.getString("PlantsDesc2"),3.0f, 5.0f, 1, "items/plants.png");
        world.getItems().addItem(0,"items/huellas.png",mazeScape.lang.getString("Warren"),mazeScape.lang.getString("WarrenDesc"),mazeScape.lang.getString("WarrenDesc2"),7.0f,4.0f, 2, "items/warren.png");
        world.getItems().addItem(0,"items/naipe.png",mazeScape.lang.getString("Naipe"),mazeScape.lang.getString("NaipeDesc"),mazeScape.lang.getString("NaipeDesc2"),11.0f,7.0f, 1, "items/card.png");
        world.getItems().addItem(0,"items/fountain.png",mazeScape.lang.getString("Fountain"),mazeScape.lang.getString("FountainDesc"),mazeScape.lang.getString("FountainDesc2"),9.0f,4.0f, 3, "items/fuente.png");
        world.getItems().addItem(0,"items/palaup.png",mazeScape.lang.getString("Tools"),mazeScape.lang.getString("ToolsDesc"),mazeScape.lang.getString("ToolsDesc2"),15.0f,6.0f, 4, "items/aperos.png");

        //ITEMS TORCHES
        world.getItems().addItem(1,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),1.0f,5.0f, 3, "items/unlittorch.png");
        world.getItems().addItem(2,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),4.0f,3.0f, 1, "items/unlittorch.png");
        world.getItems().addItem(4,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),10.0f,4.0f, 4, "items/unlittorch.png");
        world.getItems().addItem(8,"items/antorchaoff.png",mazeScape.lang.getString("AntorchaOff"),mazeScape.lang.getString("AntorchaOffDesc"),mazeScape.lang.getString("AntorchaOffDesc2"),12.0f,1.0f, 2, "items/unlittorch.png");

        //ITEM VIP
        world.importantItem=new ItemVIP(1, 1, false);
        // This VIP item gets a name only, with no textures or message.
        world.importantItem.name="No Item";

        gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3", 3);
        gameController = new GameController();
        Gdx.input.setInputProcessor(gameController);
        Gdx.input.setCatchBackKey(true);
    }

    public void hide () {
    }

    public void pause () {
    }

    public void resume () {
    }

    /**
     * Frees what show created; render calls it right after switching screens.
     */
    public void dispose () {
        world.dispose();
        gameRenderer.dispose();
    }
}
