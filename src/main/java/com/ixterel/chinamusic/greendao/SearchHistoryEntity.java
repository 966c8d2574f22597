package com.ixterel.chinamusic.greendao;

/**
 * Entity mapped to table "SEARCH_HISTORY_ENTITY"; it holds its key only.
 */
public class SearchHistoryEntity {
    private Long id;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
