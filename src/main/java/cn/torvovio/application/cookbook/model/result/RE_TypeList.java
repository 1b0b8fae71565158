/*
 * Category list response holding a status and the list of category items.
 */
package cn.torvovio.application.cookbook.model.result;

import cn.torvovio.application.cookbook.model.Result;
import cn.torvovio.application.cookbook.model.item.CookTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * CName:RE_TypeList 分类列表
 */

public class RE_TypeList extends Result {
    private String status;

    /**
     * Starts as an empty list rather than null, but setTngou may still store null.
     */
    private List<CookTypeItem> tngou = new ArrayList<CookTypeItem>();


    public void parse(String json) {
    }

    public List<CookTypeItem> getTngou() {
        return tngou;
    }

    public void setTngou(List<CookTypeItem> tngou) {
        this.tngou = tngou;
    }

    /**
     * True when the list is null or has no elements, so callers can test it before iterating.
     */
    public boolean isEmpty() {
        return tngou == null || tngou.size() <= 0;
    }
}
