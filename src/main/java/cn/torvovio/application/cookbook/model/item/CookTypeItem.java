package cn.torvovio.application.cookbook.model.item;

import cn.torvovio.application.cookbook.bean.cook.CookType;

/**
 * A category entry of RE_TypeList; the same as CookType.
 */
public class CookTypeItem extends CookType {
}
