package cn.torvovio.application.cookbook.bean.response;

import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.model.result.RE_CookList;

import java.util.List;

/**
 * The recipe API's list answer.
 */
public class ResponseCookList extends RE_CookList {

    /**
     * The recipes of this page (the "tngou" list); null when the answer had none.
     */
    public List<CookItem> getCookList() {
        // Same list as getTngou. Callers must handle null.
        return getTngou();
    }
}
