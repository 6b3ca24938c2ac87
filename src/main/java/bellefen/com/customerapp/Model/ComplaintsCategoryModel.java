/*
 * Holds one category's id and display name as strings; the spinner adapter shows only the name.
 */
package bellefen.com.customerapp.Model;

/**
 * A complaint category that a customer can choose.
 */
public class ComplaintsCategoryModel {
    private String id, category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
