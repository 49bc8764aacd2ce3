/*
 * Shows a credits image that fades in over one second, holds for ten seconds and then switches to
 * SplashScreen, with a back button that switches there at once. show builds the stage, button and
 * image, so it must run before render or dispose use them. render clears the frame and steps the
 * stage, which runs the timed action. dispose frees the stage and both textures, reaching them
 * through their drawables.
 */
package com.welronor.freemaze.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.welronor.freemaze.MazeScape;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Creditos implements Screen {

	int winWidth;
	int winHeight;
	Button backButton;
	private Image fotograma1;
	private Stage stage;
	private MazeScape mazeScape;
	
    public Creditos(MazeScape mazeScape, int width, int height) {
        this.mazeScape = mazeScape;
        winWidth = width;
        winHeight = height;
    }
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Only the stored size changes; the stage built in show keeps its size, and the new values
		// go to the next SplashScreen.
		winWidth=width;
		winHeight=height;
	}

	@Override
	public void show() {
		stage = new Stage(winWidth, winHeight, true);
		backButton = new Button(new Image(new Texture(Gdx.files.internal(
		        "menu/botvolver.png"))).getDrawable());
		// Square button a quarter of the width, centred: a width of 800 gives 200 pixels at x =
		// 400 - 100 = 300, ten pixels above the bottom edge.
		backButton.setSize(winWidth/4, winWidth/4);
		backButton.setPosition(winWidth/2-winWidth/8, 10);
		backButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
            	mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
            }
        });
		fotograma1 = new Image(new Texture(Gdx.files.internal(mazeScape.lang.getString("Anuncio"))));
        fotograma1.setX(0);
        fotograma1.setY(0);
        fotograma1.setWidth(winWidth);
        // The height is 0.6 of the width, so 800 gives 480, drawn from the bottom-left corner.
        fotograma1.setHeight(winWidth*0.6f);
        // Alpha starts at zero so fadeIn begins from fully transparent.
        fotograma1.setColor(1, 1, 1, 0);
        fotograma1.addAction(sequence(fadeIn(1), delay(10), run(new Runnable() {
                @Override
                public void run() {
                mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
                   }
                   })));
        stage.addActor(fotograma1);
		stage.addActor(backButton);
		// The stage takes input so the back button receives clicks.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
		// The timed switch comes from inside render, which still draws this frame, so the screen
		// is freed before the next one.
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
		stage.dispose();
		((TextureRegionDrawable) backButton.getStyle().up).getRegion().getTexture().dispose();
		((TextureRegionDrawable) fotograma1.getDrawable()).getRegion().getTexture().dispose();
	}
}
