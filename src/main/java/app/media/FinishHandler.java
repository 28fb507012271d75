/*
 * Reacts to a dialog result carried in the Message's arg1: the positive button stops generation on
 * the owner and then finishes it, while the negative button or any other value is ignored.
 */
package app.media;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    final VideoGeneratorActivity owner;

    FinishHandler(VideoGeneratorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.stopGeneration();
                owner.finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
