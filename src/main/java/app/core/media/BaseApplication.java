package app.core.media;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's Application: a plain one, that also names the folder where the app's videos and
 * photos are saved and that the gallery lists.
 */
public class BaseApplication extends Application {

    public static File getOutputDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return dir;
    }
}
