/*
 * Lets the user pick photos and shows them in an upload view. On creation it builds the presenter
 * from the bound view and the list field, then asks at runtime for camera and storage-write
 * permission if a check fails. Picture selection results come back through onActivityResult, where
 * each picked item's compressed path becomes an ImageBean. Those beans are appended to lm, which
 * keeps every image from all picks so far and is handed whole to the view each time.
 */
package cn.com.obrelio.ui.ui.activitys;

import android.Manifest;
import android.annotation.TargetApi;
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
import cn.com.obrelio.ui.presenter.UploadPhotoPresenter;
import cn.com.obrelio.ui.ui.view.UploadPhotoView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoActivity extends NewSwipeBackActivity {
  @BindView(R.id.upload_photo_view)
  UploadPhotoView createAlbumView;
  @BindView(R.id.btn_commit)
  Button btnCommit;
  List<LoginBean> list;
  private List<LocalMedia> localMedias;
  private static final int REQUEST_PERMISSION = 2;
  List<ImageBean> imgList;
  /**
   * Grows across picks and is never cleared here, so the view is always shown the full set.
   */
  List<ImageBean> lm = new ArrayList<>();

  @Override protected int setLayoutResourceID() {
    return R.layout.activity_upload_photo;
  }

  @Override protected void onBaseCreate() {
    mPresenter=new UploadPhotoPresenter(createAlbumView, list) ;

    PackageManager pkgManager = getPackageManager();
    // 相机权限
    boolean cameraPermission =
        pkgManager.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;

    // 读写 sd card 权限
    boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
        == PackageManager.PERMISSION_GRANTED;

    // Because && binds before ||, this asks when running on M or later without camera permission,
    // or whenever storage-write permission is missing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !cameraPermission
        ||  sdCardWritePermission==false ) {
      requestPermission();
    }
  }
  @TargetApi(Build.VERSION_CODES.M)
  private void requestPermission() {
    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
        REQUEST_PERMISSION);
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSION:
        // Results follow the order of the request array, storage write then camera; anything other
        // than exactly two grants, including an empty array from an interrupted dialog, shows the
        // toast.
        if( grantResults.length!=2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED
            ) {
          Toast.makeText(this, "请给予权限", Toast .LENGTH_SHORT).show();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          // On the first pick localMedias is taken straight from the result; on later picks the
          // new items are added to it and imgList is cleared, so imgList holds only the latest
          // batch.
          if (localMedias != null) {
            // 结果回调
            localMedias.addAll(PictureSelector.obtainMultipleResult(data));
            if (imgList == null)
              imgList = new ArrayList<>();
            else
              imgList.clear();
            for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
              ImageBean imageBean = new ImageBean(PictureSelector.obtainMultipleResult(data).get(i).getCompressPath());
              imgList.add(imageBean);
            }
            for (int j = 0; j < localMedias.size(); j++) {
            }
          } else {
            // 结果回调
            localMedias = PictureSelector.obtainMultipleResult(data);
            if (imgList == null)
              imgList = new ArrayList<>();
            for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
              ImageBean imageBean = new ImageBean(localMedias.get(i).getCompressPath());
              imgList.add(imageBean);
            }
            for (int j = 0; j < PictureSelector.obtainMultipleResult(data).size(); j++) {
            }
          }
          // Example: picking two photos and then three leaves lm with five beans, and the second
          // call shows all five.
          lm.addAll(imgList);
          createAlbumView.showImg(lm);
          break;
      }
    }
  }
}
