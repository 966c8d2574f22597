package com.ixterel.chinamusic.greendao;

/**
 * Entity mapped to table "SEARCH_HISTORY_ENTITY"; it holds its key only.
 */
public class SearchHistoryEntity extends KeyEntity {
}
