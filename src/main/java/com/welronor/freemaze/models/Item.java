/*
 * A maze object such as a door, kept in a singly linked list through nextItem. The first Item is
 * the head, and addItem walks to the tail and appends there. Each item loads two textures:
 * itemTexture for the map and imagen for the panel that draw shows in the lower right. draw also
 * counts down the activo timer.
 */
package com.welronor.freemaze.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Item {
	public TextureRegion itemTexture;
	public Drawable imagen;
	public String name;
	public float activo = 0;
	public String description;
	public String description2;
	public float posX;
	public float posY;
	public int facing;
	public boolean active;
	public Item nextItem;
	public int ID;
	
	public Item(int id, String texture, String name, String descript, String descript2, float x, float y, int faci, String imagen){
		itemTexture = new TextureRegion(new Texture(Gdx.files.internal(texture)));
		this.imagen = new Image(new Texture(Gdx.files.internal(imagen))).getDrawable();
		this.name = name;
		this.description = descript;
		this.description2 = descript2;
		this.posX = x;
		this.posY = y;
		this.facing = faci;
		active = true;
		nextItem = null;
		ID = id;	
	}
	
	/**
	 * The walk starts from the node it is called on, so the cost grows with the list. It returns
	 * the new tail.
	 */
	public Item addItem(int id, String texture, String name, String descript, String descript2, float x, float y, int facing, String imagen){
		Item recorreItem = this;
		//Recorremos todo el ultimo
		while (recorreItem.nextItem != null){
			recorreItem = recorreItem.nextItem;
		}
		//Creamos un nuevo item dentro del ultimo
		recorreItem.nextItem = new Item(id, texture, name, descript, descript2, x, y, facing, imagen);
		return recorreItem.nextItem;
	}
	
	public void draw(float delta, SpriteBatch batch, int width) {
		// Integer division comes first: width 1000 gives x 750 and a size of 166.
		imagen.draw(batch, width/8*6, 0, width/6, width/6);
		// Stops once it is not above zero, and may overshoot: 0.01 minus a 0.016 frame leaves
		// -0.006.
		if (activo > 0)
			  activo -= delta;
	}
	
	
	
	

}
