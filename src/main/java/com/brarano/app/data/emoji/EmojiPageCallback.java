package com.brarano.app.data.emoji;

/**
 * Handed to ChatActivity.buildEmojiPages along with the pages of the emoji panel.
 */
public interface EmojiPageCallback {
}
