/*
 * Shows a paged list of comment entries and lets the user reply to one of them with text and up to
 * four attached images or videos, keeping that reply bar in the layout's llComment section. Every
 * fetch, reply and topic lookup goes through the shared CommentModel, and the fragment reacts to
 * its LiveData streams: the entry list, the reply result, single picked paths and post details.
 * The model's paths list and the image adapter must stay aligned index for index, because deleting
 * an image removes the same position from both. The adapter position of the entry being answered
 * travels in the comment field's tag, from the reply tap to the send or editor action, and is
 * cleared once a result arrives.
 */
package com.solvivik.smart.post.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.CommentPraiseBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.AddCommentImageAdapter;
import com.solvivik.smart.post.adapter.CommentPraiseAdapter;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.post.databinding.FragmentCommentPraiseListBinding;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.detail.PostDetailActivity;
import com.solvivik.smart.post.viewmodel.CommentModel;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.SoftKeyBoardListener;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListFragment extends BaseFragment<FragmentCommentPraiseListBinding, CommentModel> implements OnResultCallbackListener<LocalMedia> {
    /**
     * Backs the main list; sendComment and handleEditorAction read its data by the position held
     * in the comment field's tag.
     */
    private CommentPraiseAdapter commentPraiseAdapter = new CommentPraiseAdapter();
    /**
     * Strip of attachments under the reply field; its items are added in the same order as the
     * model's paths.
     */
    private AddCommentImageAdapter addImageAdapter = new AddCommentImageAdapter();
    /**
     * Local page counter, copied into the view model before each fetch so the model requests the
     * matching page.
     */
    private int pageNum = 1;
    private int reqCode;

    @Override
    public View getEmptyView() {
        // Installs the empty layout on the list adapter before the base class builds its own empty
        // view.
        commentPraiseAdapter.setEmptyView(R.layout.empty_view);
        return super.getEmptyView();
    }

    @Override
    public void init() {
        // Views and adapters are set up before the first fetch and before the observers are
        // attached.
        initView();
        getData(true);
        initListener();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        ToastUtil.showToast(requireActivity(), getString(R.string.permission_denied));
    }

    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a single gallery pick as a content Uri, which is resolved to a
        // file path through the MediaStore DATA column.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = mViewModel.getApplication().getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // 获取图片的路径
                    String picturePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // The path goes into the model's list first, and the LiveData update then
                    // makes displayImage add a matching adapter item, so both stay the same
                    // length.
                    mViewModel.getPaths().add(picturePath);
                    ((CommentModel) mViewModel).getPathLiveData().setValue(picturePath);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (requestCode == 1234) {
            handleRefresh(binding.refresh);
        }
    }

    private void initView() {
        // The reply bar stays hidden until the user taps a reply button.
        binding.llComment.llCommentRoot.setVisibility(View.GONE);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerview.setAdapter(commentPraiseAdapter);
        binding.llComment.rvImg.setVisibility(View.VISIBLE);
        // Attachments scroll horizontally under the reply field.
        binding.llComment.rvImg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.llComment.rvImg.setAdapter(addImageAdapter);
    }

    public void showInput(EditText editText, int position) {//唤起键盘
        // Focus is taken first so the soft keyboard attaches to this field; the flag 1 is the
        // framework's SHOW_IMPLICIT value.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 1);
    }

    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's decor has not been created yet, in which case
        // there is no token to hide from.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public FragmentCommentPraiseListBinding getBinding(LayoutInflater inflater) {
        return FragmentCommentPraiseListBinding.inflate(inflater);
    }


    private void initListener() {
        binding.llComment.tvSend.setOnClickListener(this::sendComment);
        ((CommentModel) mViewModel).getPathLiveData().observe(this, this::displayImage);
        binding.llComment.ivPic.setOnClickListener(this::handlePickImageClick);
        binding.llComment.ivCamera.setOnClickListener(this::handleCameraClick);
        ((CommentModel) mViewModel).getCommentResult().observe(this, this::handleCommentResult);
        addImageAdapter.setOnItemChildClickListener(this::handleImageDeleteClick);
        ((CommentModel) mViewModel).getLiveData().observe(this, this::showCommentList);

        // Pull and load gestures are routed to handleRefresh and handleLoadMore through these two
        // calls.
        binding.refresh.setOnRefreshListener(this::handleRefresh);
        binding.refresh.setOnLoadMoreListener(this::handleLoadMore);
        commentPraiseAdapter.setOnItemChildClickListener(this::handleCommentChildClick);
        SoftKeyBoardListener.attachListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard also hides the reply bar, so the bar is only visible while
                // typing.
                binding.llComment.llCommentRoot.setVisibility(View.GONE);
            }
        });
        binding.llComment.etComment.setOnEditorActionListener(this::handleEditorAction);
        commentPraiseAdapter.setOnItemClickListener(this::handleCommentItemClick);
        ((CommentModel) mViewModel).getPostDetailLiveData().observe(this, this::openPostDetail);
    }

    private void sendComment(View view) {
        // The tag is set only by a tap on a reply button and cleared by handleCommentResult, so a
        // missing tag means no entry is being answered.
        if (binding.llComment.etComment.getTag() != null) {
            int position = (Integer) binding.llComment.etComment.getTag();
            CommentPraiseBean commentPraiseBean = commentPraiseAdapter.getData().get(position);
            // Sends the text with the entry's comment id, topic id and uuid, plus an empty final
            // argument; the outcome is reported later through handleCommentResult.
            mViewModel.commentAll(binding.llComment.etComment.getText().toString(),1,commentPraiseBean.getCommentId(),commentPraiseBean.getTopicListVo().getId(),commentPraiseBean.getUuid(),"");
            hideInput();
        } else {
            ToastUtil.showMessageToast(requireActivity(), "error");
        }
    }

    private void showCommentList(List<CommentPraiseBean> list) {
        // Both refresh-layout calls run on every delivery, even an empty one, so the pull and load
        // indicators are reset each time.
        binding.refresh.finishRefresh();
        binding.refresh.finishLoadMore();
        if (list == null || list.isEmpty()) {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.recyclerview.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.recyclerview.setVisibility(View.VISIBLE);
            // On a later page, a list the same size as what is already shown is not reapplied; for
            // example on page 2, a 20-item list while the adapter holds 20 items returns here.
            if (mViewModel.getPageNum() > 1 && list != null && !list.isEmpty() && list.size() == commentPraiseAdapter.getData().size()) {
                return;
            }
            commentPraiseAdapter.setList(list);
        }
    }

    private void handleRefresh(RefreshLayout layout) {
        // Refreshing always restarts from page 1 and hides any open reply bar.
        pageNum = 1;
        mViewModel.setPageNum(pageNum);
        getData(true);
        binding.llComment.llCommentRoot.setVisibility(View.GONE);
    }

    private void handleLoadMore(RefreshLayout layout) {
        // Loading more advances the page, for example from 1 to 2, and asks for it without the
        // show flag.
        pageNum++;
        mViewModel.setPageNum(pageNum);
        getData(false);
        binding.llComment.llCommentRoot.setVisibility(View.GONE);
    }

    private void handleCommentChildClick(BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.tvReply) {
            CommentPraiseBean cmt = commentPraiseAdapter.getData().get(position);
            // Replying needs the entry's topic id, so entries without a topic show a toast instead
            // of opening the bar.
            if (cmt == null || cmt.getTopicListVo() == null || TextUtils.isEmpty(cmt.getTopicListVo().getId())) {
                ToastUtil.showToastResource(requireContext(), R.string.post_detail_empty);
                return;
            }
            binding.llComment.llCommentRoot.setVisibility(View.VISIBLE);
            String str = getString(R.string.reply) + cmt.getUserNickname();
            binding.llComment.etComment.setHint(str);
            // The position stored here is what sendComment and handleEditorAction later use to
            // find the entry being answered.
            binding.llComment.etComment.setTag(position);
            showInput(binding.llComment.etComment, position);
        }else if(view.getId() == R.id.ivHead){
            CommentPraiseBean commentPraiseBean = commentPraiseAdapter.getItem(position);
            if (commentPraiseBean!=null){
                // The person screen receives the avatar, nickname and uuid under these three keys.
                Map<String,Object> map = new HashMap<>();
                map.put("userAvatars",commentPraiseBean.getUserAvatars());
                map.put("userNickname",commentPraiseBean.getUserNickname());
                map.put("uuid",commentPraiseBean.getUuid());
                PersonCenterActivity.startActivity(getActivity(),map);
            }
        }
    }

    private void openPostDetail(PostBean postBean) {
        // A missing post or id only shows a toast; otherwise the detail screen gets the title and
        // the whole bean.
        if (postBean == null || TextUtils.isEmpty(postBean.getId())) {
            ToastUtil.showMessageToast(getContext(), getString(R.string.post_detail_empty));
            return;
        }
        startActivity(new Intent(getActivity(), PostDetailActivity.class)
                .putExtra("title", postBean.getTitle())
                .putExtra("bean", postBean));
    }

    private boolean handleEditorAction(TextView v1, int actionId, KeyEvent event) {
        if (binding.llComment.etComment.getTag() == null) {
            return false;
        }
        int position = (int) binding.llComment.etComment.getTag();
        CommentPraiseBean cmt = commentPraiseAdapter.getData().get(position);
        // Only the keyboard's send action submits, through comment instead of commentAll;
        // returning true consumes the action, and every other action returns false so the default
        // handling stays.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            mViewModel.comment(binding.llComment.etComment.getText().toString(),1,cmt.getCommentId(),cmt.getTopicListVo().getId(),cmt.getUuid());
            return true;
        }
        return false;
    }

    private void handleCommentItemClick(BaseQuickAdapter adapter1, View view, int position) {
        CommentPraiseBean cmt = commentPraiseAdapter.getItem(position);
        // The lookup is asynchronous; its result reaches openPostDetail through the post-detail
        // LiveData.
        mViewModel.getTopicDetail(cmt.getTopicId());
    }

    private void handlePickImageClick(View view) {
        // At most four attachments are allowed; with four already picked the tap only shows a tip.
        if (((CommentModel) mViewModel).getPaths().size() >= 4) {
            ToastUtil.showMessageToast(requireActivity(), getResources().getString(R.string.add_post_image_must_four_tip));
            return;
        }
        // The album opens only after the listed permissions are granted; a denial reaches
        // onPermissionsDenied, which shows a toast.
        PermissionUtils.getInstance()
                .requestPermissions(requireActivity(), () -> {
                    openGallery();
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void openGallery() {
        // Requests only the remaining room, for example 4 minus 1 existing path allows 3 more;
        // picks come back through onResult.
        mViewModel.getSystemCameraManager().selectImages(this, 4 - mViewModel.getPaths().size(), true, this);
    }

    private void handleCameraClick(View view) {
        // Same four-attachment limit as the gallery, with a different tip text.
        if (((CommentModel) mViewModel).getPaths().size() >= 4) {
            ToastUtil.showMessageToast(requireActivity(), getResources().getString(R.string.add_post_image_must_tip));
            return;
        }
        PermissionUtils.getInstance()
                .requestPermissions(requireActivity(), () -> {
                    openCamera();
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void openCamera() {
        // The photo result comes back through onResult, like album picks.
        mViewModel.getSystemCameraManager().takePhoto(this, this);
    }

    private void handleCommentResult(Boolean isSuccess) {
        // Runs whatever the result value is: the target is cleared, the field and attachments
        // emptied, the bar and keyboard hidden, and the list reloaded from page 1; the success
        // toast shows only for a true result.
        if (Boolean.TRUE.equals(isSuccess)) {
            ToastUtil.showMessageToast(requireActivity(), getString(R.string.success));
        }
        binding.llComment.etComment.setTag(null);
        binding.llComment.etComment.setText("");
        mViewModel.getPaths().clear();
        addImageAdapter.setList(new ArrayList<>());
        binding.llComment.llCommentRoot.setVisibility(View.GONE);
        hideInput();
        pageNum = 1;
        mViewModel.setPageNum(pageNum);
        getData(true);
    }

    private void handleImageDeleteClick(BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.ivDelete) {
            // Removing the same index from the adapter and from the paths list keeps the two
            // aligned for later deletions.
            addImageAdapter.removeAt(position);
            mViewModel.getPaths().remove(position);
        }
    }


    private void displayImage(String path) {
        AddItemBean item = new AddItemBean();
        // Type 1 marks the item as an image entry for the attachment adapter.
        item.setType(1);
        item.setPath(path);
        addImageAdapter.addData(item);
    }

    @Override
    public void onCancel() {

    }

    private void getData(boolean show) {
        // The show flag and the constant 2 are passed straight to the model, which fills the
        // entry-list LiveData observed by showCommentList.
        mViewModel.getCommentPraiseList(show,2);
    }

    @Override
    public void onResult(ArrayList<LocalMedia> selectList) {
        if (selectList == null || selectList.size() == 0) {
            return;
        }
        for (LocalMedia item : selectList) {
            // Files ending in .mp4 are checked against the video cap; every other file is checked
            // against the image cap.
            if (item.getRealPath().endsWith(".mp4")) {
                // The cap is 200 × 1024 × 1024 = 209,715,200 bytes; a larger video is skipped with
                // a toast and the loop moves on.
                if (item.getSize() > 200 * 1024 * 1024) {
                    ToastUtil.showToastResource(requireContext(), R.string.kd_common_video_upload_200M_max);
                    continue;
                }
            } else {
                // The image cap is 10 × 1024 × 1024 = 10,485,760 bytes.
                if (item.getSize() > 10 * 1024 * 1024) {
                    ToastUtil.showToastResource(requireContext(), R.string.kd_common_image_upload_10M_max);
                    continue;
                }
            }
            // Accepted files go into the paths list and the strip together, so both stay the same
            // length.
            mViewModel.getPaths().add(item.getRealPath());
            displayImage(item.getRealPath());
        }
    }
}
