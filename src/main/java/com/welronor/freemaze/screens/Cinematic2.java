/*
 * Plays a timed cutscene made of looping music, seven full-width pictures faded in one after
 * another by scene2d actions, a black overlay, and captions whose alpha, scale and wording are
 * chosen each frame from an accumulated timer. show builds the stage and schedules every action up
 * front. render advances the stage actions and the timer by the same delta, then draws the caption
 * over the stage. The last picture's action releases the music and switches to SplashScreen, and
 * hide then defers dispose to the next frame.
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

public class Cinematic2 implements Screen {
	MazeScape mazeScape;
	int winWidth;
	int winHeight;
	Stage stage;

	Image image1, image2, image3, image4, image5, image6, image7;
	Image showFader;

	Music bgMusic;
	BitmapFont font;
	/**
	 * Seconds since the first render, summed from each delta; only the caption logic reads it,
	 * while the actions keep their own clocks.
	 */
	float timer=0;
	/**
	 * Caption for the current frame; once timer passes 58 it keeps the last value assigned.
	 */
	CharSequence text;

	/**
	 * Only stores references and the window size; every asset is created in show.
	 */
	public Cinematic2(final MazeScape mazeScape, int width, int height) {

		this.mazeScape = mazeScape;
		winWidth = width;
		winHeight = height;
	}

	@Override
	public void show () {
		// Created here and released by the final image7 action, not by dispose().
		bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music/broken.mp3"));
		bgMusic.setLooping(true);
		bgMusic.play();

		//Font

		font = new BitmapFont(Gdx.files.internal("skin/default3.fnt"), Gdx.files.internal("skin/default3.png"), false);
		// The caption block overwrites this alpha on the first frame, where timer is still below
		// 1.
		font.setColor(1f, 1f, 1f, 1f);

		// Create stage
		stage=new Stage();

		image1 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic21.jpg")));
		image1.setX(0); image1.setY(0);
		// Height is 0.6 of the width, a 5:3 box anchored at the bottom-left; for example 800 wide
		// gives 480 tall, whatever winHeight is.
		image1.setWidth(winWidth); image1.setHeight(winWidth*0.6f);
		// Alpha 0 so each fadeIn action starts from invisible.
		image1.setColor(1f,1f,1f,0f);

		image2 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic22.jpg")));
		image2.setX(0); image2.setY(0);
		image2.setWidth(winWidth); image2.setHeight(winWidth*0.6f);
		image2.setColor(1f, 1f, 1f, 0f);

		image3 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic23.jpg")));
		image3.setX(0); image3.setY(0);
		image3.setWidth(winWidth); image3.setHeight(winWidth*0.6f);
		image3.setColor(1f,1f,1f,0f);

		image4 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic24.jpg")));
		image4.setX(0); image4.setY(0);
		image4.setWidth(winWidth); image4.setHeight(winWidth*0.6f);
		image4.setColor(1f, 1f, 1f, 0f);

		image5 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic25.jpg")));
		image5.setX(0); image5.setY(0);
		image5.setWidth(winWidth); image5.setHeight(winWidth*0.6f);
		image5.setColor(1f,1f,1f,0f);

		image6 = new Image(new Texture(Gdx.files.internal("cinematics/cinematic26.jpg")));
		image6.setX(0); image6.setY(0);
		image6.setWidth(winWidth); image6.setHeight(winWidth*0.6f);
		image6.setColor(1f, 1f, 1f, 0f);

		// The picture path comes from mazeScape.lang under the key Cine2End, so this closing frame
		// follows the loaded strings.
		image7 = new Image(new Texture(Gdx.files.internal(mazeScape.lang.getString("Cine2End"))));
		image7.setX(0); image7.setY(0);
		image7.setWidth(winWidth); image7.setHeight(winWidth*0.6f);
		image7.setColor(1f, 1f, 1f, 0f);

		showFader = new Image(new Texture(Gdx.files.internal("images/black.png")));
		showFader.setX(0); showFader.setY(0);
		// Unlike the pictures, the fader spans winHeight so it can black out the whole window.
		showFader.setWidth(winWidth); showFader.setHeight(winHeight);
		showFader.setColor(1f, 1f, 1f, 0f);

		// Image1 fades in over 0–1s and images 2–6 appear within 0.2s at 5, 8, 11, 16 and 21s;
		// each is added later, so it covers the one before.
		image1.addAction(Actions.fadeIn(1));
		image2.addAction(Actions.sequence(Actions.delay(5), Actions.fadeIn(0.2f)));
		image3.addAction(Actions.sequence(Actions.delay(8), Actions.fadeIn(0.2f)));
		image4.addAction(Actions.sequence(Actions.delay(11), Actions.fadeIn(0.2f)));
		image5.addAction(Actions.sequence(Actions.delay(16), Actions.fadeIn(0.2f)));
		image6.addAction(Actions.sequence(Actions.delay(21), Actions.fadeIn(0.2f)));
		// Goes black over 24–28s and, being added after the six pictures, hides all of them.
		showFader.addAction(Actions.sequence(Actions.delay(24), Actions.fadeIn(4)));

		// Delays and fades add up to 29 + 1 + 10 + 1, so the switch runs at about 41s; image7 is
		// added after the fader, so it shows over the black.
		image7.addAction(Actions.sequence(
				Actions.delay(29),
				Actions.fadeIn(1),
				Actions.delay(10),
				Actions.fadeOut(1),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// This runs inside stage.act() during render(). After setScreen returns,
						// render() still calls stage.draw() for this frame, so only the music is
						// released here; hide() frees the rest before the next frame.
						bgMusic.stop();
						// dispose() never touches bgMusic, so this is the only place it is
						// released.
						bgMusic.dispose();
						mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
					}
				})
		));

		// Actors are drawn in the order they are added here.
		stage.addActor(image1);
		stage.addActor(image2);
		stage.addActor(image3);
		stage.addActor(image4);
		stage.addActor(image5);
		stage.addActor(image6);
		stage.addActor(showFader);
		stage.addActor(image7);
	}

	@Override
	public void render (float delta) {
		// The timer is advanced before it is read, so the first frame already uses its delta.
		timer+=delta;
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		// The stage is drawn first so the caption drawn below lands on top of the pictures and the
		// fader.
		stage.draw();

		/*APPEARANCE & DISAPPEARANCE*/
		if (timer<1)		font.setColor(1f, 1f, 1f, timer);
		else if (timer>3 && timer<4)	font.setColor(1f, 1f, 1f, 4 - timer);
		else if (timer>4 && timer<5)	font.setColor(1f, 1f, 1f, timer - 4);
		else if (timer>7 && timer<8)	font.setColor(1f, 1f, 1f, 8 - timer);
		else if (timer>8 && timer<9)	font.setColor(1f, 1f, 1f, timer - 8);
		else if (timer>12 && timer<13)	font.setColor(1f, 1f, 1f, 13 - timer);
		else if (timer>13 && timer<14)	font.setColor(1f, 1f, 1f, timer - 13);
		else if (timer>16 && timer<17)	font.setColor(1f, 1f, 1f, 17 - timer);
		else if (timer>17 && timer<18)	font.setColor(1f, 1f, 1f, timer - 17);
		else if (timer>21 && timer<22)	font.setColor(1f, 1f, 1f, 22 - timer);
		else if (timer>22 && timer<22.25f)font.setColor(1f, 1f, 1f, (timer - 22) * 4);
		else if (timer>23.25f && timer<23.5f)font.setColor(1f, 1f, 1f, (23.5f - timer) * 4);
		else if (timer>23.5f && timer<23.75f)font.setColor(1f, 1f, 1f, (timer - 23.5f) * 4);
		else if (timer>24.75f && timer<25)	font.setColor(1f, 1f, 1f, (25 - timer) * 4);
		else if (timer>25 && timer<25.25f)font.setColor(1f, 1f, 1f, (timer - 25) * 4);
		else if (timer>26.75f && timer<27)	font.setColor(1f, 1f, 1f, (27 - timer) * 4);
		else if (timer>27 && timer<28)	font.setColor(1f, 1f, 1f, timer - 27);
		else if (timer>29 && timer<30)	font.setColor(1f, 1f, 1f, 30 - timer);
		else if (timer>30 && timer<31)	font.setColor(1f, 1f, 1f, timer - 30);
		else if (timer>32.5f && timer<33.5f)font.setColor(1f, 1f, 1f, 33.5f - timer);
		else if (timer>33.5f && timer<34)	font.setColor(1f, 1f, 1f, (timer - 33.5f) * 2);
		else if (timer>36 && timer<37)	font.setColor(1f, 1f, 1f, 37 - timer);
		else if (timer>37 && timer<38)	font.setColor(1f, 1f, 1f, timer - 37);
		else if (timer>45 && timer<55)	font.setColor(1f, 1f, 1f, (55 - timer) / 10);

		/*SIZE*/
		if (timer<4) font.setScale(0.75f + timer / 8);
		else if (timer<8) font.setScale(0.75f + (timer - 4) / 8);
		else if (timer>33.5f && timer<37) font.setScale(3);
		else if (timer>40 && timer<60) font.setScale((80 - timer) / 40);
		else font.setScale(1f);

		/*TEXT*/
		if (timer<4) text = "Wh-What time is it?";
		else if (timer<8) text = "Has dawned already?";
		else if (timer<13) text = "I can't assure it. I do not know how much time has passed since I saw the sky for the last time.";
		else if (timer<17) text = "I dread not knowing how much distance is left till the end...";
		else if (timer<22) text = "...but I have been walking for so long that the idea of turning back strikes me as equally terrifying.";
		else if (timer<23.5f) text = "The torch!!!";
		else if (timer<25) text = "Has diminished?";
		else if (timer<27) text = "I can't afford to lose it.";
		else if (timer<30) text = "It's the only one thing that keeps the dark away.";
		else if (timer<33.5f) text = "I don't know how she managed to reach so far without a torch.";
		else if (timer<35) text = "SHE!!!";
		else if (timer<37) text = "APRIL!!!";
		else if (timer<40) text = "She's lost... down there... in  the dark!";
		else if (timer<43) text = " I must continue.";
		else if (timer<46) text = " I must find her.";
		else if (timer<49) text = " I must continue.";
		else if (timer<52) text = " I must find her.";
		else if (timer<55) text = " I must continue.";
		else if (timer<58) text = " I must find her.";

		// The blocks above pair a fade-out ending at each caption change with a fade-in after it,
		// mostly one second long and a quarter second around 22–27s. Gaps keep the last alpha. At
		// timer 3.5, alpha is 4 − 3.5 = 0.5 and scale is 0.75 + 3.5/8 = 1.1875.
		stage.getSpriteBatch().begin();
		// Wrapped to 400 units, centred, starting at (200, 380) in the stage batch's coordinates.
		font.drawWrapped(stage.getSpriteBatch(), text,200,380,400, BitmapFont.HAlignment.CENTER);
		stage.getSpriteBatch().end();
	}

	@Override
	public void resize (int width, int height) {
		// The stage viewport tracks the new size keeping aspect, while the image sizes stay as
		// show set them from winWidth.
		stage.setViewport(width, height, true);
	}

	@Override
	public void hide () {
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
	public void pause () {
	}

	@Override
	public void resume () {
	}

	@Override
	public void dispose () {
		// The stage frees its own batch but not the textures its Images were built from, hence the
		// loop below.
		stage.dispose();
		font.dispose();
		// Every Image here was built from a Texture, so its drawable is a TextureRegionDrawable
		// and the cast holds.
		for (Image image : new Image[] { image1, image2, image3, image4, image5, image6, image7, showFader })
			((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
	}
}
