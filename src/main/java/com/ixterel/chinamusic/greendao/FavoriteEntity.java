package com.ixterel.chinamusic.greendao;

/**
 * Entity mapped to table "FAVORITE_ENTITY"; it holds its key only.
 */
public class FavoriteEntity extends KeyEntity {
}
