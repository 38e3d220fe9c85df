/*
 * Lets the user build an album from picked images. onBaseCreate creates a CreateAlbumPresenter for
 * the bound CreateAlbumView, checks camera and storage-write permissions, and requests both
 * together when the check fails; a denied or partial grant only shows a toast. When the picture
 * selector returns CHOOSE_REQUEST with RESULT_OK, each returned item's compressed path is wrapped
 * in an ImageBean. These are appended to lm, and all of lm goes to the view's showImg.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.base.NewSwipeBackActivity;
import cn.com.obrelio.ui.model.bean.ImageBean;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.presenter.CreateAlbumPresenter;
import cn.com.obrelio.ui.ui.view.CreateAlbumView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CreateAlbumActivity extends NewSwipeBackActivity {
    @BindView(R.id.createAlbum)
    CreateAlbumView createAlbumView;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    List<LoginBean> list;
    /**
     * Request code used both when asking for permissions and to recognise their result.
     */
    private final static int REQUEST_PERMISSION = 2;

    /**
     * 选择的图片的集合
     */
    private List<LocalMedia> localMedias;
    /**
     * After the first pick it is cleared before each later pick is added, so it holds only the
     * latest pick's images.
     */
    List<ImageBean> imgList;
    /**
     * Accumulates every picked image across picks; this full list is what the view receives.
     */
    List<ImageBean> lm = new ArrayList<ImageBean>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_create_album;
    }

    @Override
    protected void onBaseCreate() {
        mPresenter = new CreateAlbumPresenter(createAlbumView, list);

        PackageManager pkgManager = getPackageManager();
        // 相机权限
        boolean cameraPermission =
                pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // 读写 sd card 权限
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // 如果没有获取相关权限可申请
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !cameraPermission || !sdCardWritePermission) {
            requestPermission();
        }
    }

    private void requestPermission() {
        // Both permissions go in one request, so the result comes back as a two-element grant
        // array in the order storage-write, camera.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
    }

    /**
     * 回调处理申请权限的请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Anything other than exactly two grants, both granted, counts as refusal; an
                // empty array from an interrupted request also takes this path.
                if (grantResults.length != 2
                        || !(grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED)){
                    Toast.makeText(this, "请给予权限", Toast.LENGTH_SHORT).show();
                }
                // Returning here keeps this request code from reaching the superclass handler;
                // other codes fall through to it.
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only RESULT_OK results are read.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    if (localMedias != null) {
                        localMedias.addAll(PictureSelector.obtainMultipleResult(data));
                        if (imgList == null) {
                            imgList = new ArrayList<>();
                        } else {
                            imgList.clear();
                        }
                        // Each pass reads the result from the Intent again rather than from
                        // localMedias, which by now also holds earlier picks.
                        for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                            imgList.add(new ImageBean(PictureSelector.obtainMultipleResult(data).get(i).getCompressPath()));
                        }
                        for (int i = 0; i < localMedias.size(); i++) {

                        }
                    } else {
                        localMedias = PictureSelector.obtainMultipleResult(data);
                        if (imgList == null) {
                            imgList = new ArrayList<>();
                        }
                        for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                            // Here localMedias is exactly this pick's result, so its indexes match
                            // the loop bound.
                            imgList.add(new ImageBean(localMedias.get(i).getCompressPath()));
                        }
                        for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {

                        }
                    }
                    // Example: picking 2 images and then 3 leaves imgList with 3 entries after the
                    // second pick, while lm grows from 2 to 5 and showImg receives all 5.
                    lm.addAll(imgList);
                    createAlbumView.showImg(lm);
                    break;

            }

        }
    }
}
