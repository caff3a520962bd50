/*
 * Plain holder for one promoted app, filled through setters and read by the list adapter and the
 * pager fragments.
 */
package promo;

public class AppInfo {

    String category;
    String link;
    String iconUrl;
    String name;
    String description;
    String banner;




    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
    public void setPlaceholder(String iconUrl){

    }

    public void setLink(String url){
        this.link = url;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setIconUrl(String iconUrl){
        this.iconUrl = iconUrl;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setCategory(String cat){
        this.category = cat;
    }

    // The catalog's package_name is kept as the category.
    public void setPackageName(String packageName){
        this.category = packageName;
    }

    /**
     * Reads the same field as getCategory, so whichever of setCategory or setPackageName ran last
     * decides what both getters return.
     */
    public String getPackageName() {
        return category;
    }

    public void setBanner(String banner){
        this.banner = banner;
    }

}
