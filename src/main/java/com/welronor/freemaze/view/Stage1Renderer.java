/*
 * Draws one maze stage every frame and runs the player's item interactions. render places a
 * perspective camera over the player and eases its height toward a zoom target. It draws floor
 * tiles, items and the player in one batch, then lets the light world render its lights on top. It
 * then switches to a pixel-space projection for names, dialog, fades, messages and the control
 * overlay, calling logic inside that second batch so logic's fader draws land on screen. logic and
 * render share gameTime, the action flag set by the caller, the message timer and text, and
 * lookingVIP; dispose releases the textures, audio, batch, font and dialog created here.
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

public class Stage1Renderer {

    // -----------------------------------------------------------------------------------------
    // MANEJO DE SPRITES ----------------------------------------------------------------------
    Texture blockTexture, blockTexture11, blockTexture12, blockTexture13,
            blockTexture14, blockTexture21, blockTexture22, blockTexture23,
            blockTexture24, blockTexture31, blockTexture32, blockTexture33,
            blockTexture34, blockTexture41, blockTexture42, blockTexture99;

    TextureRegion protaTexture;
    /**
     * Grows by delta unless waiting is set. Below 1 it fades the screen in, between 999 and 1000
     * it fades out, and logic clamps it at 1001.1.
     */
    public float gameTime = 0;
    /**
     * Id returned by walkSound.loop(); 0 means no loop is playing, so drawProta starts the loop
     * only once per stretch of walking.
     */
    long idSound = 0;
    /**
     * Set to 0.25 by an action and lowered by delta each render; while positive, drawControls
     * shows controls2 instead of controls, for about a quarter second.
     */
    float clicking = 0;
    Sprite fader, controls, controls2;
    /**
     * These matrices are reused every frame; pv holds projection times view and is passed to both
     * the sprite batch and the ray handler.
     */
    Matrix4 projection = new Matrix4();
    Matrix4 view = new Matrix4();
    Matrix4 pv = new Matrix4();
    int winWidth, winHeight;
    /**
     * camZ is the camera's distance along z and is eased toward a zoom target; timer is the alpha
     * of the opening fade, starting at 1.
     */
    float winAspect, camZ, timer;
    /**
     * walkTime paces the walking frames; stopTime cycles the standing frames and wraps at 0.4
     * seconds.
     */
    float walkTime, stopTime;

    private GenericWorld world;
    int numLevel;
    private Maze maze;
    private Prota prota;
    private LightWorld lightWorld;

    private SpriteBatch spriteBatch;

    private Personaje desmond;
    private DialogScreen dialog;
    private BitmapFont font;
    public Music bgMusic;
    private Sound walkSound;
    private Music findSound;
    /**
     * Read by logic on each frame; logic itself clears it only when the important item is found.
     */
    public boolean action;
    public boolean talking = false;
    /**
     * While true, gameTime stops advancing, which freezes the fades.
     */
    public boolean waiting = false;
    public boolean treasure = false;
    /**
     * Counts the torches lit by logic in this stage.
     */
    int littedTorchs;
    
    private MazeScape mazeScape;

    public Stage1Renderer(MazeScape maze, GenericWorld world1, String music, int numLevel) {
        
        mazeScape = maze;

        // cache the width and height of the screen
        winWidth = Gdx.graphics.getWidth();
        winHeight = Gdx.graphics.getHeight();
        // The cast keeps the division in floating point: 800 by 480 gives 1.667 rather than the
        // integer 1.
        winAspect = (float) winWidth / winHeight;

        // Starting camera distance; render eases it toward 17 or 90 from here.
        camZ = 25;
        timer = 1;

        world = world1;
        this.numLevel = numLevel;
        // The maze, player and light world are taken from the given world once and used by every
        // later frame.
        this.maze = world.getMaze();
        this.prota = world.getProta();
        this.lightWorld = world.getLightWorld();

        // create a spritebatch to handle drawing
        spriteBatch = new SpriteBatch();

        // cargamos las texturas
        loadTextures();

        // reseteamos el tamano del fader y su posicion

        fader.setSize(winWidth, winHeight);
        fader.setPosition(0, 0);
        // Both overlays span the full width, with a height of 0.6 times the width; winHeight / 4
        // is integer division, so a height of 481 places them at 120.
        controls.setSize(winWidth, winWidth * 0.6f);
        controls.setPosition(0, winHeight / 4);
        controls2.setSize(winWidth, winWidth * 0.6f);
        controls2.setPosition(0, winHeight / 4);

        desmond = new Personaje(new Image(
                new Texture(Gdx.files.internal("characters/vinceface.png")))
                .getDrawable());
        dialog = new DialogScreen(winWidth, winHeight);
        // Nearly black ambient light, so areas outside the point lights stay dark.
        lightWorld.getRayHandler().setAmbientLight(0, 0, 0, 0.03f);
        font = new BitmapFont(Gdx.files.internal("skin/default3.fnt"),
                Gdx.files.internal("skin/default3.png"), false);
        System.out.print(font.getScaleX());
        // Scales the font against an 800-pixel-wide screen: a 1600-pixel screen gives a scale of
        // 2.
        font.setScale(winWidth / 800f);

        // The background track loops and starts playing as soon as the renderer is built.
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal(music));
        bgMusic.setLooping(true);
        bgMusic.play();

        walkSound = Gdx.audio.newSound(Gdx.files
                .internal("sound/walksand.wav"));
        // Played as Music, so logic can call play on it when the important item is found.
        findSound = Gdx.audio.newMusic(Gdx.files.internal("music/find.mp3"));
        
        littedTorchs = 0;
    }

    /**
     * Loads every tile texture plus the fader, control and player images from fixed internal
     * paths; the constructor calls it once before touching any of these sprites.
     */
    private void loadTextures() {
        blockTexture = new Texture(Gdx.files.internal("lab1tile/block.png"));
        blockTexture99 = new Texture(
                Gdx.files.internal("images/blockout.png"));
        blockTexture11 = new Texture(
                Gdx.files.internal("lab1tile/block11.png"));
        blockTexture12 = new Texture(
                Gdx.files.internal("lab1tile/block12.png"));
        blockTexture13 = new Texture(
                Gdx.files.internal("lab1tile/block13.png"));
        blockTexture14 = new Texture(
                Gdx.files.internal("lab1tile/block14.png"));
        blockTexture21 = new Texture(
                Gdx.files.internal("lab1tile/block21.png"));
        blockTexture22 = new Texture(
                Gdx.files.internal("lab1tile/block22.png"));
        blockTexture23 = new Texture(
                Gdx.files.internal("lab1tile/block23.png"));
        blockTexture24 = new Texture(
                Gdx.files.internal("lab1tile/block24.png"));
        blockTexture31 = new Texture(
                Gdx.files.internal("lab1tile/block31.png"));
        blockTexture32 = new Texture(
                Gdx.files.internal("lab1tile/block32.png"));
        blockTexture33 = new Texture(
                Gdx.files.internal("lab1tile/block33.png"));
        blockTexture34 = new Texture(
                Gdx.files.internal("lab1tile/block34.png"));
        blockTexture41 = new Texture(
                Gdx.files.internal("lab1tile/block41.png"));
        blockTexture42 = new Texture(
                Gdx.files.internal("lab1tile/block42.png"));
        
        // texturas
        fader = new Sprite(new Texture(Gdx.files.internal("images/black.png")));
        controls = new Sprite(new Texture(
                Gdx.files.internal("images/control.png")));
        controls2 = new Sprite(new Texture(
                Gdx.files.internal("images/control2.png")));
        protaTexture = new TextureRegion(new Texture(
                Gdx.files.internal("characters/prota.png")));
               
    }

    /**
     * Advances the fade clock, draws the fader for the current fade phase, then handles an action
     * on the cell the player stands in. render calls it while its pixel-space batch is open, which
     * the fader draws rely on.
     */
    public void logic(float delta) {
        // fader in

        if (!waiting) {
            gameTime += delta;
        }
        // The clamp keeps gameTime at 1001.1, inside the fully black branch, once the fade-out is
        // over.
        if (gameTime > 1001.1f) {
            gameTime = 1001.1f;
        }
        // Fade-in: at gameTime 0.25 the black overlay is drawn with alpha 0.75.
        if (gameTime < 1) {
            fader.draw(spriteBatch, 1 - gameTime);
        } else if (gameTime > 999 && gameTime < 1000) {
            fader.draw(spriteBatch, gameTime - 999);
            bgMusic.setVolume(1000 - gameTime);
        } else if (gameTime > 999) {
            fader.draw(spriteBatch, 1);
        }

        if (action) {
            clicking = 0.25f;
            // Player positions are world units and items sit on 10-unit cells, so a posX of 37
            // looks up cell 3.
            Item temp = world.getItem(Math.floor(prota.posX / 10),
                    Math.floor(prota.posY / 10));
            if (temp != null) {

                if (temp.name == world.importantItem.name) {
                    lookingVIP = true;
                    action = false;
                    findSound.play();
                    // drawMessage only shows text once the timer falls below 10, so this message
                    // appears about 12 seconds after the find sound.
                    tiempoDeMensaje = 22;
                    cuerpoDeMensaje = world.importantItem.message;

                }

                if (temp.name == mazeScape.lang.getString("AntorchaOff")) {
                    // A new light with 24 rays and distance 100 is placed at the player's world
                    // position, not at the cell corner.
                    PointLight addingLight = new PointLight(
                            lightWorld.getRayHandler(), 24, new Color(0.6f,
                                    0.4f, 0, 0.6f), 100, 0, 0);
                    addingLight.setPosition(prota.posX, prota.posY);
                    temp.description = mazeScape.lang.getString("AntorchaOnDesc");
                    temp.description2 = mazeScape.lang.getString("AntorchaOnDesc2");
                    // Renaming the item stops later actions on the same cell from matching the
                    // unlit torch again; its images switch to the lit versions.
                    temp.name = mazeScape.lang.getString("AntorchaOn");
                    temp.imagen = new Image(new Texture(
                            Gdx.files.internal("items/littorch.png")))
                            .getDrawable();
                    temp.itemTexture = new TextureRegion(new Texture(
                            Gdx.files.internal("items/antorchaon.png")));

                    littedTorchs++;
                    // Records the ID of the torch just lit; the field is public, so the owner of
                    // this renderer can read it.
                    setToOne = temp.ID;
                } else if (temp.name == mazeScape.lang.getString("Naipe")) {
                    // Moving the card to cell -100 takes it off the grid, so cell lookups and name
                    // or description drawing no longer find it.
                    temp.posX = -100;
                    temp.posY = -100;
                    // A timer of 10 drops below 10 on the first drawMessage, so this text shows at
                    // once for about 10 seconds.
                    tiempoDeMensaje = 10;

                    cuerpoDeMensaje = mazeScape.lang.getString("NaipeMensaje");
                } else if (temp.name == mazeScape.lang.getString("Finish")) {
                    // Jumps the fade clock to the start of the fade-out.
                    gameTime = 999;
                }
                // Marks the item as recently used: drawItems counts activo down by delta, and
                // while it is positive drawItemDesc shows description2 instead of description.
                temp.activo = 10;
                // Resets the dialog's speaking time so the new text starts over.
                dialog.timeSpeaking = 0;
            }

        }
    }

    /**
     * Set by logic when the important item is found; nothing in this class clears it.
     */
    public boolean lookingVIP = false;

    /**
     * Seconds left on the on-screen message; only values below 10 make the text visible.
     */
    public float tiempoDeMensaje = 0;

    /**
     * Shown only while tiempoDeMensaje is positive; logic replaces it whenever it sets that timer.
     */
    public String cuerpoDeMensaje = "Esto es una prueba para ver como de bien se ve el mensaje cuando se dibuja con la funcion de mensajeria";

    /**
     * Drawn above the message only while fotomensaje is true; nothing in this class assigns it.
     */
    public Texture imagenDeMensaje = null;

    public int setToOne;
    
    /**
     * True while the important-item animation is showing; cleared once the message timer runs out.
     */
    boolean fotomensaje = false;

    /**
     * Draws one frame in two passes: a world-space pass for floor, items and player, then lights,
     * then a pixel-space pass for text, dialog, fades and controls.
     */
    public void render(float delta) {
        clicking -= delta;
        float posCamX = prota.posX;
        float posCamY = prota.posY;

        if (prota.zoom) {
            // Moves 1/70 of the remaining gap each frame: from 25 toward 17, one frame gives 25 -
            // 8/70, about 24.886.
            camZ += (90 - camZ) / 70;
        } else {
            camZ += (17 - camZ) / 70;
        }

        // Perspective with near plane 0.1, far plane 100 and a 120-degree field of view.
        projection.setToProjection(.1f, 100, 120, winAspect);
        // Translating by the negated camera position keeps the player centred on screen at
        // distance camZ.
        view.idt().trn(-posCamX, -posCamY, -camZ);
        pv.set(projection).mul(view);
        spriteBatch.setProjectionMatrix(pv);
        spriteBatch.begin();
        drawFloor();
        drawItems(delta);
        drawProta(delta);
        // The batch must end before the ray handler renders, so the lights are laid over the
        // finished tiles and sprites.
        spriteBatch.end();

        lightWorld.getRayHandler().setCombinedMatrix(pv);
        lightWorld.getCenterLight().setPosition(posCamX, posCamY);
        lightWorld.getRayHandler().updateAndRender();
        // The same projection matrix is reset to screen pixels for the second pass.
        projection.setToOrtho2D(0, 0, winWidth, winHeight);
        spriteBatch.setProjectionMatrix(projection);

        spriteBatch.begin();
        drawItemName();

        // logic runs inside this open batch because its fader draws use spriteBatch.
        logic(delta);

        if (lookingVIP) {
            drawVIPanim(delta);
            fotomensaje = true;
        } else {
            drawItemDesc(delta);
        }

        if (timer > 0) {
            fader.draw(spriteBatch, timer);
            // Falls by a fixed 0.01 per frame rather than by delta, so the opening fade lasts 100
            // frames.
            timer -= 0.01f;
        }
        drawControls();

        // Once the timer reaches zero, fotomensaje resets, so a later message shows without the
        // photo.
        if (tiempoDeMensaje > 0) {

            drawMessage(delta);

        }else{
            fotomensaje = false;
        }

        spriteBatch.end();
    }

    /**
     * The important item draws its own full-screen animation, given the elapsed time and the
     * screen size.
     */
    private void drawVIPanim(float delta) {
        world.importantItem.draw(delta, spriteBatch, winWidth, winHeight);

    }

    private void drawControls() {
        if (clicking > 0) {
            controls2.draw(spriteBatch, 0.5f);

        } else {
            controls.draw(spriteBatch, 0.5f);
        }

    }

    /**
     * Eases the player's rotation a tenth of the way toward the angle of its facing code each
     * frame, advances the walk or stand animation, and draws the sprite centred on the player with
     * the walk sound looped while moving.
     */
    private void drawProta(float delta) {
        // ease the rotation towards the angle of the facing direction
        switch (prota.facing) {
        case 1:
            // If the gap exceeds 180 degrees, rot shifts by 360 to turn the short way: for target
            // 0 and rot 350, rot becomes -10, then -9, and the wrap below gives 351.
            if (Math.abs(180 - prota.rot) > 180) {
                prota.rot -= 360;
            }
            prota.rot = prota.rot + (180 - prota.rot) / 10;
            break;
        case 2:
            if (Math.abs(0 - prota.rot) > 180) {
                prota.rot -= 360;
            }
            prota.rot = prota.rot + (0 - prota.rot) / 10;
            break;
        case 10:
            if (Math.abs(90 - prota.rot) > 180) {
                prota.rot -= 360;
            }
            prota.rot = prota.rot + (90 - prota.rot) / 10;
            break;
        case 11:
            if (Math.abs(135 - prota.rot) > 180) {
                prota.rot -= 360;
            }
            prota.rot = prota.rot + (135 - prota.rot) / 10;
            break;
        case 12:
            if (Math.abs(45 - prota.rot) > 180) {
                prota.rot -= 360;
            }
            prota.rot = prota.rot + (45 - prota.rot) / 10;
            break;
        case 20:
            // Here rot shifts up instead: for rot 10, the gap 260 exceeds 180, rot becomes 370,
            // and one step gives 360.
            if (Math.abs(270 - prota.rot) > 180) {
                prota.rot += 360;
            }
            prota.rot = prota.rot + (270 - prota.rot) / 10;
            break;
        case 21:
            if (Math.abs(225 - prota.rot) > 180) {
                prota.rot += 360;
            }
            prota.rot = prota.rot + (225 - prota.rot) / 10;
            break;
        case 22:
            if (Math.abs(-45 - prota.rot) > 180) {
                prota.rot -= 360;
            }
            prota.rot = prota.rot + (-45 - prota.rot) / 10;
            break;
        default:
            break;
        }
        // Keeps rot from staying negative after an easing step.
        if (prota.rot < 0) {
            prota.rot += 360;
        }

        if (prota.walking) {
            walkTime += delta;
            // A new walking frame every 0.1 seconds, cycling through frames 0 to 5.
            if (walkTime > 0.1f) {
                walkTime = 0;
                prota.fotograma += 1;
                if (prota.fotograma > 5) {
                    prota.fotograma = 0;
                }
            }
        } else {
            stopTime += delta;
            if (stopTime > 0.4f) {
                stopTime = 0;

            }
        }

        if (prota.walking && gameTime < 999) {

            if (idSound == 0) {
                idSound = walkSound.loop();
            }

            // Drawn at position minus 5 with origin 5,5 and size 10, so the sprite is centred on
            // the player and rotates about its middle.
            spriteBatch.draw(prota.protatex[prota.fotograma],
                    prota.posX - 5, prota.posY - 5, 5, 5, 10, 10, 1, 1,
                    prota.rot);
        } else {

            walkSound.stop();
            idSound = 0;
            // stopTime stays below 0.4, so this gives 0 to 4, with 4 sent back to 0: a stopTime of
            // 0.37 shows frame 3.
            int fotograma = (int) (stopTime * 10);
            if (fotograma > 3) {
                fotograma = 0;
            }
            spriteBatch.draw(prota.protastop[fotograma], prota.posX - 5,
                    prota.posY - 5, 5, 5, 10, 10, 1, 1, prota.rot);
        }
    }

    /**
     * Draws each interior maze cell as a 10-by-10 tile chosen by its code; the outer ring of cells
     * is skipped, and codes outside 0 to 14 draw nothing.
     */
    private void drawFloor() {
        int x, y;
        int height = maze.height;
        int width = maze.width;

        // Rows go from height-2 down to 1 and columns from 1 to width-2; cell x,y lands at world
        // x*10, y*10.
        for (y = height - 2; y > 0; y--) {

            for (x = 1; x < width - 1; x++) {
                switch (maze.my_maze[x][y]) {
                case 0:
                    spriteBatch.draw(blockTexture, x * 10, y * 10, 10, 10);
                    break;
                case 1:
                    spriteBatch.draw(blockTexture33, x * 10, y * 10, 10, 10);
                    break;
                case 2:
                    spriteBatch.draw(blockTexture32, x * 10, y * 10, 10, 10);
                    break;
                case 3:
                    spriteBatch.draw(blockTexture21, x * 10, y * 10, 10, 10);
                    break;
                case 4:
                    spriteBatch.draw(blockTexture34, x * 10, y * 10, 10, 10);
                    break;
                case 5:
                    spriteBatch.draw(blockTexture22, x * 10, y * 10, 10, 10);
                    break;
                case 6:
                    spriteBatch.draw(blockTexture42, x * 10, y * 10, 10, 10);
                    break;
                case 7:
                    spriteBatch.draw(blockTexture11, x * 10, y * 10, 10, 10);
                    break;
                case 8:
                    spriteBatch.draw(blockTexture31, x * 10, y * 10, 10, 10);
                    break;
                case 9:
                    spriteBatch.draw(blockTexture41, x * 10, y * 10, 10, 10);
                    break;
                case 10:
                    spriteBatch.draw(blockTexture24, x * 10, y * 10, 10, 10);

                    break;
                case 11:
                    spriteBatch.draw(blockTexture14, x * 10, y * 10, 10, 10);
                    break;
                case 12:
                    spriteBatch.draw(blockTexture23, x * 10, y * 10, 10, 10);
                    break;
                case 13:
                    spriteBatch.draw(blockTexture12, x * 10, y * 10, 10, 10);
                    break;
                case 14:
                    spriteBatch.draw(blockTexture13, x * 10, y * 10, 10, 10);
                    break;

                }

            }
        }
    }

    /**
     * Walks the world's linked list of items, drawing each at its cell times 10 and counting down
     * each item's activo timer.
     */
    private void drawItems(float delta) {
        Item position;
        position = world.getItems();
        while (position != null) {

            switch (position.facing) {
            case 1:
                // Facing 1 is drawn unrotated from the corner; facings 2 to 4 rotate about the
                // tile centre at 5,5 by 180, 90 and 270 degrees.
                spriteBatch.draw(position.itemTexture, position.posX * 10,
                        position.posY * 10, 0, 0, 10, 10, 1, 1, 0);
                break;
            case 2:
                spriteBatch
                        .draw(position.itemTexture, position.posX * 10,
                                position.posY * 10, 5, 5, 10, 10, 1, 1, 180);
                break;
            case 3:
                spriteBatch
                        .draw(position.itemTexture, position.posX * 10,
                                position.posY * 10, 5, 5, 10, 10, 1, 1, 90);
                break;
            case 4:
                spriteBatch
                        .draw(position.itemTexture, position.posX * 10,
                                position.posY * 10, 5, 5, 10, 10, 1, 1, 270);
                break;
            default:
                break;

            }

            // Items with other facing values are not drawn but still have their timers counted
            // down.
            if (position.activo > 0) {
                position.activo -= delta;
            }
            position = position.nextItem;

        }

    }

    /**
     * Writes the name of every item in the player's cell near the screen centre.
     */
    private void drawItemName() {
        Item position;
        position = world.getItems();
        while (position != null) {

            if (Math.floor(prota.posX / 10) == position.posX) {
                if (Math.floor(prota.posY / 10) == position.posY) {

                    // The offset from the player in world units is scaled by 7 pixels: item cell 3
                    // at 30 with the player at 34 gives -4, placing the name 28 pixels left of
                    // centre.
                    float desplazaX = (position.posX * 10) - prota.posX;
                    float desplazaY = (position.posY * 10) - prota.posY;

                    font.draw(spriteBatch, position.name, winWidth / 2
                            + desplazaX * 7, winHeight / 2 + desplazaY * 7);

                }
            }

            position = position.nextItem;

        }
    }

    /**
     * Shows the dialog for each item in the player's cell that passes the description check:
     * description2 while activo is positive, otherwise description, plus the item's own drawing.
     */
    private void drawItemDesc(float delta) {
        Item position;
        position = world.getItems();
        boolean found = false;
        while (position != null) {

            if ((position.description != "")
                    && Math.floor(prota.posX / 10) == position.posX
                    && Math.floor(prota.posY / 10) == position.posY) {
                if (position.activo > 0) {

                    dialog.say(desmond, Personaje.m_estados.NEUTRAL,
                            position.description2);
                } else {

                    dialog.say(desmond, Personaje.m_estados.NEUTRAL,
                            position.description);
                }
                dialog.draw(spriteBatch);
                position.draw(delta, spriteBatch, winWidth);

                found = true;

            }
            position = position.nextItem;

        }
        // With no matching item, the speaking time resets so the next dialog starts from the
        // beginning.
        if (!found) {
            dialog.timeSpeaking = 0;
        }
    }

    /**
     * Counts the message timer down and draws the text only once it is below 10 seconds, with the
     * image above it when fotomensaje is set.
     */
    private void drawMessage(float delta) {
        tiempoDeMensaje -= delta;
        if (tiempoDeMensaje < 10) {
            if (imagenDeMensaje != null && fotomensaje) {
                // The image is a square of winWidth/1.9; at a width of 900 it starts at x 250 and
                // is about 474 pixels wide.
                spriteBatch.draw(imagenDeMensaje, winWidth / 2 - winWidth
                        / 4.5f, winHeight - winHeight / 12 - winWidth / 2,
                        winWidth / 1.9f, winWidth / 1.9f);
            }

            // The text starts a third of the way across, a sixth below the top, wrapped to a width
            // of winWidth/2.4.
            font.drawWrapped(spriteBatch, cuerpoDeMensaje, winWidth / 3, winHeight - winHeight / 6, winWidth/2.4f);
            // drawWrapped draws a multi-line string within a specified width. Automatically
            // wraps the text within it, based on the width.
        }
    }

    /**
     * Releases what this renderer created; audio is stopped before disposing.
     */
    public void dispose() {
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

        bgMusic.stop();
        bgMusic.dispose();

        walkSound.stop();
        walkSound.dispose();

        findSound.stop();
        findSound.dispose();

        spriteBatch.dispose();
        font.dispose();
        // Sprites and regions are released through the textures they wrap.
        fader.getTexture().dispose();
        controls.getTexture().dispose();
        controls2.getTexture().dispose();
        // The next call casts the portrait drawable to TextureRegionDrawable to reach its texture,
        // which only works if getPhoto returns that type.
        protaTexture.getTexture().dispose();
        ((TextureRegionDrawable) desmond.getPhoto(Personaje.m_estados.NEUTRAL)).getRegion()
                .getTexture().dispose();
        dialog.dispose();
    }

}
