/*
 * Handles a dialog result carried in the Message's arg1: on the positive button it stops
 * generation, sets RESULT_OK with the INTENT_DONE_TO_FINISH flag for the caller and finishes the
 * owner, while the negative button does nothing.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SaveResultHandler extends Handler {
    final VideoGeneratorActivity owner;

    SaveResultHandler(VideoGeneratorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.stopGeneration();
                Intent result = new Intent();
                result.putExtra("INTENT_DONE_TO_FINISH", true);
                owner.setResult(Activity.RESULT_OK, result);
                owner.finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
