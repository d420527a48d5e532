package com.fenberex.component_data.face;

/**
 * One emoticon of the face keyboard: its drawable id, the text it stands for in a message
 * (character) and its name.
 */
public class ChatEmoji {

    private int id;
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
