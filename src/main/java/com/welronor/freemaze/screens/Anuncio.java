/*
 * Shows a full-width localized advert image with a buy button and a delayed start button, then
 * hands over to SplashScreen. The image fades in over 1 s, and after a further 10 s the start
 * button fades in and only then gets its click listener, so it does nothing earlier. Clicking it
 * fades the whole stage out over 0.25 s and then sets the splash screen, which triggers hide and a
 * deferred dispose. The buy button opens a store page and works from the start.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Anuncio implements Screen {

    private MazeScape mazeScape;
    private Stage stage;
    private Image fotograma1;
    int winWidth;
    int winHeight;

    Button startGame;
    Button buyGame;

    public Anuncio(MazeScape mazeScape, int width, int height) {
        this.mazeScape = mazeScape;
        winWidth = width;
        winHeight = height;
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();

    }

    /**
     * Only stores the size; the stage is not resized, but the stored values are passed on to
     * SplashScreen.
     */
    public void resize(int width, int height) {
        winWidth = width;
        winHeight = height;
    }

    @Override
    public void show() {

        stage = new Stage(winWidth, winHeight, true);
        startGame = new Button(new Image(new Texture(Gdx.files.internal("menu/botlab.png"))).getDrawable());
        // A square an eighth of the width in the bottom-right corner with a 10 px margin, e.g.
        // width 800 gives 100x100 at (690, 10); alpha 0 hides it until the fade-in.
        startGame.setSize(winWidth/8f, winWidth/8f);
        startGame.setPosition(winWidth - winWidth/8f - 10f, 10);
        startGame.setColor(1,1,1,0);

        buyGame = new Button(new Image(new Texture(Gdx.files.internal("menu/botbuy.png"))).getDrawable());
        // Integer division: width 800 gives a 200x200 button at x=300, centred horizontally.
        buyGame.setSize(winWidth/4, winWidth/4);
        buyGame.setPosition(winWidth/2 - winWidth/8, 10);
        buyGame.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.welronor.maze");

            }
        });

        // The image path comes from the language bundle under the key Anuncio; its height is 60 %
        // of the width, not tied to the window height.
        fotograma1 = new Image(new Texture(Gdx.files.internal(mazeScape.lang.getString("Anuncio")) ));
        fotograma1.setX(0);
        fotograma1.setY(0f);
        fotograma1.setWidth(winWidth);
        fotograma1.setHeight(winWidth*0.60f);
        fotograma1.setColor(1, 1, 1, 0);
        fotograma1.addAction(Actions.sequence(Actions.fadeIn(1.0f),Actions.delay(10.0f),Actions.run(new Runnable() {
            @Override
            public void run() {
                startGame.addAction(Actions.fadeIn(1.0f));
                startGame.addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        stage.addAction(Actions.sequence(Actions.fadeOut(0.25F), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
                            }
                        })));
                    }
                });
            }
        })));



        
        stage.addActor(fotograma1);
        stage.addActor(startGame);
        stage.addActor(buyGame);
        Gdx.input.setInputProcessor(stage);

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
        // The stage does not free the textures, so each is reached back through its drawable: a
        // Button built from a Drawable keeps it as style.up, and Image(Texture) makes a
        // TextureRegionDrawable.
        stage.dispose();
        ((TextureRegionDrawable) startGame.getStyle().up).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) buyGame.getStyle().up).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) fotograma1.getDrawable()).getRegion().getTexture().dispose();
    }
}
