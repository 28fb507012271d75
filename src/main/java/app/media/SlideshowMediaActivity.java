/*
 * Slideshow editor screen that plays the chosen photos in a GL preview with a transition between
 * slides, and packs the photos, slide interval, transition indexes and effect index into a save
 * request. initRenderer hands photoPaths to the preview view, so readIntent must have filled it
 * first. Each slide change calls updateOperation to choose the next transition, either at random
 * or by cycling through the user's selection. A CountDownTimer drives the progress bar; every
 * start, restart, reset, pause and stop cancels and clears it first, so at most one countdown
 * runs.
 */
package app.media;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import app.core.render.transition.Transition;
import app.core.util.Logger;
import app.media.editor.BaseEditorActivity;
import app.media.editor.panel.effect.EffectFragment;
import app.media.editor.panel.slideshow.IntervalFragment;
import app.media.editor.panel.slideshow.TransitionFragment;
import app.overlay.PreviewSurfaceView;
import app.overlay.callback.SlideshowCallback;
import app.overlay.render.SurfaceRenderer;
import app.overlay.effect.transition.SlideTransition000;
import app.overlay.effect.transition.SlideTransition001;
import app.overlay.effect.transition.SlideTransition002;
import app.overlay.effect.transition.SlideTransition003;
import app.overlay.effect.transition.SlideTransition004;
import app.overlay.effect.transition.SlideTransition005;
import app.overlay.effect.transition.SlideTransition006;
import app.overlay.effect.transition.SlideTransition007;
import app.overlay.effect.transition.SlideTransition008;
import app.overlay.effect.transition.SlideTransition009;
import app.overlay.effect.transition.SlideTransition010;
import app.overlay.effect.transition.SlideTransition011;
import app.overlay.effect.transition.SlideTransition012;
import app.overlay.effect.transition.SlideTransition013;
import app.overlay.effect.transition.SlideTransition014;
import app.overlay.effect.transition.SlideTransition015;
import app.overlay.effect.transition.SlideTransition016;
import app.overlay.effect.transition.SlideTransition017;
import app.overlay.effect.transition.SlideTransition018;
import app.overlay.effect.transition.SlideTransition019;
import app.overlay.effect.transition.SlideTransition020;
import app.overlay.effect.transition.SlideTransition021;
import app.overlay.effect.transition.SlideTransition022;
import app.overlay.effect.transition.SlideTransition023;
import app.overlay.effect.transition.SlideTransition024;
import app.overlay.effect.transition.SlideTransition025;
import app.overlay.effect.transition.SlideTransition026;
import app.overlay.effect.transition.SlideTransition027;
import app.overlay.effect.transition.SlideTransition028;
import app.overlay.effect.transition.SlideTransition029;
import app.overlay.effect.transition.SlideTransition030;
import app.overlay.effect.transition.SlideTransition031;
import app.overlay.effect.transition.SlideTransition032;
import app.overlay.effect.transition.SlideTransition033;
import app.overlay.effect.transition.SlideTransition034;
import app.overlay.effect.transition.SlideTransition035;
import app.overlay.effect.transition.SlideTransition036;
import app.overlay.effect.transition.SlideTransition037;
import app.overlay.effect.transition.SlideTransition038;
import app.overlay.effect.transition.SlideTransition039;
import app.overlay.effect.transition.SlideTransition040;
import app.overlay.effect.transition.SlideTransition041;
import app.overlay.effect.transition.SlideTransition042;
import app.overlay.effect.transition.SlideTransition043;
import app.overlay.effect.transition.SlideTransition044;
import app.overlay.effect.transition.SlideTransition045;
import app.overlay.effect.transition.SlideTransition046;
import app.overlay.effect.transition.SlideTransition047;
import app.overlay.effect.transition.SlideTransition048;
import app.overlay.effect.transition.SlideTransition049;
import app.overlay.effect.transition.SlideTransition050;
import app.overlay.effect.transition.SlideTransition051;
import app.overlay.effect.transition.SlideTransition052;
import app.overlay.effect.transition.SlideTransition053;
import app.overlay.effect.transition.SlideTransition054;
import app.overlay.effect.transition.SlideTransition055;
import app.overlay.effect.transition.SlideTransition056;
import app.overlay.effect.transition.SlideTransition057;
import app.overlay.effect.transition.SlideTransition058;
import app.overlay.effect.transition.SlideTransition059;
import app.overlay.effect.transition.SlideTransition060;
import app.overlay.effect.transition.SlideTransition061;
import app.overlay.effect.transition.SlideTransition062;
import app.overlay.effect.transition.SlideTransition063;
import app.overlay.effect.transition.SlideTransition064;
import app.overlay.effect.transition.SlideTransition065;
import app.overlay.effect.transition.SlideTransition066;
import app.overlay.effect.transition.SlideTransition067;
import app.overlay.effect.transition.SlideTransition068;
import app.overlay.effect.transition.SlideTransition069;
import app.overlay.effect.transition.SlideTransition070;
import app.overlay.effect.transition.SlideTransition071;
import app.overlay.effect.transition.SlideTransition072;
import app.overlay.effect.transition.SlideTransition073;
import app.overlay.effect.transition.SlideTransition074;
import app.overlay.effect.transition.SlideTransition075;
import app.overlay.effect.transition.SlideTransition076;
import app.overlay.effect.transition.SlideTransition077;
import app.overlay.effect.transition.SlideTransition078;
import app.overlay.effect.transition.SlideTransition079;
import app.overlay.effect.transition.SlideTransition080;
import app.overlay.effect.transition.SlideTransition081;
import app.overlay.effect.transition.SlideTransition082;
import app.overlay.effect.transition.SlideTransition083;
import app.overlay.effect.transition.SlideTransition084;
import app.overlay.effect.transition.SlideTransition085;
import app.overlay.effect.transition.SlideTransition086;
import app.overlay.effect.transition.SlideTransition087;
import app.overlay.effect.transition.SlideTransition088;
import app.overlay.effect.transition.SlideTransition089;
import app.overlay.effect.transition.SlideTransition090;
import app.overlay.effect.transition.SlideTransition091;
import app.overlay.effect.transition.SlideTransition092;
import app.overlay.effect.transition.SlideTransition093;
import app.overlay.effect.transition.SlideTransition094;
import app.overlay.effect.transition.SlideTransition095;
import app.overlay.effect.transition.SlideTransition096;
import app.overlay.effect.transition.SlideTransition097;
import app.overlay.effect.transition.SlideTransition098;
import app.overlay.effect.transition.SlideTransition099;
import app.overlay.effect.transition.SlideTransition100;
import app.overlay.effect.transition.SlideTransition101;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 製作相簿影片的頁面
public class SlideshowMediaActivity extends BaseEditorActivity implements SlideshowCallback {

    // 播放時的GL畫面
    PreviewSurfaceView glView;

    // 所有照片的路徑
    String[] photoPaths;

    // 所有轉場特效
    private List<Transition> allTransitions;

    // 自訂要顯示的轉場特效
    private List<Transition> transitions;

    // 輔助計時器
    private CountDownTimer timer;

    // 當前照片播放到哪
    int progress;

    // 已播放的比例 0..1
    float elapsed;

    // 頁面for自訂照片輪播時間
    private IntervalFragment intervalFragment;

    // 頁面for自訂 定義要顯示的轉場特效
    private TransitionFragment transitionFragment;


    // 建立所有轉場特效，順序即儲存時使用的索引
    public static List<Transition> createTransitions() {
        // Builds a new list with a fresh instance of every transition on each call, so each caller
        // gets its own objects; startSaveService stores positions in this list, so adding or
        // reordering entries changes what a stored index means.
        List<Transition> list = new ArrayList<>();

        // SlideTransition000 sits at index 0, which the random pick in updateOperation never
        // chooses because it adds 1 to its draw.
        list.add(new SlideTransition000());
        list.add(new SlideTransition001());
        list.add(new SlideTransition002());
        list.add(new SlideTransition003());
        list.add(new SlideTransition004());
        list.add(new SlideTransition005());
        list.add(new SlideTransition006());
        list.add(new SlideTransition007());
        list.add(new SlideTransition008());
        list.add(new SlideTransition009());
        list.add(new SlideTransition010());
        list.add(new SlideTransition011());
        list.add(new SlideTransition012());
        list.add(new SlideTransition013());
        list.add(new SlideTransition014());
        list.add(new SlideTransition015());
        list.add(new SlideTransition016());
        list.add(new SlideTransition017());
        list.add(new SlideTransition018());
        list.add(new SlideTransition019());
        list.add(new SlideTransition020());
        list.add(new SlideTransition021());
        list.add(new SlideTransition022());
        list.add(new SlideTransition023());
        list.add(new SlideTransition024());
        list.add(new SlideTransition025());
        list.add(new SlideTransition026());
        list.add(new SlideTransition027());
        list.add(new SlideTransition028());
        list.add(new SlideTransition029());
        list.add(new SlideTransition030());
        list.add(new SlideTransition031());
        list.add(new SlideTransition032());
        list.add(new SlideTransition033());
        list.add(new SlideTransition034());
        list.add(new SlideTransition035());
        list.add(new SlideTransition036());

        list.add(new SlideTransition037());
        list.add(new SlideTransition038());
        list.add(new SlideTransition039());
        list.add(new SlideTransition040());
        list.add(new SlideTransition041());
        list.add(new SlideTransition042());
        list.add(new SlideTransition043());
        list.add(new SlideTransition044());

        list.add(new SlideTransition045());

        list.add(new SlideTransition046());
        list.add(new SlideTransition047());

        list.add(new SlideTransition048());
        list.add(new SlideTransition049());

        list.add(new SlideTransition050());
        list.add(new SlideTransition051());

        list.add(new SlideTransition052());
        list.add(new SlideTransition053());
        list.add(new SlideTransition054());
        list.add(new SlideTransition055());
        list.add(new SlideTransition056());
        list.add(new SlideTransition057());

        list.add(new SlideTransition058());
        list.add(new SlideTransition059());

        list.add(new SlideTransition060());
        list.add(new SlideTransition061());
        list.add(new SlideTransition062());
        list.add(new SlideTransition063());

        list.add(new SlideTransition064());
        list.add(new SlideTransition065());

        list.add(new SlideTransition066());
        list.add(new SlideTransition067());
        list.add(new SlideTransition068());
        list.add(new SlideTransition069());

        list.add(new SlideTransition070());
        list.add(new SlideTransition071());
        list.add(new SlideTransition072());
        list.add(new SlideTransition073());
        list.add(new SlideTransition074());
        list.add(new SlideTransition075());
        list.add(new SlideTransition076());
        list.add(new SlideTransition077());

        // SlideTransition078 at index 78 is the last entry the random pick can reach; the entries
        // after it are used only through the user's selection.
        list.add(new SlideTransition078());
        list.add(new SlideTransition079());

        list.add(new SlideTransition080());
        list.add(new SlideTransition081());

        list.add(new SlideTransition082());

        list.add(new SlideTransition083());
        list.add(new SlideTransition084());
        list.add(new SlideTransition085());
        list.add(new SlideTransition086());
        list.add(new SlideTransition087());

        list.add(new SlideTransition088());
        list.add(new SlideTransition089());

        list.add(new SlideTransition090());
        list.add(new SlideTransition091());
        list.add(new SlideTransition092());

        list.add(new SlideTransition093());

        list.add(new SlideTransition094());
        list.add(new SlideTransition095());

        list.add(new SlideTransition096());
        list.add(new SlideTransition097());
        list.add(new SlideTransition098());
        list.add(new SlideTransition099());
        list.add(new SlideTransition100());
        list.add(new SlideTransition101());

        // The list holds 102 entries, indexes 0 to 101. The random pick in updateOperation needs
        // at least 79 of them.
        return list;
    }


    // region base methods
    @Override
    protected void initContent() {
        // The slideshow layout is set before the base setup runs, so the base works on this
        // screen's views.
        setContentView(Layouts.activity_editor_video_slideshow);
        super.initContent();
        intervalFragment = new IntervalFragment();
        intervalFragment.setMode(1);
        transitionFragment = new TransitionFragment();
        // An empty selection makes updateOperation pick random transitions instead of cycling
        // through the chosen ones.
        transitions = transitionFragment.getSelectedTransitions();
        // The screen opens on the base class's default panel; the interval and transition panels
        // appear only through onBtnClick.
        currentPanel = defaultPanel;
        showCurrentPanel();
    }

    @Override
    protected void playRandomMusic() {
        // The base version runs first, then a track is picked from the assets music folder:
        // Math.random() is below 1, so with 5 files the index falls in 0 to 4.
        super.playRandomMusic();
        try {
            String[] musics = getAssets().list("music");
            int randomPosition = (int) (musics.length * Math.random());
            playMusic("music/" + musics[randomPosition]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void readIntent(Intent data) {
        super.readIntent(data);
        // The full transition list is rebuilt each time the intent is read; photoPaths comes from
        // the activity's intent under INTENT_PATHS, the same key startSaveService writes for the
        // save service.
        allTransitions = createTransitions();
        photoPaths = getIntent().getStringArrayExtra("INTENT_PATHS");
    }

    @Override
    protected void initRenderer() {
        // The preview view receives the photo paths before it is published as previewView and
        // before the base setup runs on it.
        glView = new PreviewSurfaceView(this, new SurfaceRenderer(this), previewParams);
        glView.setPhotoPaths(photoPaths);
        this.previewView = glView;
        super.initRenderer();
    }

    @Override
    public void updateOperation() {
        if (transitions.size() == 0) {
            // 未自訂時，從索引 1 到 78 的特效中隨機挑選
            int effectIndex = (int) (Math.random() * 78.0);
            // Example: a draw of 0.0 gives index 0 + 1 = 1, and a draw of 0.999 gives 77 + 1 = 78,
            // so index 0 is never chosen.
            Transition operation = allTransitions.get(effectIndex + 1);
            glView.setOperation(operation, transitionMode);
        } else {
            // Any exception from reading the index or applying the transition is printed and
            // reported to Crashlytics instead of ending the activity.
            try {
                int curIndex = glView.getCurIndex();
                Logger.log("SlideshowMediaActivity", "updateOperation() curIndex:" + curIndex);
                // Cycles through the selection by the preview's current slide index: with 3 chosen
                // transitions, slide 4 uses 4 % 3 = 1, the second one.
                Transition operation = transitions.get(curIndex % transitions.size());
                glView.setOperation(operation, transitionMode);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    protected void restartSlideshow() {
        // The countdown is cancelled first so it cannot keep moving the progress bar while the
        // photos reload.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Reloading the first photos and rendering run on the GL thread through queueEvent; only
        // after that does the UI thread zero the progress and start playback, so startSlideshow
        // reads the slide index after the reload.
        glView.queueEvent(() -> {
            glView.loadInitialPhotos();
            glView.requestRender();
            runOnUiThread(() -> {
                progress = 0;
                progressBar.setProgress(0);
                // The base resetSlideshow is called directly, bypassing this class's override,
                // which would queue a second reload of the photos.
                super.resetSlideshow();
                startSlideshow();
            });
        });
    }

    @Override
    public void onSlideChanged() {
        // The base handling for the new slide runs before the transition into the next one is
        // chosen.
        super.onSlideChanged();
        updateOperation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the timer on pause stops progress updates while the activity is in the
        // background; startSlideshow builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void stopPreview() {
        super.stopPreview();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    // endregion

    @Override
    public void onBtnClick(View view) {
        final int id = view.getId();
        // Panel switching happens before super.onBtnClick, so the base class still sees every
        // click, these two included.
        if (id == ViewIds.btn_editor_interval) {

            // 切換到輪播時間的頁面
            if (currentPanel != intervalFragment && !intervalFragment.isAdded()) {
                currentPanel = intervalFragment;
                showCurrentPanel();
            }
        } else if (id == ViewIds.btn_editor_trans) {

            // 切換到轉場特效的頁面
            if (currentPanel != transitionFragment && !transitionFragment.isAdded()) {
                currentPanel = transitionFragment;
                showCurrentPanel();
            }
        }

        super.onBtnClick(view);
    }


    @Override
    public void stopTimer() {
        // The base timer stops first, then this class's countdown is cancelled and cleared so a
        // later start creates a fresh one.
        super.stopTimer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void updateCounter(int index) {
        // Shows a one-based position: index 0 of 10 photos reads 1 / 10; the text is posted to the
        // UI thread, so this can be called from another thread.
        runOnUiThread(() -> counterText.setText(String.format("%s / %s", index + 1, photoPaths.length)));
    }

    @Override
    public void resetSlideshow() {
        Logger.log("SlideshowMediaActivity", "reset()");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The same GL-thread reload as restartSlideshow, but playback is not started again
        // afterward.
        glView.queueEvent(() -> {
            glView.loadInitialPhotos();
            glView.requestRender();
            runOnUiThread(() -> {
                progress = 0;
                progressBar.setProgress(0);
                super.resetSlideshow();
            });
        });
    }

    @Override
    public void startSlideshow() {
        float currentInterval = intervalFragment.getInterval();

        // Any running countdown is cancelled first so two timers never drive the progress bar at
        // once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        progress = 0;
        int curIndex = glView.getCurIndex();
        // The countdown covers only the slides still ahead: 10 photos, current index 3 and a 2.5 s
        // interval give (10 − 3) × 2.5 × 1000 = 17500 ms, ticking every 20 ms.
        timer = new ProgressCountDownTimer(this, (long) ((photoPaths.length - curIndex) * currentInterval * 1000), 20, currentInterval);
        timer.start();

        // The base start runs after the new countdown is already running.
        super.startSlideshow();
    }

    // 整段影片的總毫秒數
    @Override
    protected int getTotalDuration() {
        // Example: a 2.5 s interval and 10 photos give 2.5 × 10 × 1000 = 25000 ms; this counts
        // every photo, while startSlideshow counts only the remaining ones.
        return (int) (intervalFragment.getInterval() * photoPaths.length * 1000.0F);
    }

    public int getPhotoCount() {
        return photoPaths.length;
    }

    @Override
    public float getElapsed() {
        return elapsed;
    }

    public List<Transition> getTransitions() {
        // Returns the full list built in readIntent, not the user's selection held in transitions.
        return allTransitions;
    }

    @Override
    public List<StickerElement> getStickerOverlays() {
        // Sticker and text overlays live in the preview view; this method and the three after it
        // only forward to glView, so they need initRenderer to have run.
        return glView.getStickerOverlays();
    }

    @Override
    public void addStickers(String[] paths) {
        glView.addStickerOverlays(paths);
    }

    @Override
    public List<TextElement> getTextOverlays() {
        return glView.getTextOverlays();
    }

    @Override
    public void addText(String text) {
        glView.addTextOverlay(text);
    }

    @Override
    public void startSaveService(Intent intent) {
        Intent serviceIntent = new Intent(this, getActivityClass(101));
        serviceIntent.putExtra("INTENT_SERVICE_CLASS", getActivityClass(102));

        // 相簿影片的路徑
        serviceIntent.putExtra("INTENT_PATHS", photoPaths);

        // 相簿影片的時間
        serviceIntent.putExtra("INTENT_INTERVAL", intervalFragment.getInterval());

        // 相簿影片的轉場特效
        int[] indexes = new int[transitions.size()];
        // Each chosen transition is stored as its position in allTransitions found by indexOf,
        // which gives -1 for an entry not in that list; an empty selection yields an empty array.
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = allTransitions.indexOf(transitions.get(i));
        }
        serviceIntent.putExtra("INTENT_TRANSITION_INDEXES", indexes);
        // effectFragment from the base class is cast to EffectFragment to read the selected
        // effect's index for the request.
        serviceIntent.putExtra("INTENT_EFFECT_INDEX", ((EffectFragment) effectFragment).getSelectedIndex());

        // The intent passed in is not read; the base method receives the request built here
        // instead.
        super.startSaveService(serviceIntent);
    }


    @Override
    public void openNextActivity() {
        // Opens the next screen for a result under request code 101.
        startActivityForResult(new Intent(this, getActivityClass(204)), 101);
    }
}
