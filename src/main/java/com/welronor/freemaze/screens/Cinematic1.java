/*
 * Plays an intro slideshow of five full-width images over looping music, then switches to Lab1.
 * show gives each image a scene2d action sequence with a growing start delay, so each new image
 * fades in while the previous one fades out, and the run at the end of the last one stops the
 * music and sets the next screen. render only advances and draws the stage; hide defers dispose
 * until after the frame.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Cinematic1 implements Screen {

    private MazeScape mazeScape;
    private Stage stage;
    private Image fotograma1;
    private Image fotograma2;
    private Image fotograma3;
    private Image fotograma4;
    private Image fotograma5;

    int winWidth;
    int winHeight;
    float timer = 0f;
    float anima = 0f;
    int fotograma = 0;
    CharSequence text;
    BitmapFont font;

    Music bgMusic;

    public Cinematic1(MazeScape mazeScape, int width, int height) {
        this.mazeScape = mazeScape;
        winWidth = width;
        winHeight = height;
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
        timer += delta;
    }

    /**
     * Stores the size only; it is handed to Lab1 when the sequence ends.
     */
    public void resize(int width, int height) {
        winWidth = width;
        winHeight = height;
    }

    @Override
    public void show() {

        // The stage is built here, so every show starts the timeline again from zero.
        stage = new Stage(winWidth, winHeight, true);

        fotograma1 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic11.jpg")));
        fotograma1.setX(0);
        fotograma1.setY(0f);
        fotograma1.setWidth(winWidth);
        fotograma1.setHeight(winWidth*0.60f);
        fotograma1.setColor(1, 1, 1, 0);
        // Fades in from 0 to 1 s, holds until 5 s and fades out by 6 s.
        fotograma1.addAction(Actions.sequence(Actions.fadeIn(1.0f),Actions.delay(4.0f),Actions.fadeOut(1.0f)));

        fotograma2 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic12.jpg")));
        fotograma2.setX(0);
        fotograma2.setY(0f);
        fotograma2.setWidth(winWidth);
        fotograma2.setHeight(winWidth*0.60f);
        fotograma2.setColor(1, 1, 1, 0);
        // Starts at 5 s, as the first image begins to fade out; being added later it draws on top,
        // and it fades out from 9.2 s to 10.2 s.
        fotograma2.addAction(Actions.sequence(Actions.delay(5.0f),Actions.fadeIn(0.2f),Actions.delay(4.0f),Actions.fadeOut(1.0f)));

        fotograma3 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic13.jpg")));
        fotograma3.setX(0);
        fotograma3.setY(0f);
        fotograma3.setWidth(winWidth);
        fotograma3.setHeight(winWidth*0.60f);
        fotograma3.setColor(1, 1, 1, 0);
        // Each later image starts 4 s after the previous one: 9, 13 and 17 s.
        fotograma3.addAction(Actions.sequence(Actions.delay(9.0f),Actions.fadeIn(0.2f),Actions.delay(4.0f),Actions.fadeOut(1.0f)));

        fotograma4 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic14.jpg")));
        fotograma4.setX(0);
        fotograma4.setY(0f);
        fotograma4.setWidth(winWidth);
        fotograma4.setHeight(winWidth*0.60f);
        fotograma4.setColor(1, 1, 1, 0);
        fotograma4.addAction(Actions.sequence(Actions.delay(13.0f),Actions.fadeIn(0.2f),Actions.delay(4.0f),Actions.fadeOut(1.0f)));

        fotograma5 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic15.jpg")));
        fotograma5.setX(0);
        fotograma5.setY(0f);
        fotograma5.setWidth(winWidth);
        fotograma5.setHeight(winWidth*0.60f);
        fotograma5.setColor(1, 1, 1, 0);
        // Finishes fading out at 17 + 0.2 + 4 + 1 = 22.2 s, when the run action ends the
        // cinematic.
        fotograma5.addAction(Actions.sequence(Actions.delay(17.0f),Actions.fadeIn(0.2f),Actions.delay(4.0f),Actions.fadeOut(1.0f),Actions.run(new Runnable() {
            @Override
            public void run() {
                // bgMusic is assigned later in show, but before any act call, so it is set by the
                // time this runs. This is where the music ends; hide() frees the rest.
                bgMusic.stop();
                mazeScape.setScreen(new Lab1(mazeScape,winWidth,winHeight));
            }
        })));

        // Actor order sets draw order, so later images cover earlier ones during the overlaps.
        stage.addActor(fotograma1);
        stage.addActor(fotograma2);
        stage.addActor(fotograma3);
        stage.addActor(fotograma4);
        stage.addActor(fotograma5);

        bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music/broken.mp3"));
        // Looping keeps the music going for the whole 22.2 s until the final run stops it.
        bgMusic.setLooping(true);
        bgMusic.play();

        font = new BitmapFont(Gdx.files.internal("skin/default3.fnt"),
                Gdx.files.internal("skin/default3.png"), false);
        font.setColor(1,1,1,1);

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
        // Frees stage, font and music, then each image's texture through its
        // TextureRegionDrawable, since the stage does not own them.
        stage.dispose();
        font.dispose();
        bgMusic.dispose();
        for (Image image : new Image[] { fotograma1, fotograma2, fotograma3, fotograma4, fotograma5 }) {
            ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
        }
    }
}
