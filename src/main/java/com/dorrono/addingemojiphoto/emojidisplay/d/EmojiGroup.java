package com.dorrono.addingemojiphoto.emojidisplay.d;

/**
 * Holds one title with an array of names (the emoji), stored as given without copying.
 */
public class EmojiGroup {

    private String title;
    private String[] names;

    public EmojiGroup(String title, String[] names) {
        this.title = title;
        this.names = names;
    }

    public String getTitle() {
        return title;
    }

    public String[] getNames() {
        return names;
    }
}
