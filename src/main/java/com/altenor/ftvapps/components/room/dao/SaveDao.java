package com.altenor.ftvapps.components.room.dao;

import com.altenor.ftvapps.components.room.entity.SaveGroup;

import java.util.List;

import io.reactivex.Single;

public interface SaveDao {
    /**
     * Every saved group, read when subscribed.
     */
    Single<List<SaveGroup>> getAllGroups();
}
