package com.ixterel.chinamusic.greendao;

/**
 * An entity that holds its key alone.
 */
public abstract class KeyEntity {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
