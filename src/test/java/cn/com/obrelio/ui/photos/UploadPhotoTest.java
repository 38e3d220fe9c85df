package cn.com.obrelio.ui.photos;

import static cn.com.obrelio.ui.TestSupport.click;
import static cn.com.obrelio.ui.photos.PhotoScreens.call;
import static cn.com.obrelio.ui.photos.PhotoScreens.dialog;
import static cn.com.obrelio.ui.photos.PhotoScreens.fetch;
import static cn.com.obrelio.ui.photos.PhotoScreens.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.MainActivity;
import cn.com.obrelio.ui.ui.activitys.UploadPhotoActivity;
import cn.com.obrelio.ui.ui.activitys.UploadTakePhotoActivity;
import cn.com.obrelio.ui.widget.LoadingDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.yzs.imageshowpickerview.ImageShowPickerAdapter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.AlbumRoutes;

/** J22: upload picked or taken photos into an album, each with its own text or voice note. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {
    private int album;
    /** The picker's answer: the picked images, in order. */
    private Intent picked;

    @Before
    public void setUp() throws Exception {
        PhotoScreens.start();
        album = AlbumRoutes.createAlbum(PhotoScreens.backend, PhotoScreens.user, "宝宝");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PictureSelector.cameraImage = null;
    }

    @After
    public void tearDown() {
        PhotoScreens.backend.stop();
    }

    /** 上传 from the albums tab, the gallery's images picked through the add cell. */
    private Activity openUpload(String... images) throws Exception {
        MainActivity main = PhotoScreens.main(R.id.rb_album);
        click(main.findViewById(R.id.ll_time));
        Activity upload = PhotoScreens.next(main);
        assertTrue(upload instanceof UploadPhotoActivity);
        click(((ViewGroup) cell(upload, 0).itemView).getChildAt(0));
        picked = PhotoScreens.pick(upload, images);
        return upload;
    }

    private static ImageShowPickerAdapter.ViewHolder cell(Activity screen, int position) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.it_picker_view)).getChildAt(0);
        return (ImageShowPickerAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    /** The photo's note menu (describe, then write icon), then one of its entries. */
    private static View noteDialog(Activity screen, int position, String entry) throws Exception {
        click(cell(screen, position).iv_describe);
        click(cell(screen, position).iv_write);
        click(find(dialog(), entry));
        return dialog();
    }

    private static void writeNote(Activity screen, int position, String text) throws Exception {
        View note = noteDialog(screen, position, "设置文字描述");
        ((EditText) note.findViewById(R.id.et)).setText(text);
        click(note.findViewById(R.id.tv_finish));
    }

    /** Picks the album 宝宝 (once the albums have come) and commits; waits for the screen to close. */
    private static void commit(final Activity screen) throws Exception {
        choose(screen, 0);
        assertEquals("宝宝", ((EditText) screen.findViewById(R.id.et_album_name)).getText().toString());
        click(screen.findViewById(R.id.btn_commit));
        TestSupport.waitFor(screen::isFinishing);
    }

    /** Turns the album wheel (once the albums have come, newest first) to this row and picks it. */
    private static void choose(final Activity screen, int row) throws Exception {
        TestSupport.waitFor(() -> {
            click(screen.findViewById(R.id.et_album_name));
            return dialog() != null && find(dialog(), "确定") != null && dialog().isShown();
        });
        wheel(dialog()).setValue(row);
        click(find(dialog(), "确定"));
    }

    private static NumberPicker wheel(View root) {
        for (int i = 0; !(root instanceof NumberPicker) && root instanceof ViewGroup
                && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return root instanceof NumberPicker ? (NumberPicker) root : null;
    }

    /** Waits for the screen's upload dialog (正在上传...) to close. */
    private static void waitForUploadEnd() throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** Records a voice note of about 3 s for the photo. */
    private static void recordNote(Activity screen, int position) throws Exception {
        View voice = noteDialog(screen, position, "设置语音描述");
        click(voice.findViewById(R.id.mic_image));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(voice.findViewById(R.id.mic_image_wave));
    }

    /** 拍照上传 from the albums tab: the camera's picture comes back. */
    private Activity openTake() throws Exception {
        MainActivity main = PhotoScreens.main(R.id.rb_album);
        click(main.findViewById(R.id.ll_take_pic));
        Activity take = PhotoScreens.next(main);
        assertTrue(take instanceof UploadTakePhotoActivity);
        picked = PhotoScreens.pick(take);
        return take;
    }

    private JsonArray photos() throws Exception {
        String reply = call("GET", "base/v1/albums/" + album + "/photos?page=1", null);
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("dataList");
    }

    /** The uploaded photo whose file is the picked image at this position. */
    private JsonObject photoOf(int position) throws Exception {
        byte[] image = Files.readAllBytes(new File(
                PictureSelector.obtainMultipleResult(picked).get(position).getCompressPath()).toPath());
        for (int i = 0; i < photos().size(); i++) {
            JsonObject photo = photos().get(i).getAsJsonObject();
            if (Arrays.equals(image, fetch(photo.get("url").getAsString()))) {
                return photo;
            }
        }
        throw new AssertionError("image " + position + " not uploaded");
    }

    @Test
    public void textNoteUploadsAndLandsOnItsOwnPhoto() throws Exception {
        PhotoScreens.image("red.png", 0xFFFF0000, 40);
        PhotoScreens.image("blue.png", 0xFF0000FF, 60);
        Activity upload = openUpload("red.png", "blue.png");
        writeNote(upload, 1, "生日快乐");
        commit(upload);

        assertEquals(2, photos().size());
        assertEquals("", photoOf(0).get("description").getAsString());
        assertEquals("生日快乐", photoOf(1).get("description").getAsString());
    }

    @Test
    public void voiceNoteIsRecordedUploadedAndSentAsThePhotosNote() throws Exception {
        PhotoScreens.image("green.png", 0xFF00FF00, 40);
        Activity upload = openUpload("green.png");
        recordNote(upload, 0);
        commit(upload);

        String note = photoOf(0).get("description").getAsString();
        assertTrue(note, note.startsWith(PhotoScreens.backend.url() + "files/") && note.endsWith(".amr"));
        byte[] head = new byte[6];
        System.arraycopy(fetch(note), 0, head, 0, 6);
        assertArrayEquals("#!AMR\n".getBytes(), head);
    }

    /** A voice note played twice on each screen: the first playback's player is let go for the second. */
    @Test
    public void replayedVoiceNoteReleasesTheEarlierPlayer() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        PhotoScreens.image("green.png", 0xFF00FF00, 40);
        PictureSelector.cameraImage = PhotoScreens.image("camera.png", 0xFFFFFF00, 50);
        for (Activity screen : new Activity[]{openUpload("green.png"), openTake()}) {
            recordNote(screen, 0);
            int first = players.size();
            click(cell(screen, 0).iv_voice);
            click(cell(screen, 0).iv_voice);
            assertEquals(first + 2, players.size());
            assertEquals(ShadowMediaPlayer.State.END, players.get(first).getState());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(first + 1).getState());
        }
    }

    @Test
    public void takenPhotoUploadsWithItsTextNote() throws Exception {
        PictureSelector.cameraImage = PhotoScreens.image("camera.png", 0xFFFFFF00, 50);
        Activity take = openTake();
        writeNote(take, 0, "第一次走路");
        // the gallery opened for more and left with nothing picked: the screen keeps the photo and its note
        click(((ViewGroup) cell(take, 1).itemView).getChildAt(0));
        click(dialog().findViewById(R.id.photo));
        PhotoScreens.pick(take);
        assertFalse(take.isFinishing());
        commit(take);

        assertEquals(1, photos().size());
        assertEquals("第一次走路", photoOf(0).get("description").getAsString());
    }

    /** The album 旅行 is deleted elsewhere after the screen listed it: the server refuses that batch, and the
     *  photo then goes up once, with its voice note, to 宝宝 (each screen). */
    @Test
    public void voiceNotedPhotoGoesUpOnceAfterARefusedAlbum() throws Exception {
        PhotoScreens.image("green.png", 0xFF00FF00, 40);
        PictureSelector.cameraImage = PhotoScreens.image("camera.png", 0xFFFFFF00, 50);
        for (int screen = 0; screen < 2; screen++) {
            int trip = AlbumRoutes.createAlbum(PhotoScreens.backend, PhotoScreens.user, "旅行");
            Activity upload = screen == 0 ? openUpload("green.png") : openTake();
            recordNote(upload, 0);
            choose(upload, 0);
            call("DELETE", "base/v1/albums/" + trip, null);
            click(upload.findViewById(R.id.btn_commit));
            waitForUploadEnd();
            choose(upload, 1);
            assertEquals("宝宝", ((EditText) upload.findViewById(R.id.et_album_name)).getText().toString());
            click(upload.findViewById(R.id.btn_commit));
            TestSupport.waitFor(upload::isFinishing);

            assertEquals(screen + 1, photos().size());
            String note = photoOf(0).get("description").getAsString();
            assertTrue(note, note.endsWith(".amr"));
        }
    }

    /** No photo (none picked; the taken one deleted), an album name that no album has, no albums at all: each
     *  screen closes its upload dialog again with a message, uploads nothing and stays. */
    @Test
    public void commitWithoutPhotosOrAlbumKeepsTheScreen() throws Exception {
        PhotoScreens.image("red.png", 0xFFFF0000, 40);
        PictureSelector.cameraImage = PhotoScreens.image("camera.png", 0xFFFFFF00, 50);
        Activity none = openUpload();
        Activity taken = openTake();
        click(((ViewGroup) cell(taken, 0).itemView).getChildAt(2));
        for (Activity screen : new Activity[]{none, taken}) {
            choose(screen, 0);
            refused(screen, "请添加照片");
        }
        for (Activity screen : new Activity[]{openUpload("red.png"), openTake()}) {
            choose(screen, 0);
            ((EditText) screen.findViewById(R.id.et_album_name)).setText("旅行");
            refused(screen, "请选择相册");
        }
        assertEquals(0, photos().size());
        call("DELETE", "base/v1/albums/" + album, null);
        for (Activity screen : new Activity[]{openUpload("red.png"), openTake()}) {
            refused(screen, "请选择相册");
        }
    }

    /** Commits: the upload dialog closes again with this message and the screen stays. */
    private static void refused(Activity screen, String message) throws Exception {
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_commit));
        waitForUploadEnd();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The network goes after the photos were chosen, then the server comes back without the session (the
     *  photos go up, the batch is refused): each screen says the upload failed and stops waiting. */
    @Test
    public void failedUploadIsShown() throws Exception {
        PhotoScreens.image("red.png", 0xFFFF0000, 40);
        PictureSelector.cameraImage = PhotoScreens.image("camera.png", 0xFFFFFF00, 50);
        Activity upload = openUpload("red.png");
        choose(upload, 0);
        Activity take = openTake();
        choose(take, 0);
        PhotoScreens.backend.stop();
        uploadFails(upload, take);
        PhotoScreens.backend = TestSupport.startBackend();
        uploadFails(upload, take);
        assertFalse(upload.isFinishing() || take.isFinishing());
    }

    private static void uploadFails(Activity... screens) throws Exception {
        for (Activity screen : screens) {
            ShadowToast.reset();
            click(screen.findViewById(R.id.btn_commit));
            TestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        waitForUploadEnd();
    }
}
