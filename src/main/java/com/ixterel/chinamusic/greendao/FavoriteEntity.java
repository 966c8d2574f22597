package com.ixterel.chinamusic.greendao;

/**
 * Entity mapped to table "FAVORITE_ENTITY"; it holds its key only.
 */
public class FavoriteEntity {
    private Long id;

    public FavoriteEntity() {
    }

    public FavoriteEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
