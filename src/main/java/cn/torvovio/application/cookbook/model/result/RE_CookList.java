/*
 * Cook list response holding a status, the total count as text and the list of cook items. It also
 * offers a paging check that compares the number of items loaded so far with that total.
 */
package cn.torvovio.application.cookbook.model.result;

import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.model.Result;

import java.util.List;

/**
 * CName:RE_CookList
 *
 * 菜谱列表
 */

public class RE_CookList extends Result {

    private String status;

    private String total;

    private List<CookItem> tngou;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CookItem> getTngou() {
        return tngou;
    }

    public void setTngou(List<CookItem> tngou) {
        this.tngou = tngou;
    }

    /**
     * This overload returns false without looking at the total or at any loaded count.
     */
    public boolean hasMore() {
        return false;
    }

    /**
     * Parses total as an integer and compares the loaded count with it. For example, total "20"
     * with 15 loaded gives true, and with 20 loaded gives false. If total is null or is not a
     * number, the parse throws, the exception is swallowed, and the method answers true.
     */
    public boolean hasMore(int loaded) {

        try {
            return loaded < Integer.parseInt(total);
        }catch (Exception e) {

        }
        return true;
    }

}
