/*
 * An animated item drawn in the middle of the screen. Its fixed-size frame array is filled back to
 * front by addTexture, so the first texture added becomes the last frame. draw moves to the next
 * frame every speed seconds, then either loops or holds on the last frame.
 */
package com.welronor.freemaze.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ItemVIP {
	public TextureRegion[] itemTexture;
	public String name;
	public String message;
	private int index;
	private int frame;
	public float speed;
	public boolean loop;
	public float timelapse;

	public ItemVIP(int numTextures, float velocidad, boolean ciclico){
		itemTexture = new TextureRegion[numTextures];
		index = numTextures - 1;
		speed = velocidad;
		loop = ciclico;
		timelapse = 0;
		frame = 0;
	}
	
	/**
	 * With three frames, the first call fills slot 2 and the third fills slot 0.
	 */
	public void addTexture(String texture){
		itemTexture[index] = new TextureRegion(new Texture(Gdx.files.internal(texture)));
		index--;		
	}
	
	public void draw(float delta, SpriteBatch batch, int width, int height){
		timelapse += delta;
		if (timelapse > speed){
			// Resetting to zero drops any excess time beyond speed.
			timelapse = 0;
			frame++;
			if (frame == itemTexture.length){
				if (loop){
					frame = 0;
				} else {
					frame--;
				}
			}
		}
		// Draws a square with a side of height/2, centered. On 800x480 it is 240 on a side, at x
		// 280 and y 120.
		batch.draw(itemTexture[frame], width/2f - height/4f, height/2f - height/4f, height/2f, height/2f);
	}
}
