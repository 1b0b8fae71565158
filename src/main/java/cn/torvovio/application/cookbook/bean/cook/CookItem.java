/*
 * A recipe as Gson builds it from the API's JSON. It travels between screens as an intent extra,
 * serialized whole. Because of that, every field, including the ingredient and step lists and
 * their entity types, has to stay serializable. The helper methods only read fields and never
 * change them.
 */
package cn.torvovio.application.cookbook.bean.cook;

import cn.torvovio.application.cookbook.model.item.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One recipe as the API sends it; the JSON names are the field names.
 */
public class CookItem implements Serializable {

    /**
     * Key for the intent extra; CookDetailActivity reads the item back under this key.
     */
    public static final String TAG = "CookItem";

    /**
     * An int, so it stays 0 when the JSON has no id.
     */
    private int id;
    private String classid;
    private String name;
    private String tag;
    private String pic;
    /**
     * Kept as the text the API sends, not parsed into a number.
     */
    private String cookingtime;
    private String peoplenum;
    private String content;
    /**
     * Null when the JSON has no material; check with hasMaterial before iterating.
     */
    private List<MaterialEntity> material;
    private List<ProcessEntity> process;

    /**
     * The carousel pictures: one for the recipe's pic when it is set. Built on each call so the
     * item keeps only serializable fields.
     */
    public List<ImageItem> getImageList() {
        // A new list on each call, so changes made by the caller never reach the item.
        List<ImageItem> list = new ArrayList<>();
        // Both null and "" give an empty list; for example, pic "" returns size 0.
        if (pic != null && pic.length() > 0) {
            ImageItem item = new ImageItem();
            item.setImageurl(pic);
            list.add(item);
        }
        return list;
    }

    /**
     * Treats a missing list and an empty one alike, so callers need only this test.
     */
    public boolean hasMaterial() {
        return material != null && !material.isEmpty();
    }

    public boolean hasProcess() {
        return process != null && !process.isEmpty();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCookingtime() {
        return cookingtime;
    }

    public void setCookingtime(String cookingtime) {
        this.cookingtime = cookingtime;
    }

    public String getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(String peoplenum) {
        this.peoplenum = peoplenum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<MaterialEntity> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialEntity> material) {
        this.material = material;
    }

    public List<ProcessEntity> getProcess() {
        return process;
    }

    public void setProcess(List<ProcessEntity> process) {
        this.process = process;
    }

    /**
     * One ingredient: name and amount.
     */
    public static class MaterialEntity implements Serializable {
        /**
         * Ingredient name and amount are both free text, shown as given.
         */
        private String mname;
        private String amount;

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * One cooking step: its text and picture URL.
     */
    public static class ProcessEntity implements Serializable {
        /**
         * The step's text; pic is its picture URL and may be absent.
         */
        private String pcontent;
        private String pic;

        public String getPcontent() {
            return pcontent;
        }

        public void setPcontent(String pcontent) {
            this.pcontent = pcontent;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
