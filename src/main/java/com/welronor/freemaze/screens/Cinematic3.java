/*
 * Plays a cutscene in which a black overlay fades out and back in to reveal three stacked pictures
 * in turn, with a looping four-frame torch animation drawn over them and timed captions drawn over
 * everything. show loads the assets and chains the overlay's whole timeline into one action
 * sequence. That sequence removes the top picture while the screen is black and finally switches
 * to OnlyMenuScreen. render advances the actions, steps the torch frame every 0.1s and picks
 * caption alpha, scale and text from the running timer. hide defers dispose to the next frame.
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
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Cinematic3 implements Screen {
	MazeScape mazeScape;
	int winWidth;
	int winHeight;
	Stage stage;

	Image image1, image2, image3, antorcha;
	Image showFader;

	Music bgMusic;
	BitmapFont font;
	float timer=0;
	/**
	 * Time carried toward the next torch frame, in seconds.
	 */
	float anima=0f;
	/**
	 * Index into torch of the frame shown now.
	 */
	int fotograma = 0;
	/**
	 * Four torch frames, each backed by its own texture that dispose() frees.
	 */
	Drawable[] torch = new Drawable[4];
	CharSequence text;

	public Cinematic3(final MazeScape mazeScape, int width, int height) {

		this.mazeScape = mazeScape;
		winWidth = width;
		winHeight = height;
	}

	@Override
	public void show () {
		bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music/broken.mp3"));
		bgMusic.setLooping(true);
		bgMusic.play();

		//Font

		font = new BitmapFont(Gdx.files.internal("skin/default3.fnt"), Gdx.files.internal("skin/default3.png"), false);
		font.setColor(1f, 1f, 1f, 1f);

		// Create stage
		stage=new Stage();

		// The Image is only a way to get a drawable from the texture; the texture stays reachable
		// through that drawable for dispose().
		torch[0]=new Image(new Texture(Gdx.files.internal("cinematics/fotograma3t1.png"))).getDrawable();
		torch[1]=new Image(new Texture(Gdx.files.internal("cinematics/fotograma3t2.png"))).getDrawable();
		torch[2]=new Image(new Texture(Gdx.files.internal("cinematics/fotograma3t3.png"))).getDrawable();
		torch[3]=new Image(new Texture(Gdx.files.internal("cinematics/fotograma3t4.png"))).getDrawable();

		// Starts on torch[0]; render swaps the drawable every frame.
		antorcha = new Image(torch[0]);
		antorcha.setX(0); antorcha.setY(0);
		antorcha.setWidth(winWidth); antorcha.setHeight(winWidth*0.6f);

		image1 = new Image(new Texture(Gdx.files.internal("cinematics/fotograma3_1.png")));
		image1.setX(0); image1.setY(0);
		image1.setWidth(winWidth); image1.setHeight(winWidth*0.6f);

		image2 = new Image(new Texture(Gdx.files.internal("cinematics/fotograma3_2.png")));
		image2.setX(0); image2.setY(0);
		image2.setWidth(winWidth); image2.setHeight(winWidth*0.6f);

		image3 = new Image(new Texture(Gdx.files.internal("cinematics/fotograma3_3.png")));
		image3.setX(0); image3.setY(0);
		image3.setWidth(winWidth); image3.setHeight(winWidth*0.6f);

		showFader = new Image(new Texture(Gdx.files.internal("images/black.png")));
		showFader.setX(0); showFader.setY(0);
		// No alpha is set, so the fader starts opaque and the screen opens black.
		showFader.setWidth(winWidth); showFader.setHeight(winHeight);

		// Cumulative times are 4–8s reveal, 18–22s back to black, image1 removed at 22s, visible
		// 22.15–33.15s, then a quick flicker until image2 is removed at 33.6s.
		showFader.addAction(Actions.sequence(
				Actions.delay(4), Actions.fadeOut(4), Actions.delay(10), Actions.fadeIn(4),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Removing image1 while the fader is opaque uncovers image2 without a
						// visible cut.
						image1.remove();
					}
				}),
				Actions.fadeOut(0.15f), Actions.delay(11), Actions.fadeIn(0.15f),
				Actions.fadeOut(0.15f), Actions.fadeIn(0.15f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						image2.remove();
					}
				}),
				Actions.fadeOut(0.15f), Actions.delay(6), Actions.fadeIn(10),
				Actions.delay(4),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Stopped here but disposed in dispose(), which hide posts for the next
						// frame.
						bgMusic.stop();
						mazeScape.setScreen(new OnlyMenuScreen(mazeScape, winWidth, winHeight));
					}
				})
		));

		// Add order puts image3 at the bottom, then image2, image1, the torch layer and the fader
		// on top.
		stage.addActor(image3);
		stage.addActor(image2);
		stage.addActor(image1);
		stage.addActor(antorcha);
		stage.addActor(showFader);
	}

	@Override
	public void render (float delta) {
		timer+=delta;
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();

		anima+=delta;
		// Subtracting 0.1 keeps the remainder; for example 0.13 leaves 0.03. A long frame advances
		// only one step but carries the excess into the following frames.
		if (anima > 0.1f) {
			anima -= 0.1f;
			fotograma++;
		}
		// The index wraps after 3, so the frames shown are torch[0] to torch[3].
		if (fotograma>3)fotograma=0;
		// Set every frame, so antorcha always shows the current index, even when it did not
		// change.
		antorcha.setDrawable(torch[fotograma]);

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

		// Caption timing matches the table above. At timer 22.1, alpha is (22.1 − 22) × 4 = 0.4
		// and the text is "The torch!!!". At 50, scale is (80 − 50)/40 = 0.75.
		stage.getSpriteBatch().begin();
		font.drawWrapped(stage.getSpriteBatch(), text,200,380,400, BitmapFont.HAlignment.CENTER);
		stage.getSpriteBatch().end();
	}

	@Override
	public void resize (int width, int height) {
		// Only the viewport changes; actor sizes remain those from show.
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
		// The stage frees its batch; music and textures are released below.
		stage.dispose();
		font.dispose();
		bgMusic.dispose();
		// Antorcha's drawable is always one of these frames, so its texture is freed here and
		// antorcha is left out of the loop below.
		for (Drawable frame : torch) ((TextureRegionDrawable) frame).getRegion().getTexture().dispose();
		for (Image image : new Image[] { image1, image2, image3, showFader })
			((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().dispose();
	}
}
