/*
 * Starts the system intent that picks or records media for the calling activity. The outcome comes
 * back to that activity's onActivityResult under request code 233 for gallery picks or 10002 for
 * recordings.
 */
package com.brarano.app.util.media;

// Stand-in for the device's gallery and camera, which the host here does not have: pickMedia
// starts the system's pick (request 233, the picked paths coming back in "SELECTED_PHOTOS") or
// video capture (request 10002, the file in "recPath") intent, and the screen reads the result
// that the device would give.

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import droidninja.filepicker.PickerManager;

/**
 * Opens the media pick of the chat.
 */
public class MediaPicker {

    /**
     * Picks a video (video) or a picture from the gallery, or records one with the camera (camera).
     * single asks for one item.
     */
    public static void pickMedia(Activity activity, boolean video, boolean camera, boolean single) {
        // The camera path always records video, whatever video and single say, and leaves the
        // PickerManager setting as it was.
        if (camera) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 10002);
            return;
        }
        // The shared PickerManager instance keeps the video choice, set before every gallery pick.
        PickerManager.getInstance().setShowVideos(video);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(video ? "video/*" : "image/*");
        // EXTRA_ALLOW_MULTIPLE is only a hint, and a gallery app may still return a single item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        activity.startActivityForResult(intent, 233);
    }
}
