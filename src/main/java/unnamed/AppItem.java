/*
 * Plain holder for one app entry's title, subtitle, icon and package strings, filled field by
 * field by AppListParser from a JSON object.
 */
package unnamed;

public class AppItem {
    private String title;
    private String subtitle;
    private String icon;
    private String pkg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
