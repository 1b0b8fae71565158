/*
 * A category bean whose identity is its classid alone, so list and set lookups match categories by
 * id even when their names differ.
 */
package cn.torvovio.application.cookbook.bean.cook;

/**
 * A recipe category. Two types are equal when their classid is, whatever their names.
 */
public class CookType {

    private String classid;
    private String name;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CookType)) {
            return false;
        }
        String other = ((CookType) o).classid;
        // A null classid equals only another null classid.
        return classid != null ? classid.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null classid, which keeps hashCode consistent with equals.
        return classid != null ? classid.hashCode() : 0;
    }
}
