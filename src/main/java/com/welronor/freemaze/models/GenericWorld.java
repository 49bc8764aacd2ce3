/*
 * Builds one maze level: a seeded Maze, the player Prota at 15,15, a LightWorld whose wall bodies
 * come from that maze, and a linked list of items. The list starts with the localized start door
 * at 1,1 and the finish door at 1,h-2. The lookups walk the list from firstItem and return the
 * first match, or null. importantItem is not set here. dispose frees the physics world and the
 * textures that the items, the player and the VIP item hold.
 */
package com.welronor.freemaze.models;

import com.welronor.freemaze.MazeScape;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GenericWorld {

	Maze maze;
	Prota prota;
	LightWorld lightWorld;
	Item firstItem;
	public int finalX;
	public int finalY;
	public ItemVIP importantItem;

	public GenericWorld(MazeScape mazeScape, int w, int h, int seed) {
		maze = new Maze(w, h, seed);
		prota = new Prota(15, 15);
		lightWorld = new LightWorld();
		// Must follow the Maze construction, since it reads the maze's cells to place the walls.
		lightWorld.createShadows(maze);
		firstItem = new Item(0, "items/puerta.png", mazeScape.lang.getString("Start"), mazeScape.lang.getString("StartDesc"), mazeScape.lang.getString("StartDesc2"), 1, 1, 1,"items/vacio.png");
     	firstItem.addItem(0, "items/puerta.png", mazeScape.lang.getString("Finish"), mazeScape.lang.getString("FinishDesc"),mazeScape.lang.getString("FinishDesc2"), 1, h-2, 1,"items/vacio.png");
      
	}

	public Maze getMaze() {
		return maze;
	}

	public Prota getProta() {
		return prota;
	}

	public LightWorld getLightWorld() {
		return lightWorld;
	}

	public Item getItems() {
		return firstItem;
	}
	
	/**
	 * The match is exact equality. The float positions widen to double, so 1.0,1.0 finds the start
	 * door, but nearby values do not.
	 */
	public Item getItem(double x, double y) {
		Item recorre = firstItem;
		boolean found = false;
		while ((recorre != null) && (found == false)) {
			if ((recorre.posX == x) && (recorre.posY == y))
				found = true;
			else
				recorre = recorre.nextItem;
		}
		return recorre;
	}
	
	public Item getItem(String name) {
		Item recorre = firstItem;
		boolean found = false;
		while ((recorre != null) && (found == false)) {
			// The reference check comes first, so a null name finds the first item whose name is
			// null.
			if ((recorre.name == name) || (recorre.name != null && recorre.name.equals(name)))
				found = true;
			else
				recorre = recorre.nextItem;
		}
		return recorre;
	}

	public void dispose() {
		lightWorld.box2DWorld.dispose();
		// Each item and the walker own the textures they loaded.
		for (Item item = firstItem; item != null; item = item.nextItem) {
			item.itemTexture.getTexture().dispose();
			((TextureRegionDrawable) item.imagen).getRegion().getTexture().dispose();
		}
		// Both animation arrays are disposed frame by frame.
		for (TextureRegion frame : prota.protatex) frame.getTexture().dispose();
		for (TextureRegion frame : prota.protastop) frame.getTexture().dispose();
		// A level without a VIP leaves it null, or leaves its one frame empty.
		if (importantItem != null) {
			for (TextureRegion frame : importantItem.itemTexture) if (frame != null) frame.getTexture().dispose();
		}
	}

}
