/*
 * Shows the replies under one comment of a post, and lets the user answer a chosen reply with text
 * and up to four attached pictures or videos. The launching screen passes a comment id and a
 * PostBean in the intent. init reads them, hands the post to the view model and loads the first
 * page. Results come back through the view model's LiveData: reply pages go to showComments,
 * picked paths go to addImagePath, and a finished comment resets the input panel and reloads from
 * page one. The view model's path list and the image adapter's data are kept aligned index for
 * index, and the comment box's tag holds the adapter position of the reply being answered.
 */
package com.solvivik.smart.post.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseStringResponseCallback;
import com.solvivik.smart.bean.CommentBean;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.adapter.AddCommentImageAdapter;
import com.solvivik.smart.post.adapter.CommentReplyListAdapter;
import com.solvivik.smart.post.bean.AddItemBean;
import com.solvivik.smart.post.bean.PostCommentBean;
import com.solvivik.smart.post.databinding.ActivityCommentReplyBinding;
import com.solvivik.smart.post.detail.viewmodel.CommentReplylViewModel;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentReplyListActivity extends BaseActivity<ActivityCommentReplyBinding, CommentReplylViewModel> implements OnResultCallbackListener<LocalMedia> {

    /**
     * Comes from the intent extra and is sent with every page request, both refresh and load-more.
     */
    private String commentId;
    private CommentReplyListAdapter commentReplyListAdapter = new CommentReplyListAdapter();
    private AddCommentImageAdapter addImageAdapter = new AddCommentImageAdapter();
    private PostBean postBean;
    private int reqCode;

    /**
     * These extra keys must match the ones read in init. The PostBean is read back there with
     * getSerializableExtra.
     */
    public static void startActivity(Activity activity, String commentId, PostBean postBean) {
        Intent intent = new Intent(activity, CommentReplyListActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("postBean", postBean);
        activity.startActivity(intent);
    }

    @Override
    public ActivityCommentReplyBinding getBinding(LayoutInflater inflater) {
        return ActivityCommentReplyBinding.inflate(inflater);
    }

    @Override
    public View getEmptyView() {
        return binding.llEmpty;
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.reply);
    }

    @Override
    public void init() {
        commentId = getIntent().getStringExtra("commentId");
        // The post goes to the view model before the first request is issued.
        postBean = (PostBean) getIntent().getSerializableExtra("postBean");
        mViewModel.setPostBean(postBean);
        getCommentReplyList(true);

        initListener();
        initView();

    }

    private void initView() {
        // The input panel stays hidden until a reply is tapped.
        binding.llComment.llCommentRoot.setVisibility(View.GONE);

        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setAdapter(commentReplyListAdapter);
        // A horizontal strip for the attached pictures and videos.
        binding.llComment.rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.llComment.rvImg.setAdapter(addImageAdapter);
    }

    private void initListener() {
        binding.llComment.tvSend.setOnClickListener(this::sendReply);
        mViewModel.getPathLiveData().observe(this, this::addImagePath);
        binding.llComment.ivPic.setOnClickListener(this::onPickImageClick);
        binding.llComment.ivCamera.setOnClickListener(this::onCameraClick);
        addImageAdapter.setOnItemChildClickListener(this::onImageChildClick);

        binding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter lives in the view model and is advanced before the request.
                // showComments later reads it to tell a first page from a later one.
                int pageNum = mViewModel.getPageNum() + 1;
                mViewModel.setPageNum(pageNum);
                getCommentReplyList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1, so showComments never skips this result.
                mViewModel.setPageNum(1);
                getCommentReplyList(true);
            }
        });
        mViewModel.getCommentReplyData().observe(this, this::showComments);

        // Runs after a comment is posted. It clears the text, the position tag and the view
        // model's URL builder, hides the panel and reloads the list. The path list and the adapter
        // data are both emptied so they stay aligned. The adapter's list is cleared directly, so
        // notifyDataSetChanged is needed to redraw.
        mViewModel.getCommentResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.llComment.etComment.setText("");
                binding.llComment.etComment.setTag(null);
                mViewModel.getUrlBuilder().replace(0, mViewModel.getUrlBuilder().length(), "");
                binding.llComment.llCommentRoot.setVisibility(View.GONE);
                getCommentReplyList(true);
                mViewModel.getPaths().clear();
                addImageAdapter.getData().clear();
                addImageAdapter.notifyDataSetChanged();
            }
        });
        commentReplyListAdapter.setOnItemClickListener(this::onCommentItemClick);
        binding.llComment.etComment.setOnEditorActionListener(this::onEditorAction);
        commentReplyListAdapter.setOnItemChildClickListener(this::onCommentChildClick);

    }

    private void getCommentReplyList(boolean isRefresh) {
        mViewModel.getCommentReplyList(commentId, isRefresh);
    }

    private void showComments(PostCommentBean data) {
        // Both refresh-layout calls run before any early return, whatever the page brings.
        binding.refresh.finishRefresh();
        binding.refresh.finishLoadMore();
        // a loaded page that adds nothing new leaves the list as it is
        if (mViewModel.getPageNum() > 1 && data != null && data.topicCommentListVos != null && !data.topicCommentListVos.isEmpty() && data.topicCommentListVos.size() == commentReplyListAdapter.getData().size()) {
            return;
        }
        // The title counts the replies in the delivered list. For example, 12 replies give "12"
        // plus the unit text plus the reply text. setList then replaces the shown list with that
        // delivered list.
        setTitleText(data.topicCommentListVos.size() + getString(R.string.kd_num_reply_unit) + getString(R.string.reply));
        commentReplyListAdapter.setList(data.topicCommentListVos);
    }

    private void onCommentItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        binding.llComment.llCommentRoot.setVisibility(View.VISIBLE);
        // The hint reads as the reply text followed by the tapped user's nickname.
        String hintString = getString(R.string.reply) + commentReplyListAdapter.getData().get(position).getUserNickname();
        binding.llComment.etComment.setHint(hintString);
        // The position is stored as an Integer tag and cast back when sending. It indexes the
        // adapter data as it was at tap time.
        binding.llComment.etComment.setTag(position);
        showInput(binding.llComment.etComment, position);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (binding.llComment.etComment.getTag() != null) {
                // The reply is addressed by the tapped item's comment id, uuid and id, together
                // with the post id.
                int position = (int) binding.llComment.etComment.getTag();
                CommentBean bean = commentReplyListAdapter.getData().get(position);
                mViewModel.comment(binding.llComment.etComment.getText().toString(), 2, bean.getCommentId(), postBean.getId(), bean.getUuid(), bean.getId());
                hideSoftInout(binding.llComment.etComment);
                binding.llComment.etComment.setText("");
                binding.llComment.etComment.setTag(null);
            } else {
                ToastUtil.showMessageToast(this, "error");
            }
            // Returning true consumes the send action. Any other IME action returns false and
            // keeps its default handling.
            return true;
        }
        return false;
    }

    private void onCommentChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CommentBean item = commentReplyListAdapter.getItem(position);
        if (view.getId() == R.id.tvPoints) {
            // Toggles the like on the server. The local count and flag change only in onSuccess.
            mViewModel.bbsInteraction(item.getId(), 0, item.getCommentType(), item.getUuid(), postBean.getId(), new BaseStringResponseCallback<>(new RequestListener<String>() {
                @Override
                public void onSuccess(String result) {
                    // The count is computed from the old like flag before the flag is flipped. For
                    // example, a liked item with 5 likes becomes unliked with 4.
                    item.setLikes(item.getLike() ? item.getLikes() - 1 : item.getLikes() + 1);
                    item.setLike(!item.getLike());
                    commentReplyListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errorCode, String message) {
                    ToastUtil.showMessageToast(CommentReplyListActivity.this.getApplicationContext(), message);
                }
            }));
        } else if (R.id.ivDelete == view.getId()) {
            // Deletion is handed to the view model with this activity and the reply's id.
            mViewModel.deleteComment(this, item.getId());
        } else if (view.getId() == R.id.ivHead || view.getId() == R.id.tvName) {
            // Carries the tapped user's uuid, avatar and nickname to the profile screen.
            Map<String, Object> argParams = new HashMap<>();
            argParams.put("uuid", item.getUuid());
            argParams.put("userAvatars", item.getUserAvatars());
            argParams.put("userNickname", item.getUserNickname());
            PersonCenterActivity.startActivity(this, argParams);
        }
    }

    private void onImageChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.ivDelete) {
            // The same index is removed from the adapter and from the path list, keeping the two
            // aligned.
            addImageAdapter.removeAt(position);
            mViewModel.getPaths().remove(position);
        }
    }

    /**
     * Paths arriving through LiveData are only displayed here; they are not added to the view
     * model's path list.
     */
    private void addImagePath(String path) {
        displayImage(path);
    }

    private void displayImage(String path) {
        AddItemBean addItemBean = new AddItemBean();
        // Type 1 is set on every attachment item built here.
        addItemBean.setType(1);
        addItemBean.setPath(path);
        addImageAdapter.addData(addItemBean);
    }


    private void onCameraClick(View view) {
        // Four attachments at most; the check runs before any permission request.
        if (mViewModel.getPaths().size() >= 4) {
            ToastUtil.showMessageToast(this, getString(R.string.add_post_image_must_tip));
            return;
        }

        // takePhoto runs as the callback passed to the permission helper, after the storage and
        // camera permissions are requested.
        PermissionUtils.getInstance().requestPermissions(this, this::takePhoto, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * This activity is the result listener, so captured media arrive in onResult.
     */
    private void takePhoto() {
        mViewModel.getSystemCameraManager().takePhoto(this, this);
    }


    private void onPickImageClick(View view) {
        if (mViewModel.getPaths().size() >= 4) {
            ToastUtil.showMessageToast(this, getString(R.string.add_post_image_must_four_tip));
            return;
        }
        PermissionUtils.getInstance().requestPermissions(this, this::pickImages, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void pickImages() {
        // The album may add only the free slots. For example, with one file attached it allows 3
        // more.
        mViewModel.getSystemCameraManager().selectImages(this, 4 - mViewModel.getPaths().size(), true, this);
    }

    private void sendReply(View view) {
        // Does the same as the keyboard send action but calls commentAll. It leaves the text and
        // tag for the comment-result observer to clear.
        if (binding.llComment.etComment.getTag() != null) {
            int position = (int) binding.llComment.etComment.getTag();
            CommentBean bean = commentReplyListAdapter.getData().get(position);
            mViewModel.commentAll(binding.llComment.etComment.getText().toString(), 2, bean.getCommentId(), postBean.getId(), bean.getUuid(), bean.getId());
            hideSoftInout(binding.llComment.etComment);
        } else {
            ToastUtil.showMessageToast(this, "error");
        }

    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // A null or empty pick adds nothing.
        if (result == null || result.size() == 0) {
            return;
        }
        for (LocalMedia localMedia : result) {
            // Files ending in ".mp4" count as video with a 200 MiB cap (209,715,200 bytes).
            // Everything else has a 10 MiB cap. An oversized item is skipped with a toast while
            // the rest of the batch continues.
            if (localMedia.getRealPath().endsWith(".mp4")) {
                if (localMedia.getSize() > 200 * 1024 * 1024) {
                    ToastUtil.showToastResource(this, R.string.kd_common_video_upload_200M_max);
                    continue;
                }
            } else {
                if (localMedia.getSize() > 10 * 1024 * 1024) {
                    ToastUtil.showToastResource(this, R.string.kd_common_image_upload_10M_max);
                    continue;
                }
            }
            // Each accepted path is added to the view model list and shown in the adapter
            // together, keeping their indexes matched.
            mViewModel.getPaths().add(localMedia.getRealPath());
            displayImage(localMedia.getRealPath());
        }
    }

    @Override
    public void onCancel() {
        ToastUtil.showMessageToast(this, "onCancel");
    }

    public void showInput(EditText v, int position) {
        // The field takes focus first so the soft keyboard has a target to attach to.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

}
