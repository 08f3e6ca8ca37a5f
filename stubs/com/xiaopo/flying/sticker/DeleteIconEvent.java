/* Stand-in for the sticker library's DeleteIconEvent: the icon removes the current sticker. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    public void onActionMove(StickerView view, MotionEvent event) {
    }

    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
