/*
 * Holds the protagonist's position, rotation, facing, frame counter and walking and zoom flags as
 * public fields for other code to read and change, and loads its sprite frames when constructed.
 */
package com.welronor.freemaze.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Prota {

    public float posX;
    public float posY;
    public int fotograma;
    public boolean zoom;
    public boolean walking;
    public float rot;
    public int facing;
    public TextureRegion[] protatex;
    public TextureRegion[] protastop;

    /**
     * Creating a Texture needs the running libGDX app and its graphics context, so this can only
     * be called after startup.
     */
    Prota(float inicioX, float inicioY) {
        posX = inicioX;
        posY = inicioY;
        zoom = false;
        walking = false;
        rot = 0;
        facing = 0;
        // protatex holds six frames from prota0..prota5; protastop holds four from
        // protaS1..protaS4, so protastop[i] comes from protaS(i+1), e.g. index 0 from protaS1.
        protatex = new TextureRegion[6];
        protastop = new TextureRegion[4];
        protatex[0] = new TextureRegion(new Texture(Gdx.files.internal("characters/prota0.png")));
        protatex[1] = new TextureRegion(new Texture(Gdx.files.internal( "characters/prota1.png")));
        protatex[2] = new TextureRegion(new Texture(Gdx.files.internal( "characters/prota2.png")));
        protatex[3] = new TextureRegion(new Texture(Gdx.files.internal( "characters/prota3.png")));
        protatex[4] = new TextureRegion(new Texture(Gdx.files.internal( "characters/prota4.png")));
        protatex[5] = new TextureRegion(new Texture(Gdx.files.internal( "characters/prota5.png")));
        protastop[0] = new TextureRegion(new Texture(Gdx.files.internal( "characters/protaS1.png")));
        protastop[1] = new TextureRegion(new Texture(Gdx.files.internal( "characters/protaS2.png")));
        protastop[2] = new TextureRegion(new Texture(Gdx.files.internal( "characters/protaS3.png")));
        protastop[3] = new TextureRegion(new Texture(Gdx.files.internal( "characters/protaS4.png")));

    }
}
