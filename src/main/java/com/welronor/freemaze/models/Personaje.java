/*
 * Wraps a character portrait: the constructor stores the given Drawable as the neutral photo, and
 * getPhoto returns that neutral photo whatever state is passed.
 */
package com.welronor.freemaze.models;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Personaje {

    public enum m_estados{
        NEUTRAL,
        CONTENTO,
        ENFADADO,
        TRISTE,
        ASUSTADO
    }

    Drawable fotografiaNeutral;
    Drawable fotografiaContento;
    Drawable fotografiaEnfadado;
    Drawable fotografiaTriste;
    Drawable fotografiaAsustado;


    public Personaje(Drawable fotografia) {
        fotografiaNeutral = fotografia;
        getPhoto(m_estados.NEUTRAL);
    }

    public Drawable getPhoto(m_estados estado){
        return fotografiaNeutral;
    }

}
