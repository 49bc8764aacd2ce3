/*
 * Draws a talking-character panel at the bottom of the screen: background, the portrait chosen by
 * say, an animated mouth, a foreground frame, and the wrapped text beside it. say must run before
 * draw, because draw uses the photo and the text it sets. Each draw advances two timers by a fixed
 * 1/60 s. One cycles the three mouth frames, and the other stops the mouth after five seconds.
 */
package com.welronor.freemaze.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class DialogScreen {

	private Drawable fondo;
	private Drawable foto;
	private float anima;
	private Drawable foreground;
	Drawable[] boca = new Drawable[3];
	private String texto;
	BitmapFont font;
	public float timeSpeaking=0;
	private int winWidth;

	public DialogScreen(int width, int height) {
		anima = 0;
		font = new BitmapFont(Gdx.files.internal("skin/default3.fnt"),
				Gdx.files.internal("skin/default3.png"), false);
		// Scales against an 800-pixel-wide layout; a width of 1200 gives a scale of 1.5.
		font.setScale(width/800f);
		fondo = new Image(new Texture(Gdx.files.internal("characters/background1.jpg"))).getDrawable();
		foreground = new Image(new Texture(Gdx.files.internal("characters/foreground.png"))).getDrawable();
		boca[0] = new Image(new Texture(Gdx.files.internal("characters/boca0.png"))).getDrawable();
		boca[1] = new Image(new Texture(Gdx.files.internal("characters/boca1.png"))).getDrawable();
		boca[2] = new Image(new Texture(Gdx.files.internal("characters/boca2.png"))).getDrawable();	
		winWidth = width;

	}

	/**
	 * Leaves timeSpeaking untouched, so the mouth only moves again if that public field is reset.
	 */
	public void say(Personaje personaje, Personaje.m_estados estado,
			String text) {
		// For show in a position of screen
		foto = personaje.getPhoto(estado);
		texto = text;

	}

	public void draw(SpriteBatch batch) {
		// fixed step of one frame at 60 fps
		anima += 0.016666668f;
		timeSpeaking += 0.016666668f;
		// Wraps every 0.6 s. Frame 0 shows up to 0.2, frame 1 up to 0.4, and frame 2 after that,
		// about 12 draws each.
		if(anima>0.6f)anima=0;
			// All layers share one square, drawn back to front. With width 800 it sits at x 100
			// and is 133 pixels on a side.
			fondo.draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
			foto.draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
			if (timeSpeaking>5){
				boca[0].draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
			}else{
				if(anima>0.4f){
					boca[2].draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
				}
				else if (anima>0.2f){
					boca[1].draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
				}
				else{
					boca[0].draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
				}
			}
			foreground.draw(batch, winWidth/8, 0, winWidth/6, winWidth/6);
			// With width 800 the text starts at x 266 and y 133, and wraps at 333 pixels.
			font.drawWrapped(batch, texto, winWidth/3, winWidth/6, winWidth/2.4f);
		
	}

	public void dispose() {
		font.dispose();
		for (Drawable layer : new Drawable[] { fondo, foreground, boca[0], boca[1], boca[2] }) {
			((TextureRegionDrawable) layer).getRegion().getTexture().dispose();
		}
	}

}
