/*
 * Builds a menu screen on a scene2d Stage: a background picture centred vertically, a black
 * overlay that fades out over two seconds, a play button in a full-screen table and a square
 * button in the bottom-right corner. Either button fades the whole stage out for two seconds and
 * then hands the game a new screen: the play button leads to Cinematic3 and the corner button to
 * GenericLab with argument 1. render advances the stage actions and, once a button has set
 * disuelve, lowers the looping music's volume until it stops. show must run before render, resize
 * or dispose, because it creates the stage, skin and music they use.
 */
package com.welronor.freemaze.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.welronor.freemaze.MazeScape;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OnlyMenuScreenBck implements Screen {
	Stage stage;
	Table table;
	Button achievements;
	Skin skin;
	Image imageMenu;
	Image showFader;

	float timer;

	private Music bgMusic;

	/**
	 * Music volume from 1 down to 0; render lowers it by delta only after disuelve is set, so at
	 * 60 frames per second it reaches zero in about one second, before the two-second stage fade
	 * ends.
	 */
	float volumen=1f;
	boolean disuelve=false;


	MazeScape mazeScape;

	int winWidth;
	int winHeight;



	public OnlyMenuScreenBck(MazeScape mazeScapeEntry, int width, int height) {
		mazeScape = mazeScapeEntry;

		winWidth = width;
		winHeight = height;

	}

	@Override
	public void show() {
		stage = new Stage(winWidth, winHeight, true);
		Gdx.input.setInputProcessor(stage);
		timer=4f;

		//Show IMAGE LOGO
		imageMenu = new Image(new Texture(Gdx.files.internal("images/fondolab.png")));
        imageMenu.setX(0);
		// Height is 0.6 of the width so the picture keeps a 5:3 shape; for 800x480 it is 480 tall
		// with y = (480-480)/2 = 0, and on taller screens it is centred with equal margins.
		imageMenu.setY((winHeight-winWidth*0.6f)/2);
		imageMenu.setWidth(winWidth);
		imageMenu.setHeight(winWidth*0.6f);


		//Show FADER LOGO
		showFader = new Image(new Texture(Gdx.files.internal("images/black.png")));
		showFader.setX(0);
		showFader.setY(0);
		showFader.setWidth(winWidth);
		showFader.setHeight(winHeight);
		// The overlay covers the whole stage and is added last, so it would take the clicks meant
		// for the buttons beneath it if it stayed touchable.
		showFader.setTouchable(Touchable.disabled);

		//Show achievements BUTTON

		achievements=new Button
				(new Image(new Texture(
						Gdx.files.internal("menu/achievbutton.png"))).getDrawable());
		achievements.setSize(winWidth/8f, winWidth/8f);
		// Square of an eighth of the width, 10 pixels in from the right and bottom edges; a width
		// of 800 gives 100x100 at x = 690.
		achievements.setPosition(winWidth-winWidth/8f-10, 10);
		achievements.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				startRandomGame();
			}
		});

		showFader.addAction(fadeOut(2f));
//TABLA
        // USE SKINS FOR MENU
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        table = new Table();
        //Set table to fill stage
        table.setSkin(skin);
        table.setFillParent(true);

		// Order of adding sets draw order: background first and fader last, so the fader covers
		// everything while it fades.
		stage.addActor(imageMenu);
		stage.addActor(table);
		stage.addActor(achievements);
		stage.addActor(showFader);

		bgMusic = Gdx.audio.newMusic(Gdx.files.internal("music/battle.mp3"));
		bgMusic.setLooping(true); // makes sure the music loops
		bgMusic.play();

		Button playButton=new Button
				(new Image(new Texture(
						Gdx.files.internal("menu/playbutton.png"))).getDrawable());
		playButton.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				startNewGame();
			}
		});

        //Add buttons to table
		table.add(playButton).size(winWidth /2f, winWidth /8f).uniform().spaceBottom(10);
        table.row();

	}

	public void startRandomGame(){
		disuelve = true;
		// Adding the action to the stage fades every actor; run fires only after the two-second
		// fade, so the screen switch waits for it.
		stage.addAction(sequence(fadeOut(2f),run(new Runnable() {
			  public void run() {
			  	mazeScape.setScreen(new GenericLab(mazeScape,1,winWidth,winHeight));
			  }
		  })));
	}

	public void startNewGame(){
		disuelve = true;

		stage.addAction(sequence(fadeOut(2f),run(new Runnable() {

			 public void run() {
			  	mazeScape.setScreen(new Cinematic3(mazeScape,winWidth,winHeight));
			  }
		  })));
	}




	@Override
	public void render(float delta) {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);


		stage.act(delta);
		stage.draw();

		timer+=1f/3f;
		if (disuelve){
			volumen-=delta;
		}
		// Clamps the overshoot below zero; the music is stopped from then on.
		if (volumen<0) {
			volumen=0;
			bgMusic.stop();
		}
		bgMusic.setVolume(volumen);
	}

	@Override
	public void resize(int width, int height) {

		// Stored sizes are read later by the button handlers when they build the next screen.
		stage.setViewport(width, height, true);

		winWidth=width;
		winHeight=height;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
		bgMusic.dispose();
	}

}
