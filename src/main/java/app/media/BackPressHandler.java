/*
 * Reacts to a dialog result carried in the Message's arg1: the positive button calls the owner's
 * onBackPressed, and the negative button or any other value does nothing.
 */
package app.media;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class BackPressHandler extends Handler {
    final VideoGeneratorActivity owner;

    BackPressHandler(VideoGeneratorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.onBackPressed();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
