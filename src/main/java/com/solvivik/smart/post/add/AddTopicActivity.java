/*
 * Drives a screen for composing a topic post with a title, body text, up to nine images or a
 * video, and subject tags, and hands the final submit to the view model. init picks permissions by
 * SDK level, builds the title bar and image grid, restores any saved draft, wires listeners, then
 * asks the view model for subjects, whose LiveData later fills the tag layout. Tapping the "add"
 * tile starts a chain of camera permission, then gallery permission, then selectPho, which opens
 * the media picker; onResult appends accepted files to the view model's paths and image list.
 * Leaving with content offers to save a JSON draft in shared preferences, and a successful submit
 * clears it.
 */
package com.solvivik.smart.post.add;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.AddImageAdapter;
import com.solvivik.smart.post.add.viewmodel.AddTopicViewModel;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.post.bean.PostSubjectTypeBean;
import com.solvivik.smart.post.bean.QuitSaveBean;
import com.solvivik.smart.post.databinding.ActivityAddTopicBinding;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.SoftKeyBoardListener;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.PermissionDlg;
import com.solvivik.smart.view.SpacesItemDecoration;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.smart.view.adapter.TagAdapter;
import com.solvivik.smart.view.tag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * The activity is itself the media picker's result callback and the body field's text watcher, so
 * onResult and afterTextChanged below are reached from those sources.
 */
@SuppressLint("ClickableViewAccessibility")
public class AddTopicActivity extends BaseActivity<ActivityAddTopicBinding, AddTopicViewModel> implements OnResultCallbackListener<LocalMedia>, TextWatcher {
    /**
     * Holds the same list instance as mViewModel.getImageList() through setNewInstance, so any
     * change made through the view model only shows after notifyDataSetChanged.
     */
    private AddImageAdapter addImageAdapter;
    /**
     * Explanation dialog shown while a system permission request is pending; it is dismissed when
     * the result arrives, on resume and on back.
     */
    private PermissionDlg permissionDlg;
    private String[] cameraPermissions;
    /**
     * Assigned in init according to SDK level; only the first camera entry is ever checked on its
     * own.
     */
    private String[] galleryPermissions;
    private TextView tvRight;

    /**
     * Request codes that let onRequestPermissionsResult tell the camera step from the gallery
     * step.
     */
    private final int TAG_REQUEST_CAMERA_PERMISSION = 10001;
    private final int TAG_REQUEST_GALLERY_PERMISSION = 10002;

    @Override
    public ActivityAddTopicBinding getBinding(LayoutInflater inflater) {
        return ActivityAddTopicBinding.inflate(inflater);
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.post_main_bg)
                .statusBarDarkFont(Constants.isEnabled, 0.2f)
                .keyboardEnable(true)
                .init();
        cameraPermissions = new String[]{Manifest.permission.CAMERA};
        // From API 33 media reading is split into separate image and video permissions; from API
        // 23 to 32 the storage read and write pair is requested instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            galleryPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            galleryPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // Order matters: initTitle creates tvRight and initAddImageData creates the adapter, and
        // setSaveData calls setEnableRelease and notifies the adapter, so both must exist before
        // the draft is restored.
        initTitle();
        initAddImageData();
        setSaveData();
        initListener();
        // The answer arrives through getPostSubjectTypeList, which initListener has already
        // observed, so the tags are built only after this request completes.
        mViewModel.getSubjectList();
    }

    /**
     * Reacts only to taps on the delete icon inside a tile. After the view model drops the item,
     * the add tile is put back if fewer than nine paths remain and no tile with path "add" is
     * present; for example, nine images with no add tile, delete one, eight paths remain and
     * addImageEmpty appends it.
     */
    private void removeImageItem(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivDelete) {
            mViewModel.removeImage(position);
            //发布列表之前没有添加按钮时移除item时要添加上
            if (mViewModel.getPaths().size() < 9) {
                boolean isContain = false;
                for (AddItemBean bean : addImageAdapter.getData()) {
                    if (TextUtils.equals(bean.getPath(), "add")) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    mViewModel.addImageEmpty();
                }
            }
            setEnableRelease();
            addImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A tile whose path is "add" is the placeholder and starts the permission chain. A type 2 tile
     * opens the video player with the first path in the list, not the tapped one; any other tile
     * opens the preview with all paths and the tapped position.
     */
    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddItemBean addItemBean = (AddItemBean) adapter.getItem(position);
        if (TextUtils.equals(addItemBean.getPath(), "add")) {
            requestCameraPermission();
        } else {
            if (addItemBean.getType() == 2) {
                ARouter.getInstance().build("/chat/Video")
                        .withString("videoPath", mViewModel.getPaths().get(0))
                        .navigation();
            } else {
                ARouter.getInstance().build("/chat/imagePreview")
                        .withStringArrayList("image_list", (ArrayList<String>) mViewModel.getPaths())
                        .withInt("postion", position)
                        .navigation();
            }
        }
    }

    /**
     * Acts only on a true result; false leaves the screen open with its content. Overwriting the
     * draft key means setSaveData will not restore this post next time.
     */
    private void onSubmitResult(Boolean result) {
        if (result) {
            setResult(RESULT_OK);
            mViewModel.resetData();
            SharedPreferenceUtil.getInstance().put(Constant.TOPIC_DRAFT, "");
            finish();
        }
    }

    /**
     * selectedList holds indices into tagList, which are mapped to subject codes before being
     * stored. An empty selection clears the view model's previous selection.
     */
    private void onSubjectTagsSelected(List tagList, FlowTagLayout flowTagLayout, List list) {


        if (list.size() > 0) {
            List<String> typeList = new ArrayList<>();
            for (Object o : list) {
                Integer index = (Integer) o;
                PostSubjectTypeBean typeBean = (PostSubjectTypeBean) tagList.get(index);
                typeList.add(typeBean.getSubjectCode());
            }
            mViewModel.setSelect(typeList);
        } else {
            mViewModel.setSelect(new ArrayList<>());
        }
    }

    /**
     * Title and body are read at tap time; the activity is passed along as the third argument.
     */
    private void submitTopic(View view) {
        mViewModel.submit(binding.etTitle.getText().toString(), binding.etConent.getText().toString(), this);
    }

    private void retryGalleryPermission() {
        requestGalleryPermission();
    }

    /**
     * The first call marks the "camera_permission" tag and requests camera directly. Later calls
     * show the denied dialog when the system would not show a rationale, whose retry goes to the
     * gallery request, or ask again otherwise. The tag is separate from the gallery flow's tag, so
     * each flow has its own first run.
     */
    private void requestCameraPermissionInternal() {
        if (Once.beenDone(0, "camera_permission")) {
            //首次拒绝过执行
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, cameraPermissions[0])) {
                if (permissionDlg != null && permissionDlg.isAdded()) {
                    permissionDlg.dismiss();
                }
                PermissionUtils.getInstance().showDeniedDialog(AddTopicActivity.this, AddTopicActivity.this::retryGalleryPermission, cameraPermissions);
            } else {
                ActivityCompat.requestPermissions(AddTopicActivity.this, cameraPermissions, TAG_REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        Once.markDone("camera_permission");
        ActivityCompat.requestPermissions(AddTopicActivity.this, cameraPermissions, TAG_REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Used as the gallery denied-dialog callback; the picker opens only when camera is already
     * granted.
     */
    private void selectPhotoIfGranted() {
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            selectPho();
        }
    }

    /**
     * showRationale comes from requestGalleryPermission. When the gallery tag is done and no denied
     * permission would show a rationale, the denied dialog replaces the system request; otherwise
     * the tag is marked and the system request is made.
     */
    private void requestGalleryPermissionInternal(boolean showRationale) {
        if (Once.beenDone(0, "gallery_permission") && !showRationale) {
            if (permissionDlg != null && permissionDlg.isAdded()) {
                permissionDlg.dismiss();
            }
            PermissionUtils.getInstance().showDeniedDialog(AddTopicActivity.this, AddTopicActivity.this::selectPhotoIfGranted, galleryPermissions);
            return;
        }
        Once.markDone("gallery_permission");
        ActivityCompat.requestPermissions(AddTopicActivity.this, galleryPermissions, TAG_REQUEST_GALLERY_PERMISSION);
    }

    //已选满9个或包含视频时移除末尾的添加按钮
    private void addVideoAndImageSize() {
        // Both checks remove the last element, assuming the add tile sits at the end, so a list
        // that is full and also holds an .mp4 path loses two trailing items.
        if (mViewModel.getPaths().size() == 9) {
            mViewModel.getImageList().remove(mViewModel.getImageList().size() - 1);
        }
        for (String path : mViewModel.getPaths()) {
            if (!path.endsWith(".mp4")) {
                continue;
            }
            mViewModel.getImageList().remove(mViewModel.getImageList().size() - 1);
            break;
        }
    }

    /**
     * Three columns with 9 and 9 spacing, and an 11 dp margin on each side of the grid.
     */
    private void initAddImageData() {
        addImageAdapter = new AddImageAdapter();
        binding.recyclerview.setAdapter(addImageAdapter);
        addImageAdapter.setNewInstance(mViewModel.getImageList());
        binding.recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerview.addItemDecoration(new SpacesItemDecoration(9, 9));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = DpUtils.dp2px(11.0F);
        binding.recyclerview.setLayoutParams(params);
    }

    private void initListener() {
        addImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            removeImageItem(adapter, view, position);
        });
        addImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            onImageItemClick(adapter, view, position);
        });
        mViewModel.getSubmitLiveData().observe(this, result -> {
            onSubmitResult(result);
        });

        mViewModel.getPostSubjectTypeList().observe(this, list -> {
            initTag(list);
        });
        binding.etConent.addTextChangedListener(this);
        // The title turns bold as soon as it has text and returns to the default face when
        // emptied; either way the release button is rechecked.
        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    binding.etTitle.setTypeface(Typeface.DEFAULT);
                } else {
                    binding.etTitle.setTypeface(Typeface.DEFAULT_BOLD);
                }
                setEnableRelease();
            }
        });
        SoftKeyBoardListener.attachListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // Adding the scroll offset turns the title's window Y into a content offset, and
            // subtracting its height leaves a little room above it; for example, window Y 600,
            // scrollY 100 and height 50 scroll to 650.
            private void scrollToTitle() {
                int[] etTextLocations = new int[2];
                binding.etTitle.getLocationInWindow(etTextLocations);

                int etTextY = etTextLocations[1] + binding.nestedScrollView.getScrollY();

                int parentY = etTextY - binding.etTitle.getMeasuredHeight();

                binding.nestedScrollView.smoothScrollTo(0, parentY);
            }

            @Override
            public void keyBoardShow(int height) {
                // Waits 200 ms after the keyboard appears before measuring, so the scroll uses the
                // layout after the keyboard opened.
                binding.etTitle.postDelayed(() -> scrollToTitle(), 200);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    /**
     * Builds a fresh adapter each time the subject list is emitted, copying each name into the tag
     * name the adapter displays. Saved subject codes, which can come from a restored draft, are
     * matched to list indices; for example, a saved code found at index 3 checks tag 3, and codes
     * not in the list are ignored.
     */
    private void initTag(List<PostSubjectTypeBean> list) {
        TagAdapter tagAdapter = new TagAdapter<Object>(this);
        binding.tagLayout.setAdapter(tagAdapter);
        for (PostSubjectTypeBean typeBean : list) {
            typeBean.setTagName(typeBean.getName());
        }
        tagAdapter.addItems(list);
        binding.tagLayout.setTagCheckedMode(2);
        binding.tagLayout.setOnTagSelectListener((parent, selectedList) -> {

            onSubjectTagsSelected(list, parent, selectedList);
        });

        // Nothing to restore when no subjects were selected before.
        if (mViewModel.getSelectSubjects() == null || mViewModel.getSelectSubjects().isEmpty()) {
            return;
        }
        for (String subjectCode : mViewModel.getSelectSubjects()) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(subjectCode, list.get(i).getSubjectCode())) {
                    binding.tagLayout.setAddSelectedStatus(i, true);
                    binding.tagLayout.setCheck(i);
                    break;
                }
            }
        }

    }

    /**
     * The release button starts disabled and only setEnableRelease turns it on; the back icon gets
     * a fixed 36 dp box with 10 dp padding.
     */
    private void initTitle() {
        toolBar = new TitleBar(binding.includeHead.getRoot());
        toolBar.setRightText(getToolBarTitle());
        toolBar.setListener(this);
        toolBar.setLeftIcon(getResources().getColor(R.color.post_main_bg));
        toolBar.setRightIcon(R.drawable.icon_add_topic_cancel);

        ImageView imCancel = binding.includeHead.backIcon;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DpUtils.dp2px(36.0F), DpUtils.dp2px(36.0F));
        layoutParams.leftMargin = DpUtils.dp2px(10.0F);
        imCancel.setPadding(DpUtils.dp2px(10.0F), DpUtils.dp2px(10.0F), DpUtils.dp2px(10.0F), DpUtils.dp2px(10.0F));
        imCancel.setLayoutParams(layoutParams);

        tvRight = binding.includeHead.rightText;

        tvRight.setText(getString(R.string.release));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setBackgroundResource(R.drawable.add_topic_release_selector);
        tvRight.setEnabled(false);

        RelativeLayout.LayoutParams tvRightParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tvRightParam.rightMargin = DpUtils.dp2px(20.0F);
        tvRightParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvRight.setLayoutParams(tvRightParam);
        tvRight.setPadding(DpUtils.dp2px(20.0F), DpUtils.dp2px(4.0F), DpUtils.dp2px(20.0F), DpUtils.dp2px(4.0F));
        tvRight.setOnClickListener(v -> {
            submitTopic(v);
        });
    }

    /**
     * With any title, body, path or subject present, the user is asked whether to keep a draft:
     * confirm stores only the non-empty fields and finishes, and cancel clears the stored draft
     * and finishes. With nothing present the screen finishes without touching the stored draft.
     */
    private void quitSaveData() {
        if (setQuitSaveData()) {
            DialogUtil.showConfirmDialogCustomButtons(AddTopicActivity.this, "", getString(R.string.kd_post_add_topic_quit_save_tips), getString(R.string.kd_post_add_topic_cancel), getString(R.string.kd_post_add_topic_confirm), new DialogOnListener() {
                @Override
                public void onConfirm() {
                    QuitSaveBean quitSaveBean = new QuitSaveBean();
                    if (!TextUtils.isEmpty(binding.etConent.getText())) {
                        quitSaveBean.setTopicContent(binding.etConent.getText().toString());
                    }
                    if (!TextUtils.isEmpty(binding.etTitle.getText())) {
                        quitSaveBean.setTopicTitile(binding.etTitle.getText().toString());
                    }
                    if (mViewModel.getPaths() != null && !mViewModel.getPaths().isEmpty()) {
                        quitSaveBean.setTopicPaths(mViewModel.getPaths());
                    }
                    if (mViewModel.getSelectSubjects() != null && !mViewModel.getSelectSubjects().isEmpty()) {
                        quitSaveBean.setTopicSubjects(mViewModel.getSelectSubjects());
                    }

                    // Serialized with fastjson into the same QuitSaveBean type that setSaveData
                    // parses back.
                    SharedPreferenceUtil.getInstance().put(Constant.TOPIC_DRAFT, JSON.toJSONString(quitSaveBean));
                    finish();
                }

                @Override
                public void onCancel() {
                    SharedPreferenceUtil.getInstance().put(Constant.TOPIC_DRAFT, "");
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * maxSize is the number of free slots, with the add tile not counting as one; for example,
     * four images plus the add tile gives a list of five, so 9 - 5 + 1 = 5. The flag passed along
     * is true as soon as any existing item ends in .png or .jpg.
     */
    private void selectPho() {
        int maxSize = 9;
        boolean isContainAdd = false;
        for (AddItemBean bean : mViewModel.getImageList()) {
            if (TextUtils.equals(bean.getPath(), "add")) {
                isContainAdd = true;
                break;
            }
        }
        if (isContainAdd) {
            maxSize = 9 - mViewModel.getImageList().size() + 1;
        } else {
            maxSize = 9 - mViewModel.getImageList().size();
        }
        boolean isVideo = false;
        for (AddItemBean bean : mViewModel.getImageList()) {
            if (bean.getPath().endsWith(".png") || bean.getPath().endsWith(".jpg")) {
                isVideo = true;
                break;
            } else {
                continue;
            }
        }
        mViewModel.getSystemCameraManager().selectImages(this, maxSize, isVideo, this);
    }

    /**
     * The release button needs at least one path, a title or a body; selected subjects alone do
     * not enable it.
     */
    private void setEnableRelease() {
        boolean isEnabled = (mViewModel.getPaths() != null && !mViewModel.getPaths().isEmpty()) || !TextUtils.isEmpty(binding.etTitle.getText()) || !TextUtils.isEmpty(binding.etConent.getText());
        tvRight.setEnabled(isEnabled);
    }

    /**
     * Unlike setEnableRelease this also counts selected subjects, so a tag-only selection still
     * prompts to save a draft.
     */
    private boolean setQuitSaveData() {
        return (mViewModel.getPaths() != null && !mViewModel.getPaths().isEmpty()) || !TextUtils.isEmpty(binding.etTitle.getText()) || !TextUtils.isEmpty(binding.etConent.getText()) || (mViewModel.getSelectSubjects() != null && !mViewModel.getSelectSubjects().isEmpty());
    }

    /**
     * Restores the draft written by quitSaveData: each restored path goes into both the path list
     * and the tile list, and is then trimmed and notified just as in onResult. Subjects are only
     * stored in the view model here; initTag checks the matching tags once the subject list
     * arrives.
     */
    private void setSaveData() {
        String json = SharedPreferenceUtil.getInstance().get(Constant.TOPIC_DRAFT, "");
        LgUtil.logDebug("setSelectedData   json=" + json);
        QuitSaveBean bean = JSON.parseObject(json, QuitSaveBean.class);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getTopicContent())) {
                binding.etConent.setText(bean.getTopicContent());
                binding.etConent.setSelection(bean.getTopicContent().length());
                setEnableRelease();
            }
            if (!TextUtils.isEmpty(bean.getTopicTitile())) {
                binding.etTitle.setText(bean.getTopicTitile());
                binding.etTitle.setSelection(bean.getTopicTitile().length());
                setEnableRelease();
            }
            if (bean.getTopicPaths() != null && !bean.getTopicPaths().isEmpty()) {
                for (String path : bean.getTopicPaths()) {
                    mViewModel.getPaths().add(path);
                    mViewModel.addImage(path);
                }
                addVideoAndImageSize();
                setEnableRelease();
                addImageAdapter.notifyDataSetChanged();
            }
            if (bean.getTopicSubjects() != null && !bean.getTopicSubjects().isEmpty()) {
                mViewModel.setSelect(new ArrayList<>(bean.getTopicSubjects()));
            }
        }
    }


    /**
     * Returns null, so the right text set from it in initTitle is replaced there by the release
     * label.
     */
    @Override
    public String getToolBarTitle() {
        return null;
    }


    @Override
    public void onCancel() {

    }

    /**
     * The toolbar back icon goes through the same draft prompt as the hardware back key.
     */
    @Override
    public void onBack(View v) {
        quitSaveData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (permissionDlg != null && permissionDlg.isAdded() && permissionDlg.isVisible()) {
            permissionDlg.dismiss();
        }
    }

    /**
     * The back key is consumed here so the default finish cannot bypass the draft prompt.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitSaveData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard opened for the body field whenever the screen is paused.
        hideSoftInout(binding.etConent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Every denial reported through the base class produces the same toast, whichever request
        // it came from.
        ToastUtil.showToast(this, getString(R.string.permission_denied));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    /**
     * result starts true and only a non-granted entry clears it, so an empty grantResults array
     * still counts as granted. A granted camera step moves on to the gallery check; a granted
     * gallery step opens the picker only if camera is also held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == TAG_REQUEST_CAMERA_PERMISSION || requestCode == TAG_REQUEST_GALLERY_PERMISSION) {
            if (permissionDlg != null && permissionDlg.isAdded() && permissionDlg.isVisible()) {
                permissionDlg.dismiss();
            }
            boolean result = true;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
            if (result) {
                if (requestCode == TAG_REQUEST_CAMERA_PERMISSION) {
                    requestGalleryPermission();
                } else if (requestCode == TAG_REQUEST_GALLERY_PERMISSION && ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    selectPho();
                }
            }
        }
    }

    /**
     * A null or empty result does nothing. .mp4 files over 200 MB (209,715,200 bytes) and other
     * files over 10 MB (10,485,760 bytes) are skipped with a toast; each accepted real path goes
     * into both the path list and the tile list. There is no count check here, so the nine-item
     * limit relies on the maxSize given to the picker.
     */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result != null && result.size() != 0) {
            for (LocalMedia localMedia : result) {
                if (localMedia.getRealPath().endsWith(".mp4")) {
                    if (localMedia.getSize() > 1024 * 1024 * 200) {
                        ToastUtil.showToastResource(this, R.string.kd_common_video_upload_200M_max);
                        continue;
                    }
                } else {
                    if (localMedia.getSize() > 1024 * 1024 * 10) {
                        ToastUtil.showToastResource(this, R.string.kd_common_image_upload_10M_max);
                        continue;
                    }
                }
                mViewModel.getPaths().add(localMedia.getRealPath());
                mViewModel.addImage(localMedia.getRealPath());
            }
            addVideoAndImageSize();
            addImageAdapter.notifyDataSetChanged();
            setEnableRelease();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Body text changes only recheck whether release is allowed.
        setEnableRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any explanation dialog still showing when the screen returns to the foreground is
        // dismissed.
        if (permissionDlg != null && permissionDlg.isAdded() && permissionDlg.isVisible()) {
            permissionDlg.dismiss();
        }
    }

    /**
     * Entry point of the permission chain. Without camera, the explanation dialog is shown first
     * and the system request is posted to run after the current message, so the dialog is shown
     * before the system prompt appears.
     */
    public void requestCameraPermission() {
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(AddTopicActivity.this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission) {
            requestGalleryPermission();
        } else {
            permissionDlg = new PermissionDlg(getString(R.string.post_camera_permission_instructions));
            permissionDlg.show(getSupportFragmentManager(), "");
            binding.getRoot().postDelayed(AddTopicActivity.this::requestCameraPermissionInternal, 0);
        }
    }

    /**
     * Every gallery permission is checked, and showRationale becomes true if any denied one would
     * get a system rationale. When all are granted, the picker opens only if camera is also held;
     * otherwise the explanation dialog is shown and the internal request is posted.
     */
    public void requestGalleryPermission() {
        boolean isShowRequestPermission = false;
        boolean hasGalleryPermission = true;
        for (String singlePermission : galleryPermissions) {
            int checkPermissionsStatus = ContextCompat.checkSelfPermission(this, singlePermission);
            if (checkPermissionsStatus != PackageManager.PERMISSION_GRANTED) {
                hasGalleryPermission = false;
                if (!isShowRequestPermission && ActivityCompat.shouldShowRequestPermissionRationale(AddTopicActivity.this, singlePermission)) {
                    isShowRequestPermission = true;
                }
            }
        }
        if (!hasGalleryPermission) {
            permissionDlg = new PermissionDlg(getString(R.string.post_gallery_permission_instructions));
            permissionDlg.show(getSupportFragmentManager(), "");

            final boolean finalIsShowRequestPermission = isShowRequestPermission;
            binding.getRoot().post(() -> requestGalleryPermissionInternal(finalIsShowRequestPermission));
        } else {
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED;
            if (hasCameraPermission) {
                selectPho();
            }
        }
    }

}
