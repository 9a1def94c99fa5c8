package droidninja.filepicker;

/**
 * Stand-in for droidninja:filepicker's PickerManager (not served by any registry here): the
 * picker's settings. Only its video flag: whether the picker was opened for videos (set by whoever
 * opens it, read when its result comes back).
 */
public class PickerManager {
    private static final PickerManager ourInstance = new PickerManager();

    private boolean showVideos;

    public static PickerManager getInstance() {
        return ourInstance;
    }

    public boolean showVideo() {
        return showVideos;
    }

    public void setShowVideos(boolean showVideos) {
        this.showVideos = showVideos;
    }
}
