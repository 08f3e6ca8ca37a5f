/*
 * One promoted app as fetchApps builds it from a JSON element: its link, image and name, with
 * plain accessors and Java serialization support.
 */
package ads;

import java.io.Serializable;

public class AppInfo implements Serializable {
    String url;
    String image;
    String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
