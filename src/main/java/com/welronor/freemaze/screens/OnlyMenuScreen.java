/*
 * Builds and runs the game's start-up menu as a libGDX screen. show() creates every actor and
 * sound, then a timed action chain on a full-screen fader plays a logo card, then a splash with an
 * animated torch, and finally reveals the main menu. Saved progress bytes from
 * mazeScape.readSettings() decide which buttons appear and which images they use. Clicks lead
 * either to startNewGame, which swaps the menu table for the level grid, or to startRandomGame and
 * selectStage, which set disuelve, fade the whole stage out and then hand control to another
 * screen. render() advances the torch animation each frame and, once disuelve is set, fades and
 * releases the music.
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

public class OnlyMenuScreen implements Screen {

    /**
     * Root of every actor on this screen; it is created in show(), so render, resize and dispose
     * all assume show() has already run.
     */
    Stage stage;
    Table table;
    /**
     * Level-selection grid, built in show() but only added to the stage by startNewGame.
     */
    Table stageSelect;
    Button achievements;
    Skin skin;
    /**
     * Torch animation counter; its integer part is the index into torched.
     */
    float timer;
    Image imageMenu,imageSplash,imageCompany;
    Image showFader, torch;
    /**
     * Current background music volume, lowered by render only after disuelve becomes true.
     */
    float volumen=1.0f;
    /**
     * Set by both paths that leave this screen; it tells render to start fading the music.
     */
    boolean disuelve=false;
    /**
     * Twelve torch animation frames, indexes 0 to 11, filled in show().
     */
    Drawable[] torched = new Drawable[12];
    private Music bgMusic,compSound;
    MazeScape mazeScape;
    /**
     * Window size used for all layout; resize overwrites it, and the next screen is constructed
     * with the latest values.
     */
    int winWidth,winHeight;

    /**
     * Only stores its arguments; no actor, texture or sound exists until show() runs.
     */
    public OnlyMenuScreen(MazeScape ms, int w, int h) {
        mazeScape=ms;
        winWidth=w;winHeight=h;
    }

    @Override
    public void show() {

        // The same keep-aspect flag is passed again in resize so the two viewports agree.
        stage = new Stage(winWidth, winHeight, true);
        // The stage must be the input processor, otherwise clicks never reach any of its buttons.
        Gdx.input.setInputProcessor(stage);
        // The torch animation starts at frame index 4 rather than 0.
        timer=4.f;
        torched[0] = new Image(new Texture(Gdx.files.internal("torch/torch1.png"))).getDrawable();
        torched[1] = new Image(new Texture(Gdx.files.internal("torch/torch2.png"))).getDrawable();
        torched[2] = new Image(new Texture(Gdx.files.internal("torch/torch3.png"))).getDrawable();
        torched[3] = new Image(new Texture(Gdx.files.internal("torch/torch4.png"))).getDrawable();
        torched[4] = new Image(new Texture(Gdx.files.internal("torch/torch5.png"))).getDrawable();
        torched[5] = new Image(new Texture(Gdx.files.internal("torch/torch6.png"))).getDrawable();
        torched[6] = new Image(new Texture(Gdx.files.internal("torch/torch7.png"))).getDrawable();
        torched[7] = new Image(new Texture(Gdx.files.internal("torch/torch8.png"))).getDrawable();
        torched[8] = new Image(new Texture(Gdx.files.internal("torch/torch9.png"))).getDrawable();
        torched[9] = new Image(new Texture(Gdx.files.internal("torch/torch10.png"))).getDrawable();
        torched[10] = new Image(new Texture(Gdx.files.internal("torch/torch11.png"))).getDrawable();
        torched[11] = new Image(new Texture(Gdx.files.internal("torch/torch12.png"))).getDrawable();

        imageCompany = new Image(new Texture(Gdx.files.internal("images/WELRONOR.png")));
        // The logo card fills the full height with width height/0.6, a 5:3 box centred
        // horizontally; at 1280x720 it is 1200 wide with x 40.
        imageCompany.setX((winWidth - (winHeight / 0.6f)) / 2);
        imageCompany.setY(0);
        imageCompany.setWidth((winHeight / 0.6f));
        imageCompany.setHeight(winHeight);
        imageSplash = new Image(new Texture(Gdx.files.internal("images/entrada.jpg")));
        imageSplash.setX(0);
        // Splash and menu background fill the full width with height width*0.6, centred
        // vertically; at 800x480 that is height 480 and y 0, while at 1280x720 it is height 768
        // and y -24, so a strip is cropped at the top and bottom.
        imageSplash.setY((winHeight - winWidth*0.6f) / 2);
        imageSplash.setWidth(winWidth);
        imageSplash.setHeight(winWidth*0.6f);
        imageMenu = new Image(new Texture(Gdx.files.internal("images/fondolab.png")));
        imageMenu.setX(0);
        imageMenu.setY((winHeight - winWidth*0.6f) / 2);
        imageMenu.setWidth(winWidth);
        imageMenu.setHeight(winWidth*0.6f);
        showFader = new Image(new Texture(Gdx.files.internal("images/black.png")));
        showFader.setX(0);
        showFader.setY(0);
        showFader.setWidth(winWidth);
        showFader.setHeight(winHeight);
        // The fader lies on top of the whole stage; without this its hit test would swallow
        // touches meant for the buttons below it.
        showFader.setTouchable(Touchable.disabled);
        
        // Timeline from show(): the fader's alpha drops over 0-2s to reveal the logo, holds for
        // 1s, and rises again over 3-4s. At 4s the logo is removed and bgMusic starts. Over 4-6s
        // it reveals the splash and torch, holds until 10s, and covers them again by 12s, when
        // both are removed. Over 12-14s it reveals the menu. The runnables read bgMusic and torch,
        // which are assigned later in show(); this works because the callbacks only fire seconds
        // later, during stage.act.
        showFader.addAction(Actions.sequence(
                Actions.fadeOut(2.0f),
                Actions.delay(1.0f),
                Actions.fadeIn(1.0f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        imageCompany.remove();
                        bgMusic.play();
                    }
                }),
                Actions.fadeOut(2.0f),
                Actions.delay(4.0f),
                Actions.fadeIn(2.0f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        imageSplash.remove();
                        torch.remove();
                    }
                }),
                
                Actions.fadeOut(2.0f)
        ));
        
        torch=new Image(new Texture(Gdx.files.internal("torch/torch1.png")));
        // The torch is placed relative to the window size and is a square with side winWidth*0.44.
        torch.setX(winWidth*0.495f);
        torch.setY(winHeight*0.51f);
        torch.setWidth(winWidth*0.44f);
        torch.setHeight(winWidth*0.44f);
        
        // The corner button's click runs startRandomGame, the same action as the unlocked hunt
        // button.
        achievements = new Button(new Image(new Texture(Gdx.files.internal("menu/achievbutton.png"))).getDrawable());
        achievements.setSize(winWidth / 8f, winWidth / 8f);
        // The corner button is a square of side width/8 with a 10-pixel margin from the
        // bottom-right corner.
        achievements.setPosition(winWidth - winWidth / 8f - 10, 10);
        achievements.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                startRandomGame();
            }
        });
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        table = new Table();
        table.setSkin(skin);
        // Filling the parent makes the table lay out and centre its cells over the whole stage.
        table.setFillParent(true);
        
        stageSelect = new Table();
        stageSelect.setSkin(skin);
        // The level grid also fills its parent, but it is not on the stage until startNewGame, so
        // none of its buttons can be clicked before then.
        stageSelect.setFillParent(true);
        
        // Indexes 0, 1 and 2 are read below, so the array must have at least three entries: index
        // 0 limits how many level buttons appear, and the bits of indexes 1 and 2 choose each
        // level's image.
        byte[] settings=mazeScape.readSettings();
        
        // The add order is the draw order, later actors on top. The fader covers everything, and
        // the logo covers the splash and torch, which in turn cover the menu background, table and
        // corner button until the timeline removes them.
        stage.addActor(imageMenu);
        stage.addActor(table);
        stage.addActor(achievements);
        stage.addActor(imageSplash);
        stage.addActor(torch);
        stage.addActor(imageCompany);
        stage.addActor(showFader);
        
        //Music
        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music/battle.mp3"));
        bgMusic.setLooping(true);
        // compSound plays at once, while bgMusic waits for the 4-second callback.
        compSound = Gdx.audio.newMusic(Gdx.files.internal("music/atlabintro.mp3"));
        compSound.play();
        // Buttons
        Button playButton = new Button(new Image(new Texture(Gdx.files.internal("menu/playbutton.png"))).getDrawable());
        playButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                startNewGame();
            }
        });
        // Menu buttons are width/2.2 by width/8; the hunt button's larger bottom space pushes the
        // pair upward.
        table.add(playButton).size(winWidth / 2.2f, winWidth / 8f).spaceBottom(10);
        table.row();
        System.out.print("\n"+settings[1]+" "+settings[2]);
        // 127 has the low seven bits set, exactly the bits tested for level1 to level7 below, and
        // 7 has the three bits tested for level8 to level10. The hunt button is live only when all
        // ten of those bits are set; for example, settings[1]=63 gives the inactive button.
        if((settings[1]==127)&&(settings[2]==7)){
        Button treasure = new Button(new Image(new Texture(Gdx.files.internal("menu/huntbutton.png"))).getDrawable());
        table.add(treasure).size(winWidth / 2.2f, winWidth / 8f).spaceBottom(winHeight / 5f);
        treasure.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                startRandomGame();
            }
        });
        }else{
        // The inactive variant gets no listener, so clicking it does nothing.
        Button treasure = new Button(new Image(new Texture(Gdx.files.internal("menu/huntbuttonoff.png"))).getDrawable());
        table.add(treasure).size(winWidth / 2.2f, winWidth / 8f).spaceBottom(winHeight / 5f);
        }
        
        ImageButton cine1=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botvid1.png"))).getDrawable());
        ImageButton cine2=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botvid2.png"))).getDrawable());
        ImageButton level1;
        // Each level shows its "B" image when its bit is set: bits 1, 2, 4 up to 64 of settings[1]
        // cover levels 1-7, and bits 1, 2 and 4 of settings[2] cover levels 8-10.
        if((settings[1] & 1)!=0)
            level1=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev1B.png"))).getDrawable());
        else
            level1=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev1.png"))).getDrawable());
        ImageButton level2;
        if((settings[1] & 2)!=0)
            level2=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev2B.png"))).getDrawable());
        else
            level2=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev2.png"))).getDrawable());
        ImageButton level3;
        if((settings[1] & 4)!=0)
            level3=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev3B.png"))).getDrawable());
        else
            level3=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev3.png"))).getDrawable());
        ImageButton level4;
        if((settings[1] & 8)!=0)
            level4=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev4B.png"))).getDrawable());
        else
            level4=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev4.png"))).getDrawable());
        ImageButton level5;
        if((settings[1] & 16)!=0)
            level5=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev5B.png"))).getDrawable());
        else
            level5=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev5.png"))).getDrawable());
        ImageButton level6;
        if((settings[1] & 32)!=0)
            level6=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev6B.png"))).getDrawable());
        else
            level6=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev6.png"))).getDrawable());
        ImageButton level7;
        if((settings[1] & 64)!=0)
            level7=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev7B.png"))).getDrawable());
        else
            level7=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev7.png"))).getDrawable());
        ImageButton level8;
        if((settings[2] & 1)!=0)
            level8=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev8B.png"))).getDrawable());
        else
            level8=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev8.png"))).getDrawable());
        ImageButton level9;
        if((settings[2] & 2)!=0)
            level9=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev9B.png"))).getDrawable());
        else
            level9=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev9.png"))).getDrawable());
        ImageButton level10;
        if((settings[2] & 4)!=0)
            level10=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev10B.png"))).getDrawable());
        else
            level10=new ImageButton(new Image(new Texture(Gdx.files.internal("menu/botlev10.png"))).getDrawable());
        
        
        // cine1 and level1 are always added. A value n in settings[0] adds levels 2 through n+1,
        // up to level10, plus cine2 once n>9; for example, n=3 gives cine1 and level1 to level4.
        // The row break comes after the level5 slot, so each row holds at most six cells.
        stageSelect.add(cine1).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        stageSelect.add(level1).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>0)
            stageSelect.add(level2).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>1)
            stageSelect.add(level3).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>2)
            stageSelect.add(level4).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>3)
            stageSelect.add(level5).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        stageSelect.row();
        if(settings[0]>4)
            stageSelect.add(level6).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>5)
            stageSelect.add(level7).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>6)
            stageSelect.add(level8).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>7)
            stageSelect.add(level9).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>8)
            stageSelect.add(level10).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        if(settings[0]>9)
            stageSelect.add(cine2).size(winWidth / 10f, winWidth / 10f).spaceBottom(10).spaceLeft(10).spaceRight(10);
        // The grid starts at alpha zero so that startNewGame can fade it in from transparent.
        stageSelect.setColor(1f, 1f, 1f, 0f);
        
        //Listener
        cine1.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(0);
            }
        });
        level1.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(1);
            }
        });
        level2.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(2);
            }
        });
        level3.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(3);
            }
        });
        level4.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(4);
            }
        });
        level5.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(5);
            }
        });
        level6.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(6);
            }
        });
        level7.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(7);
            }
        });
        level8.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(8);
            }
        });
        level9.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(9);
            }
        });
        level10.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(10);
            }
        });
        cine2.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                selectStage(11);
            }
        });
    }

    /**
     * Fades the menu table and blocks further clicks on it, then fades the entire stage over 4
     * seconds before switching to GenericLab with argument 1; meanwhile disuelve makes render fade
     * the music.
     */
    public void startRandomGame() {
        disuelve=true;
        table.addAction(Actions.fadeOut(0.5f));
        table.setTouchable(Touchable.disabled);
        
       stage.addAction(Actions.sequence(
                Actions.fadeOut(4.0f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        mazeScape.setScreen(new GenericLab(mazeScape, 1, winWidth, winHeight));
                    }
                })
        ));
    }

    /**
     * The table fades in 0.5s while the grid waits 1s before its own 0.5s fade-in, so the two
     * never overlap. Disabling the table stops the invisible play button from taking more clicks.
     */
    public void startNewGame() {
        table.addAction(Actions.fadeOut(0.5f));
        table.setTouchable(Touchable.disabled);
        stage.addActor(stageSelect);
        stageSelect.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeIn(.5f)));
    }

    /**
     * Maps 0 to Cinematic1, 1 to 10 to Lab1 to Lab10, and 11 to Cinematic3; any other value
     * matches no case, so the stage fades out but the screen is not changed.
     */
    public void selectStage(final int level) {
        disuelve=true;
        stageSelect.addAction(Actions.fadeOut(0.5f));
        stageSelect.setTouchable(Touchable.disabled);
        // The 4-second stage fade gives render time to bring the music volume down before the next
        // screen takes over.
        stage.addAction(Actions.sequence(
                
                Actions.fadeOut(4.0f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        switch (level) {
                        case 0:
                            mazeScape.setScreen(new Cinematic1(mazeScape, winWidth, winHeight));
                            break;
                        case 1:
                            mazeScape.setScreen(new Lab1(mazeScape, winWidth, winHeight));
                            break;
                        case 2:
                            mazeScape.setScreen(new Lab2(mazeScape, winWidth, winHeight));
                            break;
                        case 3:
                            mazeScape.setScreen(new Lab3(mazeScape, winWidth, winHeight));
                            break;
                        case 4:
                            mazeScape.setScreen(new Lab4(mazeScape, winWidth, winHeight));
                            break;
                        case 5:
                            mazeScape.setScreen(new Lab5(mazeScape, winWidth, winHeight));
                            break;
                        case 6:
                            mazeScape.setScreen(new Lab6(mazeScape, winWidth, winHeight));
                            break;
                        case 7:
                            mazeScape.setScreen(new Lab7(mazeScape, winWidth, winHeight));
                            break;
                        case 8:
                            mazeScape.setScreen(new Lab8(mazeScape, winWidth, winHeight));
                            break;
                        case 9:
                            mazeScape.setScreen(new Lab9(mazeScape, winWidth, winHeight));
                            break;
                        case 10:
                            mazeScape.setScreen(new Lab10(mazeScape, winWidth, winHeight));
                            break;
                        case 11:
                            mazeScape.setScreen(new Cinematic3(mazeScape, winWidth, winHeight));
                            break;
                        }
                    }
                })
        ));
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        // The step is fixed per frame, not scaled by delta, so the animation speed follows the
        // frame rate: each torch image shows for about three frames, and the twelve-frame cycle
        // takes about 36 frames.
        timer+=0.33333334f;
        if(timer>12.f) timer=0.f;
        torch.setDrawable(torched[(int)timer]);
        
        // The volume falls by delta each frame, so from 1.0 it reaches zero after about one second
        // whatever the frame rate.
        if(disuelve){
            if(volumen>0)
            volumen-=delta;
        }
        // This runs once: volumen is clamped to 0, after which neither the decrement (which needs
        // >0) nor this branch fires again.
        if(volumen<0.f){
            volumen=0f;
            bgMusic.stop();
            bgMusic.dispose();
            compSound.dispose();
            System.out.print("Todo disposeado");
        }
        else if(volumen>0)
            bgMusic.setVolume(volumen);
        
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport and the size handed to screens created later; actors already laid
        // out in show() keep their original sizes.
        stage.setViewport(width, height, true);
        winWidth=width;winHeight=height;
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
        // Releases the stage, skin and background music created in show().
        stage.dispose();
        skin.dispose();
        bgMusic.dispose();
    }
    
}
