/*
 * Lets the user give a face photo for a family member and uploads it with that member's details.
 * initData reads the member and room from the intent and, if the member already has a face image,
 * downloads and saves it in the background as the file to upload. A photo from the in-app camera
 * or the image selector is saved as JPEG, compressed, and becomes that upload file; commitData
 * sends it as Base64 with the member set as the room chooser's tag. headImage is the shared state:
 * the background download sets it only while it is still null, so a newly taken photo wins.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.common.BaseConfig;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CameraUtil;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.DialogPlusUtils;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.TakeCamera;
import com.landenix.lezhu.utils.TakePhoto;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.TextChooseView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FaceEnteringActivity extends BaseActivity {


    @BindView(R.id.image_photo)//  人脸图片得控件
    ImageView imagePhoto;

    @BindView(R.id.text_commit_face)//  提交
            TextView textCommitFace;

    @BindView(R.id.choose_room)//  房间得控件
            TextChooseView chooseRoom;
    private FamilyInfo familyInfo;  //  家属信息
    private RoomInfo roomInfo;      //  当前房屋信息

    /**
     * Request code for the image selector; the in-app camera uses 1000, and onActivityResult tells
     * the two results apart by these values.
     */
    private static final int REQUEST_CODE = 17;
    public static final String SELECT_RESULT = "select_result";
    private TakePhoto takePhoto ;   //   拍照和添加得弹窗


    /**
     * Entries offered by the room picker; getDevices fills it with the user's records whose room
     * id equals roomId.
     */
    private List<FamilyInfo> familyInfos = new ArrayList<>();
    private String roomId;
    private Bitmap bitmap ;

    /**
     * The file commitData uploads: the compressed photo, or the downloaded existing face image
     * when no photo has been set. Null means there is nothing to submit.
     */
    private File  headImage ;   //  头像图
    /**
     * The uncompressed JPEG saved from the last camera or selector result; compression reads it
     * and writes its output into the same folder.
     */
    private File  faceImage;


    private UserInfo userInfo=  CheckLoginAndAuth.getUserInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_entering;
    }

    @Override
    protected void initView() {
        title.setText("人脸录入");
        takePhoto = new TakePhoto();
        // The room chooser stays hidden, so the member comes from the tag that initData sets from
        // the intent.
        chooseRoom.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        familyInfo = ( FamilyInfo) getIntent().getSerializableExtra("familyInfo");
        roomInfo= ( RoomInfo) getIntent().getSerializableExtra("roomInfo");
        // commitData reads this tag as the member to submit; a choice in the room picker replaces
        // it.
        chooseRoom.setTag(familyInfo);

        // With an existing face image the member can resubmit without a new photo: the image is
        // shown and also saved to a file in the background.
        if (!TextUtils.isEmpty(familyInfo.getImageUri())) {
            GlideUtil.loadCircleImg(mContext, familyInfo.getImageUri(),
                    imagePhoto, R.mipmap.ic_face);
            new Thread(new GetImgThread()).start();
        }
    }

    @OnClick({R.id.text_take_photo, R.id.text_commit_face, R.id.choose_room})
    public void click(View view) {
        // A click is handled only when isRepeatClick returns true for this view id; otherwise it
        // is dropped.
        if (!SPUtils.isRepeatClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.choose_room://选择房间
                DialogPlusUtils.showAddStrPicker(FaceEnteringActivity.this, familyInfos, (dialog, item, itemView, position) -> {
                    chooseRoom.setTag(item);
                    FamilyInfo selectedInfo = (FamilyInfo) item;
                    GlideUtil.loadImg(FaceEnteringActivity.this,
                            selectedInfo.getImageUri(), imagePhoto, R.mipmap.icon_defaultpic);
                    // A member who already has an image hides the submit button; one without an
                    // image shows it.
                    if (selectedInfo.getImageUri() != null) {
                        textCommitFace.setVisibility(View.GONE);
                    } else {
                        textCommitFace.setVisibility(View.VISIBLE);
                    }
                    chooseRoom.getText().setText(selectedInfo.getRoomName());
                    dialog.dismiss();
                });
                break;
            case R.id.text_take_photo: // 获取人脸(拍照录入)

                // BaseConfig.isMyself picks the in-app TakeCamera screen (request 1000, path
                // returned as img_path) over the single-image selector (REQUEST_CODE, paths
                // returned under SELECT_RESULT).
                if (BaseConfig.isMyself) {// 自研相机
                    Intent intent = new Intent(this, TakeCamera.class);//转向Camera的Activity
                    startActivityForResult(intent, 1000);
                }else {
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .canPreview(true) //是否可以预览图片
                            .start(this, REQUEST_CODE);
                }


                break;
            case R.id.text_commit_face://提交数据到服务端

                commitData();

                break;
        }
    }

    /**
     * 请求该用户所有房屋的信息
     */
    private void getDevices() {

        //过滤上传房间id 和当前房间id 相同的设备
        Presenter.startRequest(this, Presenter.getMyUserByMemberId(this, "" + CheckLoginAndAuth.getUserInfo().getId()), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<FamilyInfo> requestResult) {
                // The list is cleared only when the response has entries, so an empty response
                // keeps the old choices. Each entry in the matching room also becomes the
                // chooser's tag and shown image, so the last match wins.
                if (requestResult.getList() != null && requestResult.getList().size() > 0) {
                    familyInfos.clear();
                    for (FamilyInfo familyInfo : requestResult.getList()) {
                        if (familyInfo.getRoomId().equals(roomId)) {
                            familyInfos.add(familyInfo);
                            chooseRoom.setTag(familyInfo);
                            GlideUtil.loadImg(mContext, familyInfo.getImageUri(),
                                    imagePhoto, R.mipmap.ic_face);
                        }
                    }
                }
            }
        });
    }

    /**
     * 修改和提交人头像
     */
    private void commitData() {

        // Both a face file on disk and a selected member are needed; each missing one stops here
        // with its own toast and no request.
        if (headImage!=null && headImage.exists()){
           if( DialogPlusUtils.getTag(chooseRoom)!=null){
               FamilyInfo selectedInfo = (FamilyInfo) DialogPlusUtils.getTag(chooseRoom);
               HashMap<String, Object> map = new HashMap<>();
               map.put("member_id", CheckLoginAndAuth.getUserInfo().getId());  // 登录人id
               map.put("user_id", selectedInfo.getId());  //  人脸的id
               map.put("type", selectedInfo.getType());
               map.put("id_card", selectedInfo.getIdCard());
               map.put("sex",selectedInfo.getSex());
               map.put("tel",selectedInfo.getTel());
               map.put("oper_user_type",roomInfo.getRelationshipType());
               map.put("create_type", "3");
               // The image is read from disk as a Base64 string with a prefix; the pattern strips
               // whitespace and also any '*' characters, so no line breaks in the encoded string
               // reach the server.
               map.put("face_image_base64",FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));   //人脸图片

               Presenter.startRequest(this, Presenter.editUser(this, map), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                   @Override
                   public void onSuccess(RequestResult<Object> result) {
                       // Owners are told to await review; other relationships get a plain success
                       // toast only when isMyself is set, and otherwise no toast. The screen
                       // closes on every success.
                       if (roomInfo.getRelationshipType() == Relationship.Owner.getIndex()){
                           SPTGToast.make("提交成功，请耐心等待审核");
                       }else if (BaseConfig.isMyself && roomInfo.getRelationshipType()!=Relationship.Owner.getIndex()){
                           SPTGToast.make("提交成功");
                       }
                       finish();
                   }
                   // On failure the screen stays open and headImage is kept, so the user can
                   // submit again.
                   @Override
                   public void onFailed(RequestResult<Object> result) {
                   }
               });

           }else {
               SPTGToast.make("请先选择房间");
           }

        }else{
            Toast.makeText(mContext, "请先添加人脸图像", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * 将图片以 JPEG 格式保存到 SD 卡的 lezhu 目录下
     */
    public static File saveFile(Bitmap bm, String fileName) throws IOException {

        // Files go into a lezhu folder at the external storage root, created with mkdir if absent;
        // the bitmap is written as JPEG at quality 80 and the stream is closed by
        // try-with-resources.
        String path = getSDPath() + "/lezhu/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        }
        return myCaptureFile;

    }

    /**
     * 获取SD path路径
     *
     * @return 信息
     */
    public static String getSDPath() throws IOException {
        File sdDir = null;
        // When external storage is not mounted there is nowhere to save: the caller's save fails.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            throw new IOException("external storage not mounted");
        }
        return sdDir.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final String[] imgPath = {""};
        Boolean isCheckFace = false;

        // Both branches need a non-null Intent; with null data, or any other request code, the
        // method returns without saving anything.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> photoLists = data.getStringArrayListExtra(SELECT_RESULT);
            // Only the first selected path is used, matching the single-selection request; the
            // bitmap is decoded with options CameraUtil derives from that file.
            Bitmap bmp = BitmapFactory.decodeFile(String.valueOf(photoLists.get(0)),
                    CameraUtil.getBitmapOption(String.valueOf(photoLists.get(0))));

            // The face check runs on the decoded bitmap before saving, but its result is acted on
            // only after the file is written.
            isCheckFace = CameraUtil.faceCheck(mActivity, bmp);

            String fileName = System.currentTimeMillis() + ".jpg";
            try {
                faceImage = saveFile(bmp, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                SPTGToast.make("照片保存失败");
                return;
            }
        }else if (requestCode == 1000 && data != null) {
            imgPath[0] = data.getStringExtra("img_path");
            Bitmap bmp = BitmapFactory.decodeFile(String.valueOf(imgPath[0]),
                    CameraUtil.getBitmapOption(String.valueOf(imgPath[0])));
            String fileName = System.currentTimeMillis() + ".jpg";
            try {
                faceImage = saveFile(bmp, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                SPTGToast.make("照片保存失败");
                return;
            }
        }else {
            return;
        }

        // 仅对图片选择器返回的图片做人脸检测
        if (requestCode == REQUEST_CODE && !isCheckFace){
            // A selector photo without a detected face is saved but not compressed, so headImage
            // keeps its earlier value.
            return ;
        }


        if (faceImage.exists()){

            // Luban compresses faceImage into the same folder; ignoreBy(200) leaves files of at
            // most 200 KB as they are, and the filter skips empty paths and GIFs. The listener
            // callbacks decide headImage.
            Luban.with(this)
                    .load(faceImage)                    //传人要压缩的图片列表
                    .ignoreBy(200)                                  //忽略不压缩图片的大小
                    .setTargetDir(faceImage.getParent())  //设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })                              //设置压缩规则
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("TAG", "开始压缩");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("TAG", file.getAbsolutePath());
                            Log.e("TAG", "压缩成功");
                            // The compressed file becomes the upload file and the submit button is
                            // shown, even where the room picker had hidden it for a member with an
                            // existing image.
                            headImage = file;

                            GlideUtil.loadCircleImg(mContext, file.getAbsolutePath().toString(),
                                    imagePhoto, R.mipmap.ic_face);
                            textCommitFace.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("TAG", "压缩失败:" + e.getMessage());
                            // A compression failure clears headImage, so commitData refuses to
                            // submit until another photo succeeds or a later background download
                            // fills it.
                            headImage = null;
                        }
                    }).launch();    //启动压缩
        }


    }


    //  获取头像
    public static class HttpHelper{
        private static Map<String, Bitmap> bitmapCache = new HashMap<>();
        public static Bitmap getHttpBitmap(String url) {
            // Bitmaps are cached per URL in a static map for the life of the process; only
            // successful decodes are stored, so a failed URL is fetched again on the next call.
            Bitmap bmp=bitmapCache.get(url);
            if (bmp!=null) {
                return bmp;
            }
            try {
                myUrl = new URL(url);
                // 获得连接
                HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // 获得图像的字节流
                InputStream is = conn.getInputStream();
                // decodeStream returns null for data that is no image; any exception is printed
                // and also leaves bmp null, so callers see null in both cases.
                bmp = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(bmp!=null){
                bitmapCache.put(url, bmp);
            }
            return bmp;
        }
    }

    private static URL myUrl;
    // 创建处理消息的handler
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
        }
    };



    /**
     * Runs off the main thread, started from initData: it downloads the member's existing face
     * image, saves it as a JPEG file and hands that file to the main thread.
     */
    class GetImgThread implements Runnable {
        public void run() {
            String pic = familyInfo.getImageUri();
            bitmap = AddFamilyActivity.HttpHelper.getHttpBitmap(pic);
            // A failed download gives null: there is no face to save.
            if (bitmap == null) {
                return;
            }
            String fileName = System.currentTimeMillis()+".jpg";
            try {
                // headImage is assigned on the UI thread, unless a photo was taken meanwhile.
                File file = FaceEnteringActivity.saveFile(bitmap,fileName);
                runOnUiThread(() -> {
                    if (headImage == null) {
                        headImage = file;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            myHandler.obtainMessage().sendToTarget();
        }
    }

}
