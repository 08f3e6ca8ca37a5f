/* Stand-in for the sticker library's FlipHorizontallyEvent: the icon mirrors the sticker left to right. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    public void onActionMove(StickerView view, MotionEvent event) {
    }

    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
