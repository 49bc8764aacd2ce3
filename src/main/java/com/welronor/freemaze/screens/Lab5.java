/*
 * Runs one maze level as a libGDX Screen. show builds the world, places the start and finish
 * markers, the player and the level's items, then creates the renderer and installs a
 * GameController as the input processor. Each render frame clears the screen, applies input to the
 * player through processInput, draws through the renderer, and leaves once the renderer's gameTime
 * passes 1001. Leaving with back held returns to SplashScreen; otherwise the level records
 * progress in the settings bytes and moves on to Lab6. show must run before render, because render
 * and processInput use the world, renderer and controller that show creates.
 */
package com.welronor.freemaze.screens;

import com.welronor.freemaze.MazeScape;
import com.welronor.freemaze.controller.GameController;
import com.welronor.freemaze.models.GenericWorld;
import com.welronor.freemaze.models.ItemVIP;
import com.welronor.freemaze.view.Stage1Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import java.util.Random;

public class Lab5 implements Screen {

	private GameController gameController;
	private Stage1Renderer gameRenderer;
	private GenericWorld world;

	private MazeScape mazeScape;
	Random randomGen;
	/**
	 * Window size is not used for drawing here; it is only handed on to whichever screen comes
	 * next.
	 */
	int winWidth, winHeight;

	/**
	 * Only stores references; the world, renderer and controller are built later in show.
	 */
	public Lab5(MazeScape mazeScape, int winWidth, int winHeight) {
		super();
		this.mazeScape = mazeScape;
		this.randomGen = new Random();
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}

	@Override
	public void render(float delta) {
		// Clear the screen with dark grey
		Gdx.gl20.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl20.glClear(Gdx.gl20.GL_COLOR_BUFFER_BIT);

		// Process input and evolve the world
		processInput();
		// Draw everything!
		gameRenderer.render(delta);

		// The outer if has no braces, so the else pairs with the back-key test. Nothing happens
		// until gameTime exceeds 1001, and processInput lifts it to 999 when back is pressed, two
		// short of this threshold.
		if (gameRenderer.gameTime > 1001)
			if (gameController.isBackPressed()) {
				// Stops capturing the back key so that it reaches the system again outside the
				// level.
				Gdx.input.setCatchBackKey(false);
				mazeScape.setScreen(new SplashScreen(mazeScape, winWidth, winHeight));
				// Frees this level's world and renderer after the next screen has been set.
				dispose();
			} else {
				mazeScape.setScreen(new Lab6(mazeScape, winWidth, winHeight));
				byte[] tempSett = mazeScape.readSettings();
				// Byte 0 is only ever raised, to at least 5: a stored 7 stays 7, while a stored 3
				// becomes 5.
				if (tempSett[0] < 5)
					tempSett[0] = 5;
				// The check treats the Naipe item's posX of -100 as the condition. Bit 16 of byte
				// 1 is added only when clear, so the += acts as a bitwise OR and never carries
				// into other bits.
				if ((world.getItem(mazeScape.lang.getString("Naipe")).posX == -100) && ((tempSett[1] & 16) == 0))
					tempSett[1] += 16;
				mazeScape.writeSettings(tempSett);
				System.out.print("\n" + tempSett[1] + " " + tempSett[2]);
				dispose();
			}
	}

	/**
	 * Turns controller state into player state for one frame: the back skip, the one-frame use
	 * action, movement with wall checks, and zoom.
	 */
	private void processInput() {
		if (gameController.isBackPressed() && gameRenderer.gameTime < 999) {
			gameRenderer.gameTime = 999;
		}
		// action is cleared on every frame without a use press, so it is true only on frames where
		// isUsePressed reports true. The press also ends the renderer's waiting and talking
		// states.
		if (gameController.isUsePressed()) {
			gameController.useReleased();
			gameRenderer.action = true;
			gameRenderer.waiting = false;
			gameRenderer.talking = false;
		} else {
			gameRenderer.action = false;
		}

		// Maze cells are 10 units wide, so posX 15 maps to cell 1. cellWalls holds that cell's wall
		// bits as used below: 1 up, 2 left, 4 right, 8 down.
		int cellWalls = world.getMaze().my_maze[(int) Math.floor(world.getProta().posX) / 10][(int) Math
				.floor(world.getProta().posY) / 10];
		boolean teclas = gameController.isLeftPressed() || gameController.isRightPressed()
				|| gameController.isUpPressed() || gameController.isDownPressed();
		// While the renderer is waiting, direction keys are ignored and the player falls into the
		// idle branch.
		if (teclas && !gameRenderer.waiting) {
			// facing is built from two parts: 1 for left or 2 for right, plus 10 for up or 20 for
			// down. Up with left gives 11; up alone gives 10.
			world.getProta().facing = 0;
			if (gameController.isLeftPressed()) {
				// Moving left is free while the offset inside the cell is above 3. Nearer the edge
				// it is allowed only in the middle band of y (between 2 and 8) and only if the
				// cell has no left wall. Example: posX 13.5 steps to 13.25, but from 13.0 the band
				// and wall tests decide.
				if ((world.getProta().posX % 10f) > 3.0f || ((world.getProta().posY % 10f) > 2.0f
						&& (world.getProta().posY % 10f) < 8.0f && (cellWalls & 2) == 0))
					world.getProta().posX -= .25f;
				world.getProta().facing = 1;
				world.getProta().walking = true;
			} else if (gameController.isRightPressed()) {
				// Mirrors the left rule: free below offset 7, otherwise only in the y band with no
				// right wall. Left wins when both keys are held.
				if ((world.getProta().posX % 10f) < 7.0f || ((world.getProta().posY % 10f) > 2.0f
						&& (world.getProta().posY % 10f) < 8.0f && (cellWalls & 4) == 0))
					world.getProta().posX += .25f;
				world.getProta().facing = 2;
				world.getProta().walking = true;
			}

			// Vertical movement is tested separately, so diagonals move on both axes in one frame;
			// both tests use cellWalls read before the horizontal step.
			if (gameController.isUpPressed()) {
				if ((world.getProta().posY % 10f) < 7.0f || ((world.getProta().posX % 10f) > 2.0f
						&& (world.getProta().posX % 10f) < 8.0f && (cellWalls & 1) == 0))
					world.getProta().posY += .25f;
				world.getProta().facing += 10;
				world.getProta().walking = true;
			} else if (gameController.isDownPressed()) {
				if ((world.getProta().posY % 10f) > 3.0f || ((world.getProta().posX % 10f) > 2.0f
						&& (world.getProta().posX % 10f) < 8.0f && (cellWalls & 8) == 0))
					world.getProta().posY -= .25f;
				world.getProta().facing += 20;
				world.getProta().walking = true;
			}
		} else {
			// Resetting fotograma returns the walk animation to its first frame while the player
			// stands still.
			world.getProta().walking = false;
			world.getProta().fotograma = 0;
		}

		if (gameController.isZoomPressed()) {
			world.getProta().zoom = true;
		} else {
			world.getProta().zoom = false;
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Places the player at (15, 15), which is cell (1, 1) with an offset of 5 on each axis, the
	 * centre of the cell.
	 */
	@Override
	public void show() {
		// Create the world
		world = new GenericWorld(mazeScape, 10, 13, -1722745662);

		world.getItem(mazeScape.lang.getString("Start")).posX = 1f;
		world.getItem(mazeScape.lang.getString("Start")).posY = 1f;
		world.getItem(mazeScape.lang.getString("Start")).facing = 3;
		world.getItem(mazeScape.lang.getString("Finish")).posX = 8f;
		world.getItem(mazeScape.lang.getString("Finish")).posY = 11f;
		world.getItem(mazeScape.lang.getString("Finish")).facing = 2;

		world.getProta().posX = 15;
		world.getProta().posY = 15;

		world.getProta().rot = 90;

		world.getItems().addItem(0, "items/plantas.png", mazeScape.lang.getString("Plants"),
				mazeScape.lang.getString("PlantsDesc"), mazeScape.lang.getString("PlantsDesc2"), 4, 9, 1,
				"items/plants.png");
		world.getItems().addItem(0, "items/naipe.png", mazeScape.lang.getString("Naipe"),
				mazeScape.lang.getString("NaipeDesc"), mazeScape.lang.getString("NaipeDesc2"), 3, 4, 1,
				"items/card.png");

		world.getItems().addItem(0, "items/estatua.png", mazeScape.lang.getString("Statue"),
				mazeScape.lang.getString("StatueDesc"), mazeScape.lang.getString("StatueDesc2"), 6, 9, 2,
				"items/venus.png");
		world.getItems().addItem(0, "items/fountain.png", mazeScape.lang.getString("Fountain"),
				mazeScape.lang.getString("FountainDesc"), mazeScape.lang.getString("FountainDesc2"), 3, 7, 3,
				"items/fuente.png");
		world.getItems().addItem(0, "items/huellas.png", mazeScape.lang.getString("Warren"),
				mazeScape.lang.getString("WarrenDesc"), mazeScape.lang.getString("WarrenDesc2"), 5, 5, 3,
				"items/warren.png");
		// The five torches pass 1, 2, 4, 8 and 16 as the first argument, which are distinct powers
		// of two, while the other items pass 0.
		world.getItems().addItem(1, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 2, 4, 4,
				"items/unlittorch.png");
		world.getItems().addItem(2, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 1, 7, 2,
				"items/unlittorch.png");
		world.getItems().addItem(4, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 5, 11, 1,
				"items/unlittorch.png");
		world.getItems().addItem(8, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 7, 2, 1,
				"items/unlittorch.png");
		world.getItems().addItem(16, "items/antorchaoff.png", mazeScape.lang.getString("AntorchaOff"),
				mazeScape.lang.getString("AntorchaOffDesc"), mazeScape.lang.getString("AntorchaOffDesc2"), 8, 9, 1,
				"items/unlittorch.png");

		// In this level the important item gets no textures and no message, only the name "No
		// Item".
		world.importantItem = new ItemVIP(1, 1, false);
		world.importantItem.name = "No Item";

		// Third parameter is the music to load
		gameRenderer = new Stage1Renderer(mazeScape, world, "music/moon.mp3", 3);

		gameController = new GameController();
		Gdx.input.setInputProcessor(gameController);
		// With back captured, the back key reaches GameController instead of closing the
		// application.
		Gdx.input.setCatchBackKey(true);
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

	/**
	 * Called from render right after setScreen; it frees the world and the renderer that show
	 * created.
	 */
	@Override
	public void dispose() {
		world.dispose();
		gameRenderer.dispose();
	}

}
