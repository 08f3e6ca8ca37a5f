/*
 * Serializable holder for one frame file: its absolute path, a key and the file name, all filled
 * through setters by the frame scanner in ViewFramesActivity.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import java.io.Serializable;

public class FrameItem implements Serializable {

    String filePath;
    String key;
    String name;


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
