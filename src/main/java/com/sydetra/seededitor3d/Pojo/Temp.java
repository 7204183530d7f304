package com.sydetra.seededitor3d.Pojo;

import java.io.Serializable;

/**
 * One skin of the catalogue or of the favourites: its key in Const.map, its title, where its image
 * comes from, and 1 when it is a favourite. Travels to DetailActivity in the extra "object".
 */
public class Temp implements Serializable {
    private String key;
    private String title;
    private String link;
    private int fav;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
