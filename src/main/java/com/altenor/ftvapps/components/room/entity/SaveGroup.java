/*
 * Room entity for a saved group: id is its non-null primary key, and both dates are stored through
 * DateConverter as epoch milliseconds.
 */
package com.altenor.ftvapps.components.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * A group of saved videos.
 */
@Entity
public class SaveGroup {
    @PrimaryKey
    @NonNull
    public String id;
    public String name;
    public int count;
    public String picture;
    public Date createDate;
    public Date updateDate;

    public SaveGroup(@NonNull String id, String name, int count, String picture, Date createDate, Date updateDate) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.picture = picture;
        this.createDate = createDate;
        this.updateDate = updateDate;
    }
}
