/*
 * Lighting for the maze: a zero-gravity Box2D world holding a small player body and static wall
 * bodies, plus a RayHandler with no ambient light and two orange point lights. createShadows turns
 * the maze cells into wall boxes that block the rays. getCenterLight returns the main light for
 * the caller to move, and first moves the wider fill light to the main light's current position.
 */
package com.welronor.freemaze.models;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class LightWorld {

	World box2DWorld;
	RayHandler rayHandler;
	PointLight centerLight;
	PointLight fillLight;
	public Body character;	
	
	public LightWorld(){
        box2DWorld = new World(new Vector2(0, 0), true);
        rayHandler = new RayHandler(box2DWorld);
        // With ambient 0, anything the lights do not reach is fully dark.
        rayHandler.setAmbientLight(0f);

        // The center light has 64 rays and reaches 45 units with soft edges. The fill light has 8
        // rays and reaches 100 units, and as xray it passes through walls, so it casts no shadows.
        centerLight = new PointLight (rayHandler, 64, new Color(.6f,.4f,.0f,.75f), 45, 0, 0);
        fillLight = new PointLight (rayHandler, 8, new Color(.6f,.4f,.0f,.4f), 100, 0, 0);
        centerLight.setSoft(true);
        fillLight.setXray(true);
        
	}
	
    public RayHandler getRayHandler() {
        return rayHandler;
    }
    
    public PointLight getCenterLight() {
    	// Copies the position before the caller moves the center light, so the fill light trails
    	// it by one call.
    	fillLight.setPosition(centerLight.getPosition());
        return centerLight;
    }
	
	public void createShadows(Maze maze) {
        BodyDef groundBodyDef = new BodyDef();
        PolygonShape groundBox = new PolygonShape();
        Body groundBody;
         
        // Create a basic body
        groundBodyDef.position.set(new Vector2(0, 0));
        // A 0.4 by 0.4 box at the origin; setAsBox takes half-widths.
        character = box2DWorld.createBody(groundBodyDef);
        groundBox.setAsBox(.2f, .2f);
        character.createFixture(groundBox, 0.f);
        
        //Create all walls inside Box2DWorld 
        for (int i=maze.height-1; i>-1; i--){
        	for (int j=0; j<maze.width; j++){
        		// Cells are indexed [column][row] and each spans 10 units. Codes 1, 5, 9 and 13
        		// add a 10x2 wall on the cell's top edge. Codes 2, 6, 10 and 14 add a 2x10 wall on
        		// its left edge. Codes 3, 7 and 11 add both walls. Other codes add nothing. For
        		// column 2, row 3, the top wall is centered at 25,40 and the left wall at 20,35.
        		switch(maze.my_maze[j][i]){
        		case 1: case 5: case 9: case 13:
        	        // Create static body
        	        groundBodyDef.position.set(new Vector2(j*10 + 5, i*10 + 10));
        	        groundBody = box2DWorld.createBody(groundBodyDef);
        	        groundBox.setAsBox(5, 1);
        	        groundBody.createFixture(groundBox, 0.0f);
        			break;
        		case 3: case 7: case 11: 
        	        // Create static body
        	        groundBodyDef.position.set(new Vector2(j*10 + 5, i*10 + 10));
        	        groundBody = box2DWorld.createBody(groundBodyDef);
        	        groundBox.setAsBox(5, 1);
        	        groundBody.createFixture(groundBox, 0.0f);
        	        groundBodyDef.position.set(new Vector2(j*10, i*10 + 10 - 5));
        	        groundBody = box2DWorld.createBody(groundBodyDef);
        	        groundBox.setAsBox(1, 5);
        	        groundBody.createFixture(groundBox, 0.0f);
        	        break;
        		case 2: case 6: case 10: case 14: 
        	        groundBodyDef.position.set(new Vector2(j*10, i*10 + 10 - 5));
        	        groundBody = box2DWorld.createBody(groundBodyDef);
        	        groundBox.setAsBox(1, 5);
        	        groundBody.createFixture(groundBox, 0.0f);
        			break;
        		}
        		
        	}
        }   
        // One shape and one body definition are reused for every body, so the shape is freed only
        // after the last fixture is made.
        groundBox.dispose();
    }
}
