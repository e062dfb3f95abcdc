/*
 * Serializable wrapper around a single list of collected items that starts empty; the getter
 * returns that same list, so callers fill and edit it in place.
 */
package com.sollevik.dxzlsp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的收藏 (缓存为 "collect")
 */
public class MycollectList implements Serializable {

    private ArrayList<MyCollect> myCollect = new ArrayList<MyCollect>();

    public ArrayList<MyCollect> getMyCollect() {
        return myCollect;
    }
}
