package ads;

/**
 * Stand-in for the ad SDK's promoted app: one entry of the splash data's app lists. The title is
 * "name" or "name,link"; getTitle and getNameAndUrl both read it.
 */
public class AdItem {
    public String title;
    public String packageName;
    public String iconUrl;

    public AdItem(String title, String packageName, String iconUrl) {
        this.title = title;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getNameAndUrl() {
        return this.title;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }
}
